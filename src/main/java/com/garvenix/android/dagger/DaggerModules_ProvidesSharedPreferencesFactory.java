/*
 * Bridges DaggerModules.providesSharedPreferences to Dagger's Factory interface. get() first pulls
 * the Application from applicationProvider, then passes it to the module and null-checks the
 * result, so a null surfaces as a NullPointerException carrying the @Provides message. Nothing is
 * cached here, so every get() reaches the module again.
 */
package com.garvenix.android.dagger;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Opens the shared preferences from the Application the provider supplies, on each get().
 */
public final class DaggerModules_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final DaggerModules module;

  private final Provider<Application> applicationProvider;

  public DaggerModules_ProvidesSharedPreferencesFactory(
      DaggerModules module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is requested at call time, not in the constructor, so the provider is only
    // resolved when preferences are actually needed.
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      DaggerModules module, Provider<Application> applicationProvider) {
    return new DaggerModules_ProvidesSharedPreferencesFactory(module, applicationProvider);
  }
}
