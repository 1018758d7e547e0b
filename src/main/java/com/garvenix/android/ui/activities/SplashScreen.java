/*
 * Fills in the BaseActivity hooks so that only the layout shows, with the toolbar hidden. The
 * single timed hand-off to LogInActivity is scheduled from otherStuffs, the last hook that
 * onCreate runs.
 */
package com.garvenix.android.ui.activities;

import android.content.Intent;
import android.os.Handler;

import com.garvenix.android.R;
import com.garvenix.android.constants.AppConstants;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.ui.baseui.BaseActivity;

/**
 * Launcher screen. After AppConstants.SPLASH_TIME_OUT it opens the login screen, which itself
 * forwards a stored login to the drawer, and closes so back cannot return here.
 */
public class SplashScreen extends BaseActivity {

    @Override
    public void injectComponent(DaggerComponent daggerComponent) {
        // BaseActivity.onCreate calls this before the layout is set, so anything injected is ready
        // for the later hooks.
        daggerComponent.inject(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_splash_screen;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setLeftText() {
        return null;
    }

    @Override
    public String setRightText() {
        return null;
    }

    @Override
    public boolean setToolbarVisible() {
        // False makes BaseActivity hide layout_toolbar, if the layout has one, and skip the title
        // texts, so the three text hooks above are never read.
        return false;
    }

    @Override
    public void setCustomTitleBar() {

    }

    @Override
    public void iniControl() {

    }

    @Override
    public void handleViews() {

    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void otherStuffs() {
        // A Handler built here posts to the main thread's looper, because onCreate runs there, so
        // startActivity and finish run on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, LogInActivity.class));
                finish();
            }
        }, AppConstants.SPLASH_TIME_OUT);
    }

    @Override
    public void animGreenTextMethod(String message) {

    }

    @Override
    public void animRedTextMethod(String message) {

    }
}
