package com.garvenix.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.ui.activities.LogInActivity;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.utils.AppSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {

    @Test
    public void newPasswordWorksAtNextLogin() throws Exception {
        Map<?, ?> session = DrawerSession.signUp("Password Tester");
        NavigationDrawerActivity drawer = DrawerSession.openDrawer(session);
        View form = DrawerSession.tapRow(drawer, R.id.layout_change_password).getView();
        fill(form, DrawerSession.PASSWORD, "newpass34", "newpass34");
        form.findViewById(R.id.cbtn_submit).performClick();
        assertTrue(AppDriver.await(() -> text(form, R.id.cet_old_password).isEmpty()));

        new AppSharedPreferences(drawer).getprefsPrivate().edit().clear().commit();
        DrawerSession.allowToasts();
        logIn((String) session.get("email"), DrawerSession.PASSWORD);
        assertTrue(AppDriver.await(() -> "Invalid login details.".equals(DrawerSession.lastToast())));
        LogInActivity login = logIn((String) session.get("email"), "newpass34");
        assertTrue(AppDriver.await(login::isFinishing));
        assertEquals(NavigationDrawerActivity.class, AppDriver.next(login).getClass());
    }

    @Test
    public void badInputIsRefused() throws Exception {
        NavigationDrawerActivity drawer = DrawerSession.openDrawer(DrawerSession.signUp("Check Tester"));
        View form = DrawerSession.tapRow(drawer, R.id.layout_change_password).getView();
        DrawerSession.allowToasts();
        submitSays(form, "", "", "", "Please enter old password");
        submitSays(form, DrawerSession.PASSWORD, " ", "", "Please enter new password");
        submitSays(form, DrawerSession.PASSWORD, " abc  ", "", "Password must be at least 6 characters");
        submitSays(form, DrawerSession.PASSWORD, DrawerSession.PASSWORD, DrawerSession.PASSWORD, "New password must be different from old password");
        submitSays(form, DrawerSession.PASSWORD, "newpass34", "", "Please confirm your password");
        submitSays(form, DrawerSession.PASSWORD, "newpass34", "newpass43", "Passwords do not match");
        submitSays(form, "wrongpass", "newpass34", "newpass34", null);
        assertTrue(AppDriver.await(() -> "Old password is incorrect.".equals(DrawerSession.lastToast())));
        assertEquals("wrongpass", text(form, R.id.cet_old_password));
    }

    private static LogInActivity logIn(String email, String password) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.cet_email_phone)).setText(email);
        ((EditText) login.findViewById(R.id.cet_password)).setText(password);
        login.findViewById(R.id.cbtn_login).performClick();
        return login;
    }

    private static void submitSays(View form, String old, String fresh, String confirm, String toast) {
        AppDriver.idleFor(1000);
        fill(form, old, fresh, confirm);
        form.findViewById(R.id.cbtn_submit).performClick();
        if (toast != null) assertEquals(toast, DrawerSession.lastToast());
    }

    private static void fill(View form, String old, String fresh, String confirm) {
        ((EditText) form.findViewById(R.id.cet_old_password)).setText(old);
        ((EditText) form.findViewById(R.id.cet_new_password)).setText(fresh);
        ((EditText) form.findViewById(R.id.cet_confirm_password)).setText(confirm);
    }

    private static String text(View root, int id) {
        return ((EditText) root.findViewById(id)).getText().toString();
    }
}
