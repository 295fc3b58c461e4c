/*
 * Stand-in for the Firebase instance id (a cloud service that can't be had here): the token is an
 * id made on this device; starting the service reports it as refreshed.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * The token is a new random id in each process here, unlike Firebase, which keeps one across
     * launches.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
