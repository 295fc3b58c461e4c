/*
 * A static holder filled by init; it keeps the application context, not the context that was
 * passed in.
 */
package com.dravidor.util;

import android.content.Context;

/**
 * Keeps the application context of the ad library from its start on.
 */
public class AppUtil {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
