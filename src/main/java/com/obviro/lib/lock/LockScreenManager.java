/*
 * Process-wide singleton that holds the lock-screen library's settings and starts its background
 * work. The first init call records whether ads are enabled, sets the ad position and loads
 * LockConfig. It then forces an immediate ad load through an AdLoadScheduler backed by
 * AdCacheTimer, and registers BatteryMonitor with the main-thread handler. Later init calls do
 * nothing.
 */
package com.obviro.lib.lock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obviro.lib.lock.ad.AdCacheTimer;
import com.obviro.lib.lock.ad.AdLoadScheduler;
import com.obviro.lib.lock.config.LockConfig;
import com.obviro.lib.lock.data.battery.BatteryMonitor;

public class LockScreenManager {
    private static final LockScreenManager INSTANCE = new LockScreenManager();
    /**
     * Bound to the main looper when the class loads, so the handler given to
     * BatteryMonitor.register belongs to the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean initialized;


    private int adPosition;

    /**
     * Defaults to true, so isAdEnabled reports true before init runs; only the first init call can
     * change it.
     */
    private boolean adEnabled = true;

    private LockConfig lockConfig;

    private LockScreenManager() {
    }

    public static LockScreenManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean adEnabled) {
        // Only the first call has effect, and later calls keep the first call's context and
        // adEnabled value.
        if (!initialized) {
            initialized = true;
            this.adEnabled = adEnabled;
            // The ad position stays 0 until init runs. Both getAdPosition callers and the
            // "position_" key in AdLoader depend on it.
            adPosition = 1018;

            lockConfig = LockConfig.getInstance(context);

            // force=true makes the scheduler save the current time and reload regardless of the
            // cache's age, then schedule its repeating alarm.
            new AdLoadScheduler(new AdCacheTimer(context), context).loadAd(true);

            //battery monitor
            BatteryMonitor.register(context, mainHandler);
        }
    }


    public boolean isAdEnabled() {
        return adEnabled;
    }

    public int getAdPosition() {
        return adPosition;
    }
}
