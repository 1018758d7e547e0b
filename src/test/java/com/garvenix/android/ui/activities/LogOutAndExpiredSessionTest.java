/*
 * Tests that a session ends in two ways: the drawer's log-out confirmation, or the server
 * answering a stale token. Either way the stored preferences and notification rows must be cleared
 * and the login screen shown. Both tests build the drawer through openDrawer, which seeds one
 * notification row, so a count of zero afterwards shows the table was emptied. The log-out test
 * first cancels the dialog to show nothing changes, then confirms and checks that the server now
 * refuses the old token. The expired-session test writes a login with an unaccepted token straight
 * into the private preferences before launching.
 */
package com.garvenix.android.ui.activities;

import static com.garvenix.android.AppDriver.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.v4.app.DialogFragment;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.api.RestClient;
import com.garvenix.android.database.Database;
import com.garvenix.android.utils.AppSharedPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 21 (log out from the drawer) and 22 (a call answered "Invalid Token." ends the session). */
@RunWith(RobolectricTestRunner.class)
public class LogOutAndExpiredSessionTest {

    /** The drawer as a stored login opens it, with one stored notification row. */
    private static NavigationDrawerActivity openDrawer() {
        // The single inserted notification means a later count of 0 proves the session end emptied
        // the table rather than finding it empty; the login screen, built with a login already
        // stored by the caller, starts the drawer that next returns.
        Database database = new Database(RuntimeEnvironment.getApplication()).open();
        database.getSQLiteDatabase().execSQL(database.getNotificationInsertQuery(), new Object[]{"Hi", "Welcome", "2026-01-02 10:00:00"});
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        return (NavigationDrawerActivity) AppDriver.next(login);
    }

    /**
     * Opens a fresh Database on the given context and counts the rows in the notification table.
     */
    private static long notifications(Context context) {
        return DatabaseUtils.queryNumEntries(new Database(context).open().getSQLiteDatabase(), Database.TABLE_NOTIFICATION);
    }

    /**
     * Taps the drawer's log-out row and returns the alert dialog fragment found under its tag, or
     * null if none is attached.
     */
    private static DialogFragment logOutDialog(NavigationDrawerActivity drawer) {
        AppDriver.tapRow(drawer, R.id.layout_logout);
        return (DialogFragment) drawer.getSupportFragmentManager().findFragmentByTag(drawer.getString(R.string.tag_dialog_alert));
    }

    @Test
    public void logOutAsksThenClearsTheSessionAndShowsLogin() throws Exception {
        // The seed account is logged in on the server and its session stored first, so the drawer
        // opens as a logged-in user with a real token.
        AppDriver.storeSession(RuntimeEnvironment.getApplication(), AppDriver.logInOnServer(AppDriver.SEED_EMAIL, AppDriver.SEED_PASSWORD));
        NavigationDrawerActivity drawer = openDrawer();
        AppSharedPreferences prefs = new AppSharedPreferences(drawer);
        // Waits until guest_count, one of the home counts, is stored, so the token is read only
        // after the drawer's start-up calls have answered.
        assertTrue(AppDriver.await(() -> !prefs.getString("guest_count").isEmpty()));
        String token = prefs.getString("login_token");

        // Cancel must remove the dialog, start no screen and leave is_login set.
        DialogFragment dialog = logOutDialog(drawer);
        dialog.getDialog().findViewById(R.id.cbtn_cancel).performClick();
        // The idle lets the dialog's removal run before its tag is looked up.
        AppDriver.idleFor(100);
        assertNull(drawer.getSupportFragmentManager().findFragmentByTag(drawer.getString(R.string.tag_dialog_alert)));
        assertNull(shadowOf(drawer).peekNextStartedActivity());
        assertTrue(prefs.getBoolean("is_login", false));

        // A new dialog is opened because the first one was dismissed by cancel.
        logOutDialog(drawer).getDialog().findViewById(R.id.cbtn_ok).performClick();
        assertTrue(AppDriver.await(() -> shadowOf(drawer).peekNextStartedActivity() != null));
        assertTrue(AppDriver.next(drawer) instanceof LogInActivity);
        assertTrue(drawer.isFinishing());
        // Every private preference is gone, not only is_login.
        assertTrue(prefs.getprefsPrivate().getAll().isEmpty());
        assertEquals(0, notifications(drawer));
        // The token saved before log-out is sent to home/view, and the server must answer with the
        // invalid-token message.
        JsonObject in = new JsonObject();
        in.addProperty("login_token", token);
        assertEquals(RestClient.INVALID_TOKEN_MESSAGE, RestClient.getClient().homeView(in).toBlocking().first().getResult().getMessage());
    }

    @Test
    public void invalidTokenAnswerClearsTheSessionAndShowsLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the login with the token "expired" is in place before
        // openDrawer starts the screens that read it.
        app.getSharedPreferences(AppSharedPreferences.PREFS_PRIVATE, Context.MODE_PRIVATE).edit()
                .putBoolean("is_login", true).putString("organization_id", "1").putString("login_token", "expired").commit();
        NavigationDrawerActivity drawer = openDrawer();
        // The drawer's own call with this token is refused, which must start the login screen,
        // toast the session-expired text and finish the drawer.
        assertTrue(AppDriver.await(() -> shadowOf(drawer).peekNextStartedActivity() != null));
        assertEquals(drawer.getString(R.string.error_msg_session_expired), lastToast());
        Intent intent = shadowOf(drawer).peekNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(drawer.isFinishing());
        // The same cleanup as a manual log-out: is_login cleared and the seeded notification row
        // removed.
        assertFalse(new AppSharedPreferences(drawer).getBoolean("is_login", false));
        assertEquals(0, notifications(drawer));
    }
}
