package com.garvenix.android;

import android.support.v4.content.FileProvider;

import com.bumptech.glide.request.target.ViewTarget;
import com.garvenix.android.api.RestClient;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.database.Database;
import com.garvenix.android.ui.baseui.ConciergeApp;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The app's Application as Robolectric runs it (robolectric.properties). Robolectric makes a new
 * Application for every test in one JVM, while process-wide statics outlive it, so they are
 * cleared here, before the app starts again: Glide's view tag id (which may be set only once),
 * CustomToastMessage's once-a-second flags (whose re-arming timer an earlier test may have left
 * pending), RestClient's cached preferences and editor, the open database, and FileProvider's
 * roots (each test has its own storage folder). The stand-in server is started here too.
 */
public class TestConciergeApp extends ConciergeApp {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", null);
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        ReflectionHelpers.setStaticField(CustomToastMessage.class, "showRedMessage", true);
        ReflectionHelpers.setStaticField(CustomToastMessage.class, "showGreenMessage", true);
        ReflectionHelpers.setStaticField(RestClient.class, "sharedPreferences", null);
        ReflectionHelpers.setStaticField(RestClient.class, "editor", null);
        // The next Database open makes a new helper and handle for this test's storage.
        Database.mdb = null;
        Database.mdbhelper = null;
        // The static cache would otherwise keep the previous test's storage paths.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        try {
            // Sets api.base.url before super.onCreate() can read it.
            AppDriver.server();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
