/*
 * Lists the screen helpers an activity exposes: connectivity check, resource lookups, keyboard
 * hiding.
 */
package com.garvenix.android.ui.baseui;

import android.graphics.drawable.Drawable;

public interface BaseActivityView {


    boolean isNetworkConnected();

    int getResColor(int id);

    Drawable getResDrawable(int res);

    void hideKeyboard();

}
