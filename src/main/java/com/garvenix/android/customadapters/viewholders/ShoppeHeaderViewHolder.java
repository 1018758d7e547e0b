/*
 * Sets up the header of a shop or bookmark list. When apiId matches the bookmarks string resource,
 * the points card is hidden and only the screen title shows; otherwise the card shows a points
 * line, and for "upgrade_guest_perk" a header title appears too. Whichever view is measured gets a
 * layout listener that stores its height for getChildHeight, which reads 0 until then.
 */
package com.garvenix.android.customadapters.viewholders;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.utils.Methods;
import com.garvenix.android.utils.TypefaceUtil;

public class ShoppeHeaderViewHolder extends RecyclerView.ViewHolder {
    public int childHeight;
    public CardView cardView;
    public CustomTextView ctvPoints, ctvScreenTitle,ctvHeaderTitle;
    /**
     * Kept so setPoints can choose its label when the adapter calls it again after construction.
     */
    String apiId;

    public ShoppeHeaderViewHolder(Activity activity, View itemView, String apiId, String points) {
        super(itemView);
        this.apiId = apiId;
        cardView = itemView.findViewById(R.id.layout_cardview);
        ctvPoints = itemView.findViewById(R.id.ctv_points);
        ctvScreenTitle = itemView.findViewById(R.id.ctv_screen_title);
        ctvHeaderTitle = itemView.findViewById(R.id.ctv_header_title);

        // apiId must be non-null; the match ignores case.
        if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.bookmarks))) {
            setViewForBookmarkList();
        } else {
            setViewForShoppe(activity, points, apiId);
        }
    }

    public int getChildHeight() {
        return childHeight;
    }

    public void setChildHeight(int childHeight) {
        this.childHeight = childHeight;
    }

    private void setViewForShoppe(Activity activity, String points, String apiId) {
        cardView.setVisibility(View.VISIBLE);
        ctvScreenTitle.setVisibility(View.GONE);
        setPoints(activity, points);

        // For this apiId the header title's height is recorded instead of the card's.
        if (apiId.equalsIgnoreCase("upgrade_guest_perk")) {
            ctvHeaderTitle.setVisibility(View.VISIBLE);
            setViewTreeObserver(ctvHeaderTitle);
        } else {
            setViewTreeObserver(cardView);
        }
    }

    private void setViewTreeObserver(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16; on older devices the
                // listener stays and rewrites the height after each layout pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                setChildHeight(view.getHeight());
                Log.e("header height ", String.valueOf(view.getHeight()));
            }
        });
    }

    private void setViewForBookmarkList() {
        cardView.setVisibility(View.GONE);
        ctvScreenTitle.setVisibility(View.VISIBLE);
        setViewTreeObserver(ctvScreenTitle);
    }

    /**
     * Hands Methods.getFormattedString two parts, the points followed by a space and then a label,
     * along with bold and regular fonts, darkColor twice and 1.0F twice. The label reads credits
     * available for "upgrade_guest_perk" and points available otherwise. Example: points "120"
     * gives the first part "120 "; a null points value gives "null ".
     */
    public void setPoints(Activity activity, String points) {
        ctvPoints.setText(Methods.getFormattedString(points + " ",(apiId.equalsIgnoreCase("upgrade_guest_perk")?
                        activity.getResources().getString(R.string.label_credits_available):
                        activity.getResources().getString(R.string.points_available)),
                TypefaceUtil.getBoldFont(activity.getApplicationContext()),
                TypefaceUtil.getRegularFont(activity.getApplicationContext()),
                ContextCompat.getColor(activity, R.color.darkColor),
                ContextCompat.getColor(activity, R.color.darkColor),
                1.0F, 1.0F));
    }
}
