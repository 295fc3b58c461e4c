/*
 * Registers itself on the Application when constructed and keeps a count of started activities.
 * The move from zero to one started activity triggers submitUserStatisticAsync, so an open is
 * counted once per return to the foreground.
 */
package com.obviro.statistic.logic.upload;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obviro.statistic.StatisticManager;

/**
 * Counts each time the app comes to the foreground as an open and offers the user report then.
 */
public class StatisticSession implements Application.ActivityLifecycleCallbacks {

    private final Application app;
    private int startedActivities;

    public StatisticSession(Application app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count, so only the first start after every activity has
        // stopped submits; moving between activities does not, because the next one starts before
        // the old one stops.
        if (startedActivities++ == 0) {
            StatisticManager.submitUserStatisticAsync(app, true, "");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives without a matching
        // start, e.g. for an activity started before registration.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
