/*
 * Opens ForgotPasswordActivity by clicking the forgot-password button on a freshly built
 * LogInActivity, then submits a known and an unknown e-mail address and checks the server's toast
 * and what happens to the screen. A known address returns to LogInActivity and finishes the forgot
 * screen; an unknown one leaves the screen open with nothing started.
 */
package com.garvenix.android.ui.activities;

import static com.garvenix.android.AppDriver.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garvenix.android.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: forgot password from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private ForgotPasswordActivity forgot;

    @Before
    public void setUp() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.cbtnForgotPw.performClick();
        // setUp runs before each test, so every test gets its own login screen and forgot screen.
        forgot = (ForgotPasswordActivity) AppDriver.next(login);
    }

    @Test
    public void knownEmailGetsTheServersMessageAndReturnsToLogin() throws Exception {
        forgot.cetEmail.setText("concierge@grandpalm.example");
        forgot.cbtnSubmit.performClick();
        // The wait is on the started activity, not on the toast, so the toast is read only after
        // the request has been answered.
        assertTrue(AppDriver.await(() -> shadowOf(forgot).peekNextStartedActivity() != null));
        assertEquals("A link to reset your password has been sent to your e-mail.", lastToast());
        assertTrue(forgot.isFinishing());
        assertTrue(AppDriver.next(forgot) instanceof LogInActivity);
    }

    @Test
    public void unknownEmailIsRefused() throws Exception {
        forgot.cetEmail.setText("nobody@nowhere.example");
        forgot.cbtnSubmit.performClick();
        assertTrue(AppDriver.await(() -> "This e-mail is not registered.".equals(lastToast())));
        assertNull(shadowOf(forgot).peekNextStartedActivity());
        assertFalse(forgot.isFinishing());
    }
}
