/*
 * A NestedScrollView that turns its nested-scroll callbacks into scroll-state changes for one
 * registered listener. Starting a nested scroll reports dragging, either fling dispatch reports
 * settling with the vertical velocity, and stopping reports idle. Each override calls the
 * superclass first and returns its result unchanged, so nested scrolling with parent views behaves
 * as in NestedScrollView.
 */
package com.garvenix.android.customviews;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;

public class CustomNestedScrollView extends NestedScrollView {

    // 0 = idle, 1 = dragging, 2 = settling
    private int mState = 0;

    /**
     * Null until setScrollStateListener is called, and while it is null no state is reported or
     * recorded.
     */
    private NestedScrollViewScrollStateListener mScrollListener;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollStateListener(NestedScrollViewScrollStateListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {

        boolean consumedByParent = super.dispatchNestedPreFling(velocityX, velocityY);
        Log.e("ns_prefling: ", "dispatched");
        Log.e("ns_preflingY: ", String.valueOf(velocityY));
        dispatchScrollState(2, velocityY);
        return consumedByParent;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        boolean consumedByParent = super.dispatchNestedFling(velocityX, velocityY, consumed);
        Log.e("ns_dispatchfling: ", "dispatched");
        Log.e("ns_dispatchflingY: ", String.valueOf(velocityY));
        dispatchScrollState(2, velocityY);
        return consumedByParent;
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
        Log.e("ns_idle: ", "dispatched");
        dispatchScrollState(0, 0);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        boolean scrolling = super.startNestedScroll(axes);
        Log.e("ns_dragging: ", "dispatched");
        dispatchScrollState(1, 0);
        return scrolling;
    }

    /**
     * Reports only a change of state. If a pre-fling has already moved the state to 2, the fling
     * dispatch that follows is dropped and the listener keeps the pre-fling velocity. mState is
     * written after the callback, so it still holds the old state while the listener runs.
     */
    private void dispatchScrollState(int state, float velocityY) {
        if (mScrollListener == null || mState == state) {
            return;
        }

        mScrollListener.onNestedScrollViewStateChanged(state, velocityY);
        mState = state;
    }

    public interface NestedScrollViewScrollStateListener {
        void onNestedScrollViewStateChanged(int newState, float velocity);
    }
}
