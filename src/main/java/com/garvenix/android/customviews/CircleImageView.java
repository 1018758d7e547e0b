package com.garvenix.android.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The round shape comes from Glide's circleCrop, which every caller applies when loading into
 * this view, so the view itself draws like a plain ImageView.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * There is no custom drawing here, so an image loaded without circleCrop shows square.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
