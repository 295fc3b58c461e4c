/*
 * Reacts to phone-state broadcasts, choosing its branch from TelephonyManager's current call state
 * rather than from a state extra in the broadcast. While the phone rings, it launches CallActivity
 * only when the shortcut check passes and the broadcast carries a non-blank number. When the phone
 * returns to idle, a CallbackTask gathers caller details from the call log and contacts. Its
 * callback then launches CallFinishActivity with them if the after-call switch is on. The off-hook
 * state and outgoing-call broadcasts change nothing.
 */
package call.flash.screen.app.phone.function.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import call.flash.screen.app.phone.function.call.control.ContactLookup;
import call.flash.screen.app.phone.permission.LogUtils;
import call.flash.screen.app.phone.permission.PhoneUtils;
import call.flash.screen.app.phone.function.callfinish.CallFinishActivity;
import call.flash.screen.app.phone.permission.prefs.Prefs;
import call.flash.screen.app.phone.permission.thread.CallbackTask;

import com.dravidor.util.DebugFlags;
import com.dravidor.commerce.AdFacade;

import java.util.Arrays;

/**
 * On ringing, opens CallActivity with the caller's number. On idle, builds a bundle from the last
 * call-log entry and shows it on the after-call card.
 */
public class CallFlashReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            //DO NOTHING
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                // Nothing is shown when the home-screen shortcut is gone.
                boolean shortcutExist = AdFacade.isShortcutExists(context);
                if (!shortcutExist) {
                    DebugFlags.debug("CallFlash", "shorcut not exit,don`t show call flash");
                    return;//not show call flash
                }
                String number = intent.getStringExtra("incoming_number");
                // A null or whitespace-only number, for example "  ", starts nothing.
                if (number == null || number.trim().length() == 0) {
                } else {
                    startCallActivity(context, number);
                }
            } else if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {//通话结束

                // This branch runs on every transition to idle. It doesn't look at the previous
                // state, so it also runs after calls that never rang here, such as outgoing ones.
                new CallbackTask(new CallbackTask.Callback() {
                    @Override
                    public void onCallback(Object o) {
                        // The after-call card is shown when its switch, show_call_info_key, is on.
                        if (o != null && o instanceof Bundle
                                && Prefs.create(context).getBoolean("show_call_info_key", false)) {
                            Intent cardIntent = new Intent(context, CallFinishActivity.class);
                            cardIntent.putExtra("call_flash_user_info", (Bundle) o);
                            // The bundle travels under call_flash_user_info;
                            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context has no
                            // task of its own.
                            cardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(cardIntent);
                        }
                    }
                }) {
                    @Override
                    protected Object computeValue() {
                        return buildBundle();
                    }

                    protected Bundle buildBundle() {
                        // The result is read by position: index 0 is the name, 1 the number and 2
                        // the time. A three-element result {name, number, time} gives number its
                        // second element. A null result, or one with fewer than three elements,
                        // falls back to the broadcast's incoming_number extra.
                        String[] callInfo = PhoneUtils.getLastCallInfo(context.getContentResolver());
                        LogUtils.log("CallLog", "callinfo = " + Arrays.toString(callInfo));
                        String number;

                        if (callInfo == null || callInfo.length == 0 || callInfo.length < 3) {
                            number = intent.getStringExtra("incoming_number");
                        } else number = callInfo[1];

                        Bundle bundle = new Bundle();
                        ContactLookup.ContactInfo contact = ContactLookup.lookupContact(context, number);
                        // The contact name wins; otherwise the call-log name in callInfo[0] is
                        // used, if there is one.
                        if (contact == null || TextUtils.isEmpty(contact.name)) {
                            if (callInfo != null && callInfo.length > 0) {
                                bundle.putString("call_flash_name", callInfo[0]);
                            }
                        } else {
                            bundle.putString("call_flash_name", contact.name);
                        }
                        // A null or empty number is left out of the bundle.
                        if (!TextUtils.isEmpty(number)) {
                            bundle.putString("call_flash_number", number);
                        }

                        if (contact.photo != null) {
                            bundle.putParcelable("call_flash_vatar", contact.photo);
                        }
                        // The time is taken only when the call log returned at least three fields
                        // and the third one isn't empty.
                        if (callInfo != null && callInfo.length > 2) {
                            String time = callInfo[2];
                            if (!TextUtils.isEmpty(time)) {
                                bundle.putString("call_flash_time", time);
                            }
                        }
                        return bundle;
                    }
                }.execute();
            }

        }
    }

    private void startCallActivity(Context context, String number) {
        Intent callIntent = new Intent(context, CallActivity.class);
        // The number travels under incoming_call_name, which CallActivity reads and passes to
        // CallView as the number to show and look up.
        callIntent.putExtra("incoming_call_name", number);
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }

}
