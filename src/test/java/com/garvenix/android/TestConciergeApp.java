package com.garvenix.android;

import com.bumptech.glide.request.target.ViewTarget;
import com.garvenix.android.ui.baseui.ConciergeApp;

import java.lang.reflect.Field;

/**
 * The app's Application as Robolectric runs it (robolectric.properties). Robolectric makes a new
 * Application for every test in one JVM, while Glide's view tag id is process-wide and may be set
 * only once, so it is cleared before the app sets it again.
 */
public class TestConciergeApp extends ConciergeApp {

    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : Boolean.FALSE);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
