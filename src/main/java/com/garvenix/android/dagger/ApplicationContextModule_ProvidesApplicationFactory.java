/*
 * Dagger factory that supplies the Application by calling the module's providesApplication on
 * every get(). A null from the module makes checkNotNull throw a NullPointerException with the
 * @Provides message.
 */
package com.garvenix.android.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the Application held by ApplicationContextModule.
 */
public final class ApplicationContextModule_ProvidesApplicationFactory implements Factory<Application> {
  private final ApplicationContextModule module;

  public ApplicationContextModule_ProvidesApplicationFactory(ApplicationContextModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equal to the constructor; each call wraps the given module in a new
   * factory.
   */
  public static Factory<Application> create(ApplicationContextModule module) {
    return new ApplicationContextModule_ProvidesApplicationFactory(module);
  }
}
