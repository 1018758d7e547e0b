/*
 * Assigns DetailActivity's injected SharedPreferences field, taking the value from the provider
 * each time injectMembers runs.
 */
package com.garvenix.android.ui.activities;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DetailActivity_MembersInjector(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<DetailActivity> create(Provider<SharedPreferences> preferencesProvider) {
    return new DetailActivity_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(DetailActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Writes the field directly, which compiles because preferences has package access and this
   * class shares its package.
   */
  public static void injectPreferences(DetailActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
