/*
 * Reads and writes the flash_switch_key preference. It defaults to false, and CallActivity checks
 * it before showing its call screen, so enableFlash must run first for anything to appear.
 */
package call.flash.screen.app.phone.function.call;

import android.content.Context;

import call.flash.screen.app.phone.permission.prefs.Prefs;

public class FlashSwitch {

    public static void enableFlash(Context context) {
        Prefs.create(context).putBoolean("flash_switch_key", true, true);
    }

    public static void disableFlash(Context context) {
        Prefs.create(context).putBoolean("flash_switch_key", false, true);
    }

    public static boolean isFlashEnabled(Context context) {
        return Prefs.create(context).getBoolean("flash_switch_key", false);
    }
}
