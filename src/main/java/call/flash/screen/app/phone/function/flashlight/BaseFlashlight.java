/*
 * Drives the torch through timed on/off patterns on a Handler. setStatus chooses steady or
 * blinking light, SOS, or off; a list of delays is built, and scheduleNextStep posts blinkRunnable
 * after each delay. blinkRunnable toggles the torch and schedules the next step, wrapping around
 * the list. Subclasses supply the hardware calls enableTorch, disableTorch, setTorch and
 * isTorchOn. The running flag gates the chain, and LOCK, a static monitor shared with
 * CameraFlashlight, serializes toggles against torch setup and teardown; listener callbacks are
 * posted through TaskExecutor.
 */
package call.flash.screen.app.phone.function.flashlight;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFlashlight implements FlashlightController {

    /**
     * Static, so one monitor is shared by every instance and by CameraFlashlight's setup, teardown
     * and release of the camera.
     */
    protected static final Object LOCK = new Object();
    protected Context context;
    /**
     * Made with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds this object; every step and auto-off runs on that thread, and construction throws on
     * a thread without a Looper.
     */
    Handler handler;
    private FlashlightStatus status;
    /**
     * Auto-off delay in seconds; zero or less means no timer is posted.
     */
    private int timerSeconds = 0;
    /**
     * Selects the Open pattern in preparePattern: 0 steady, 1 300/1500 ms, 2 200/200 ms, 3 100/100
     * ms; any other value leaves the pattern empty.
     */
    private int blinkMode;
    private boolean running;
    /**
     * Keeps growing while a pattern runs; the modulo in scheduleNextStep maps it back into the
     * list.
     */
    private int patternIndex;
    private List<Integer> pattern;
    private FlashlightListener listener;
    /**
     * 切换闪光灯并安排下一步
     */
    private Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {

            // A step still queued after stopBlink arrives here and does nothing, because stopBlink
            // clears running without removing the step.
            if (running) {
                synchronized (LOCK) {
                    // The listener is told the new state before setTorch is called; the notice
                    // itself is posted, not delivered here.
                    if (isTorchOn()) {
                        notifyTorchChanged(false);

                        setTorch(false);
                    } else {
                        notifyTorchChanged(true);
                        setTorch(true);
                    }

                    // Scheduling inside the lock keeps the toggle and the next post together as
                    // one step.
                    scheduleNextStep();
                }
            }
        }
    };
    /**
     * 关闭闪光灯
     */
    private Runnable offRunnable = new Runnable() {
        @Override
        public void run() {
            // Going through setStatus also stops blinking, disables the torch and notifies
            // listeners.
            setStatus(FlashlightStatus.Close);
        }
    };

    BaseFlashlight(Context context) {
        // Starts closed; nothing is lit until setStatus or startPulse is called.
        this.status = FlashlightStatus.Close;
        handler = new Handler();
        this.context = context;
    }

    protected abstract void disableTorch();

    protected abstract void enableTorch();

    protected abstract void setTorch(boolean open);

    public FlashlightStatus getStatus() {
        return status;
    }

    @Override
    public void setStatus(final FlashlightStatus status) {
        this.status = status;

        if (status == FlashlightStatus.Open) {
            startBlink();
        } else if (status == FlashlightStatus.SOS) {
            startSos();
        } else {
            // Close, and also null, take this branch; running is cleared before the torch is
            // disabled, so a step still queued cannot relight it.
            stopBlink();
            disableTorch();
        }
        notifyStatusChanged();
    }

    private void startBlink() {
        // enableTorch lights the torch before the first delay, so even pattern entries are
        // on-times and odd entries are off-times.
        enableTorch();
        this.running = true;
        preparePattern();
        scheduleNextStep();
    }

    private void startSos() {
        enableTorch();
        this.running = true;
        prepareSosPattern();
        scheduleNextStep();
    }

    private void stopBlink() {
        this.running = false;
        scheduleAutoOff();
    }

    /**
     * Posts blinkRunnable after the delay at the current index. With pattern [300, 1500], index 0
     * gives 300 and index 1 gives 1500. Index 2 maps to 2 % 2 = 0 and gives 300 again, so the
     * cycle repeats until running is false.
     */
    private void scheduleNextStep() {
        // A step still pending from an earlier pattern is dropped, so only one chain runs.
        handler.removeCallbacks(blinkRunnable);
        // Mode 0 and unknown modes build an empty list, so the chain stops here and the torch
        // keeps its current state.
        if (pattern == null || pattern.isEmpty() || !running) {
            return;
        }
        int duration = pattern.get(patternIndex++ % pattern.size());
        if (duration > 0) {
            handler.postDelayed(blinkRunnable, duration);
        } else {
            // A zero or negative entry ends the chain with the torch held on.
            setTorch(true);
        }
    }

    private void notifyStatusChanged() {
        com.dravidor.commerce.task.TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                FlashlightListener listener = getListener();
                if (listener != null) {
                    // getStatus is read when the posted task runs, so the listener sees the status
                    // at that moment, not at post time.
                    listener.onStatusChanged(getStatus());
                }
            }
        });
    }

    /**
     * The value is captured at post time, unlike notifyStatusChanged, which reads the status
     * later.
     */
    private void notifyTorchChanged(final boolean torchOn) {
        com.dravidor.commerce.task.TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                FlashlightListener listener = getListener();
                if (listener != null) {
                    listener.onTorchChanged(torchOn);
                }
            }
        });
    }

    public FlashlightListener getListener() {
        return listener;
    }

    /**
     * Runs the pulse pattern without changing status or notifying a status change, so getStatus
     * keeps its earlier value.
     */
    @Override
    public void startPulse() {
        enableTorch();
        this.running = true;
        preparePulsePattern();
        scheduleNextStep();
    }

    @Override
    public void turnOff() {
        setStatus(FlashlightStatus.Close);
    }

    private void preparePattern() {
        patternIndex = 0;
        pattern = new ArrayList<>();
        switch (blinkMode) {
            case 0:
                // Steady mode cancels any queued step so no toggle follows, then lights the torch
                // only if it is off, notifying only on a real change.
                handler.removeCallbacks(blinkRunnable);
                if (!isTorchOn()) {
                    setTorch(true);
                    notifyTorchChanged(true);
                }
                break;
            case 1:
                pattern.add(300);
                pattern.add(1500);
                break;
            case 2:
                pattern.add(200);
                pattern.add(200);
                break;
            case 3:
                pattern.add(100);
                pattern.add(100);
                break;
        }
    }

    /**
     * Starting lit, the entries alternate on and off. That gives three 300 ms flashes with 300 ms
     * gaps and a 1000 ms gap, then three 1000 ms flashes with 1000 ms gaps and a 1000 ms gap.
     * Three 300 ms flashes and 3000 ms of dark follow. The 18 entries are an even count, so each
     * cycle starts lit again.
     */
    private void prepareSosPattern() {
        patternIndex = 0;
        pattern = new ArrayList<>();
        pattern.add(300);
        pattern.add(300);
        pattern.add(300);
        pattern.add(300);
        pattern.add(300);
        pattern.add(1000);
        pattern.add(1000);
        pattern.add(1000);
        pattern.add(1000);
        pattern.add(1000);
        pattern.add(1000);
        pattern.add(1000);
        pattern.add(300);
        pattern.add(300);
        pattern.add(300);
        pattern.add(300);
        pattern.add(300);
        pattern.add(3000);
    }

    /**
     * Eight entries, starting lit: three 150 ms flashes with 150 ms gaps, then a 1500 ms flash and
     * a 150 ms gap, repeating.
     */
    private void preparePulsePattern() {
        patternIndex = 0;
        pattern = new ArrayList<>();
        pattern.add(150);
        pattern.add(150);
        pattern.add(150);
        pattern.add(150);
        pattern.add(150);
        pattern.add(150);
        pattern.add(1500);
        pattern.add(150);
    }

    /**
     * A pending auto-off is always cancelled first, so at most one is queued. A new one is posted
     * only while status is Open and timerSeconds is positive; for example, 30 seconds becomes a
     * 30000 ms delay.
     */
    private void scheduleAutoOff() {
        handler.removeCallbacks(offRunnable);
        if (getStatus() == FlashlightStatus.Open) {
            if (timerSeconds > 0) {
                handler.postDelayed(offRunnable, timerSeconds * 1000);
            }
        }
    }

}
