/*
 * ButterKnife binding for ChangePasswordFragment. The constructor finds each annotated view in the
 * inflated layout by id, checks its type, and assigns it to the matching fragment field. unbind
 * sets those fields back to null.
 */
package com.garvenix.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomTextView;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  @UiThread
  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // the layout or the view has a different type.
    target.layoutRootConstraint = Utils.findRequiredViewAsType(source, R.id.layout_root_constraint, "field 'layoutRootConstraint'", ConstraintLayout.class);
    target.ctvScreenTitle = Utils.findRequiredViewAsType(source, R.id.ctv_screen_title, "field 'ctvScreenTitle'", CustomTextView.class);
    target.cetOldPassword = Utils.findRequiredViewAsType(source, R.id.cet_old_password, "field 'cetOldPassword'", CustomEditText.class);
    target.cetNewPassword = Utils.findRequiredViewAsType(source, R.id.cet_new_password, "field 'cetNewPassword'", CustomEditText.class);
    target.cetConfirmPassword = Utils.findRequiredViewAsType(source, R.id.cet_confirm_password, "field 'cetConfirmPassword'", CustomEditText.class);
    target.cbtnSubmit = Utils.findRequiredViewAsType(source, R.id.cbtn_submit, "field 'cbtnSubmit'", CustomBtn.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind throws, so callers must drop their unbinder reference after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer holds a reference to the
    // fragment.
    this.target = null;

    target.layoutRootConstraint = null;
    target.ctvScreenTitle = null;
    target.cetOldPassword = null;
    target.cetNewPassword = null;
    target.cetConfirmPassword = null;
    target.cbtnSubmit = null;
  }
}
