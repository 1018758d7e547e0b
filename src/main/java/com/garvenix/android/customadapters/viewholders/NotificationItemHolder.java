/*
 * Caches the title, message and date-time views of one notification row so the adapter can set
 * their text without repeated lookups.
 */
package com.garvenix.android.customadapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomTextView;

public class NotificationItemHolder extends RecyclerView.ViewHolder {
    /**
     * Each is null if the inflated layout lacks that id.
     */
    public CustomTextView ctvTitle, ctvDescriptionMsg, ctvDateTime;

    public NotificationItemHolder(View itemView) {
        super(itemView);

        ctvTitle = itemView.findViewById(R.id.ctv_title);
        ctvDescriptionMsg = itemView.findViewById(R.id.ctv_description_msg);
        ctvDateTime = itemView.findViewById(R.id.ctv_date_time);


    }
}
