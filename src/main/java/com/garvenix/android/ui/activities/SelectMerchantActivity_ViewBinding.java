/*
 * Connects SelectMerchantActivity's ButterKnife-annotated fields to the views found under a root
 * view. It also routes taps on btn_left to the activity's onViewClicked. unbind reverses this: it
 * nulls every bound field, removes the click listener and blocks any second unbind.
 */
package com.garvenix.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomRelativeLayout;
import com.garvenix.android.customviews.CustomTextView;

public class SelectMerchantActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is how a repeated unbind is detected.
   */
  private SelectMerchantActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the same view.
   */
  private View btnLeftView;

  @UiThread
  public SelectMerchantActivity_ViewBinding(SelectMerchantActivity target) {
    // Uses the activity window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMerchantActivity_ViewBinding(final SelectMerchantActivity target, View source) {
    this.target = target;

    View view;
    // Lookups fail when the id is missing under the root. The quoted description names the field,
    // or the field and method, in that error.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", CustomBtn.class);
    btnLeftView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so onViewClicked is not run twice
    // for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ctvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.ctv_toolbar_title, "field 'ctvToolbarTitle'", CustomTextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", CustomBtn.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    target.ctvScreenTitle = Utils.findRequiredViewAsType(source, R.id.ctv_screen_title, "field 'ctvScreenTitle'", CustomTextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_name, "field 'searchView'", SearchView.class);
    target.layoutSearchView = Utils.findRequiredViewAsType(source, R.id.layout_search_view, "field 'layoutSearchView'", CustomRelativeLayout.class);
    target.rvMerchants = Utils.findRequiredViewAsType(source, R.id.rv_merchants, "field 'rvMerchants'", RecyclerView.class);
    target.ctvNoData = Utils.findRequiredViewAsType(source, R.id.ctv_no_data, "field 'ctvNoData'", CustomTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMerchantActivity target = this.target;
    // Calling unbind twice fails here instead of dereferencing nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.ctvToolbarTitle = null;
    target.btnRight = null;
    target.toolbar = null;
    target.layoutToolbar = null;
    target.ctvScreenTitle = null;
    target.searchView = null;
    target.layoutSearchView = null;
    target.rvMerchants = null;
    target.ctvNoData = null;
    target.progressBar = null;

    // Removing the listener drops its reference to target before the view reference itself is
    // cleared.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
