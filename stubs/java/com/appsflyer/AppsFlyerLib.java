/*
 * Stand-in for the attribution SDK (a service that can't be had here). It keeps the listener that
 * the app registers; with no attribution server behind it, it never delivers conversion data.
 */
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener conversionListener) {
        listener = conversionListener;
    }
}
