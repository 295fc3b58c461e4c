/*
 * Wraps the application context together with an optional activity, so code that takes a plain
 * Context can still reach the activity an ad may be shown over.
 */
package com.dravidor.commerce.config;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context an ad is requested in: the application, with the activity it may be shown over.
 */
public class AdContext extends ContextWrapper {

    private final Activity activity;

    private AdContext(Context base, Activity activity) {
        super(base);
        this.activity = activity;
    }

    /**
     * The base is always the application context, never the activity, so Context calls on the
     * wrapper resolve against the application; the activity is reachable only through getActivity.
     */
    public static AdContext create(Context context, Activity activity) {
        return new AdContext(context.getApplicationContext(), activity);
    }

    /** The activity, or null when the ad is requested without one. */
    public Activity getActivity() {
        return activity;
    }
}
