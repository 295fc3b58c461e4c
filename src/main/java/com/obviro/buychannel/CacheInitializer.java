package com.obviro.buychannel;

import android.app.Application;

/**
 * Keeps the cache limit that the app configures for the buy-channel library.
 */
public class CacheInitializer {

    private static int limit;

    public static void init(int cacheLimit, Application app) {
        limit = cacheLimit;
    }
}
