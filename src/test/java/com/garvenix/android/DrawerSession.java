package com.garvenix.android;

import android.app.Activity;
import android.widget.EditText;

import com.garvenix.android.controllers.LoginSignUpController;
import com.garvenix.android.ui.activities.LogInActivity;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

/** Reaches the drawer as a user does: through the login screen (or its sign-up call for a fresh account). */
public final class DrawerSession {

    private DrawerSession() {
    }

    /** Logs in with the seed account on the login screen and returns the drawer it opens. */
    public static NavigationDrawerActivity logIn() throws Exception {
        AppDriver.server();
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.cet_email_phone)).setText("concierge@grandpalm.example");
        ((EditText) login.findViewById(R.id.cet_password)).setText("concierge1");
        login.findViewById(R.id.cbtn_login).performClick();
        return drawer(login);
    }

    /** Creates a new account through the login screen's controller and returns the drawer it opens. */
    public static NavigationDrawerActivity signUp() throws Exception {
        AppDriver.server();
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        JsonObject data = new JsonObject();
        for (String[] kv : new String[][]{{"full_name", "New Concierge"}, {"organization_name", "Harbour Inn"},
                {"email", "c" + System.nanoTime() + "@harbour.example"}, {"country_code", "966"},
                {"phone_number", String.valueOf(500000000 + System.nanoTime() % 99999999)}, {"password", "secret1"}})
            data.addProperty(kv[0], kv[1]);
        new LoginSignUpController(login).apiCallHotelCreate(data);
        return drawer(login);
    }

    private static NavigationDrawerActivity drawer(LogInActivity login) throws Exception {
        final Activity[] next = new Activity[1];
        if (!AppDriver.await(() -> (next[0] = AppDriver.next(login)) instanceof NavigationDrawerActivity))
            throw new AssertionError("no drawer after login");
        return (NavigationDrawerActivity) next[0];
    }
}
