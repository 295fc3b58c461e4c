/*
 * Callback for the two actions an incoming call screen can trigger.
 */
package call.flash.screen.app.phone.function.call.internal;

public interface CallActionListener {
    void answer();

    void hangUp();
}
