package com.garvenix.android.services;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import com.garvenix.android.R;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives push messages and shows each one as a system notification that opens the drawer on the
 * notification list. A message without a notification part is read from its data keys "title" and
 * "description", the fields of the notification list.
 */
public class ConciergeMessagingService extends FirebaseMessagingService {

    /**
     * Renaming this id creates a new channel, and the user's settings for the old one are left
     * behind.
     */
    private static final String CHANNEL_ID = "concierge_notifications";
    /**
     * Each message gets its own id, so a new one does not replace the last.
     */
    private static int notificationId = (int) System.currentTimeMillis();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title;
        String body;
        // The notification part takes precedence; data keys are read only when it is absent.
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
        } else {
            title = remoteMessage.getData().get("title");
            body = remoteMessage.getData().get("description");
        }
        // The app name stands in for a missing title; a missing body stays null.
        if (title == null)
            title = getString(R.string.app_name);

        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        intent.putExtra(IntentKeys.screenName, IntentKeys.sPushNotification);

        NotificationHelper notificationHelper = new NotificationHelper(this);
        // The counter is static, so it starts again from the clock value whenever the process
        // restarts; at Integer.MAX_VALUE the ++ wraps to negative without error.
        int id = ++notificationId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26, and this one is set up before every notify so it
            // exists the first time a message arrives.
            notificationHelper.createNotificationChannel(CHANNEL_ID, getString(R.string.notifications),
                    getString(R.string.notification_channel_des), NotificationManager.IMPORTANCE_HIGH);
            notificationHelper.notify(id, notificationHelper.getNotificationBuilderForOreo(CHANNEL_ID, title, body, intent));
        } else {
            notificationHelper.notify(id, notificationHelper.getNotificationBuilder(CHANNEL_ID, title, body, intent));
        }
    }
}
