/*
 * Runs computeValue on the shared background pool and then posts the result to the main thread for
 * the callback. Every execute call computes again, and a null callback just drops the value.
 */
package call.flash.screen.app.phone.permission.thread;

import com.dravidor.commerce.task.TaskExecutor;

/**
 * Computes a value on the background pool and hands it to its callback on the main thread.
 */
public abstract class CallbackTask<T> {

    public interface Callback<T> {
        void onCallback(T value);
    }

    private final Callback<T> callback;

    public CallbackTask(Callback<T> callback) {
        this.callback = callback;
    }

    protected abstract T computeValue();

    public void execute() {
        final TaskExecutor executor = TaskExecutor.getInstance();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so subclasses must not touch views inside computeValue.
                final T value = computeValue();
                executor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onCallback(value);
                    }
                });
            }
        });
    }
}
