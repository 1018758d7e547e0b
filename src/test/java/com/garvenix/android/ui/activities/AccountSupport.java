package com.garvenix.android.ui.activities;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.database.Database;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Shared set-up of the account tests (log in, sign up, log out, expired session). */
final class AccountSupport {

    private AccountSupport() {
    }

    /**
     * Starts the stand-in server and clears the app's process-wide statics that would otherwise
     * outlive the Application Robolectric makes per test: the toast throttle, RestClient's cached
     * preferences editor and the open database.
     */
    static void reset() throws Exception {
        AppDriver.server();
        set(CustomToastMessage.class, "showRedMessage", true);
        set(CustomToastMessage.class, "showGreenMessage", true);
        set(RestClient.class, "sharedPreferences", null);
        set(RestClient.class, "editor", null);
        Database.mdb = null;
        Database.mdbhelper = null;
    }

    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The text of the latest custom toast, or null. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_txtvw)).getText().toString();
    }

    /** Logs the seed account in on the server and stores the session as the login screen would. */
    static void storeSession(Context context) {
        JsonObject in = new JsonObject();
        in.addProperty("email_phone", "concierge@grandpalm.example");
        in.addProperty("password", "concierge1");
        Result result = RestClient.getClient().organizationlLogin(in).toBlocking().first().getResult();
        java.util.Map<?, ?> data = (java.util.Map<?, ?>) result.getData();
        context.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE).edit()
                .putString("organization_id", String.valueOf(data.get("organization_id")))
                .putString("login_token", String.valueOf(data.get("login_token")))
                .putBoolean("is_login", true).commit();
    }
}
