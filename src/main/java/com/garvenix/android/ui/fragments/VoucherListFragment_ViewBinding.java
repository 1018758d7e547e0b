/*
 * Wires a VoucherListFragment's view fields to the views inside an inflated layout and later
 * releases them, following the ButterKnife Unbinder contract. The constructor resolves each field
 * by resource id from the given root view. The unbind method drops every reference so that the
 * fragment no longer holds the view hierarchy once its views are gone. The two calls must come in
 * that order, and unbind may run only once per instance.
 */
package com.garvenix.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomTextView;

public class VoucherListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; a null value marks the bindings as already
   * cleared.
   */
  private VoucherListFragment target;

  /**
   * Must run on the main thread after the layout is inflated, with source as a root that contains
   * every id below. Each lookup throws an exception naming the field if its view is missing or is
   * of another type, so the layout and the fields must stay in step.
   */
  @UiThread
  public VoucherListFragment_ViewBinding(VoucherListFragment target, View source) {
    this.target = target;

    target.ctvScreenTitle = Utils.findRequiredViewAsType(source, R.id.ctv_screen_title, "field 'ctvScreenTitle'", CustomTextView.class);
    target.ivCatalogue = Utils.findRequiredViewAsType(source, R.id.iv_catalogue, "field 'ivCatalogue'", ImageView.class);
    target.ctvCatalogue = Utils.findRequiredViewAsType(source, R.id.ctv_catalogue, "field 'ctvCatalogue'", CustomTextView.class);
    target.layoutCatalogue = Utils.findRequiredViewAsType(source, R.id.layout_catalogue, "field 'layoutCatalogue'", LinearLayout.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.ivRewards = Utils.findRequiredViewAsType(source, R.id.iv_rewards, "field 'ivRewards'", ImageView.class);
    target.ctvRewards = Utils.findRequiredViewAsType(source, R.id.ctv_rewards, "field 'ctvRewards'", CustomTextView.class);
    target.layoutRewards = Utils.findRequiredViewAsType(source, R.id.layout_rewards, "field 'layoutRewards'", LinearLayout.class);
    target.layoutSwitches = Utils.findRequiredViewAsType(source, R.id.layout_switches, "field 'layoutSwitches'", LinearLayout.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.ctvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.ctv_no_data_title, "field 'ctvNoDataTitle'", CustomTextView.class);
    target.ctvNoDataDescription = Utils.findRequiredViewAsType(source, R.id.ctv_no_data_description, "field 'ctvNoDataDescription'", CustomTextView.class);
    target.layoutCommon = Utils.findRequiredViewAsType(source, R.id.layout_common, "field 'layoutCommon'", ConstraintLayout.class);
    // Looked up without a type cast, so the view under this id may be of any View subclass.
    target.viewReference = Utils.findRequiredView(source, R.id.view_reference, "field 'viewReference'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Order matters here. Clearing this.target before nulling the fields makes a second call hit the
   * null check and throw, rather than quietly clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    VoucherListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvScreenTitle = null;
    target.ivCatalogue = null;
    target.ctvCatalogue = null;
    target.layoutCatalogue = null;
    target.guideline = null;
    target.ivRewards = null;
    target.ctvRewards = null;
    target.layoutRewards = null;
    target.layoutSwitches = null;
    target.rvItems = null;
    target.progressbar = null;
    target.iv = null;
    target.ctvNoDataTitle = null;
    target.ctvNoDataDescription = null;
    target.layoutCommon = null;
    target.viewReference = null;
    target.swipeRefreshLayout = null;
  }
}
