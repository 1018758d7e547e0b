/*
 * Looks up each view field of SignUpActivity by id under a root view and casts it to that field's
 * type, then sets every one of those fields back to null in unbind. BaseActivity.onCreate reaches
 * the constructor through ButterKnife.bind(this) after setContentView, and its onDestroy calls
 * unbind. So the fields can be used from iniControl onward and are null once the activity is
 * destroyed.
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
import com.garvenix.android.customviews.CustomNestedScrollView;
import com.garvenix.android.customviews.CustomTextView;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear its fields; it is null once unbind has run, and the second-call
   * check tests exactly that.
   */
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Without an explicit root, the whole window's decor view is searched, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // Each lookup throws when an id is absent from the layout or the view there is not of the
    // given class; the quoted field name only feeds that error message. All 18 fields are
    // required, so a layout missing any of these ids makes the bind in onCreate fail.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", CustomBtn.class);
    target.ctvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.ctv_toolbar_title, "field 'ctvToolbarTitle'", CustomTextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", CustomBtn.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    target.ctvScreenTitle = Utils.findRequiredViewAsType(source, R.id.ctv_screen_title, "field 'ctvScreenTitle'", CustomTextView.class);
    target.cetCountryCode = Utils.findRequiredViewAsType(source, R.id.cet_country_code, "field 'cetCountryCode'", CustomEditText.class);
    target.cetName = Utils.findRequiredViewAsType(source, R.id.cet_name, "field 'cetName'", CustomEditText.class);
    target.cetEmail = Utils.findRequiredViewAsType(source, R.id.cet_email, "field 'cetEmail'", CustomEditText.class);
    target.cetPhone = Utils.findRequiredViewAsType(source, R.id.cet_phone, "field 'cetPhone'", CustomEditText.class);
    target.cetPassword = Utils.findRequiredViewAsType(source, R.id.cet_password, "field 'cetPassword'", CustomEditText.class);
    target.cetHotelName = Utils.findRequiredViewAsType(source, R.id.cet_hotel_name, "field 'cetHotelName'", CustomEditText.class);
    target.cbtnSignUp = Utils.findRequiredViewAsType(source, R.id.cbtn_signup, "field 'cbtnSignUp'", CustomBtn.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.layout_nested_scroll, "field 'nestedScrollView'", CustomNestedScrollView.class);
    target.rootRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_root_relative, "field 'rootRelativeLayout'", RelativeLayout.class);
    target.cetConfirmPassword = Utils.findRequiredViewAsType(source, R.id.cet_confirm_password, "field 'cetConfirmPassword'", CustomEditText.class);
    target.ctvTermsConditions = Utils.findRequiredViewAsType(source, R.id.ctv_terms_conditions, "field 'ctvTermsConditions'", CustomTextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and cleared first, so a second unbind fails fast instead of nulling the
    // views twice.
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the destroyed view tree; any code that
    // reads them afterwards gets null.
    target.btnLeft = null;
    target.ctvToolbarTitle = null;
    target.btnRight = null;
    target.toolbar = null;
    target.layoutToolbar = null;
    target.ctvScreenTitle = null;
    target.cetCountryCode = null;
    target.cetName = null;
    target.cetEmail = null;
    target.cetPhone = null;
    target.cetPassword = null;
    target.cetHotelName = null;
    target.cbtnSignUp = null;
    target.nestedScrollView = null;
    target.rootRelativeLayout = null;
    target.cetConfirmPassword = null;
    target.ctvTermsConditions = null;
    target.ivLogo = null;
  }
}
