/*
 * Torch control contract: set a status, run a pulse, turn off, ask whether lit.
 */
package call.flash.screen.app.phone.function.flashlight;

public interface FlashlightController {
    void setStatus(FlashlightStatus status);

    void startPulse();

    void turnOff();

    boolean isTorchOn();
}
