package com.garvenix.android.ui.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.api.RestClient;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.ui.activities.LogInActivity;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.IntentKeys;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test session for the drawer screens: a new account signed up through the API, its login stored
 * as LoginSignUpController stores it, and NavigationDrawerActivity started as LogInActivity does.
 */
final class DrawerSession {

    static final String PASSWORD = "secret12";

    private DrawerSession() {
    }

    /** Signs up a new organization and returns the server's session data. */
    static Map<?, ?> signUp(String name) throws Exception {
        AppDriver.server();
        JsonObject in = new JsonObject();
        in.addProperty("full_name", name);
        in.addProperty("organization_name", name + " Hotel");
        in.addProperty("email", name.toLowerCase().replace(' ', '.') + System.nanoTime() + "@test.example");
        in.addProperty("country_code", "966");
        in.addProperty("phone_number", "5" + (System.nanoTime() % 100000000L));
        in.addProperty("password", PASSWORD);
        return (LinkedTreeMap<?, ?>) RestClient.getClient().organizationCreate(in).toBlocking().first().getResult().getData();
    }

    /** Stores the session under LoginSignUpController's keys and opens the drawer as LogInActivity does. */
    static NavigationDrawerActivity openDrawer(Map<?, ?> session) {
        SharedPreferences.Editor editor = new AppSharedPreferences(RuntimeEnvironment.getApplication()).getprefsPrivate().edit();
        for (String key : new String[]{"organization_id", "outlet_id", "full_name", "organization_name", "email", "country_code",
                "phone_number", "photo", "login_token", "currency_code", "device_token"})
            editor.putString(key, String.valueOf(session.get(key)));
        editor.putString("login_type", String.valueOf(session.get("login_with")));
        editor.putBoolean("is_login", true).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class)
                .putExtra(IntentKeys.screenName, LogInActivity.class.getSimpleName());
        return Robolectric.buildActivity(NavigationDrawerActivity.class, intent).setup().get();
    }

    /** Taps a row (or the avatar) of the drawer header and returns the fragment it shows. */
    static Fragment tapRow(NavigationDrawerActivity drawer, int rowId) {
        View header = drawer.<android.support.design.widget.NavigationView>findViewById(R.id.nav_view).getHeaderView(0);
        header.findViewById(rowId).performClick();
        AppDriver.idleFor(0);
        return drawer.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Hands a finished screen's result back to the activity that started it. */
    static void returnResult(android.app.Activity from, android.app.Activity to) {
        org.junit.Assert.assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppDriver.idleFor(0);
    }

    /** The text of the last custom toast (CustomToastMessage), or null. */
    static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? null
                : ((TextView) toast.getView().findViewById(R.id.toast_txtvw)).getText().toString();
    }

    /** Re-arms CustomToastMessage's one-per-second throttle, whose timer a finished test may leave pending. */
    static void allowToasts() throws ReflectiveOperationException {
        for (String name : new String[]{"showRedMessage", "showGreenMessage"}) {
            Field field = CustomToastMessage.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, true);
        }
        ShadowToast.reset();
    }
}
