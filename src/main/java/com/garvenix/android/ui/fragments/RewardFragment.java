/*
 * Shows a scrolling list of reward entries of one of two kinds, chosen by the apiId fragment
 * argument. apiId is matched, ignoring case, against the referral-dollars and bonus-points
 * strings, and that match decides the adapter label, the Database table, the screen title and the
 * empty-state art. initControllers must run before the view hooks, because they read apiId and the
 * controller it sets up. The controller reports back through the OnGetDataListener callbacks.
 * Scrolling near the end asks for the next page, a swipe restarts at page 1, and the scroll offset
 * decides whether the NavigationDrawerActivity toolbar shows the list name.
 */
package com.garvenix.android.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.garvenix.android.R;
import com.garvenix.android.controllers.RewardListController;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.controllers.interfaces.ScrollObserver;
import com.garvenix.android.customadapters.LoadMorelistener.OnLoadMoreListener;
import com.garvenix.android.customadapters.LoadMorelistener.RecyclerViewLoadMoreScroll;
import com.garvenix.android.customadapters.RewardListAdapter;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.database.Database;
import com.garvenix.android.models.Rewards;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.ui.baseui.BaseViewStubFragment;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.NetworkUtils;

import java.util.List;

public class RewardFragment extends BaseViewStubFragment implements View.OnClickListener, OnGetDataListener, ScrollObserver, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cached host activity, set in initControllers and used for resource strings, dimensions and
     * drawables.
     */
    private Activity activity;
    /**
     * Stays null when the arguments lack IntentKeys.apiId; otherStuffs then sends no request.
     */
    private String apiId;
    private RewardListController rewardListController;
    private RewardListAdapter rewardListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerViewLoadMoreScroll scrollListener;
    /**
     * Passed to every apiCall; it starts true for the first load, and after the first swipe
     * refresh it stays false for all later loads, load-more included.
     */
    private boolean showProgress = true;
    /**
     * Table the load-more calls read; it is resolved from apiId both when the scroll listener is
     * set up and when the first page is requested.
     */
    private String tableName;
    private List<Rewards> rewardsList;

    @BindView(R.id.ctv_screen_title)
    CustomTextView ctvScreenTitle;

    @BindView(R.id.rv_items)
    RecyclerView rvItems;

    @BindView(R.id.iv)
    ImageView iv;

    @BindView(R.id.ctv_no_data_title)
    CustomTextView ctvNoDataTitle;

    @BindView(R.id.ctv_no_data_description)
    CustomTextView ctvNoDataDescription;

    @BindView(R.id.layout_common)
    ConstraintLayout layoutCommon;

    @BindView(R.id.layout_swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called, and the notification and bookmark items
        // would stay visible.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void injectComponent(DaggerComponent daggerComponent) {
        daggerComponent.inject(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_rewards_notifications;
    }

    @Override
    protected void initControllers() {

        activity = getActivity();

        if (getArguments() != null && getArguments().getString(IntentKeys.apiId) != null) {
            apiId = getArguments().getString(IntentKeys.apiId);
        }

        // The fragment registers itself as the listener, so results come back through onGetData,
        // noData and the other callbacks below.
        rewardListController = new RewardListController(getActivity(), this);
    }

    @Override
    protected void handleViews() {
        setCtvScreenTitle();
        setRv();
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.appThemeColor));
    }

    private void setRv() {
        rvItems.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvItems.setLayoutManager(linearLayoutManager);
        // The adapter gets the same resource string that matched apiId as its label.
        if (isReferralDollars(apiId)) {
            rewardListAdapter = new RewardListAdapter(getActivity(), rewardsList, getString(R.string.referral_dollars));
        } else if (isBonusPoints(apiId)) {
            rewardListAdapter = new RewardListAdapter(getActivity(), rewardsList, getString(R.string.bonus_points));
        }
        rvItems.setAdapter(rewardListAdapter);
        // Nested scrolling is turned off on the list itself.
        rvItems.setNestedScrollingEnabled(false);
    }

    /**
     * Both checks use equalsIgnoreCase, so "Bonus Points" and "bonus points" pick the same branch.
     */
    private boolean isReferralDollars(String apiId) {
        return apiId.equalsIgnoreCase(activity.getResources().getString(R.string.referral_dollars));
    }

    private boolean isBonusPoints(String apiId) {
        return apiId.equalsIgnoreCase(activity.getResources().getString(R.string.bonus_points));
    }


    @Override
    protected void setListener() {
        setLoadMoreListener();
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setLoadMoreListener() {

        if (isReferralDollars(apiId)) {
            tableName = Database.TABLE_REFERRAL_MASTER;
        } else if (isBonusPoints(apiId)) {
            tableName = Database.TABLE_BONUS_MASTER;
        }

        scrollListener = new RecyclerViewLoadMoreScroll(getActivity(), linearLayoutManager);
        scrollListener.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // A page is requested only while the controller still reports more data; the
                // loading row is added first so it shows while the call runs.
                if (rewardListController != null && rewardListController.isLoadMoreData()) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        rewardListAdapter.addLoadingView();
                        rewardListController.apiCall(apiId, tableName, showProgress);
                    } else {
                        // With no network, only a toast is shown and no loading row is added.
                        CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_no_internet));
                    }
                }

            }
        });

        scrollListener.setVisibleThreshold(2);
        // Routes scroll offsets from the helper to onScrollYchange.
        scrollListener.setScrollObserver(this);
        rvItems.addOnScrollListener(scrollListener);
    }


    @Override
    protected void otherStuffs() {

        // This first-page request is also what onRefresh replays after resetting the controller to
        // page 1.
        if (apiId != null) {
            if (apiId.equalsIgnoreCase(getString(R.string.referral_dollars))) {
                tableName = Database.TABLE_REFERRAL_MASTER;
                rewardListController.apiCall(apiId, Database.TABLE_REFERRAL_MASTER, showProgress);
            } else if (apiId.equalsIgnoreCase(getString(R.string.bonus_points))) {
                tableName = Database.TABLE_BONUS_MASTER;
                rewardListController.apiCall(apiId, Database.TABLE_BONUS_MASTER, showProgress);
            }
        }

    }

    @Override
    public void onScrollYchange(int scrollY) {

        if (getActivity() != null) {
            // The toolbar title appears only once the list has scrolled past the child height that
            // the adapter reports plus the smallest view spacing. For example, with a height of
            // 200px and spacing of 8px, the title shows at scrollY 208 or more and is cleared
            // below that.
            if (scrollY >= rewardListAdapter.getChildHeight() + activity.getResources().getDimensionPixelSize(R.dimen.viewspace_smallest))
                if (isReferralDollars(apiId)) {
                    ((NavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.referral_dollars));
                } else if (isBonusPoints(apiId)) {
                    ((NavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.bonus_points));
                } else {
                    ((NavigationDrawerActivity) getActivity()).setToolbarTitle("");
                }
            else
                ((NavigationDrawerActivity) getActivity()).setToolbarTitle("");

        }

    }

    @Override
    public void noSearchFound() {
        // Stops the swipe spinner; the list itself is left as it is.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void noLoadMoreData() {
        // Stops the swipe spinner when the controller has no further page.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onHeaderHide() {

    }

    @Override
    public void onHeaderShow() {

    }

    @Override
    public void onGetData(List allDataList, int pageNumber, Intent intent) {
        // setLoaded runs after the rows are added, so the scroll helper can start the next
        // load-more only once this page is in place.
        swipeRefreshLayout.setRefreshing(false);
        setViewForData();
        // addData gets the page number along with the rows, so page 1 can restart the list.
        rewardListAdapter.addData(pageNumber, allDataList, intent);
        scrollListener.setLoaded();
    }

    private void setViewForData() {

        // The in-list title and the empty-state block are hidden whenever rows arrive, undoing
        // setViewForNoData.
        ctvScreenTitle.setVisibility(View.GONE);
        layoutCommon.setVisibility(View.GONE);
        rvItems.setVisibility(View.VISIBLE);
    }

    @Override
    public void noData() {
        swipeRefreshLayout.setRefreshing(false);
        setViewForNoData();
    }

    private void setViewForNoData() {

        // The empty state shows the title, hides the list and then fills the image and texts for
        // the matching kind.
        setCtvScreenTitle();
        layoutCommon.setVisibility(View.VISIBLE);
        rvItems.setVisibility(View.GONE);
        if (isReferralDollars(apiId)) {
            setViewForNoReferralDollars();
        } else if (isBonusPoints(apiId)) {
            setViewForNoBonusPoints();
        }
    }

    public void setCtvScreenTitle() {
        ctvScreenTitle.setVisibility(View.VISIBLE);
        if (isReferralDollars(apiId)) {
            ctvScreenTitle.setText(getString(R.string.referral_dollars));
        } else if (isBonusPoints(apiId)) {
            ctvScreenTitle.setText(getString(R.string.bonus_points));
        }
    }

    private void setViewForNoReferralDollars() {
        iv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_no_credits_earned));
        ctvNoDataTitle.setText(getString(R.string.no_referral_dollars));
        ctvNoDataDescription.setText(getString(R.string.no_referral_dollars_des));
    }

    private void setViewForNoBonusPoints() {
        iv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_no_bonus_point));
        ctvNoDataTitle.setText(getString(R.string.no_bonus_points));
        ctvNoDataDescription.setText(getString(R.string.no_bonus_point_des));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        // Clears the title set by onScrollYchange so it does not stay on the toolbar after leaving
        // this screen.
        super.onPause();

        if (getActivity() != null) {
            ((NavigationDrawerActivity) getActivity()).setToolbarTitle("");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (menu != null) {
            // Hides these two shared menu items for this screen only.
            menu.findItem(R.id.menu_item_notification).setVisible(false);
            menu.findItem(R.id.menu_item_bookmark).setVisible(false);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture shows its own spinner, so this request and all later ones pass false.
        showProgress = false;
        // Load-more is re-enabled and the page is reset to 1 before the first-page request is sent
        // again, so paging restarts from the top.
        rewardListController.setLoadMoreData(true);
        rewardListController.setPageNumber(apiId, 1);
        otherStuffs();
    }
}
