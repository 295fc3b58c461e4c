/*
 * Reads ANDROID_ID through the content resolver and never returns null.
 */
package com.dravidor.utils;

import android.content.Context;
import android.provider.Settings;

public class UserIdUtils {

    /** The device's ANDROID_ID, the user id that the statistics report too; "" when unknown. */
    public static String getUserId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
