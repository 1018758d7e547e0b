package com.garvenix.android.controllers.interfaces;

/**
 * Scroll position of a list or scroll view, and when its screen header goes out of or back into
 * view.
 */
public interface ScrollObserver {

    /**
     * scrollY is in pixels, as RecyclerView.computeVerticalScrollOffset reports it.
     */
    void onScrollYchange(int scrollY);

    void onHeaderShow();

    void onHeaderHide();
}
