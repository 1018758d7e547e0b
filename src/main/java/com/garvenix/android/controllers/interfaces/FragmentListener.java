package com.garvenix.android.controllers.interfaces;

import android.support.v4.app.Fragment;

/**
 * Implemented by the activity hosting a fragment, so the fragment can call back into it.
 */
public interface FragmentListener {

    /**
     * The fragment passes itself, so the host can tell which one called.
     */
    void onFragmentCallback(Fragment fragment);
}
