/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, not served
 * for android.support): the base of the app's push-message receiver, which overrides onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each push message that reaches the app. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
