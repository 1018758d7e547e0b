/*
 * Drives the app's push-message service with two RemoteMessages, one carrying notification fields
 * and one carrying only data fields, then reads back what the NotificationManager shadow recorded.
 * The service is found through the manifest rather than by class name. Both notifications' text
 * and the channel of one are checked. The tap intent of that notification is then followed into
 * NavigationDrawerActivity to confirm that the notification list fills. A seeded login is set up
 * first, and the drawer opened at the end runs with that session.
 */
package com.garvenix.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.ui.fragments.NotificationFragment;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 17: a push message reaching the app's messaging service posts a notification that opens the drawer on notifications. */
@RunWith(RobolectricTestRunner.class)
public class ConciergeMessagingServiceTest {

    @Test
    public void pushPostsNotificationThatOpensNotifications() throws Exception {
        // Starts from the seeded logged-in user, so the drawer built from the tap intent at the
        // end runs with a stored session.
        AppDriver.logInSeed();
        Context app = RuntimeEnvironment.getApplication();
        // The service Firebase hands messages to is the one the manifest declares for MESSAGING_EVENT.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // Exactly one service must answer the messaging action; with none, get(0) below would
        // fail, and with two it would be unclear which one receives messages.
        assertEquals(1, found.size());
        // The class is loaded by the name read from the manifest, so the test does not depend on
        // the service's class name; asSubclass throws ClassCastException if that name is not a
        // Service.
        Class<? extends Service> type = Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class);
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(type).create().get();

        Bundle message = new Bundle();
        // Keys with the gcm.notification prefix are the ones RemoteMessage exposes through
        // getNotification(), so this message takes the notification-payload path.
        message.putString("gcm.notification.title", "Guest confirmed");
        message.putString("gcm.notification.body", "Your referral was confirmed by the outlet.");
        service.onMessageReceived(new RemoteMessage(message));
        // A data-only message is read from the list's fields.
        Bundle data = new Bundle();
        data.putString("title", "New voucher");
        data.putString("description", "A new voucher is in the shoppe.");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, Notification> posted = new HashMap<>();
        // Notifications are keyed by title so the order the shadow returns them in does not
        // matter; two with the same title would collapse into one entry and fail the size check.
        for (Notification n : shadowOf(manager).getAllNotifications()) posted.put(n.extras.getString(Notification.EXTRA_TITLE), n);
        assertEquals(2, posted.size());
        assertEquals("A new voucher is in the shoppe.", posted.get("New voucher").extras.getString(Notification.EXTRA_TEXT));
        Notification notification = posted.get("Guest confirmed");
        assertEquals("Your referral was confirmed by the outlet.", notification.extras.getString(Notification.EXTRA_TEXT));
        // A non-null channel for the posted channel id shows that the service created the channel
        // it posts to.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));

        // Tapping it opens the drawer on the notification list.
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NavigationDrawerActivity.class.getName(), tap.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the saved tap intent,
        // so it starts from whatever the notification put in that intent.
        NavigationDrawerActivity opened = Robolectric.buildActivity(NavigationDrawerActivity.class, tap).setup().get();
        AppDriver.idleFor(100);
        NotificationFragment fragment = (NotificationFragment) opened.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_items);
        // The list fills asynchronously, so the count is polled through await instead of being
        // read once; more than one item must appear.
        assertTrue(AppDriver.await(() -> list.getAdapter().getItemCount() > 1));
    }
}
