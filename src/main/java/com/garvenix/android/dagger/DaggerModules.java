package com.garvenix.android.dagger;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvenix.android.utils.AppSharedPreferences;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * App-wide providers. The base API URL is kept for providers that need it.
 */
@Module
public class DaggerModules {

    String mBaseUrl;

    public DaggerModules(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    /**
     * The same private file AppSharedPreferences opens, so injected and wrapped preferences see
     * the same values.
     */
    @Provides
    @Singleton
    SharedPreferences providesSharedPreferences(Application application) {
        // getSharedPreferences returns the same object for the same name, so every caller shares
        // one cache.
        return application.getSharedPreferences(AppSharedPreferences.PREFS_PRIVATE, Context.MODE_PRIVATE);
    }

}
