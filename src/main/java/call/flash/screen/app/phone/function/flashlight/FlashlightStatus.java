/*
 * Modes for setStatus: Close turns off, Open lights by blink mode, SOS signals.
 */
package call.flash.screen.app.phone.function.flashlight;

public enum FlashlightStatus {
    Close,
    Open,
    SOS
}
