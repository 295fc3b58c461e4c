/*
 * Singleton that holds one flag. The flag starts false, and loadSimSwitch turns it on; nothing in
 * this class turns it off again.
 */
package com.dravidor.commerce.adfilter;

import android.content.Context;

/**
 * The SIM switch: once loaded, a position that asks for a SIM card (osum 1) loads only with a
 * ready one.
 */
public class SimSwitchLoader {

    private static SimSwitchLoader instance;

    /**
     * Volatile so that a value set by loadSimSwitch on one thread is seen by isSimEnabled on
     * another.
     */
    private volatile boolean simEnabled;

    public static synchronized SimSwitchLoader getInstance(Context context) {
        if (instance == null) {
            instance = new SimSwitchLoader();
        }
        return instance;
    }

    public void loadSimSwitch() {
        simEnabled = true;
    }

    public boolean isSimEnabled() {
        return simEnabled;
    }
}
