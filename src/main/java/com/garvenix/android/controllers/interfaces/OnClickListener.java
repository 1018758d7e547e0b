package com.garvenix.android.controllers.interfaces;

/**
 * Left and right button clicks of a DialogPrompt; text is what the dialog's input holds.
 */
public interface OnClickListener {

    /**
     * Both buttons get the input's current text, so either can read it.
     */
    void onClickLeft(String text);

    void onClickRight(String text);
}
