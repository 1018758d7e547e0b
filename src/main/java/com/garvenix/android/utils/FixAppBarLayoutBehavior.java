/*
 * Customizes AppBarLayout scrolling so that a non-touch (fling) nested scroll stops once the app
 * bar reaches its fully expanded or fully collapsed limit in the direction of travel. Both scroll
 * callbacks let the parent behavior move the bar first and then run the shared check against the
 * updated offset.
 */
package com.garvenix.android.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
    }

    /**
     * This constructor lets the behavior be attached from XML layout attributes.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int currentOverScroll = getTopAndBottomOffset();
            // Offset 0 is fully expanded and -totalScrollRange is fully collapsed. For example,
            // with a range of 200, offset -200 and dy 15 stops the fling, while offset -100 lets
            // it continue.
            if ((dy < 0 && currentOverScroll == 0) || (dy > 0 && currentOverScroll == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
