/*
 * Memberless CallState that CallAnswerer creates for its callState field.
 */
package call.flash.screen.app.phone.function.call.answer.strategy;

public class DefaultCallState implements CallState {

}
