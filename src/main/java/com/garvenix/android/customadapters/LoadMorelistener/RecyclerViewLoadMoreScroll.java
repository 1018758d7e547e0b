package com.garvenix.android.customadapters.LoadMorelistener;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garvenix.android.controllers.interfaces.ScrollObserver;

/**
 * Reports every scroll offset to the observer and asks for the next page when, scrolling down,
 * no more than visibleThreshold items are left below the last visible one. Another page is not
 * asked for until setLoaded is called. A GridLayoutManager is a LinearLayoutManager, so grids work
 * too; the threshold then counts items, not rows. The context is not needed.
 */
public class RecyclerViewLoadMoreScroll extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLayoutManager;
    private OnLoadMoreListener mOnLoadMoreListener;
    private ScrollObserver mScrollObserver;
    private int visibleThreshold = 5;
    private boolean isLoading;

    public RecyclerViewLoadMoreScroll(Context context, LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setScrollObserver(ScrollObserver scrollObserver) {
        this.mScrollObserver = scrollObserver;
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * Clears the in-progress flag once the requested page has arrived.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (mScrollObserver != null) {
            // Reported before the direction check, so upward scrolls reach the observer too.
            mScrollObserver.onScrollYchange(recyclerView.computeVerticalScrollOffset());
        }
        // Only downward scrolls can ask for a page; dy is 0 when the call comes from a layout
        // pass.
        if (dy <= 0) return;

        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        // E.g. 20 items, last visible position 15, threshold 5: 20 <= 20, so a page is asked for.
        if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
            // Set even with no listener attached; without setLoaded no further page is ever asked
            // for.
            isLoading = true;
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
        }
    }
}
