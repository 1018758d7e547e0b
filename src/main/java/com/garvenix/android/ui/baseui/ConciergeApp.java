/*
 * Application class that runs once at process start. It sets the view tag id Glide uses, then
 * builds the app-wide Dagger component from the application context and the API base URL. The
 * component is kept in a field and returned by getDaggerComponent.
 */
package com.garvenix.android.ui.baseui;

import android.app.Application;

import com.bumptech.glide.request.target.ViewTarget;
import com.garvenix.android.R;
import com.garvenix.android.dagger.ApplicationContextModule;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.dagger.DaggerDaggerComponent;
import com.garvenix.android.dagger.DaggerModules;

/**
 * Application class.
 */
public class ConciergeApp extends Application {

    private DaggerComponent mDaggerComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // Glide keeps its request on each view under this id, so the view's default tag stays free
        // for other code.
        ViewTarget.setTagId(R.id.glide_tag);

        mDaggerComponent = DaggerDaggerComponent.builder()
                .applicationContextModule(new ApplicationContextModule(this))
                .daggerModules(new DaggerModules("https://api.hotelhelp.example/v1_1/"))
                .build();
    }

    public DaggerComponent getDaggerComponent() {
        return mDaggerComponent;
    }
}
