/*
 * Implements the component interface by hand-wiring two lazily created singletons: the Application
 * from ApplicationContextModule and SharedPreferences from DaggerModules, which is built from that
 * Application. A caller gets a Builder, sets both modules, and calls build(); the constructor then
 * runs initialize() once to link the providers. Injecting a DetailActivity pulls the shared
 * preferences from its provider and sets them on the activity. Each provider creates its value on
 * the first get() and hands back that same object from then on.
 */
package com.garvenix.android.dagger;

import android.app.Application;
import android.content.SharedPreferences;

import com.garvenix.android.ui.activities.DetailActivity;
import com.garvenix.android.ui.activities.DetailActivity_MembersInjector;
import com.garvenix.android.ui.activities.ForgotPasswordActivity;
import com.garvenix.android.ui.activities.LogInActivity;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.ui.activities.SelectMerchantActivity;
import com.garvenix.android.ui.activities.SignUpActivity;
import com.garvenix.android.ui.activities.SplashScreen;
import com.garvenix.android.ui.baseui.BaseActivity;
import com.garvenix.android.ui.baseui.BaseViewStubFragment;
import com.garvenix.android.ui.fragments.ChangePasswordFragment;
import com.garvenix.android.ui.fragments.EditProfileFragment;
import com.garvenix.android.ui.fragments.HomeFragment;
import com.garvenix.android.ui.fragments.NotificationFragment;
import com.garvenix.android.ui.fragments.ReferGuestFragment;
import com.garvenix.android.ui.fragments.RewardFragment;
import com.garvenix.android.ui.fragments.VoucherListFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One instance holds one set of singletons; building a second component yields a separate
 * Application and SharedPreferences provider chain.
 */
public final class DaggerDaggerComponent implements DaggerComponent {
  /**
   * Set once in initialize() and read on each DetailActivity injection; the wrapped factory runs
   * only on its first get().
   */
  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<Application> providesApplicationProvider;

  /**
   * Private so that only Builder.build(), after checking both modules, can create a component.
   */
  private DaggerDaggerComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This provider is made first because the SharedPreferences factory below takes it as an
    // input; swapping the two assignments would pass it a null provider.
    this.providesApplicationProvider =
        DoubleCheck.provider(
            ApplicationContextModule_ProvidesApplicationFactory.create(
                builder.applicationContextModule));
    // DoubleCheck makes the preferences a per-component singleton, built from the Application on
    // first use and reused for every later injection.
    this.providesSharedPreferencesProvider =
        DoubleCheck.provider(
            DaggerModules_ProvidesSharedPreferencesFactory.create(
                builder.daggerModules, providesApplicationProvider));
  }

  @Override
  public void inject(DetailActivity detailActivity) {

    injectDetailActivity(detailActivity);
  }

  @Override
  public void inject(BaseActivity baseActivity) {

  }

  @Override
  public void inject(SplashScreen splashScreen) {

  }

  @Override
  public void inject(LogInActivity logInActivity) {

  }

  @Override
  public void inject(SignUpActivity signUpActivity) {

  }

  @Override
  public void inject(SelectMerchantActivity selectMerchantActivity) {

  }

  @Override
  public void inject(ForgotPasswordActivity forgotPasswordActivity) {

  }

  @Override
  public void inject(NavigationDrawerActivity navigationDrawerActivity) {

  }

  @Override
  public void inject(BaseViewStubFragment baseViewStubFragment) {

  }

  @Override
  public void inject(HomeFragment homeFragment) {

  }

  @Override
  public void inject(RewardFragment rewardFragment) {

  }

  @Override
  public void inject(VoucherListFragment voucherListFragment) {

  }

  @Override
  public void inject(NotificationFragment notificationFragment) {

  }

  @Override
  public void inject(ChangePasswordFragment changePasswordFragment) {

  }

  @Override
  public void inject(ReferGuestFragment referGuestFragment) {

  }

  @Override
  public void inject(EditProfileFragment editProfileFragment) {

  }

  private DetailActivity injectDetailActivity(DetailActivity instance) {
    // Every DetailActivity injected from this component gets the same SharedPreferences object,
    // because the provider caches its first result.
    DetailActivity_MembersInjector.injectPreferences(instance, providesSharedPreferencesProvider.get());
    return instance;
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private DaggerModules daggerModules;

    private Builder() {
    }

    /**
     * Both modules are required, so build() fails with IllegalStateException naming whichever is
     * unset, checking the application-context module first.
     */
    public DaggerComponent build() {
      if (applicationContextModule == null) {
        throw new IllegalStateException(ApplicationContextModule.class.getCanonicalName() + " must be set");
      }
      if (daggerModules == null) {
        throw new IllegalStateException(DaggerModules.class.getCanonicalName() + " must be set");
      }
      return new DaggerDaggerComponent(this);
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module is rejected here with a NullPointerException, so build() only ever sees a
      // missing module when this setter was never called.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder daggerModules(DaggerModules daggerModules) {
      this.daggerModules = Preconditions.checkNotNull(daggerModules);
      return this;
    }

  }
}
