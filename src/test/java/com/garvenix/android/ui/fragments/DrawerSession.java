package com.garvenix.android.ui.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.api.RestClient;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.ui.activities.LogInActivity;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.IntentKeys;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The drawer screens' tests: a new account signed up through the API, its login stored as
 * LoginSignUpController stores it, NavigationDrawerActivity started as LogInActivity starts it.
 */
final class DrawerSession {

    static final String PASSWORD = "secret12";

    private DrawerSession() {
    }

    /** Signs up a new organization; returns the server's session data. */
    static Map<?, ?> signUp(String name) throws Exception {
        AppDriver.server();
        JsonObject in = new JsonObject();
        in.addProperty("full_name", name);
        in.addProperty("organization_name", name + " Hotel");
        in.addProperty("email", name.replace(' ', '.') + System.nanoTime() + "@test.example");
        in.addProperty("country_code", "966");
        in.addProperty("phone_number", "5" + System.nanoTime() % 100000000L);
        in.addProperty("password", PASSWORD);
        return (Map<?, ?>) RestClient.getClient().organizationCreate(in).toBlocking().first().getResult().getData();
    }

    static NavigationDrawerActivity openDrawer(Map<?, ?> session) {
        SharedPreferences.Editor editor = new AppSharedPreferences(RuntimeEnvironment.getApplication()).getprefsPrivate().edit();
        for (String key : new String[]{"organization_id", "outlet_id", "full_name", "organization_name", "email", "country_code",
                "phone_number", "photo", "login_token", "currency_code", "device_token"})
            editor.putString(key, String.valueOf(session.get(key)));
        editor.putString("login_type", String.valueOf(session.get("login_with"))).putBoolean("is_login", true).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class)
                .putExtra(IntentKeys.screenName, LogInActivity.class.getSimpleName());
        return Robolectric.buildActivity(NavigationDrawerActivity.class, intent).setup().get();
    }

    static View header(NavigationDrawerActivity drawer) {
        return drawer.<NavigationView>findViewById(R.id.nav_view).getHeaderView(0);
    }

    /** Taps a drawer header row (or the avatar); returns the fragment it shows. */
    static Fragment tapRow(NavigationDrawerActivity drawer, int rowId) {
        header(drawer).findViewById(rowId).performClick();
        AppDriver.idleFor(0);
        return drawer.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Hands a finished screen's result to the activity that started it. */
    static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppDriver.idleFor(0);
    }

    /** Types the value (unless null) into the field, taps submit and waits for the toast. */
    static void says(View form, int field, String value, String toast) throws InterruptedException {
        if (value != null) type(form, field, value);
        AppDriver.idleFor(1000); // CustomToastMessage shows one red toast a second
        form.findViewById(R.id.cbtn_submit).performClick();
        assertTrue(toast, AppDriver.await(() -> toast.equals(lastToast())));
    }

    /** The text of the last CustomToastMessage toast, or null. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? null : text(toast.getView(), R.id.toast_txtvw);
    }

    /** Re-arms CustomToastMessage's once-a-second limit, whose timer an earlier test may have left pending. */
    static void allowToasts() throws ReflectiveOperationException {
        for (String name : new String[]{"showRedMessage", "showGreenMessage"}) {
            Field field = CustomToastMessage.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, true);
        }
        ShadowToast.reset();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
