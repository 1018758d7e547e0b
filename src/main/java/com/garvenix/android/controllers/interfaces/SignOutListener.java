package com.garvenix.android.controllers.interfaces;

/**
 * Called once the sign out call has finished.
 */
public interface SignOutListener {

    /**
     * Takes no arguments, so whether the call succeeded is not passed on.
     */
    void OnSignOut();
}
