/*
 * Connects each @BindView field of EditProfileFragment to its view in the inflated layout and
 * clears them again on unbind. The constructor looks up every id in source and casts it to the
 * field's type. The quoted field name appears in the error message if a view is missing or has the
 * wrong type. unbind nulls every field and the target, so it can be called only once.
 */
package com.garvenix.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CircleImageView;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomNestedScrollView;
import com.garvenix.android.customviews.CustomTextView;

public class EditProfileFragment_ViewBinding implements Unbinder {
  private EditProfileFragment target;

  @UiThread
  public EditProfileFragment_ViewBinding(EditProfileFragment target, View source) {
    this.target = target;

    target.ctvScreenTitle = Utils.findRequiredViewAsType(source, R.id.ctv_screen_title, "field 'ctvScreenTitle'", CustomTextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", CircleImageView.class);
    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layoutImg'", RelativeLayout.class);
    target.cetName = Utils.findRequiredViewAsType(source, R.id.cet_name, "field 'cetName'", CustomEditText.class);
    target.cetEmail = Utils.findRequiredViewAsType(source, R.id.cet_email, "field 'cetEmail'", CustomEditText.class);
    target.cetCountryCode = Utils.findRequiredViewAsType(source, R.id.cet_country_code, "field 'cetCountryCode'", CustomEditText.class);
    target.cetPhone = Utils.findRequiredViewAsType(source, R.id.cet_phone, "field 'cetPhone'", CustomEditText.class);
    target.cetHotelName = Utils.findRequiredViewAsType(source, R.id.cet_hotel_name, "field 'cetHotelName'", CustomEditText.class);
    target.cbtnSubmit = Utils.findRequiredViewAsType(source, R.id.cbtn_submit, "field 'cbtnSubmit'", CustomBtn.class);
    target.layoutNestedScroll = Utils.findRequiredViewAsType(source, R.id.layout_nested_scroll, "field 'layoutNestedScroll'", CustomNestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileFragment target = this.target;
    // A second call finds the target already cleared and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field releases the views so they are not held past the view's lifetime.
    target.ctvScreenTitle = null;
    target.ivLogo = null;
    target.layoutImg = null;
    target.cetName = null;
    target.cetEmail = null;
    target.cetCountryCode = null;
    target.cetPhone = null;
    target.cetHotelName = null;
    target.cbtnSubmit = null;
    target.layoutNestedScroll = null;
  }
}
