/*
 * Shows a centred overlay window after a call with the caller's picture, name, number and time,
 * read from the Bundle extra call_flash_user_info, plus a native ad slot. onCreate sets up the
 * window, inflates the layout, reads the bundle, binds views and starts the ad load, then fills
 * the fields. A missing time is looked up from the last call log entry through a CallbackTask, and
 * onResult moves the ad view into its container once loading reports success.
 */
package call.flash.screen.app.phone.function.callfinish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.function.ad.NativeAdContainer;
import call.flash.screen.app.phone.function.ad.AdPlacements;
import call.flash.screen.app.phone.permission.thread.CallbackTask;
import call.flash.screen.app.phone.permission.DrawUtils;
import call.flash.screen.app.phone.permission.PhoneUtils;
import call.flash.screen.app.phone.permission.TimeUtil;

public class CallFinishActivity extends Activity implements NativeAdContainer.NativeAdListener {
    private ImageView userIcon;
    private TextView userName;
    private TextView userNumber;
    private TextView timeView;
    private LinearLayout adContainer;
    private NativeAdContainer adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setGravity(Gravity.CENTER);
        // 25 dp side padding on the decor view, with a MATCH_PARENT width, leaves a margin between
        // the card and the screen edges while its height wraps the content.
        window.getDecorView().setPadding(
                (int) DrawUtils.dpToPx(getApplicationContext(), 25.f),
                0,
                (int) DrawUtils.dpToPx(getApplicationContext(), 25.f),
                0);

        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);

        // Below API 23 the window becomes a TYPE_SYSTEM_ALERT, otherwise a TYPE_SYSTEM_OVERLAY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
        }
        setContentView(R.layout.call_info_finish_view);

        // finish() does not stop onCreate, so after a missing intent or bundle bindViews still
        // runs and starts an ad load, and fillUserInfo returns early on the null bundle.
        Bundle userData = getUserInfo();
        bindViews();
        fillUserInfo(userData);
    }

    private Bundle getUserInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return null;
        }

        Bundle userData = intent.getBundleExtra("call_flash_user_info");

        if (userData == null) {
            finish();
            return null;
        }

        return userData;
    }

    private void bindViews() {
        userIcon = findViewById(R.id.user_icon);
        userNumber= findViewById(R.id.user_num);
        userName = findViewById(R.id.user_name);
        timeView = findViewById(R.id.current_time);
        adContainer = findViewById(R.id.ad_container);
        adLoader = new NativeAdContainer(getApplicationContext());
        adLoader.setNativeAdListener(this);
        adLoader.loadAd(AdPlacements.positionKey(2027));
    }

    private void fillUserInfo(Bundle userData) {
        // The activity is already finishing when no user info was passed
        if (userData == null) {
            return;
        }
        // Falls back to the avta drawable when no bitmap was passed.
        Bitmap avatarBitmap = userData.getParcelable("call_flash_vatar");
        if (avatarBitmap != null) {
            userIcon.setImageBitmap(avatarBitmap);
        } else {
            userIcon.setImageResource(R.drawable.avta);
        }


        String name = userData.getString("call_flash_name");
        String number = userData.getString("call_flash_number");

        // An empty name shows the number in the name field, and an empty number leaves user_num
        // with whatever text the layout gives it.
        if (!TextUtils.isEmpty(name)) {
            userName.setText(name);
        } else {
            userName.setText(number);
        }

        if (!TextUtils.isEmpty(number)) {
            userNumber.setText(number);
        }


        String time = userData.getString("call_flash_time");
        if (!TextUtils.isEmpty(time)) {
            timeView.setText(time);
        } else {
            // The value from computeValue is passed to onCallback; anything other than a String,
            // including null when the call log gives too few fields, falls back to
            // TimeUtil.currentTime().
            new CallbackTask(new CallbackTask.Callback() {
                @Override
                public void onCallback(Object result) {
                    if (result != null && result instanceof String) {
                        timeView.setText((String) result);
                    } else {
                        timeView.setText(TimeUtil.currentTime());
                    }
                }
            }) {
                @Override
                protected Object computeValue() {
                    return getCallTime();
                }

                protected String getCallTime() {
                    String[] lastCallInfo = PhoneUtils.getLastCallInfo(getContentResolver());
                    // Only the third field of the last call entry is used as the time text, so
                    // arrays of length 2 or less give null.
                    if (lastCallInfo == null || lastCallInfo.length <= 2) return null;
                    return lastCallInfo[2];
                }
            }.execute();
        }
    }

    @Override
    public void onResult(boolean successful) {
        if (successful) {
            adContainer.removeAllViews();
            adContainer.addView(adLoader);
        }
    }
}
