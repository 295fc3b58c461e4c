/*
 * Keeps one boolean in its own private preference file behind a lazily created singleton. The flag
 * reads false until it is set, and setEnabled commits right after the put, so the value is on disk
 * when the call returns.
 */
package com.dravidor.commerce.control;

import android.content.Context;

import com.dravidor.commerce.prefs.PrefsStore;

/**
 * The ad-control flag: whether the ad configuration is to be asked for now.
 */
public class ControlStore {

    private static ControlStore instance;

    private final PrefsStore prefs;

    private ControlStore(Context context) {
        prefs = new PrefsStore(context.getApplicationContext(), "ad_control_store", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two threads cannot both create the store; the context passed later is
     * ignored.
     */
    public static synchronized ControlStore getInstance(Context context) {
        if (instance == null) {
            instance = new ControlStore(context);
        }
        return instance;
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    public void setEnabled(boolean enabled) {
        prefs.putBoolean("enabled", enabled);
        prefs.commit();
    }
}
