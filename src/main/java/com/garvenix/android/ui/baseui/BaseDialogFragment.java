/*
 * Abstract dialog base that builds the dialog's view and window, then runs a fixed setup sequence
 * each time the dialog resumes. onCreateView inflates the subclass layout, gives the window a
 * transparent background, requests the no-title and action-bar features, sets pan mode for the
 * soft keyboard, lets the subclass adjust the window, and binds views with ButterKnife. onResume
 * calls resizeDialog, handleViews, initControllers, setListeners, otherStuffs and callApi in that
 * order. Because they run on every resume, these steps repeat whenever the dialog comes back to
 * the foreground. onDestroyView releases the bindings.
 */
package com.garvenix.android.ui.baseui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base Dialog Fragment
 */

public abstract class BaseDialogFragment extends DialogFragment {
    private Window window;
    private Unbinder mUnBinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), container);

        window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.requestFeature(Window.FEATURE_ACTION_BAR);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Runs after the default window settings, so a subclass can override any of them.
        setWindow();

        // The unbinder is kept so the bindings can be released in onDestroyView.
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset make a repeated destroy harmless, because a ButterKnife
        // unbinder throws if it is unbound twice.
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        resizeDialog();
        handleViews();
        initControllers();
        setListeners();
        otherStuffs();
        callApi();
    }

    /**
     * Sets the layout.
     *
     * @return the layout
     */
    public abstract int setLayout();

    /**
     * Initializes the handleViews.
     */
    public abstract void handleViews();

    /**
     * Used for setting properties of the Window(for DialogFragments)
     */
    public abstract void setWindow();

    /**
     * Resizes the dialog(for DialogFragments)
     */
    protected abstract void resizeDialog();

    /**
     * Initializes the controllers.
     */
    public abstract void initControllers();

    /**
     * Sets the listeners.
     */
    public abstract void setListeners();

    /**
     * Other stuffs.
     */
    public abstract void otherStuffs();

    public abstract void callApi();
}
