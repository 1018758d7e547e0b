/*
 * Connects the NotificationFragment's view fields to their views in the inflated layout, and
 * releases them when the view is torn down. The constructor looks up each field by resource id and
 * requires it to be present with the expected type. unbind sets every field back to null.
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

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has another type,
    // and the field name in the message identifies which one.
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.ctvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.ctv_no_data_title, "field 'ctvNoDataTitle'", CustomTextView.class);
    target.ctvNoDataDescription = Utils.findRequiredViewAsType(source, R.id.ctv_no_data_description, "field 'ctvNoDataDescription'", CustomTextView.class);
    target.layoutCommon = Utils.findRequiredViewAsType(source, R.id.layout_common, "field 'layoutCommon'", ConstraintLayout.class);
    target.ctvScreenTitle = Utils.findRequiredViewAsType(source, R.id.ctv_screen_title, "field 'ctvScreenTitle'", CustomTextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind is rejected, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer refers to the
    // fragment.
    this.target = null;

    target.rvItems = null;
    target.iv = null;
    target.ctvNoDataTitle = null;
    target.ctvNoDataDescription = null;
    target.layoutCommon = null;
    target.ctvScreenTitle = null;
    target.swipeRefreshLayout = null;
  }
}
