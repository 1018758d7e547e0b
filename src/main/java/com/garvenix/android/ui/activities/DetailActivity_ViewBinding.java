/*
 * Connects the views of a detail screen's layout to the package-visible fields of DetailActivity,
 * then clears those fields again on unbind. The one-argument constructor uses the activity's
 * window decor view as the search root and hands off to the two-argument constructor. That
 * constructor looks up each id under the root through ButterKnife's Utils and assigns the typed
 * view to the matching field. unbind nulls the same fields and the stored target, so a binding can
 * be released only once. The lookups need the layout to be in place already, because each required
 * id must resolve when the constructor runs.
 */
package com.garvenix.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomImageView;
import com.garvenix.android.customviews.CustomTextView;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared, and
   * unbind checks for that.
   */
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // The decor view is the root of the whole window, so ids in the toolbar area and in the
    // content area can both be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    // The target is stored first so that unbind can later reach the same activity whose fields are
    // assigned below.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has a
    // different class, and the quoted text names the field in that message; a failure midway
    // leaves the fields assigned so far set.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", CustomBtn.class);
    target.ctvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.ctv_toolbar_title, "field 'ctvToolbarTitle'", CustomTextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", CustomBtn.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.ctvTitle = Utils.findRequiredViewAsType(source, R.id.ctv_title, "field 'ctvTitle'", CustomTextView.class);
    target.ivBookmark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
    target.ctvSubtitle = Utils.findRequiredViewAsType(source, R.id.ctv_subtitle, "field 'ctvSubtitle'", CustomTextView.class);
    target.ctvValidityTitle = Utils.findRequiredViewAsType(source, R.id.ctv_validity_title, "field 'ctvValidityTitle'", CustomTextView.class);
    target.ctvValidityValue = Utils.findRequiredViewAsType(source, R.id.ctv_validity_value, "field 'ctvValidityValue'", CustomTextView.class);
    target.ctvTermsConditions = Utils.findRequiredViewAsType(source, R.id.ctv_terms_conditions, "field 'ctvTermsConditions'", CustomTextView.class);
    target.ctvTcValue = Utils.findRequiredViewAsType(source, R.id.ctv_tc_value, "field 'ctvTcValue'", CustomTextView.class);
    target.cbtnViewRedeem = Utils.findRequiredViewAsType(source, R.id.cbtn_view_redeem, "field 'cbtnViewRedeem'", CustomBtn.class);
    // Container views such as the layouts and the scroll view are bound the same way as the leaf
    // views, so every one of them must be present in the layout.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ConstraintLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.layoutNestedScroll = Utils.findRequiredViewAsType(source, R.id.layout_nested_scroll, "field 'layoutNestedScroll'", NestedScrollView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.ctvDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.ctv_description_title, "field 'ctvDescriptionTitle'", CustomTextView.class);
    target.ctvDescriptionValue = Utils.findRequiredViewAsType(source, R.id.ctv_description_value, "field 'ctvDescriptionValue'", CustomTextView.class);
    target.civBg = Utils.findRequiredViewAsType(source, R.id.civ_bg, "field 'civBg'", CustomImageView.class);
    target.civOutletImage = Utils.findRequiredViewAsType(source, R.id.civ_outlet_image, "field 'civOutletImage'", CustomImageView.class);
    target.civBookmark = Utils.findRequiredViewAsType(source, R.id.civ_bookmark, "field 'civBookmark'", CustomImageView.class);
    target.ctvOutletName = Utils.findRequiredViewAsType(source, R.id.ctv_outlet_name, "field 'ctvOutletName'", CustomTextView.class);
    target.ctvOutletAddress = Utils.findRequiredViewAsType(source, R.id.ctv_outlet_address, "field 'ctvOutletAddress'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind call finds the target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so any later call to unbind reaches the
    // check above.
    this.target = null;

    // After these assignments every bound field is null, so activity code that touches a view
    // after unbind would throw NullPointerException.
    target.btnLeft = null;
    target.ctvToolbarTitle = null;
    target.btnRight = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.ctvTitle = null;
    target.ivBookmark = null;
    target.ctvSubtitle = null;
    target.ctvValidityTitle = null;
    target.ctvValidityValue = null;
    target.ctvTermsConditions = null;
    target.ctvTcValue = null;
    target.cbtnViewRedeem = null;
    target.layoutContent = null;
    target.mainContent = null;
    target.layoutNestedScroll = null;
    target.iv = null;
    target.ctvDescriptionTitle = null;
    target.ctvDescriptionValue = null;
    target.civBg = null;
    target.civOutletImage = null;
    target.civBookmark = null;
    target.ctvOutletName = null;
    target.ctvOutletAddress = null;
  }
}
