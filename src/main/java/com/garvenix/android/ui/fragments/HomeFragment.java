/*
 * Shows four loyalty figures on one screen: guests referred, credit amount, bonus total points and
 * shoppe points. On setup the views are filled from values cached in private preferences. A
 * network request then fetches fresh figures, and its success callback writes them to both the
 * views and the cache. Pull-to-refresh repeats the same request. Taps on each tile, and on the
 * notification menu item, ask the hosting NavigationDrawerActivity to switch to a matching
 * fragment. initControllers must run before setPointsData or callApiForPointsInfo, because both
 * read sharedPreferences, which is null until then.
 */
package com.garvenix.android.ui.fragments;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.garvenix.android.R;
import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.ui.baseui.BaseViewStubFragment;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.LogShowHide;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;

/**
 * use to show loyalty details
 **/
public class HomeFragment extends BaseViewStubFragment implements View.OnClickListener, APIResponse, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Views located by id in the inflated layout by HomeFragment_ViewBinding; its unbind sets every
   * one of them back to null.
   */
  @BindView(R.id.ctv_screen_title) CustomTextView ctvScreenTitle;
  @BindView(R.id.guideline) Guideline guideline;
  @BindView(R.id.guideline_vertical) Guideline guidelineVertical;
  @BindView(R.id.iv_guest_referred) ImageView ivGuestReferred;
  @BindView(R.id.ctv_value_guest_referred) CustomTextView ctvValueGuestReferred;
  @BindView(R.id.ctv_guest_referred) CustomTextView ctvGuestReferred;
  @BindView(R.id.ctv_guest_referred_des) CustomTextView ctvGuestReferredDes;
  @BindView(R.id.layout_guest_referred) View layoutGuestReferred;
  @BindView(R.id.iv_dollars_earned) ImageView ivDollarsEarned;
  @BindView(R.id.ctv_value_dollars_earned) CustomTextView ctvValueDollarsEarned;
  @BindView(R.id.ctv_dollars_earned) CustomTextView ctvDollarsEarned;
  @BindView(R.id.ctv_dollars_earned_des) CustomTextView ctvDollarsEarnedDes;
  @BindView(R.id.layout_dollars_earned) View layoutDollarsEarned;
  @BindView(R.id.iv_bonus_points) ImageView ivBonusPoints;
  @BindView(R.id.ctv_value_bonus_points) CustomTextView ctvValueBonusPoints;
  @BindView(R.id.ctv_bonus_points) CustomTextView ctvBonusPoints;
  @BindView(R.id.ctv_bonus_points_des) CustomTextView ctvBonusPointsDes;
  @BindView(R.id.layout_bonus_point) View layoutBonusPoint;
  @BindView(R.id.iv_shoppe) ImageView ivShoppe;
  @BindView(R.id.ctv_value_shoppe) CustomTextView ctvValueShoppe;
  @BindView(R.id.ctv_shoppe) CustomTextView ctvShoppe;
  @BindView(R.id.ctv_shoppe_des) CustomTextView ctvShoppeDes;
  @BindView(R.id.layout_shoppe) View layoutShoppe;
  @BindView(R.id.layout_constraint) ConstraintLayout layoutConstraint;
  @BindView(R.id.layout_swipe) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.layout_in_guest_referred) View layoutInGuestRef;
  @BindView(R.id.layout_in_bonus_points) View layoutInBonusPoints;
  @BindView(R.id.layout_in_credits_earned) View layoutInCreditsEarned;
  @BindView(R.id.layout_in_reward_shoppe) View layoutInRewardShoppe;
  /**
   * Reads the cached figures and the login values sent with the request; assigned only in
   * initControllers.
   */
  private AppSharedPreferences sharedPreferences;
  /**
   * One editor kept for the fragment's life: onSuccess stages four strings on it and applies them
   * together.
   */
  private SharedPreferences.Editor editor;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Without this the host never calls onCreateOptionsMenu or onOptionsItemSelected for this
    // fragment.
    setHasOptionsMenu(true);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void injectComponent(DaggerComponent daggerComponent) {
    // Passes this fragment to the component so it can perform injection.
    daggerComponent.inject(this);
  }

  /** TO initialize the controller and member classes **/
  @Override protected void initControllers() {
    sharedPreferences = new AppSharedPreferences(getActivity());
    editor = sharedPreferences.getprefsPrivate().edit();
    editor.apply();
  }

  /** To fill the views with the stored points and style the refresh indicator **/
  @Override protected void handleViews() {
    // Cached values appear at once, before the network response arrives, so the screen is not
    // blank while it loads.
    setPointsData();
    swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.appThemeColor));
  }

  /**
   * Preference keys differ from the view names: "amount" holds the credit figure, "point" the
   * shoppe value and "total_point" the bonus points; onSuccess writes the same keys.
   */
  private void setPointsData() {
    ctvValueGuestReferred.setText(sharedPreferences.getString("guest_count"));
    ctvValueDollarsEarned.setText(sharedPreferences.getString("amount"));
    ctvValueBonusPoints.setText(sharedPreferences.getString("total_point"));
    ctvValueShoppe.setText(sharedPreferences.getString("point"));

  }

  /** set the listeners of that controller **/
  @Override protected void setListener() {
    // Each tile has an outer and an inner layout, and onClick treats the two ids of each pair
    // alike, so a tap on either opens the same screen.
    layoutGuestReferred.setOnClickListener(this);
    layoutInGuestRef.setOnClickListener(this);
    layoutDollarsEarned.setOnClickListener(this);
    layoutInCreditsEarned.setOnClickListener(this);
    layoutBonusPoint.setOnClickListener(this);
    layoutInBonusPoints.setOnClickListener(this);
    layoutShoppe.setOnClickListener(this);
    layoutInRewardShoppe.setOnClickListener(this);
    // A pull calls onRefresh; the spinner it shows is stopped only by onSuccess or onFail.
    swipeRefreshLayout.setOnRefreshListener(this);

  }

  /** to perform other tasks **/
  @Override protected void otherStuffs() {
    // Starts the first fetch; its result later overwrites the cached values shown by handleViews.
    callApiForPointsInfo();

  }

  /**
   * Builds a body with organization_id and login_token read from preferences and passes the
   * homeView call to RestClient with this fragment as the callback, so the outcome arrives in
   * onSuccess or onFail.
   */
  private void callApiForPointsInfo() {
    JsonObject jsonObject = new JsonObject(); //put the values here in JsonObject
    try {
      jsonObject.addProperty("organization_id", sharedPreferences.getString("organization_id"));
      jsonObject.addProperty("login_token", sharedPreferences.getString("login_token"));
      new RestClient().apiCall(getActivity(), this, RestClient.getClient().homeView(jsonObject), false);

    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
    }
  }

  /** to set the option menus of this screen **/
  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Hides bookmark and shows notification; the icon tint needs a context, so it is skipped when
    // the fragment is detached.
    if (menu != null) {
      menu.findItem(R.id.menu_item_bookmark)
        .setVisible(false);
      menu.findItem(R.id.menu_item_notification)
        .setVisible(true);
      if (getActivity() != null) {
        menu.findItem(R.id.menu_item_notification).getIcon()
          .setColorFilter(
            ContextCompat.getColor(getActivity(), R.color.appThemeColor)
            , PorterDuff.Mode.SRC_ATOP);
      }

    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Returns true for every item, so any selection is reported as handled once super has seen it.
    super.onOptionsItemSelected(item);
    int id = item.getItemId();
    if (id == R.id.menu_item_notification) {
      // Assumes the host is a NavigationDrawerActivity; getActivity returns null when detached,
      // and in that case nothing happens.
      NavigationDrawerActivity drawerActivity = (NavigationDrawerActivity) getActivity();
      if (drawerActivity != null) {
        drawerActivity.switchFragment(new NotificationFragment(), getString(R.string.notifications), getString(R.string.notifications), 0, 0, 0, 0, false);
      }
    }
    return true;
  }

  @Override public void onClick(View view) {
    NavigationDrawerActivity drawerActivity = (NavigationDrawerActivity) getActivity();
    if (drawerActivity != null) {
      switch (view.getId()) {
        case R.id.layout_guest_referred:
        case R.id.layout_in_guest_referred:
          drawerActivity.switchFragment(new ReferGuestFragment(), getString(R.string.refer_a_guest), getString(R.string.refer_a_guest), 0, 0, 0, 0, false);
          break;
        // Credits and bonus tiles both open RewardFragment; only the title strings passed differ.
        case R.id.layout_dollars_earned:
        case R.id.layout_in_credits_earned:
          drawerActivity.switchFragment(new RewardFragment(), getString(R.string.referral_dollars), getString(R.string.referral_dollars), 0, 0, 0, 0, false);
          break;
        case R.id.layout_bonus_point:
        case R.id.layout_in_bonus_points:
          drawerActivity.switchFragment(new RewardFragment(), getString(R.string.bonus_points), getString(R.string.bonus_points), 0, 0, 0, 0, false);
          break;
        case R.id.layout_shoppe:
        case R.id.layout_in_reward_shoppe:
          // The shoppe tile passes two different strings, shoppe and catalogue, where the other
          // tiles repeat one string.
          drawerActivity.switchFragment(new VoucherListFragment(), getString(R.string.shoppe), getString(R.string.catalogue), 0, 0, 0, 0, false);
          break;
        default:
          break;
      }
    }
  }

  @SuppressWarnings("unchecked")
  @Override public void onSuccess(Result mResult) {
    // Stopped first, since the same callback ends both the first load and a pull-to-refresh.
    swipeRefreshLayout.setRefreshing(false);
    LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) mResult.getData();

    ctvValueGuestReferred.setText(String.valueOf(linkedTreeMap.get("guest_count")));
    editor.putString("guest_count", String.valueOf(linkedTreeMap.get("guest_count")));

    ctvValueDollarsEarned.setText(String.valueOf(linkedTreeMap.get("credit")));
    // The response field "credit" is cached under "amount", the key that setPointsData reads back.
    editor.putString("amount", String.valueOf(linkedTreeMap.get("credit")));

    ctvValueShoppe.setText(String.valueOf(linkedTreeMap.get("point")));
    editor.putString("point", String.valueOf(linkedTreeMap.get("point")));

    ctvValueBonusPoints.setText(String.valueOf(linkedTreeMap.get("total_point")));
    editor.putString("total_point", String.valueOf(linkedTreeMap.get("total_point")));
    // One apply writes all four values together, without blocking the UI thread.
    editor.apply();

  }

  @Override public void onFail(Result mErrorResult) {
    // The views keep their previous values; only the spinner is stopped and a red toast shows the
    // message, which reads "null" when no message is given.
    swipeRefreshLayout.setRefreshing(false);
    CustomToastMessage.animRedTextMethod(getActivity(), String.valueOf(mErrorResult.getMessage()));
  }

  @Override public void onRefresh() {
    // Sends the same request as the first load, using the current preference values.
    callApiForPointsInfo();
  }

  @Override
  protected int setLayout() {
    // Resource id of the layout this fragment's views come from; the bound ids must exist in it.
    return R.layout.fragment_home;
  }
}
