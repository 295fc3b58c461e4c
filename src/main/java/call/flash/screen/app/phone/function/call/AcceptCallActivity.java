/*
 * Answers a ringing call from a short-lived screen. Each onResume registers a phone-state receiver
 * and, while the keyguard is up, lets the window show over the lock screen. It then asks
 * MediaButtonHelper to answer and schedules a close after 4000 ms. Whichever comes first, a
 * phone-state broadcast or the timeout, calls finishCall. onPause removes both the receiver and
 * the timer, so they exist only while the activity is in front.
 */
package call.flash.screen.app.phone.function.call;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import call.flash.screen.app.phone.function.call.control.MediaButtonHelper;

public class AcceptCallActivity extends Activity {

    private CallStateReceiver receiver;
    private KeyguardManager keyguardManager;
    private Handler handler = new Handler();

    private void finishCall() {
        // Cancels the pending 4-second close, so a finish triggered by a broadcast doesn't run the
        // runnable again after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void registerPhoneStateReceiver() {
        receiver = new CallStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(receiver, filter);
    }

    private void updateWindowFlags() {
        // While the lock screen is up, these flags let the window appear over it, dismiss it and
        // light the screen; otherwise the same flags are cleared.
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyguardManager = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // onPause has usually already unregistered and nulled receiver; the null check stops a
            // second unregisterReceiver, which throws IllegalArgumentException.
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            registerPhoneStateReceiver();
            updateWindowFlags();
            MediaButtonHelper.answerCall(getApplicationContext());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishCall();
                }
            }, 4000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class CallStateReceiver extends BroadcastReceiver {
        final AcceptCallActivity activity;

        private CallStateReceiver(AcceptCallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any phone-state change, such as the answered call going off-hook, closes the screen.
            activity.finishCall();
        }
    }
}
