package com.obviro.lib.lock.ad;

/**
 * The timing of the lock screen's ad cache.
 */
public interface AdCacheSource {
    long getLastAdTime();

    long getEffectiveDuration();

    int getRequestId();

    void clearCache();

    void saveAdTime();

    long getRemainingTime();
}
