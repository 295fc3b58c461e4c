/*
 * Answers by running the shell input command, which injects a headset-hook key event.
 */
package call.flash.screen.app.phone.function.call.answer.strategy;

import android.content.Context;
import android.view.KeyEvent;

public class ShellKeyEventStrategy implements AnswerStrategy {

	@Override
	public void answer(Context context) throws Exception {
		
		// exec returns once the process starts and does not wait for it to finish.
		Runtime.getRuntime().exec("input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK));
	}

}
