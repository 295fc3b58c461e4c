/*
 * Marker type for call state; it declares no members.
 */
package call.flash.screen.app.phone.function.call.answer.strategy;

public interface CallState {

}
