package com.garvenix.android.ui.fragments;

import static com.garvenix.android.ui.fragments.DrawerSession.text;
import static com.garvenix.android.ui.fragments.DrawerSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
        DrawerSession.says(form, R.id.cet_old_password, "", "Please enter old password");
        DrawerSession.says(form, R.id.cet_old_password, DrawerSession.PASSWORD, "Please enter new password");
        DrawerSession.says(form, R.id.cet_new_password, " abc  ", "Password must be at least 6 characters");
        DrawerSession.says(form, R.id.cet_new_password, DrawerSession.PASSWORD, "New password must be different from old password");
        DrawerSession.says(form, R.id.cet_new_password, "newpass34", "Please confirm your password");
        DrawerSession.says(form, R.id.cet_confirm_password, "newpass43", "Passwords do not match");
        type(form, R.id.cet_confirm_password, "newpass34");
        DrawerSession.says(form, R.id.cet_old_password, "wrongpass", "Old password is incorrect.");
        assertEquals("wrongpass", text(form, R.id.cet_old_password));
    }

    private static LogInActivity logIn(String email, String password) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, new Intent()).setup().get();
        type(login.getWindow().getDecorView(), R.id.cet_email_phone, email);
        type(login.getWindow().getDecorView(), R.id.cet_password, password);
        login.findViewById(R.id.cbtn_login).performClick();
        return login;
    }

    private static void fill(View form, String old, String fresh, String confirm) {
        type(form, R.id.cet_old_password, old);
        type(form, R.id.cet_new_password, fresh);
        type(form, R.id.cet_confirm_password, confirm);
    }

}
