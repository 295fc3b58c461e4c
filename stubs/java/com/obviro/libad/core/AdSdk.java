/*
 * Stand-in for the maker's ad library (absent here; no caller shows its work): its start takes the
 * context and keeps it.
 */
package com.obviro.libad.core;

import android.content.Context;

public class AdSdk {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
