/*
 * Shows the incoming-call screen as a full-screen overlay window and can pulse the flashlight
 * while the screen is up. onCreate quits unless the flash switch preference is on. It then builds
 * a CallView for the number in the intent and adds it to the application WindowManager; the view
 * reports answer and hang-up back through CallActionListener. Every exit path goes through a
 * delayed close. onDestroy removes the overlay, unregisters the receiver and turns the flashlight
 * off.
 */
package call.flash.screen.app.phone.function.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.function.call.internal.CallActionListener;
import call.flash.screen.app.phone.function.call.internal.DefaultCallHandler;
import call.flash.screen.app.phone.function.flashlight.FlashlightController;
import call.flash.screen.app.phone.function.flashlight.FlashlightFactory;
import call.flash.screen.app.phone.permission.LogUtils;
import call.flash.screen.app.phone.permission.prefs.Prefs;

import com.dravidor.commerce.task.TaskExecutor;

public class CallActivity extends Activity implements CallActionListener {
    private WindowManager windowManager;
    private CallView callView;
    private PhoneStateReceiver phoneStateReceiver;
    private Bundle savedState;

    private FlashlightController flashlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The switch defaults to false, so nothing is shown until FlashSwitch.enableFlash has
        // stored true.
        boolean flashEnabled = Prefs.create(getApplicationContext()).getBoolean("flash_switch_key", false);
        if (!flashEnabled) {
            finish();
            return;
        }


        Intent intent = getIntent();
        if (intent != null) {
            // savedState is handed to CallView, which writes the formatted number, the contact
            // name and the photo into it.
            if (savedState == null) savedState = new Bundle();
            String number = intent.getStringExtra("incoming_call_name");

            LogUtils.log("CallActivity", "number = " + number);

            setContentView(R.layout.flashcall_main_view);
            callView = new CallView(this, this, savedState, number);
            windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            // The overlay goes through the application context's WindowManager, not this
            // activity's window, so onDestroy has to remove it explicitly.
            windowManager.addView(callView, createLayoutParams());
        } else {
            LogUtils.log("CallActivity", "intent is null！");
            finish();
        }

        flashlight = FlashlightFactory.create(this);
        // Unlike the flash switch, this preference defaults to true. Pulsing is skipped when the
        // torch is already lit.
        boolean blinkEnable = Prefs.create(getApplicationContext()).getBoolean("call_led_falsh_key", true);
        if (blinkEnable && !flashlight.isTorchOn()) {
            flashlight.startPulse();
        }

    }

    public WindowManager.LayoutParams createLayoutParams() {
        // The window type depends on the API level. From 26 up it is TYPE_APPLICATION_OVERLAY.
        // From 23 to 25 it is TYPE_SYSTEM_ERROR when overlay permission is granted and stays
        // TYPE_TOAST without it. Below 23 the else-if always matches, so TYPE_SYSTEM_ERROR
        // replaces the initial value.
        int windowFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            windowFlag = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.type = windowFlag;
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input away from the overlay, and FLAG_SHOW_WHEN_LOCKED lets
        // it appear over the lock screen while the phone rings.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }


    private void registerPhoneStateReceiver() {
        // The null check keeps onResume from registering a second receiver each time the activity
        // returns to the front.
        if (phoneStateReceiver == null) {
            phoneStateReceiver = new PhoneStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            registerReceiver(phoneStateReceiver, filter);
        }
    }

    /**
     * Left empty so the back key cannot dismiss the call screen; it closes only through
     * finishWithDelay.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void answer() {


        DefaultCallHandler.getInstance(getApplicationContext()).answer();


        finishWithDelay();

        if (flashlight != null) {
            flashlight.turnOff();
        }
    }

    @Override
    public void hangUp() {

        DefaultCallHandler.getInstance(getApplicationContext()).hangUp();
        if (flashlight != null) {
            flashlight.turnOff();
        }
        finishWithDelay();
    }

    /**
     * Passes the close step with 1000 ms to TaskExecutor.postDelayed. Answer, hang-up and every phone-state
     * broadcast each schedule their own run.
     */
    private void finishWithDelay() {
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the theme animation and pauses the video before finishing;
                // overridePendingTransition(0, 0) removes the exit animation.
                if (callView != null) callView.releaseCall();
                CallActivity.this.finish();
                CallActivity.this.overridePendingTransition(0, 0);
            }
        }, 1000L);
    }

    private class PhoneStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishWithDelay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            registerPhoneStateReceiver();
            if (callView != null) callView.startVideo();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (phoneStateReceiver != null) {
                unregisterReceiver(phoneStateReceiver);
                phoneStateReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callView != null) callView.onPause();
        try {
            // windowManager is null when onCreate returned at the switch check, and removeView
            // throws when the view was never added; the empty catch absorbs both cases.
            windowManager.removeView(callView);
        } catch (Exception e) {
        }


        // flashlight stays null when onCreate returned at the switch check. The pulse is stopped
        // whether or not the torch happens to be lit.
        if (flashlight != null) {
            flashlight.turnOff();
        }
    }

}
