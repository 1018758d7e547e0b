/*
 * Tests the change-password form reached from a drawer row, using a freshly signed-up account each
 * time. The first test changes the password, clears local preferences and logs in twice to show
 * the old password is refused and the new one accepted. The second works through the form's checks
 * in order. Each says call sets one field and names the message expected. It ends with the server
 * refusing a wrong old password while the typed text stays in place.
 */
package com.garvenix.android.ui.fragments;

import static com.garvenix.android.AppDriver.text;
import static com.garvenix.android.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.ui.activities.LogInActivity;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.utils.AppSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {

    @Test
    public void newPasswordWorksAtNextLogin() throws Exception {
        // The session map from signUp supplies the email used by both later logins.
        Map<?, ?> session = AppDriver.signUp("Password Tester");
        NavigationDrawerActivity drawer = AppDriver.openDrawer(session);
        View form = AppDriver.tapRow(drawer, R.id.layout_change_password).getView();
        fill(form, AppDriver.PASSWORD, "newpass34", "newpass34");
        form.findViewById(R.id.cbtn_submit).performClick();
        // An emptied old-password field is taken as the sign that the change went through.
        assertTrue(AppDriver.await(() -> text(form, R.id.cet_old_password).isEmpty()));

        // Clearing the private preferences drops the stored login, so the next logIn goes through
        // the login screen.
        new AppSharedPreferences(drawer).getprefsPrivate().edit().clear().commit();
        AppDriver.logIn((String) session.get("email"), AppDriver.PASSWORD);
        // The password from sign-up must now be rejected.
        assertTrue(AppDriver.await(() -> "Invalid login details.".equals(AppDriver.lastToast())));
        LogInActivity login = AppDriver.logIn((String) session.get("email"), "newpass34");
        assertTrue(AppDriver.await(login::isFinishing));
        assertEquals(NavigationDrawerActivity.class, AppDriver.next(login).getClass());
    }

    @Test
    public void badInputIsRefused() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.openDrawer(AppDriver.signUp("Check Tester"));
        View form = AppDriver.tapRow(drawer, R.id.layout_change_password).getView();
        // Each message only appears once the fields checked before it are valid, so every step
        // fixes the field the previous step complained about.
        AppDriver.says(form, R.id.cet_old_password, "", "Please enter old password");
        AppDriver.says(form, R.id.cet_old_password, AppDriver.PASSWORD, "Please enter new password");
        // " abc  " is 6 characters raw but still fails the 6-character minimum, so the value is
        // measured without its surrounding spaces (3 characters).
        AppDriver.says(form, R.id.cet_new_password, " abc  ", "Password must be at least 6 characters");
        AppDriver.says(form, R.id.cet_new_password, AppDriver.PASSWORD, "New password must be different from old password");
        AppDriver.says(form, R.id.cet_new_password, "newpass34", "Please confirm your password");
        AppDriver.says(form, R.id.cet_confirm_password, "newpass43", "Passwords do not match");
        // With every field valid locally, only the server can refuse; the wrong old password must
        // keep its text in the field.
        type(form, R.id.cet_confirm_password, "newpass34");
        AppDriver.says(form, R.id.cet_old_password, "wrongpass", "Old password is incorrect.");
        assertEquals("wrongpass", text(form, R.id.cet_old_password));
    }

    /**
     * Types the three values into their fields without submitting.
     */
    private static void fill(View form, String old, String fresh, String confirm) {
        type(form, R.id.cet_old_password, old);
        type(form, R.id.cet_new_password, fresh);
        type(form, R.id.cet_confirm_password, confirm);
    }

}
