/*
 * Power-saving page of the lock screen. It shows time, date and battery level, hosts an ad view,
 * and offers a menu to turn the lock screen off plus call and camera shortcuts. The host activity
 * supplies the ad view through setAdView and an unlock listener through setListener, and the
 * shortcuts call that listener before starting their intent. Time, date and battery refresh on
 * each resume, and the unlock text shimmers only while the fragment is resumed.
 */
package com.obviro.lib.lock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obviro.lib.lock.R;
import com.obviro.lib.lock.data.battery.BatteryMonitor;
import com.obviro.lib.lock.info.TimeInfoProvider;
import com.obviro.lib.lock.progress.CircleProgressBar;
import com.obviro.lib.lock.view.ShimmerTextView;

import java.util.Locale;

public class PowerSavingFragment extends Fragment {
    private TimeInfoProvider timeInfo;

    private TextView timeText;
    private TextView dateText;
    private ShimmerTextView unlockText;
    private View menuLayout;
    private CircleProgressBar batteryProgress;
    private TextView batteryText;
    private FrameLayout adContainer;
    private View adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_lock_screen, container, false);
        bindViews(view);
        timeInfo = new TimeInfoProvider(getContext());

        // Places any ad view that setAdView stored before this view existed.
        refreshAdView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshInfo();
        unlockText.startShimmer();
    }

    @Override
    public void onPause() {
        super.onPause();
        unlockText.stopShimmer();
    }

    private void bindViews(View view) {
        // A tap on the page background, outside children with their own listeners, hides the menu.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
            }
        });
        timeText = (TextView) view.findViewById(R.id.poswer_saving_time);
        dateText = (TextView) view.findViewById(R.id.poswer_saving_date);
        unlockText = (ShimmerTextView) view.findViewById(R.id.power_saving_unlock_text);
        menuLayout = view.findViewById(R.id.power_saving_menu_layout);
        batteryProgress = (CircleProgressBar) view.findViewById(R.id.power_progress);
        batteryText = (TextView) view.findViewById(R.id.power_progress_text);
        adContainer = (FrameLayout) view.findViewById(R.id.ad_container);

        view.findViewById(R.id.power_saving_menu_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu();
            }
        });

        view.findViewById(R.id.power_saving_menu_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeLockScreen();
            }
        });

        view.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialer();
            }
        });
        view.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
    }

    private void refreshInfo() {
        timeText.setText(timeInfo.getTime());
        dateText.setText(timeInfo.getDate());
        int batteryLevel = BatteryMonitor.getInstance().getLevel();
        // Example: level 57 shows "57%", since "%%" emits a literal percent sign.
        batteryText.setText(String.format(Locale.getDefault(), "%d%%", batteryLevel));
        batteryProgress.setProgress(batteryLevel);
    }

    private void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
    }

    private void hideMenu() {
        menuLayout.setVisibility(View.GONE);
    }

    /**
     * Writes the close time to the default shared preferences, which is the same file
     * AdLoader.canLoadAd reads. Ad loading then pauses for closeDays (default 1 day).
     */
    private void closeLockScreen() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("PK_LAST_CLOSE_LOCK_TIME", System.currentTimeMillis());
        edit.apply();
        // Finishing leads to the activity's onDestroy, which clears its static ad view, so later
        // launch calls do nothing until a new view is set.
        getActivity().finish();
    }

    private void openDialer() {
        // In LockScreenActivity the listener finishes the activity and disables the keyguard
        // first. With no listener, the intent is still started.
        if (getListener() != null) {
            getListener().onUnlock();
        }
        // ACTION_DIAL opens the dialer without placing a call.
        startActivity(new Intent(Intent.ACTION_DIAL));
    }

    private void openCamera() {
        if (getListener() != null) {
            getListener().onUnlock();
        }
        // Started with startActivity rather than for a result, so no captured photo comes back to
        // this fragment.
        startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    private void refreshAdView() {
        // The container is null until onCreateView binds the views, so a setAdView call before
        // then finishes the host activity.
        if (adContainer == null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }

        if (adContainer != null) {
            // Clears the container first so repeated calls leave at most one ad view in it.
            adContainer.removeAllViews();
            if (adView != null) {
                // A view can have only one parent, so it is detached from its previous container,
                // for example one from an earlier fragment instance. Otherwise addView would throw
                // IllegalStateException.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // The ad fills the container's width and takes its height from its own content.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adContainer.addView(adView, layoutParams);
            }
        }
    }

    /**
     * Each call replaces any ad view shown before and places the new one at once if the views are
     * bound.
     */
    public void setAdView(View adView) {
        this.adView = adView;
        refreshAdView();
    }

    public interface OnUnlockListener {
        void onUnlock();
    }

    /**
     * Null until setListener runs; openDialer and openCamera check for null before calling it.
     */
    private OnUnlockListener listener;

    public OnUnlockListener getListener() {
        return listener;
    }

    public void setListener(OnUnlockListener listener) {
        this.listener = listener;
    }
}
