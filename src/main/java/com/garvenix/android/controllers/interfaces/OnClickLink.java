package com.garvenix.android.controllers.interfaces;

/**
 * A link tapped inside a WebView.
 */
public interface OnClickLink {

    /**
     * Gets the tapped link's URL; handling it is left to the implementer.
     */
    void onClick(String url);
}
