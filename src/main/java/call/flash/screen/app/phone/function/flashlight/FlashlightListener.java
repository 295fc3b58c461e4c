package call.flash.screen.app.phone.function.flashlight;

/**
 * BaseFlashlight calls both methods through TaskExecutor, not on the caller's thread.
 */
public interface FlashlightListener {

    /**
     * 闪光灯状态改变
     *
     * @param status open/close/sos
     */
    void onStatusChanged(FlashlightStatus status);

    /**
     * 闪光灯显示
     *
     * @param on
     */
    void onTorchChanged(boolean on);
}
