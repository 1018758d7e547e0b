/*
 * Binds the toolbar, navigation view and drawer layout of NavigationDrawerActivity to its fields.
 * The constructor finds each view by id and assigns it; unbind() nulls them and clears the target.
 */
package com.garvenix.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomTextView;

public class NavigationDrawerActivity_ViewBinding implements Unbinder {
  private NavigationDrawerActivity target;

  @UiThread
  public NavigationDrawerActivity_ViewBinding(NavigationDrawerActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationDrawerActivity_ViewBinding(NavigationDrawerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected class.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", CustomBtn.class);
    target.ctvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.ctv_toolbar_title, "field 'ctvToolbarTitle'", CustomTextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", CustomBtn.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationDrawerActivity target = this.target;
    // A second unbind() call throws here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.ctvToolbarTitle = null;
    target.btnRight = null;
    target.toolbar = null;
    target.navView = null;
    target.drawerLayout = null;
  }
}
