/*
 * Connects the seven view fields of RewardFragment to views in the inflated layout, and later
 * releases them. The constructor looks up each id in source and casts it to the field's type;
 * ButterKnife's Utils throws if a view is missing or has the wrong type. unbind sets every field
 * and the stored target to null, so the fragment no longer holds its views.
 */
package com.garvenix.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomTextView;

public class RewardFragment_ViewBinding implements Unbinder {
    private RewardFragment target;

    @UiThread
    public RewardFragment_ViewBinding(RewardFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.ctvScreenTitle = Utils.findRequiredViewAsType(source, R.id.ctv_screen_title, "field 'ctvScreenTitle'", CustomTextView.class);
        target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.ctvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.ctv_no_data_title, "field 'ctvNoDataTitle'", CustomTextView.class);
        target.ctvNoDataDescription = Utils.findRequiredViewAsType(source, R.id.ctv_no_data_description, "field 'ctvNoDataDescription'", CustomTextView.class);
        target.layoutCommon = Utils.findRequiredViewAsType(source, R.id.layout_common, "field 'layoutCommon'", ConstraintLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctvScreenTitle = null;
        target.rvItems = null;
        target.iv = null;
        target.ctvNoDataTitle = null;
        target.ctvNoDataDescription = null;
        target.layoutCommon = null;
        target.swipeRefreshLayout = null;
    }
}
