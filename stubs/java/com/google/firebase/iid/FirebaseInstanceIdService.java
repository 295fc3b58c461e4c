/*
 * Stand-in for the Firebase instance id (a cloud service that can't be had here): the token is an
 * id made on this device; starting the service reports it as refreshed.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start calls onTokenRefresh here; Firebase calls it only for a new token.
        onTokenRefresh();
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
