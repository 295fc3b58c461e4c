/*
 * Constant holder for one default duration, expressed in milliseconds.
 */
package com.obviro.lib.lock.data.time;

public class LockTimeConstants {

    /** How long a cached lock-screen ad stays fresh when the ad server sets no window: 30 minutes. */
    public static final long DEFAULT_EFFECTIVE_TIME = 30 * 60 * 1000L;
}
