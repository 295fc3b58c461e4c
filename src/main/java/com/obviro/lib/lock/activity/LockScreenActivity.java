/*
 * Full-screen activity shown over the keyguard that hosts a two-page pager: an unlock page on the
 * left and the power-saving page that carries the ad. A static ad view, set through setAdView,
 * gates the activity: launch does nothing while it is null, onResume finishes when it is null, and
 * onDestroy clears it. Each display therefore needs a fresh setAdView before launch. Swiping to
 * page 0, or using the power-saving page's call and camera buttons, runs unlockScreen, which
 * finishes the activity and disables the keyguard.
 */
package com.obviro.lib.lock.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.dravidor.ad.helper.NativeAdHelper;
import com.dravidor.util.DebugFlags;
import com.obviro.lib.lock.R;
import com.obviro.lib.lock.adapter.LockPagerAdapter;
import com.obviro.lib.lock.fragment.PowerSavingFragment;
import com.obviro.lib.lock.fragment.UnlockPageFragment;

import java.util.ArrayList;
import java.util.List;

public class LockScreenActivity extends BaseLockActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static so it can be set before any instance exists; each resume hands it to the power-saving
     * fragment.
     */
    private static View adView = null;

    public static void launch(Context context) {
        if (adView != null) {
            Intent intent = new Intent(context, LockScreenActivity.class);
            // NEW_TASK allows starting from a non-activity context, and SINGLE_TOP with CLEAR_TOP
            // reuses a running instance instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    public static void setAdView(View adView) {
        LockScreenActivity.adView = adView;
    }


    private ViewPager viewPager;

    private NativeAdHelper nativeAdHelper;

    /**
     * Created together with the activity so that onCreate can attach the unlock listener and
     * onResume can pass the ad view to this same instance that the pager shows.
     */
    PowerSavingFragment pageFragment = new PowerSavingFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SHOW_WHEN_LOCKED lets this window appear above the keyguard, and FULLSCREEN hides the
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_lock_screen);
        bindViews();
        setupPager();

        pageFragment.setListener(new PowerSavingFragment.OnUnlockListener() {
            @Override
            public void onUnlock() {
                unlockScreen(LockScreenActivity.this);
            }
        });
        if (nativeAdHelper == null) {
            nativeAdHelper = new NativeAdHelper(this);
        }

        DebugFlags.log("wrn", "chageLocker onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();

        //判断是否已经直接关闭了
        if (adView == null) {
            finish();
        } else {
            // Every resume pushes the current static view into the fragment, which moves it into
            // its ad container.
            pageFragment.setAdView(adView);
        }
    }

    @Override
    public void onBackPressed() {
        // back is ignored on the lock screen
    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void setupPager() {
        LockPagerAdapter adapter = new LockPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        List<Fragment> pages = new ArrayList<>();
        pages.add(new UnlockPageFragment());
        pages.add(pageFragment);

        adapter.setFragments(pages);
        // Opens on index 1, the power-saving page, so the unlock page sits one swipe to the left.
        viewPager.setCurrentItem(1);
        // The listener is registered after the initial setCurrentItem, so only later page changes
        // reach onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting index 0 means the user swiped across to the unlock page.
        if (position == 0) {
            unlockScreen(this);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void unlockScreen(Context context) {
        //关闭页面
        finish();

        // Uses the deprecated KeyguardLock API. Any exception, such as a SecurityException without
        // the keyguard permission, is only logged, and finish has already been requested.
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("LockScreenActivity qzd");
            lock.disableKeyguard();
        } catch (Exception e) {
            Log.e("LockScreenActivity qzd", "qzd unlockScreen: " + e);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static view makes later launch calls no-ops until setAdView supplies a new
        // view, and drops this reference to the view.
        adView = null;
    }
}
