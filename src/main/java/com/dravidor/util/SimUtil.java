/*
 * Reads the SIM state from the telephony service; any state other than ready, or a missing
 * service, gives false.
 */
package com.dravidor.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtil {

    /** Whether a SIM card is in and ready. */
    public static boolean isReady(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
