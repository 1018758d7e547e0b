/*
 * Connects ForgotPasswordActivity's @BindView fields to the views found under a root view and
 * clears them again on unbind. The one-argument constructor searches the window decor view. The
 * two-argument constructor stores the target and resolves each required id to its typed view.
 * unbind nulls the stored target and the same fields, and it throws if called twice.
 */
package com.garvenix.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomTextView;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The stored activity, set to null by unbind so that a repeated call can be detected.
   */
  private ForgotPasswordActivity target;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // The decor view covers the toolbar as well as the content, so ids from both parts resolve
    // from one root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or has
    // another view class, so the layout must contain all ten ids.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", CustomBtn.class);
    target.ctvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.ctv_toolbar_title, "field 'ctvToolbarTitle'", CustomTextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", CustomBtn.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    target.ctvScreenTitle = Utils.findRequiredViewAsType(source, R.id.ctv_screen_title, "field 'ctvScreenTitle'", CustomTextView.class);
    target.ctvPwInstruction = Utils.findRequiredViewAsType(source, R.id.ctv_pw_instruction, "field 'ctvPwInstruction'", CustomTextView.class);
    target.cetEmail = Utils.findRequiredViewAsType(source, R.id.cet_email, "field 'cetEmail'", CustomEditText.class);
    target.cbtnSubmit = Utils.findRequiredViewAsType(source, R.id.cbtn_submit, "field 'cbtnSubmit'", CustomBtn.class);
    target.layoutRootRelative = Utils.findRequiredViewAsType(source, R.id.layout_root_relative, "field 'layoutRootRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference before nulling the fields makes any later unbind call fail at
    // the check above.
    this.target = null;

    target.btnLeft = null;
    target.ctvToolbarTitle = null;
    target.btnRight = null;
    target.toolbar = null;
    target.layoutToolbar = null;
    target.ctvScreenTitle = null;
    target.ctvPwInstruction = null;
    // Once unbind has run, cetEmail and cbtnSubmit are null, so validation or a click handler
    // running afterwards would throw NullPointerException.
    target.cetEmail = null;
    target.cbtnSubmit = null;
    target.layoutRootRelative = null;
  }
}
