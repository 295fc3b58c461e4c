/*
 * Subclasses override prepareInput, computeResult and onResult, and execute chains these three
 * across threads through the shared TaskExecutor.
 */
package com.dravidor.commerce.task;

/**
 * A task that prepares its input on the calling thread, computes its result on the background
 * pool and hands it to {@link #onResult} on the main thread. Built with a Runnable, it runs that
 * Runnable as its computation.
 */
public class BackgroundTask {

    private final Runnable work;

    public BackgroundTask() {
        this(null);
    }

    public BackgroundTask(Runnable work) {
        this.work = work;
    }

    public Object prepareInput() {
        return null;
    }

    public Object computeResult(Object input) {
        if (work != null) {
            work.run();
        }
        return null;
    }

    public void onResult(Object result) {
    }

    public void execute() {
        // Runs on the caller's thread before anything is queued, so it can safely read state that
        // belongs to that thread.
        final Object input = prepareInput();
        final TaskExecutor executor = TaskExecutor.getInstance();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = computeResult(input);
                // onResult runs through the main looper, so it should not block. If computeResult
                // throws, the pool task ends there and onResult is never called.
                executor.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
            }
        });
    }
}
