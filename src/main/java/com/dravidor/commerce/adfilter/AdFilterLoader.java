/*
 * Process-wide singleton whose loadAdFilter only writes a debug log line. getInstance ignores its
 * Context argument.
 */
package com.dravidor.commerce.adfilter;

import android.content.Context;

import com.dravidor.util.AdLog;

/**
 * Loads the ad filter of the debug builds; this build has no filter rules, so loading only says so.
 */
public class AdFilterLoader {

    private static AdFilterLoader instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AdFilterLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdFilterLoader();
        }
        return instance;
    }

    public void loadAdFilter() {
        AdLog.debug("ad filter: no rules");
    }
}
