/*
 * Stand-in for Firebase Cloud Messaging (a cloud service that can't be had here): the service is
 * started with the message in its intent extras ("from", "notification_body" and data keys), as
 * the messaging client would deliver it.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    /**
     * Holds only the body here; Firebase's Notification also carries a title, icon and more.
     */
    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    RemoteMessage(Bundle extras) {
        Bundle values = extras == null ? new Bundle() : extras;
        from = values.getString("from");
        String body = values.getString("notification_body");
        notification = body == null ? null : new Notification(body);
        for (String key : values.keySet()) {
            if (!"from".equals(key) && !"notification_body".equals(key)) {
                data.put(key, String.valueOf(values.get(key)));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
