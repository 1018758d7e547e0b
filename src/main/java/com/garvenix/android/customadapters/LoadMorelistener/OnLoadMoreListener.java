/*
 * Callback contract fired when a list needs its next page loaded.
 */
package com.garvenix.android.customadapters.LoadMorelistener;

public interface OnLoadMoreListener {
    /**
     * on pagination add
     */
    void onLoadMore();
}
