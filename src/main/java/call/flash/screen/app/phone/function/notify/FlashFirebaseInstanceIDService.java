/*
 * Logs the Firebase instance ID token each time it is refreshed, once at debug level and once at
 * info level; the token is not sent or stored here.
 */
package call.flash.screen.app.phone.function.notify;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FlashFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("aaaa", "Refreshed token: " + token);
        logToken(token);
    }
    private void logToken(String token) {
        Log.i("IDService", "token:" + token);
    }
}
