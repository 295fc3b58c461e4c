/*
 * Holds one main-thread Handler and one cached thread pool in an eagerly created singleton. The
 * delayed variants all wait on the main looper; executeDelayed then hands its work to the pool.
 */
package com.dravidor.commerce.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The one executor of the app and its libraries: {@code post} and {@code runOnUiThread} run on
 * the main looper, {@code execute} on a background pool that grows as needed, because an ad
 * waterfall keeps one of its threads waiting.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        // Guarded by the synchronized newThread, so the pool threads are named task-executor-1,
        // task-executor-2 and so on, with no number repeated.
        private int count;

        @Override
        public synchronized Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "task-executor-" + (++count));
            // Daemon threads, so a pending task does not keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Runs at once when called on the main thread, otherwise posts to it. */
    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable has already finished when this method returns; from any
        // other thread it is only queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    /**
     * The delay is spent on the main looper and the work itself runs on the pool, so a busy main
     * thread can push the start past delayMillis.
     */
    public void executeDelayed(final Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(runnable);
            }
        }, delayMillis);
    }
}
