/*
 * Builds and posts the app's notifications through a NotificationManager that is fetched on first
 * use, as a ContextWrapper around the given context. Callers pick a builder by API level. From
 * Oreo on, the platform Notification.Builder is tied to a channel. Before Oreo, the compat builder
 * carries its own sound, vibration and priority. Both builders share the same icons, big-text body
 * and tap intent. On Oreo, a channel must be created with createNotificationChannel before
 * posting, and two methods open the system's notification settings screens.
 */
package com.garvenix.android.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.garvenix.android.R;

public class NotificationHelper extends ContextWrapper {

    /**
     * Cached by getNotificationManager and shared by posting and channel creation.
     */
    private NotificationManager notificationManager;
    private int id;

    // Method that shows the notification for non Oreo versions
    public void notify(int id, NotificationCompat.Builder notification) {
        // Built without adding flags; getNotificationBuilder already sets auto-cancel on this
        // builder.
        getNotificationManager().notify(id, notification.build());
    }

    public NotificationHelper(Context context) {
        super(context);
    }

    public void notify(int id, Notification.Builder notification) {
        this.id = id;
        Notification built = notification.build();
        // Auto-cancel is forced on, so the notification is dismissed when tapped even if the
        // builder did not set it.
        built.flags |= Notification.FLAG_AUTO_CANCEL;
        getNotificationManager().notify(id, built);
    }

    /**
     * Fetches the system service once; later calls reuse the field.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService
                    (Context.NOTIFICATION_SERVICE);

        return notificationManager;
    }

    /**
     * The channel id must name a channel that already exists, since from Oreo on the channel, not
     * the builder, decides sound, vibration and importance.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotificationBuilderForOreo(String
                                                                      notificationId,String title, String body, Intent intent) {
        return new Notification.Builder(getApplicationContext(), notificationId)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(getBitmap())
                .setContentTitle(title)
                .setStyle(new Notification.BigTextStyle().bigText(body))
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(getPendingIntent(intent));
    }

    /**
     * Decoded on every call, so each builder gets its own copy of the launcher icon as the large
     * icon.
     */
    private Bitmap getBitmap() {
        return BitmapFactory.decodeResource
                (getApplicationContext().getResources(), R.mipmap.ic_launcher);
    }

    // Set the pending intent here
    private PendingIntent getPendingIntent(Intent intent) {
        // PendingIntents are matched by action, data and component but not by extras. With request
        // code 0 and FLAG_UPDATE_CURRENT, a repeated action would overwrite the extras of earlier
        // notifications, so a random action keeps each tap intent distinct.
        intent.setAction(""+ Math.random());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * For releases before Oreo, where the sound, vibration and priority set on the builder take
     * effect; setChannelId only matters when the notification is posted on Oreo or later.
     */
    public NotificationCompat.Builder getNotificationBuilder(String
                                                                     notificationId,String title, String body, Intent intent) {
        return new NotificationCompat.Builder
                (this)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(getBitmap())
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentText(body)
                .setChannelId(notificationId)
                .setAutoCancel(true)
                .setSound(getDefaultSoundUri())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                .setContentIntent(getPendingIntent(intent));
    }

    private Uri getDefaultSoundUri(){
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * Does nothing below Oreo. If a channel with this id already exists, the system keeps its
     * behaviour settings and only updates its name and description, so the defaults below apply
     * only on first creation.
     */
    public void createNotificationChannel(String notificationId,String notificationName,
                                          String notificationDescription,int importance){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(notificationId, notificationName, importance);
            notificationChannel.setDescription(notificationDescription);
            setDefaultConfigsForChannel(notificationChannel);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Lights, badge, public lock-screen visibility and vibration are set before the channel is
     * registered, because later changes to a created channel's behaviour are ignored.
     */
    private void setDefaultConfigsForChannel(NotificationChannel notificationChannel){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableVibration(true);
            // Entries alternate off and on times in milliseconds, starting with a pause: wait 100,
            // vibrate 200, wait 300, vibrate 400, and so on.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }
    }

    // For Opening notification settings
    public void goToNotificationSettings() {
        // Opens the app-wide notification settings screen; nothing happens below Oreo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        }
    }

    // For Opening notification settings of a specific notification Id
    public void goToNotificationSettings(String notificationId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Opens the settings page of a single channel, named by its id.
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationId);
            startActivity(intent);
        }
    }
}
