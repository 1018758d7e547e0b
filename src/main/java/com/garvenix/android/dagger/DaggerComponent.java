/*
 * Declares the Dagger graph built from the application-context module and DaggerModules, and one
 * inject method for each activity and fragment that takes fields from it. Each screen calls its
 * own overload on a single built component. Singleton scope ties every provided object to that
 * component instance, so screens injected from the same component share those objects.
 */
package com.garvenix.android.dagger;

import com.garvenix.android.ui.activities.DetailActivity;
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

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton here matches the scope on the providers in the modules, so a provider such as the
 * Application one yields one object per component instance.
 */
@Singleton
@Component(modules = {
        ApplicationContextModule.class,
        DaggerModules.class
})
public interface DaggerComponent {

    // Overloads are chosen by the argument's declared type, so a subclass passed as BaseActivity
    // only receives the base class's members.
    void inject(BaseActivity baseActivity);

    void inject(SplashScreen splashScreen);

    void inject(LogInActivity logInActivity);

    void inject(DetailActivity detailActivity);

    void inject(SignUpActivity signUpActivity);

    void inject(SelectMerchantActivity selectMerchantActivity);

    void inject(ForgotPasswordActivity forgotPasswordActivity);

    void inject(NavigationDrawerActivity navigationDrawerActivity);

    void inject(BaseViewStubFragment baseViewStubFragment);

    void inject(HomeFragment homeFragment);

    void inject(RewardFragment rewardFragment);

    void inject(VoucherListFragment voucherListFragment);

    void inject(NotificationFragment notificationFragment);

    void inject(ChangePasswordFragment changePasswordFragment);

    void inject(ReferGuestFragment referGuestFragment);

    void inject(EditProfileFragment editProfileFragment);
}
