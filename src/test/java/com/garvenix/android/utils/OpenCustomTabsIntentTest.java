/*
 * Calls openCustomTabsIntent with the application as the context and checks, through Robolectric's
 * shadow, the activity intent that it starts.
 */
package com.garvenix.android.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OpenCustomTabsIntent's Context overload, which no screen calls yet. */
@RunWith(RobolectricTestRunner.class)
public class OpenCustomTabsIntentTest {

    @Test
    public void opensTheUrlFromTheApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        OpenCustomTabsIntent.openCustomTabsIntent(app, "https://example.com/terms");
        // The application's shadow records the activity that was started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The started intent is a VIEW action carrying the same URL.
        assertEquals(Uri.parse("https://example.com/terms"), started.getData());
    }
}
