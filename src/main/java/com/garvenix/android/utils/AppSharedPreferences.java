/*
 * Wraps the app's private SharedPreferences file named by PREFS_PRIVATE and offers typed reads
 * that fall back to a default. Both constructors open the same named file, so instances built from
 * an activity or from a context see the same stored values.
 */
package com.garvenix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreferences {

	/**
	 * Key names for the login flag and the user id, both stored in the same private file.
	 */
	public static final String IS_LOGIN         = "isLoggedIn";
	public static final String USER_ID          = "mUserId";

	public  SharedPreferences  prefsPrivate     ;
	public final static String PREFS_PRIVATE    = "PREFS_PRIVATE";
	private Activity           activity;
	private Context            context;
	SharedPreferences.Editor   editor;

	public AppSharedPreferences(Activity activity) {
		this.activity = activity;
		context = activity.getApplicationContext();
		prefsPrivate = this.activity.getSharedPreferences(PREFS_PRIVATE,
				Context.MODE_PRIVATE);
		editor = prefsPrivate.edit();
		editor.apply();
	}

	public AppSharedPreferences(Context context) {
		this.context = context;
		prefsPrivate = this.context.getSharedPreferences(PREFS_PRIVATE,
				Context.MODE_PRIVATE);
		editor = prefsPrivate.edit();
		editor.apply();
	}

	public SharedPreferences getprefsPrivate() {
		return prefsPrivate;
	}

	/**
	 * Returns an empty string rather than null when the key is absent, so callers cannot tell a
	 * missing key from a stored empty value.
	 */
	public String getString(String key){
		return prefsPrivate.getString(key,"");
	}

	public boolean getBoolean(String key,boolean defaultValue){
		return prefsPrivate.getBoolean(key,defaultValue);
	}

	public int getInt(String key, int defaultValue){
		return prefsPrivate.getInt(key, defaultValue);
	}
}
