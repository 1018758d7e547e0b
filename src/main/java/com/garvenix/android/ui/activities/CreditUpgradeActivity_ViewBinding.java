/*
 * Binds the views of CreditUpgradeActivity's layout to its @BindView fields and clears them again,
 * following ButterKnife's Unbinder contract. The constructors look up each view ID inside a root
 * view and assign it straight to the activity's package-visible fields. unbind sets the same
 * fields to null.
 */
package com.garvenix.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomTextView;

public class CreditUpgradeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets this to null, which marks the bindings as cleared.
   */
  private CreditUpgradeActivity target;

  @UiThread
  public CreditUpgradeActivity_ViewBinding(CreditUpgradeActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditUpgradeActivity_ViewBinding(CreditUpgradeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an ID is missing from the layout or
    // the view is not of the given class; the quoted field name goes into that message.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", CustomBtn.class);
    target.ctvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.ctv_toolbar_title, "field 'ctvToolbarTitle'", CustomTextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", CustomBtn.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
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
    CreditUpgradeActivity target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the activity holds no views after
    // unbinding; a new @BindView field needs a line in both places.
    target.btnLeft = null;
    target.ctvToolbarTitle = null;
    target.btnRight = null;
    target.toolbar = null;
    target.layoutToolbar = null;
    target.rvItems = null;
    target.iv = null;
    target.ctvNoDataTitle = null;
    target.ctvNoDataDescription = null;
    target.layoutCommon = null;
    target.ctvScreenTitle = null;
    target.swipeRefreshLayout = null;
  }
}
