/*
 * Drives the sign-up screen opened from the login screen's sign-up button and checks both outcomes
 * against the server. setUp builds a fresh login screen for each test and keeps the sign-up
 * activity it starts. fill types a complete form and submits it, with only the email and the
 * confirmation varying. A success must toast, open the drawer on the home fragment and store the
 * login; a refusal must start nothing and store no login.
 */
package com.garvenix.android.ui.activities;

import static com.garvenix.android.AppDriver.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.ui.fragments.HomeFragment;
import com.garvenix.android.utils.AppSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: sign up from the login screen's sign-up button. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * Rebuilt by setUp before every test, so state from one test never reaches the next.
     */
    private SignUpActivity signUp;

    @Before
    public void setUp() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.cbtnSignUp.performClick();
        signUp = (SignUpActivity) AppDriver.next(login);
    }

    /**
     * Every field but the email and the confirmation is fixed; the password is always secret12, so
     * a confirm other than secret12 is a mismatch.
     */
    private void fill(String email, String confirm) {
        signUp.cetName.setText("Omar Haddad");
        signUp.cetEmail.setText(email);
        signUp.cetCountryCode.setText("+966");
        signUp.cetPhone.setText("551112233");
        signUp.cetPassword.setText("secret12");
        signUp.cetConfirmPassword.setText(confirm);
        signUp.cetHotelName.setText("Desert Rose Hotel");
        signUp.cbtnSignUp.performClick();
    }

    @Test
    public void createsTheAccountAndLogsIn() throws Exception {
        // The nanoTime suffix gives an email not yet registered on each run, because the server
        // refuses one already taken.
        String email = "omar" + System.nanoTime() + "@desertrose.example";
        fill(email, "secret12");
        assertTrue(AppDriver.await(() -> shadowOf(signUp).peekNextStartedActivity() != null));
        assertEquals("Your account has been created.", lastToast());
        NavigationDrawerActivity drawer = (NavigationDrawerActivity) AppDriver.next(signUp);
        assertTrue(signUp.isFinishing());
        assertTrue(drawer.getSupportFragmentManager().findFragmentByTag(drawer.getString(R.string.home)) instanceof HomeFragment);
        SharedPreferences prefs = new AppSharedPreferences(drawer).getprefsPrivate();
        assertTrue(prefs.getBoolean("is_login", false));
        assertEquals(email, prefs.getString("email", ""));
        assertEquals("Desert Rose Hotel", prefs.getString("organization_name", ""));
        // The country code typed as +966 is stored without its plus, as 966.
        assertEquals("966", prefs.getString("country_code", ""));
    }

    @Test
    public void takenEmailIsRefusedAndMismatchedPasswordsAreCaughtOnScreen() throws Exception {
        // secret13 against secret12 is caught on the screen: the mismatch toast appears and no
        // dialog is shown.
        fill("omar@desertrose.example", "secret13");
        assertEquals(signUp.getString(R.string.error_msg_mismatched_confirm_password), lastToast());
        assertNull(ShadowDialog.getLatestDialog());
        AppDriver.idleFor(1000);

        // This address is expected to be registered already, so the refusal comes from the
        // server's answer and the test must wait for its toast.
        fill("concierge@grandpalm.example", "secret12");
        assertTrue(AppDriver.await(() -> "This e-mail is already registered.".equals(lastToast())));
        assertNull(shadowOf(signUp).peekNextStartedActivity());
        assertFalse(new AppSharedPreferences(signUp).getBoolean("is_login", false));
    }
}
