package com.garvenix.android.customdialogs;

import android.app.Activity;

import com.garvenix.android.R;

/**
 * Spinner shown while an API call runs. It cannot be cancelled by the user; the caller dismisses
 * it when the call ends. BaseDialog makes the window transparent, so only the spinner shows.
 */
public class ProgressDialogCustom extends BaseDialog {

    public ProgressDialogCustom(Activity activity) {
        super(activity);
        // Back presses and outside taps cannot close it, so every path of the call must dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_progress_custom;
    }

    /**
     * The layout holds only the spinner, so there are no controls to set up.
     */
    @Override
    public void iniControl() {

    }

    @Override
    public void initlayouts() {

    }

    @Override
    public void setListener() {

    }
}
