/*
 * Each instance keeps at most one pending task on a scheduler shared by all instances, so the
 * callbacks of every timer run one after another on a single thread. start replaces any earlier
 * countdown, and isTimeout reports whether the latest countdown fired.
 */
package com.dravidor.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Calls its callback once after the given time unless cancelled first. The callback runs on the
 * timer's own thread, never on the thread that is waiting for the result.
 */
public class TimeoutTimer {

    public abstract static class Callback {
        public abstract void onTimeout();
    }

    private static final ScheduledExecutorService SCHEDULER =
            Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "timeout-timer");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private ScheduledFuture<?> future;
    private volatile boolean timeout;

    /** The tag is not used; it is kept for the callers that pass one. */
    public synchronized void start(long millis, final Callback callback, Object tag) {
        // Cancelling first means a restart never leaves two countdowns running for one timer.
        cancel();
        // Reset so that isTimeout describes only the countdown started now.
        timeout = false;
        future = SCHEDULER.schedule(new Runnable() {
            @Override
            public void run() {
                timeout = true;
                if (callback != null) callback.onTimeout();
            }
        }, millis, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
        if (future != null) {
            // With false, a callback that is already running is left to finish, so it can still
            // run after cancel returns.
            future.cancel(false);
            future = null;
        }
    }

    public boolean isTimeout() {
        return timeout;
    }
}
