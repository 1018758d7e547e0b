/*
 * Binds the layout views of LogInActivity to its @BindView fields. The constructor looks up each
 * view by id in a root view and assigns it to the matching field on the activity. unbind() sets
 * those fields back to null and drops the activity reference.
 */
package com.garvenix.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomTextView;

public class LogInActivity_ViewBinding implements Unbinder {
  private LogInActivity target;

  @UiThread
  public LogInActivity_ViewBinding(LogInActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogInActivity_ViewBinding(LogInActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type. The quoted field name appears in that error message.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", CustomBtn.class);
    target.ctvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.ctv_toolbar_title, "field 'ctvToolbarTitle'", CustomTextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", CustomBtn.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.cetEmailPhone = Utils.findRequiredViewAsType(source, R.id.cet_email_phone, "field 'cetEmailPhone'", CustomEditText.class);
    target.cetCountryCode = Utils.findRequiredViewAsType(source, R.id.cet_country_code, "field 'cetCountryCode'", CustomEditText.class);
    target.cetPassword = Utils.findRequiredViewAsType(source, R.id.cet_password, "field 'cetPassword'", CustomEditText.class);
    target.cbtnForgotPw = Utils.findRequiredViewAsType(source, R.id.cbtn_forgot_pw, "field 'cbtnForgotPw'", CustomBtn.class);
    target.cbtnLogin = Utils.findRequiredViewAsType(source, R.id.cbtn_login, "field 'cbtnLogin'", CustomBtn.class);
    target.ctvSignUp = Utils.findRequiredViewAsType(source, R.id.ctv_sign_up, "field 'ctvSignUp'", CustomTextView.class);
    target.layoutRootRelative = Utils.findRequiredViewAsType(source, R.id.layout_root_relative, "field 'layoutRootRelative'", RelativeLayout.class);
    target.cbtnSignUp = Utils.findRequiredViewAsType(source, R.id.cbtn_signup, "field 'cbtnSignUp'", CustomBtn.class);
    // The separator field is declared as a plain View, so it is looked up without a type cast.
    target.viewSeparator = Utils.findRequiredView(source, R.id.separator, "field 'viewSeparator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LogInActivity target = this.target;
    // The target is cleared before the fields, so a second unbind() call hits this check and
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.btnLeft = null;
    target.ctvToolbarTitle = null;
    target.btnRight = null;
    target.toolbar = null;
    target.layoutToolbar = null;
    target.ivLogo = null;
    target.cetEmailPhone = null;
    target.cetCountryCode = null;
    target.cetPassword = null;
    target.cbtnForgotPw = null;
    target.cbtnLogin = null;
    target.ctvSignUp = null;
    target.layoutRootRelative = null;
    target.cbtnSignUp = null;
    target.viewSeparator = null;
  }
}
