/*
 * Receives the system's callback for every posted notification and passes each one on unfiltered.
 * NotificationAnswerer decides which ones hold the dialer's answer action. The system only binds
 * this service once the user has granted notification access.
 */
package call.flash.screen.app.phone.function.call;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import call.flash.screen.app.phone.function.call.control.NotificationAnswerer;

/**
 * The notification listener that the user grants access to: it hands each posted notification to
 * NotificationAnswerer, which keeps the dialer's answer action.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class NotificationCall extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Every notification goes through the shared answerer, including ones that have nothing to
        // do with calls.
        NotificationAnswerer.getInstance().onNotificationPosted(sbn);
    }
}
