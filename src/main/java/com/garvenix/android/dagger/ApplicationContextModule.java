/*
 * Supplies to the Dagger graph the one Application object given to its constructor, scoped as a
 * singleton.
 */
package com.garvenix.android.dagger;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationContextModule {

    Application mApplication;

    public ApplicationContextModule(Application application) {
        this.mApplication = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return mApplication;
    }

}
