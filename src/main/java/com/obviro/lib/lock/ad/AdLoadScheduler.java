/*
 * Keeps an ad cache fresh with one repeating alarm. loadAd refreshes the cache through
 * AdCacheSource when it is older than its effective duration or when forced. Then, only on the
 * first call for each instance, it schedules an alarm that fires after the remaining time and
 * repeats every effective duration. onAlarm calls loadAd again without force.
 */
package com.obviro.lib.lock.ad;

import android.content.Context;

import com.dravidor.commerce.config.AdConfigProvider;
import com.dravidor.commerce.alarm.AlarmAction;

public class AdLoadScheduler implements AlarmAction.Listener {
    private final AdCacheSource cache;
    protected Context context;

    /**
     * The flag belongs to each instance, so only the first loadAd on this object schedules; later
     * calls, including those from onAlarm, only check the cache.
     */
    private boolean scheduled;

    public AdLoadScheduler(AdCacheSource cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    public void loadAd(boolean force) {

        long lastTime = cache.getLastAdTime();
        long diffTime = System.currentTimeMillis() - lastTime;
        long effectiveTime = cache.getEffectiveDuration();
        if (diffTime > effectiveTime || force) {
            //cache invalid
            cache.saveAdTime();
            cache.clearCache();
        }

        long remainingTime = cache.getRemainingTime();
        int requestId = cache.getRequestId();

        if (!scheduled) {
            // The alarm is given both the remaining time for its first firing and the effective
            // duration for its repeat, both in milliseconds.
            AdConfigProvider.getAlarmAction(context).schedule(
                    requestId,
                    remainingTime,
                    effectiveTime,
                    true,
                    this
            );

            scheduled = true;
        }
    }

    @Override
    public void onAlarm(int requestId) {
        // Only alarms carrying the expected request id reload. For AdCacheTimer that id is
        // always 2.
        if (requestId == cache.getRequestId()) {
            loadAd(false);
        }
    }
}
