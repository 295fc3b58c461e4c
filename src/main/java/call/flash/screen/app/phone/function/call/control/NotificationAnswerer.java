/*
 * Captures the "answer" action from a posted notification so it can be fired later.
 * onNotificationPosted compares each action title, ignoring case, with a list fetched from the
 * app's remote-config content provider. It stores the PendingIntent of a matching action, and
 * sendPendingIntent fires it once and clears it. The shared instance holds only one intent, so a
 * later match replaces an earlier one.
 */
package call.flash.screen.app.phone.function.call.control;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import call.flash.screen.app.phone.AppState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationAnswerer {

	private static final NotificationAnswerer instance = new NotificationAnswerer();

	/**
	 * The last matched answer intent; null until a match is seen, and null again after
	 * sendPendingIntent.
	 */
	private PendingIntent pendingIntent;


	private NotificationAnswerer() {
	}


	public static NotificationAnswerer getInstance() {
		return instance;
	}

	public void setPendingIntent(PendingIntent pendingIntent) {
		this.pendingIntent = pendingIntent;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onNotificationPosted(StatusBarNotification sbn) {
		try {
			if (sbn.getNotification().actions != null) {
				for (Notification.Action action : sbn.getNotification().actions) {
					// The list is fetched again for each action. The inner break stops after the
					// first matching entry, but later actions are still checked.
					List<String> answerStrings = getRemoteList("Application", "LibColorPhone", "AnswerStrings");

					for (String s : answerStrings) {
						if (action.title.toString().equalsIgnoreCase(s)) {
							setPendingIntent(action.actionIntent);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendPendingIntent() {
		if (pendingIntent != null) {
			try {
				pendingIntent.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
		}
		// Cleared even when send fails, so each stored intent is tried at most once.
		pendingIntent = null;
	}


	/**
	 * Asks the provider for the list at the given key path. Returns an empty list when the
	 * provider gives no bundle or no value.
	 */
	public static List<String> getRemoteList(String... paths) {
		Context context = AppState.getContext();
		Bundle extras = new Bundle();
		extras.putStringArray(RemoteConfigProvider.EXTRA_KEY_PATH, paths);

		Bundle result = callProvider(context, buildRemoteUri(context), RemoteConfigProvider.METHOD_GET_LIST, null, extras);

		if (result == null) {
			return new ArrayList<>();
		} else {
			Serializable serializable = result.getSerializable(RemoteConfigProvider.EXTRA_VALUE_RESULT);
			return serializable == null
				? new ArrayList<String>()
				: (List<String>) serializable;
		}
	}

	public static Uri buildRemoteUri(Context context) {
		// The authority is the app's package name plus ".framework_remoteconfig".
		return Uri.parse("content://" + context.getPackageName()
			+ ".framework_remoteconfig");
	}

	/**
	 * Calls the provider up to three times, pausing 3 ms after each null result. It then makes a
	 * fourth call and returns that result, which may be null. An IllegalArgumentException, which
	 * ContentResolver.call throws for an unknown authority, returns null at once.
	 */
	public static Bundle callProvider(Context context, Uri uri, String method,
									  String arg, Bundle extra) {
		Context appContext = context.getApplicationContext();

		Bundle bundle = null;
		for (int i = 0; i < 3; i++) {
			try {
				bundle = appContext.getContentResolver().call(uri, method,
					arg, extra);
			} catch (IllegalArgumentException e) {
				return null;
			}
			if (bundle != null) {
				return bundle;
			}
			try {
				Thread.sleep(3);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return appContext.getContentResolver().call(uri, method,
			arg, extra);
	}


}
