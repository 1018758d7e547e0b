package com.garvenix.android.controllers.interfaces;

/**
 * Gender picked in a DialogPrompt radio group.
 */
public interface OnSelectGenderListener {

    /**
     * Called with the value of the radio button picked in the group.
     */
    void onSelectGender(String gender);
}
