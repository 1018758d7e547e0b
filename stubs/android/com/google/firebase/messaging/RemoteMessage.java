/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging, not served for
 * android.support): a push message built from its Bundle as FCM delivers it; the "gcm.notification.title"
 * and "gcm.notification.body" keys make its notification, other "gcm."/"google." keys are dropped and the
 * remaining string values are its data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Keeps "from", "collapse_key" and "message_type", which the real getData drops.
            if (value instanceof String && !key.startsWith("gcm.") && !key.startsWith("google.")) data.put(key, (String) value);
        }
        String title = bundle.getString("gcm.notification.title");
        String body = bundle.getString("gcm.notification.body");
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
