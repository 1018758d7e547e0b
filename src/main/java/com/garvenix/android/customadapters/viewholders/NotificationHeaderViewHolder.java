/*
 * Holds a notification list's title header and records the title view's height once it has been
 * laid out, so callers can read it through getChildHeight. The height reads 0 until the first
 * layout pass has run.
 */
package com.garvenix.android.customadapters.viewholders;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomTextView;

public class NotificationHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Public, but the layout listener writes it through setChildHeight.
     */
    public int childHeight;
    public CustomTextView ctvScreenTitle;

    public NotificationHeaderViewHolder(FragmentActivity activity, View itemView) {
        super(itemView);

        ctvScreenTitle = itemView.findViewById(R.id.ctv_screen_title);

        setViewTreeObserver(ctvScreenTitle);
    }

    private void setViewTreeObserver(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16; on older devices the
                // listener stays attached and rewrites the height after every layout pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                setChildHeight(view.getHeight());
            }
        });
    }

    public int getChildHeight() {
        return childHeight;
    }

    public void setChildHeight(int childHeight) {
        this.childHeight = childHeight;
    }
}
