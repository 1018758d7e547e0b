/*
 * Bare holder for a list's loading row; it looks up no child views.
 */
package com.garvenix.android.customadapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadingHolder extends RecyclerView.ViewHolder {
    public LoadingHolder(View itemView) {
        super(itemView);
    }
}
