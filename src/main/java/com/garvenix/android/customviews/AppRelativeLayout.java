/*
 * A RelativeLayout that, on API level 17 only, switches itself from right-to-left to left-to-right
 * layout direction when the device configuration is RTL. Each constructor runs that check right
 * after the superclass constructor.
 */
package com.garvenix.android.customviews;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class AppRelativeLayout extends RelativeLayout {
    public AppRelativeLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The test is exact equality, so API 16 and below, and 18 and above, keep the inherited
        // layout direction.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int layoutDirection = getResources().getConfiguration().getLayoutDirection();
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                // ** RTL **
                setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
    }

    public AppRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
