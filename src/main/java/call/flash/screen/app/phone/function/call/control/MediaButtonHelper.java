/*
 * Answers a ringing call by simulating a headset-hook button press, picking a route by API level.
 * API 21 and above use the telecom media session, 19 and 20 use AudioManager key dispatch, and
 * older versions use a shell input command. On HTC devices with no wired headset, a headset-plug
 * broadcast is sent before the attempt and an unplug broadcast after it. If the chosen route
 * throws an Exception, ordered MEDIA_BUTTON broadcasts are sent instead.
 */
package call.flash.screen.app.phone.function.call.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.view.KeyEvent;

import call.flash.screen.app.phone.permission.LogUtils;
import call.flash.screen.app.phone.function.call.NotificationCall;

import java.util.List;

public class MediaButtonHelper {

	/**
	 * Sends a key-up HEADSETHOOK to the first active session owned by com.android.server.telecom.
	 * If no such session exists, it returns without sending anything. SecurityException is
	 * rethrown, so answerCall falls back to broadcasts.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void sendMediaSessionKey(Context context,
										   Class cls) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			try {
				MediaSessionManager mgr = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
				// Needs the NotificationCall listener to be enabled. Otherwise a SecurityException
				// is thrown, printed and passed on, so the caller can try another way.
				List<MediaController> controllers = mgr.getActiveSessions(new ComponentName(context,NotificationCall.class));
				for (MediaController controller : controllers) {
					if ("com.android.server.telecom".equals(controller.getPackageName())) {
						KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
						// Only key-up is dispatched on this route, while the other routes send a
						// down/up pair.
						controller.dispatchMediaButtonEvent(keyUp);
						return;
					}
				}
			} catch (SecurityException e) {
				e.printStackTrace();
				throw e;
			}
			return;
		}
	}

	/**
	 * Fakes a wired headset plug (state 1) or unplug (state 0). Because of
	 * FLAG_RECEIVER_REGISTERED_ONLY, only receivers registered at runtime get it. Any send failure
	 * is ignored.
	 */
	private static void sendHeadsetPlugBroadcast(Context context, boolean plug) {
		Intent plugIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
		plugIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
		plugIntent.putExtra("state", plug ? 1 : 0);
		plugIntent.putExtra("name", "mysms");
		try {
			context.sendOrderedBroadcast(plugIntent, null);
		} catch (Exception e) {
		}
	}

	@SuppressLint({ "Override", "WrongConstant" })
	public static void answerCall(Context context) {


		// The application context is used for every system service and broadcast below.
		context = context.getApplicationContext();
		boolean hasFake = false;
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// hasFake is set only on HTC devices with no wired headset. In that case a plug broadcast
		// with state 1 is sent before the attempt and an unplug with state 0 after it.
		if ("HTC".equalsIgnoreCase(Build.MANUFACTURER)) {
			if (!audioManager.isWiredHeadsetOn()) {
				hasFake = true;
			}
		}
		if (hasFake) {
			sendHeadsetPlugBroadcast(context, true);
		}
		try {
			// For example, on API 23 the media-session branch runs, sends the unplug if needed,
			// and returns.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				LogUtils.log("vegeta","(VERSION.SDK_INT >= 21");
				MediaButtonHelper.sendMediaSessionKey(context, NotificationCall.class);
				if (hasFake) {
					sendHeadsetPlugBroadcast(context, false);
				}

				return;

			} else if (Build.VERSION.SDK_INT >= 19) {
				KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_HEADSETHOOK);
				KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_HEADSETHOOK);
				audioManager.dispatchMediaKeyEvent(keyDown);
				audioManager.dispatchMediaKeyEvent(keyUp);
				if (hasFake) {
					sendHeadsetPlugBroadcast(context, false);
				}
			} else {
				Runtime.getRuntime().exec(
						"input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK));
				if (hasFake) {
					sendHeadsetPlugBroadcast(context, false);
				}
			}

		} catch (Exception e) {
			// Reached when sendMediaSessionKey rethrows a SecurityException or exec fails. Down
			// and up go out as ordered broadcasts that only receivers holding CALL_PRIVILEGED get.
			Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
			Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
					new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
			context.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");
			context.sendOrderedBroadcast(buttonUp,
					"android.permission.CALL_PRIVILEGED");

		} catch (Throwable e) {
			// Reached only for throwables from the try block that are not Exceptions.
			if (hasFake) {
				sendHeadsetPlugBroadcast(context, false);
			}
		}

	}
}
