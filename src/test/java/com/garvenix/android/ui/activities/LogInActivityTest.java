/*
 * Covers app start and login. launch() follows the manifest's launcher intent to SplashScreen,
 * idles through the splash delay and returns the activity the splash started. logIn() fills the
 * fields, clicks login, waits for the next activity and returns it as the drawer. The tests check
 * that a stored session skips the login screen, and that logins by e-mail and by phone both store
 * a session in private preferences. They also check that a wrong password shows the server's
 * message and that each bad field combination is stopped with its own toast.
 */
package com.garvenix.android.ui.activities;

import static com.garvenix.android.AppDriver.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.constants.AppConstants;
import com.garvenix.android.ui.fragments.HomeFragment;
import com.garvenix.android.utils.AppSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 (start) and 2 (log in with e-mail or phone). */
@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    private static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry must be the splash screen, and building it with that intent gives it
        // what the home screen would send.
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        // Idling 100 ms short of SPLASH_TIME_OUT must leave nothing started; the next 100 ms
        // reaches the timeout. For a timeout T, the checks run at T minus 100 ms and at T.
        AppDriver.idleFor(AppConstants.SPLASH_TIME_OUT - 100);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppDriver.idleFor(100);
        assertTrue(splash.isFinishing());
        return AppDriver.next(splash);
    }

    private static void assertHome(Activity activity) {
        NavigationDrawerActivity drawer = (NavigationDrawerActivity) activity;
        // Home is found by its tag, the home string, which is the tag the drawer gives the home
        // fragment.
        assertTrue(drawer.getSupportFragmentManager().findFragmentByTag(drawer.getString(R.string.home)) instanceof HomeFragment);
    }

    private static SharedPreferences prefs(Activity activity) {
        // Reads the private preferences the session is stored in; the keys checked below are
        // is_login, organization_id, login_token and email.
        return new AppSharedPreferences(activity).getprefsPrivate();
    }

    private static NavigationDrawerActivity logIn(LogInActivity login, String countryCode, String id, String password) throws Exception {
        login.cetEmailPhone.setText(id);
        // A null country code leaves the field untouched, which the e-mail login relies on.
        if (countryCode != null) {
            login.cetCountryCode.setText(countryCode);
        }
        login.cetPassword.setText(password);
        login.cbtnLogin.performClick();
        // Waits until the login request has started the next activity; next() then takes that
        // activity off the queue.
        assertTrue(AppDriver.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        return (NavigationDrawerActivity) AppDriver.next(login);
    }

    @Test
    public void splashOpensLoginAndAStoredLoginGoesOnToHome() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LogInActivity);
        assertFalse(login.isFinishing());

        // The session comes from a real login on the server, so the second launch finds a stored
        // login.
        AppDriver.storeSession(login, AppDriver.logInOnServer(AppDriver.SEED_EMAIL, AppDriver.SEED_PASSWORD));
        Activity next = launch();
        // With a stored session, the activity the splash started finishes at once and passes on to
        // home.
        assertTrue(next.isFinishing());
        assertHome(AppDriver.next(next));
    }

    @Test
    public void logsInWithEmailAndWithPhoneAndStoresTheSession() throws Exception {
        LogInActivity login = (LogInActivity) launch();
        NavigationDrawerActivity drawer = logIn(login, null, "concierge@grandpalm.example", "concierge1");
        assertTrue(login.isFinishing());
        assertHome(drawer);
        assertTrue(prefs(drawer).getBoolean("is_login", false));
        assertEquals("1", prefs(drawer).getString("organization_id", ""));
        String emailToken = prefs(drawer).getString("login_token", "");
        assertFalse(emailToken.isEmpty());

        // Clearing the preferences logs out, so the phone login starts from nothing and its token
        // can be compared with the first one.
        prefs(drawer).edit().clear().commit();
        login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.cetEmailPhone.setText("501234567");
        // Typing only digits is enough to show the country-code field before login is clicked.
        assertEquals(View.VISIBLE, login.cetCountryCode.getVisibility());
        drawer = logIn(login, "+966", "501234567", "concierge1");
        assertHome(drawer);
        assertEquals("concierge@grandpalm.example", prefs(drawer).getString("email", ""));
        // The e-mail token is the default, so a missing token after the phone login would also
        // fail; the two logins must issue different tokens.
        assertFalse(emailToken.equals(prefs(drawer).getString("login_token", emailToken)));
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.cetEmailPhone.setText("concierge@grandpalm.example");
        login.cetPassword.setText("not-the-password");
        login.cbtnLogin.performClick();
        assertTrue(AppDriver.await(() -> "Invalid login details.".equals(lastToast())));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(prefs(login).getBoolean("is_login", false));
    }

    @Test
    public void emptyOrInvalidFieldsShowTheirToastAndSendNothing() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // Each case is id, country code, password and expected toast. The examples are boundaries:
        // "   " counts as an empty password, "conci" has 5 characters against the minimum of 6,
        // "501" has 3 digits against 4, and "+" alone counts as an empty code.
        String[][] cases = {
                {"", null, "concierge1", login.getString(R.string.error_msg_empty_email_phone)},
                {"concierge@", null, "concierge1", login.getString(R.string.error_msg_invalid_email)},
                {"concierge@grandpalm.example", null, "   ", login.getString(R.string.error_msg_empty_password)},
                {"concierge@grandpalm.example", null, "conci", "Password must be at least 6 characters"},
                {"501234567", "+", "concierge1", login.getString(R.string.error_msg_empty_country_code)},
                {"501234567", "999", "concierge1", login.getString(R.string.error_msg_invalid_country_code)},
                {"501", "966", "concierge1", "Phone number must be at least 4 digits"},
        };
        for (String[] c : cases) {
            login.cetEmailPhone.setText(c[0]);
            // TextView.setText(null) shows empty text, so a null code here clears the field,
            // unlike in logIn().
            login.cetCountryCode.setText(c[1]);
            login.cetPassword.setText(c[2]);
            login.cbtnLogin.performClick();
            // The id is passed as the assert message so a failure names its case.
            assertEquals(c[0], c[3], lastToast());
            AppDriver.idleFor(1000);
        }
        // No dialog was shown and no activity started for any case, so every case was stopped
        // before reaching the server.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
