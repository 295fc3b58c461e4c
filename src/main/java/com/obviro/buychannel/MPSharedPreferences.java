package com.obviro.buychannel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences that every process of the app reads fresh, since the record is written from the
 * main process and read from the others.
 */
public class MPSharedPreferences {

    @SuppressWarnings("deprecation")
    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode | Context.MODE_MULTI_PROCESS);
    }
}
