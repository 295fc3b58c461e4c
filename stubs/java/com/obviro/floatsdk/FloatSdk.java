/*
 * Stand-in for the maker's floating-window library (absent here; no caller shows its work): its
 * start takes the context and keeps it.
 */
package com.obviro.floatsdk;

import android.content.Context;

public class FloatSdk {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
