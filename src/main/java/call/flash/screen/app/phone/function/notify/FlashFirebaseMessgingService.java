/*
 * Receives Firebase Cloud Messaging messages and logs the sender and any data payload. It shows
 * the theme notification only when the message carries a notification payload; data-only messages
 * are just logged.
 */
package call.flash.screen.app.phone.function.notify;

import call.flash.screen.app.phone.permission.LogUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FlashFirebaseMessgingService extends FirebaseMessagingService {
    public FlashFirebaseMessgingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        LogUtils.log("FirebaseMessging", "From：" + " = " + remoteMessage.getFrom());

        // check if the message contains a data payload
        if (remoteMessage.getData().size() > 0) {
            LogUtils.log("FirebaseMessging", "Message data payload: " + remoteMessage.getData());
        }
        //check if the message contains a notification payload
        if (remoteMessage.getNotification() != null) {
            LogUtils.log("FirebaseMessging", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // A new ThemeNotifier is made for each message on the application context. The
            // payload's body is only logged, since ThemeNotifier builds its own content.
            new ThemeNotifier(getApplicationContext()).showThemeNotification();
        }

    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
}
