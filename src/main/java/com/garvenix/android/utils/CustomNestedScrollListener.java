package com.garvenix.android.utils;

import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;

import com.garvenix.android.controllers.interfaces.ScrollObserver;
import com.garvenix.android.customviews.CustomNestedScrollView;
import com.garvenix.android.customviews.CustomTextView;

/**
 * Passes every scroll offset to the observer and tells it once when the screen's header text
 * scrolls out of sight (onHeaderHide) and once when it comes back (onHeaderShow).
 */
public class CustomNestedScrollListener implements NestedScrollView.OnScrollChangeListener {

    private final CustomNestedScrollView scrollView;
    private final CustomTextView header;
    private ScrollObserver scrollObserver;
    private boolean isHeaderHidden;

    public CustomNestedScrollListener(CustomNestedScrollView scrollView, CustomTextView header) {
        this.scrollView = scrollView;
        this.header = header;
    }

    public void setScrollObserver(ScrollObserver scrollObserver) {
        this.scrollObserver = scrollObserver;
    }

    public boolean isHeaderHidden() {
        return isHeaderHidden;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollObserver == null) return;
        scrollObserver.onScrollYchange(scrollY);

        // The header's bottom edge in the scroll content's coordinates.
        Rect rect = new Rect();
        header.getDrawingRect(rect);
        scrollView.offsetDescendantRectToMyCoords(header, rect);

        if (scrollY >= rect.bottom && !isHeaderHidden) {
            isHeaderHidden = true;
            scrollObserver.onHeaderHide();
        } else if (scrollY < rect.bottom && isHeaderHidden) {
            isHeaderHidden = false;
            scrollObserver.onHeaderShow();
        }
    }
}
