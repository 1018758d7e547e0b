/*
 * Subclasses AppCompatImageView with the three standard view constructors, each handing its
 * arguments straight to the superclass.
 */
package com.garvenix.android.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Plain ImageView used from the layouts; it adds nothing to AppCompatImageView.
 */
public class CustomImageView extends AppCompatImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    /**
     * The layout inflater uses this constructor, passing the XML attributes through unchanged.
     */
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
