/*
 * Answers a ringing call by acting like a wired headset's hook button. It sends a press and then a
 * release as two media-button broadcasts.
 */
package call.flash.screen.app.phone.function.call.answer.strategy;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Answers by the headset button: a press and a release as ordered media-button broadcasts, for
 * the receivers that hold CALL_PRIVILEGED.
 */
public class BroadcastAnswerStrategy implements AnswerStrategy {

	@Override
	public void answer(Context context) throws Exception {
		// Both events use KEYCODE_HEADSETHOOK. Receivers treat one press followed by one release
		// as a single button click.
		Intent down = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		Intent up = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
				new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
		// The press is sent before the release, with nothing in between. Only receivers that hold
		// the named permission get either broadcast.
		context.sendOrderedBroadcast(down, "android.permission.CALL_PRIVILEGED");
		context.sendOrderedBroadcast(up, "android.permission.CALL_PRIVILEGED");
	}
}
