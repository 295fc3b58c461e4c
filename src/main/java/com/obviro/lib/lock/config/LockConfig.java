package com.obviro.lib.lock.config;

import android.content.Context;

/**
 * The lock screen's settings, one set per process.
 */
public class LockConfig {

    private static LockConfig instance;

    public static synchronized LockConfig getInstance(Context context) {
        if (instance == null) {
            instance = new LockConfig();
        }
        return instance;
    }
}
