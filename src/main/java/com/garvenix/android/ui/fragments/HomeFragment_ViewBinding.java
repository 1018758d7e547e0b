/*
 * Connects the view fields of a HomeFragment to views found by id under a given root, and later
 * disconnects them. The constructor looks up each id and assigns the result to the matching field.
 * Typed lookups also check the view's class, and every lookup is required, so a missing id or a
 * wrong type fails at binding time with the field name in the message. unbind sets this.target and
 * every field to null, and a second call throws.
 */
package com.garvenix.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomTextView;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object can release the fragment's views
 * with one call.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It becomes null in unbind, and a null value marks the
   * bindings as already cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // Stored so unbind can reach the same fragment later.
    this.target = target;

    // The string argument names the field in the exception raised if the id is missing or the view
    // has another type.
    target.ctvScreenTitle = Utils.findRequiredViewAsType(source, R.id.ctv_screen_title, "field 'ctvScreenTitle'", CustomTextView.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.guidelineVertical = Utils.findRequiredViewAsType(source, R.id.guideline_vertical, "field 'guidelineVertical'", Guideline.class);
    target.ivGuestReferred = Utils.findRequiredViewAsType(source, R.id.iv_guest_referred, "field 'ivGuestReferred'", ImageView.class);
    target.ctvValueGuestReferred = Utils.findRequiredViewAsType(source, R.id.ctv_value_guest_referred, "field 'ctvValueGuestReferred'", CustomTextView.class);
    target.ctvGuestReferred = Utils.findRequiredViewAsType(source, R.id.ctv_guest_referred, "field 'ctvGuestReferred'", CustomTextView.class);
    target.ctvGuestReferredDes = Utils.findRequiredViewAsType(source, R.id.ctv_guest_referred_des, "field 'ctvGuestReferredDes'", CustomTextView.class);
    // Layout containers are declared as plain View, so no type check is requested for them.
    target.layoutGuestReferred = Utils.findRequiredView(source, R.id.layout_guest_referred, "field 'layoutGuestReferred'");
    target.ivDollarsEarned = Utils.findRequiredViewAsType(source, R.id.iv_dollars_earned, "field 'ivDollarsEarned'", ImageView.class);
    target.ctvValueDollarsEarned = Utils.findRequiredViewAsType(source, R.id.ctv_value_dollars_earned, "field 'ctvValueDollarsEarned'", CustomTextView.class);
    target.ctvDollarsEarned = Utils.findRequiredViewAsType(source, R.id.ctv_dollars_earned, "field 'ctvDollarsEarned'", CustomTextView.class);
    target.ctvDollarsEarnedDes = Utils.findRequiredViewAsType(source, R.id.ctv_dollars_earned_des, "field 'ctvDollarsEarnedDes'", CustomTextView.class);
    target.layoutDollarsEarned = Utils.findRequiredView(source, R.id.layout_dollars_earned, "field 'layoutDollarsEarned'");
    target.ivBonusPoints = Utils.findRequiredViewAsType(source, R.id.iv_bonus_points, "field 'ivBonusPoints'", ImageView.class);
    target.ctvValueBonusPoints = Utils.findRequiredViewAsType(source, R.id.ctv_value_bonus_points, "field 'ctvValueBonusPoints'", CustomTextView.class);
    target.ctvBonusPoints = Utils.findRequiredViewAsType(source, R.id.ctv_bonus_points, "field 'ctvBonusPoints'", CustomTextView.class);
    target.ctvBonusPointsDes = Utils.findRequiredViewAsType(source, R.id.ctv_bonus_points_des, "field 'ctvBonusPointsDes'", CustomTextView.class);
    target.layoutBonusPoint = Utils.findRequiredView(source, R.id.layout_bonus_point, "field 'layoutBonusPoint'");
    target.ivShoppe = Utils.findRequiredViewAsType(source, R.id.iv_shoppe, "field 'ivShoppe'", ImageView.class);
    target.ctvValueShoppe = Utils.findRequiredViewAsType(source, R.id.ctv_value_shoppe, "field 'ctvValueShoppe'", CustomTextView.class);
    target.ctvShoppe = Utils.findRequiredViewAsType(source, R.id.ctv_shoppe, "field 'ctvShoppe'", CustomTextView.class);
    target.ctvShoppeDes = Utils.findRequiredViewAsType(source, R.id.ctv_shoppe_des, "field 'ctvShoppeDes'", CustomTextView.class);
    target.layoutShoppe = Utils.findRequiredView(source, R.id.layout_shoppe, "field 'layoutShoppe'");
    target.layoutConstraint = Utils.findRequiredViewAsType(source, R.id.layout_constraint, "field 'layoutConstraint'", ConstraintLayout.class);
    // The field name differs from its id, layout_swipe; the lookup uses the id, not the field
    // name.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Inner tile layouts bound for click handling only; HomeFragment reads no other property of
    // them.
    target.layoutInGuestRef = Utils.findRequiredView(source, R.id.layout_in_guest_referred, "field 'layoutInGuestRef'");
    target.layoutInBonusPoints = Utils.findRequiredView(source, R.id.layout_in_bonus_points, "field 'layoutInBonusPoints'");
    target.layoutInCreditsEarned = Utils.findRequiredView(source, R.id.layout_in_credits_earned, "field 'layoutInCreditsEarned'");
    target.layoutInRewardShoppe = Utils.findRequiredView(source, R.id.layout_in_reward_shoppe, "field 'layoutInRewardShoppe'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is already null.
    HomeFragment target = this.target;
    // Guards against clearing twice: the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any HomeFragment code that touches these fields, such as setPointsData or
    // onSuccess, requires the views to be bound again first.
    target.ctvScreenTitle = null;
    target.guideline = null;
    target.guidelineVertical = null;
    target.ivGuestReferred = null;
    target.ctvValueGuestReferred = null;
    target.ctvGuestReferred = null;
    target.ctvGuestReferredDes = null;
    target.layoutGuestReferred = null;
    target.ivDollarsEarned = null;
    target.ctvValueDollarsEarned = null;
    target.ctvDollarsEarned = null;
    target.ctvDollarsEarnedDes = null;
    target.layoutDollarsEarned = null;
    target.ivBonusPoints = null;
    target.ctvValueBonusPoints = null;
    target.ctvBonusPoints = null;
    target.ctvBonusPointsDes = null;
    target.layoutBonusPoint = null;
    target.ivShoppe = null;
    target.ctvValueShoppe = null;
    target.ctvShoppe = null;
    target.ctvShoppeDes = null;
    target.layoutShoppe = null;
    target.layoutConstraint = null;
    target.swipeRefreshLayout = null;
    target.layoutInGuestRef = null;
    target.layoutInBonusPoints = null;
    target.layoutInCreditsEarned = null;
    target.layoutInRewardShoppe = null;
  }
}
