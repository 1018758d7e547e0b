/*
 * Wraps the private SharedPreferences file named by PREFS_PRIVATE, opened from an activity or from
 * any context, and reads strings, booleans and ints from it. Both constructors also create an
 * editor and apply it at once; with no pending changes, that apply writes nothing.
 */
package com.garvenix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesKey {

    public static final String PREFS_PRIVATE = "PREFS_PRIVATE";

    public SharedPreferences prefsPrivate;
    SharedPreferences.Editor editor;

    private Context context;
    private Activity activity;

    /**
     * On this path the preferences are opened through the activity itself, while its application
     * context is kept as well.
     */
    public SharedPreferencesKey(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        prefsPrivate = this.activity.getSharedPreferences(
                PREFS_PRIVATE
                , Context.MODE_PRIVATE);
        editor = prefsPrivate.edit();
        editor.apply();
    }

    public SharedPreferencesKey(Context context) {
        this.context = context;
        prefsPrivate = this.context.getSharedPreferences(
                PREFS_PRIVATE
                , Context.MODE_PRIVATE);
        editor = prefsPrivate.edit();
        editor.apply();
    }

    public SharedPreferences getprefsPrivate() {
        return prefsPrivate;
    }

    /**
     * A missing key reads as an empty string, not null, so callers test for emptiness.
     */
    public String getString(String key) {
        return prefsPrivate.getString(key, "");
    }

    public boolean getBoolean(String key, boolean default_value) {
        return prefsPrivate.getBoolean(key, default_value);
    }


    public int getInt(String key, int default_value) {
        return prefsPrivate.getInt(key, default_value);
    }
}
