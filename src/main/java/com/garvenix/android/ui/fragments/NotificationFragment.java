/*
 * Shows a paged list of notifications in a RecyclerView with pull-to-refresh and load-more paging,
 * and switches to an empty-state layout when nothing comes back. The base fragment's hooks create
 * the controller, build the list and attach the listeners. The NotificationController fetches
 * pages and reports back through the OnGetDataListener callbacks, which stop the refresh spinner
 * and either append the page to the adapter or show the empty state. Scroll offsets are also
 * watched so the host activity's toolbar shows the screen title once the list has scrolled past
 * the adapter's reported child height.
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
import com.garvenix.android.controllers.NotificationController;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.controllers.interfaces.ScrollObserver;
import com.garvenix.android.customadapters.LoadMorelistener.OnLoadMoreListener;
import com.garvenix.android.customadapters.LoadMorelistener.RecyclerViewLoadMoreScroll;
import com.garvenix.android.customadapters.NotificationAdapter;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.models.NotificationModel;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.ui.baseui.BaseViewStubFragment;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.NetworkUtils;

import java.util.List;

public class NotificationFragment extends BaseViewStubFragment implements View.OnClickListener,
        OnGetDataListener, ScrollObserver, SwipeRefreshLayout.OnRefreshListener {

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

    @BindView(R.id.ctv_screen_title)
    CustomTextView ctvScreenTitle;

    @BindView(R.id.layout_swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in initControllers and later used for resources and drawables in setViewForNoData and
     * onScrollYchange.
     */
    private Activity activity;
    private NotificationController notificationController;
    /**
     * Passed to the adapter as its initial list when the list is built in setRvItems.
     */
    private List<NotificationModel> notificationModelList;
    private NotificationAdapter notificationAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Kept as a field so onGetData can call setLoaded after each page arrives.
     */
    private RecyclerViewLoadMoreScroll scrollListener;

    /**
     * Stays null unless the arguments carry a non-null string under IntentKeys.apiId, and it is
     * passed to the adapter either way.
     */
    private String apiId;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The menu must be enabled here, or onCreateOptionsMenu is never called and the two menu
        // items stay visible.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void injectComponent(DaggerComponent component) {
        component.inject(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_rewards_notifications;
    }

    @Override
    protected void initControllers() {
        activity = getActivity();
        new AppSharedPreferences(activity);

        notificationController = new NotificationController(activity, this);

        // Arguments are optional, so both the bundle and the value are checked before apiId is
        // read.
        if (getArguments() != null) {
            if (getArguments().getString(IntentKeys.apiId) != null) {
                apiId = getArguments().getString(IntentKeys.apiId);
            }
        }
    }

    @Override
    protected void handleViews() {
        //Set current screen title.
        ctvScreenTitle.setVisibility(View.VISIBLE);
        ctvScreenTitle.setText(getString(R.string.notifications));

        //Set rv items.
        setRvItems();

        //Set refresh colors.
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(),
                R.color.appThemeColor));
    }

    private void setRvItems() {
        //Set common recyclerview properties.
        rvItems.setVisibility(View.VISIBLE);
        // The scroll listener in setLoadMoreListener reads this manager, so setRvItems must run
        // before setListener, or the listener gets null.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvItems.setLayoutManager(linearLayoutManager);

        //Set adapter
        notificationAdapter = new NotificationAdapter(getActivity(),
                notificationModelList,
                apiId);
        notificationAdapter.setOnGetDataListener(this);
        rvItems.setAdapter(notificationAdapter);
        // With nested scrolling off, the list does not pass its scroll to a scrolling parent.
        rvItems.setNestedScrollingEnabled(false);
    }

    @Override
    protected void setListener() {
        //Set Load More
        setLoadMoreListener();

        //Set refresh listener.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setLoadMoreListener() {
        scrollListener = new RecyclerViewLoadMoreScroll(getActivity(), linearLayoutManager);
        scrollListener.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (notificationController != null) {
                    // A page is asked for only while the controller says more data exists;
                    // onRefresh sets this flag back to true.
                    if (notificationController.isLoadMoreData()) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            // The loading row is added before the request so the adapter shows it
                            // while the next page is on its way.
                            notificationAdapter.addLoadingView();
                            notificationController.getNotifications(true);
                        } else {
                            // When offline, no loading row is added and no request is made; only a
                            // red toast is shown.
                            CustomToastMessage.animRedTextMethod(getActivity(),
                                    getString(R.string.error_msg_no_internet));
                        }
                    }
                }
            }
        });
        scrollListener.setVisibleThreshold(2);
        // Lets this fragment get the header and scroll-offset callbacks from the same listener
        // that drives paging.
        scrollListener.setScrollObserver(this);
        rvItems.addOnScrollListener(scrollListener);
    }

    @Override
    protected void otherStuffs() {
        //Get notifications
        notificationController.getNotifications(true);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Ends the refresh spinner, swaps the empty layout for the list, and appends rows for the
     * given page. setLoaded then lets the scroll listener request the next page.
     */
    @Override
    public void onGetData(List data, int pageNumber, Intent intent) {
        // Hides the pull-to-refresh spinner, whether a refresh or a load-more started the request.
        swipeRefreshLayout.setRefreshing(false);
        setViewForData();
        notificationAdapter.addData(pageNumber, data);
        // Calling setLoaded after every page lets the scroll listener ask for the next page.
        scrollListener.setLoaded();
    }

    private void setViewForData() {
        ctvScreenTitle.setVisibility(View.GONE);
        layoutCommon.setVisibility(View.GONE);
        rvItems.setVisibility(View.VISIBLE);
    }

    /**
     * No search results and the end of the list both only stop the spinner, and the rows already
     * shown stay as they are.
     */
    @Override
    public void noSearchFound() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void noLoadMoreData() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void noData() {
        swipeRefreshLayout.setRefreshing(false);
        setViewForNoData();
    }

    /**
     * Puts the screen title back, hides the list and fills the shared empty layout with the
     * notification image and texts.
     */
    private void setViewForNoData() {
        ctvScreenTitle.setVisibility(View.VISIBLE);
        ctvScreenTitle.setText(getString(R.string.notifications));
        layoutCommon.setVisibility(View.VISIBLE);
        rvItems.setVisibility(View.GONE);
        iv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_no_notification));
        ctvNoDataTitle.setText(getString(R.string.no_notification));
        ctvNoDataDescription.setText(getString(R.string.no_notification_des));
    }

    @Override
    public void onHeaderShow() {

    }

    @Override
    public void onHeaderHide() {

    }

    @Override
    public void onScrollYchange(int scrollY) {
        // For example, with a child height of 300 px and a smallest spacing of 8 px, the title
        // appears at a scroll offset of 308 or more and is cleared below that. The host must be a
        // NavigationDrawerActivity, or the cast fails.
        if (getActivity() != null) {
            if (scrollY >= notificationAdapter.getChildHeight() +
                    activity.getResources().getDimensionPixelSize(R.dimen.viewspace_smallest)) {
                ((NavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.notifications));
            } else {
                ((NavigationDrawerActivity) getActivity()).setToolbarTitle("");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the title set while scrolling so it does not stay on the toolbar after this
        // screen is paused.
        if (getActivity() != null) {
            ((NavigationDrawerActivity) getActivity()).setToolbarTitle("");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            // Both items must exist in the inflated menu, because findItem returns null for an
            // absent id and the call would then fail.
            menu.findItem(R.id.menu_item_notification).setVisible(false);
            menu.findItem(R.id.menu_item_bookmark).setVisible(false);
        }
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on and restarts from page 1 before fetching. Pull-to-refresh passes
        // false, while the first load and load-more pass true.
        notificationController.setLoadMoreData(true);
        notificationController.setPageNumber(1);
        notificationController.getNotifications(false);
    }
}
