/*
 * Answers a call by sending a headset-hook press through AudioManager, the way a wired headset
 * button would.
 */
package call.flash.screen.app.phone.function.call.answer.strategy;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class AudioKeyEventStrategy implements AnswerStrategy {

	@SuppressLint("NewApi")
	@Override
	public void answer(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_HEADSETHOOK);
		KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_HEADSETHOOK);
		// The down event is sent before the up event, so receivers see one complete press.
		audioManager.dispatchMediaKeyEvent(keyDown);
		audioManager.dispatchMediaKeyEvent(keyUp);

	}

}
