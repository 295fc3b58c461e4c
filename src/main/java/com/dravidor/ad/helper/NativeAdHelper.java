/*
 * Keeps the activity it was given; nothing in this class reads it yet.
 */
package com.dravidor.ad.helper;

import android.app.Activity;

/**
 * The native-ad helper of an activity that shows ads; the lock screen creates one per screen.
 */
public class NativeAdHelper {

    private final Activity activity;

    public NativeAdHelper(Activity activity) {
        this.activity = activity;
    }
}
