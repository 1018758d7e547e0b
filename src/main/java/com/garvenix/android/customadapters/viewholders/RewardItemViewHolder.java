/*
 * Caches the amount, title, time, description and divider views of one reward row so the adapter
 * can bind them without repeated lookups.
 */
package com.garvenix.android.customadapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomTextView;

public class RewardItemViewHolder extends RecyclerView.ViewHolder {
    public CustomTextView ctvAmount, ctvTitle, ctvTime, ctvDescriptionMsg;
    /**
     * Held as a plain View since the divider carries no text.
     */
    public View bottomline;

    public RewardItemViewHolder(View itemView) {
        super(itemView);

        ctvAmount = itemView.findViewById(R.id.ctv_amount);
        ctvTitle = itemView.findViewById(R.id.ctv_title);
        ctvTime = itemView.findViewById(R.id.ctv_time);
        ctvDescriptionMsg = itemView.findViewById(R.id.ctv_description_msg);
        bottomline = itemView.findViewById(R.id.bottomline);
    }
}
