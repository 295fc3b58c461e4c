/*
 * Contract for one way of answering the ringing call.
 */
package call.flash.screen.app.phone.function.call.answer.strategy;

import android.content.Context;

public interface AnswerStrategy {

	public void answer(Context context) throws Exception;

}
