/*
 * Extends AppRelativeLayout with its three constructors, each delegating unchanged, so all
 * behaviour comes from the superclass.
 */
package com.garvenix.android.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Same as AppRelativeLayout, including its API-17 right-to-left fix.
 */
public class CustomRelativeLayout extends AppRelativeLayout {

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Inflation from XML uses this constructor, handing the attributes on to AppRelativeLayout.
     */
    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
