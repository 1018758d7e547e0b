package com.garvenix.android.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.garvenix.android.R;
import com.garvenix.android.controllers.VoucherListController;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.controllers.interfaces.ScrollObserver;
import com.garvenix.android.customadapters.LoadMorelistener.OnLoadMoreListener;
import com.garvenix.android.customadapters.LoadMorelistener.RecyclerViewLoadMoreScroll;
import com.garvenix.android.customadapters.VoucherListAdapter;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.customviews.SpaceItemDecoration;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.database.Database;
import com.garvenix.android.models.Voucher;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.ui.baseui.BaseViewStubFragment;
import com.garvenix.android.utils.Constant;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Voucher grid of the drawer, opened as the shoppe (apiId catalogue, with a Catalogue/Rewards tab
 * bar) or as the bookmarks list (apiId bookmarks, no tabs). Pages come from VoucherListController
 * through OnGetDataListener. Changes made in DetailActivity arrive as local broadcasts.
 */
public class VoucherListFragment extends BaseViewStubFragment implements OnGetDataListener, ScrollObserver, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * The list currently shown: catalogue, rewards or bookmarks. The tabs switch it between the
     * first two.
     */
    private String apiId;
    /**
     * Offline table of the current list. getTableName keeps it in step with apiId.
     */
    private String tableName;
    /**
     * Starts true so the first load shows the progress dialog. onRefresh sets it to false for
     * good, so later loads rely on the swipe spinner.
     */
    private boolean showProgress = true;

    private VoucherListController voucherListController;
    private VoucherListAdapter voucherListAdapter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerViewLoadMoreScroll scrollListener;

    @BindView(R.id.ctv_screen_title)
    CustomTextView ctvScreenTitle;
    @BindView(R.id.iv_catalogue)
    ImageView ivCatalogue;
    @BindView(R.id.ctv_catalogue)
    CustomTextView ctvCatalogue;
    @BindView(R.id.layout_catalogue)
    LinearLayout layoutCatalogue;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.iv_rewards)
    ImageView ivRewards;
    @BindView(R.id.ctv_rewards)
    CustomTextView ctvRewards;
    @BindView(R.id.layout_rewards)
    LinearLayout layoutRewards;
    @BindView(R.id.layout_switches)
    LinearLayout layoutSwitches;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ctv_no_data_title)
    CustomTextView ctvNoDataTitle;
    @BindView(R.id.ctv_no_data_description)
    CustomTextView ctvNoDataDescription;
    @BindView(R.id.layout_common)
    ConstraintLayout layoutCommon;
    @BindView(R.id.view_reference)
    View viewReference;
    @BindView(R.id.layout_swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Receives what DetailActivity reports: the voucher as it was left on back press, a points
     * change, a redeem and a purchase.
     */
    private final BroadcastReceiver voucherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (IntentKeys.broadcastVoucher.equals(action)) {
                updateVoucher(intent);
            } else if (IntentKeys.broadCastPointsUpdates.equals(action)) {
                // Points changes update the rows in place without reloading.
                voucherListAdapter.updateAvailablePoints(intent.getParcelableExtra(IntentKeys.voucher));
            } else if (IntentKeys.broadcastRedeem.equals(action)) {
                // A redeem changes a row of the Rewards tab only.
                if (isRewards()) {
                    // Reloads the Rewards tab from page 1.
                    apiCall(apiId, 1, tableName);
                }
            } else if (IntentKeys.purchased.equals(action)) {
                // The shoppe is already reloaded by NavigationDrawerActivity.refreshRewardUi on the
                // RESULT_OK of the same purchase. Reloading it twice would page it twice.
                if (isBookmarks()) {
                    apiCall(apiId, 1, tableName);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before the menu is built, or onCreateOptionsMenu is never called for this
        // fragment.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void injectComponent(DaggerComponent daggerComponent) {
        daggerComponent.inject(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_voucher_list;
    }

    @Override
    protected void initControllers() {
        // Without an apiId argument, apiId stays null. That null list then behaves as the
        // catalogue: catalogue table, tab bar shown, Catalogue tab selected.
        if (getArguments() != null && getArguments().getString(IntentKeys.apiId) != null) {
            apiId = getArguments().getString(IntentKeys.apiId);
        }
        tableName = getTableName(apiId);

        // A new controller for each created view, so paging state does not outlive the view.
        voucherListController = new VoucherListController(getActivity(), this);

        // Registered here and unregistered in onDestroyView, so the receiver lives as long as one
        // view of this fragment.
        IntentFilter intentFilter = new IntentFilter(IntentKeys.broadcastVoucher);
        intentFilter.addAction(IntentKeys.broadCastPointsUpdates);
        intentFilter.addAction(IntentKeys.broadcastRedeem);
        intentFilter.addAction(IntentKeys.purchased);
        // Registered again on every view creation. The unregister in onDestroyView keeps one
        // registration at a time.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(voucherReceiver, intentFilter);
    }

    private String getTableName(String apiId) {
        // apiId holds the localized display string, compared case-insensitively. Any other value,
        // null included, maps to the catalogue table.
        if (getString(R.string.rewards).equalsIgnoreCase(apiId)) {
            return Database.TABLE_REWARD_MASTER;
        } else if (getString(R.string.bookmarks).equalsIgnoreCase(apiId)) {
            return Database.TABLE_BOOKMARK_MASTER;
        }
        return Database.TABLE_CATALOGUE_MASTER;
    }

    private boolean isBookmarks() {
        return getString(R.string.bookmarks).equalsIgnoreCase(apiId);
    }

    private boolean isRewards() {
        return getString(R.string.rewards).equalsIgnoreCase(apiId);
    }

    @Override
    protected void handleViews() {
        setRvItems();
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.appThemeColor));

        ctvScreenTitle.setText(getScreenTitle());
        // The tab bar belongs to the shoppe only.
        if (isBookmarks()) {
            layoutSwitches.setVisibility(View.GONE);
        } else {
            layoutSwitches.setVisibility(View.VISIBLE);
            setTabUi();
        }
    }

    private String getScreenTitle() {
        return isBookmarks() ? getString(R.string.bookmarks) : getString(R.string.shoppe);
    }

    private void setRvItems() {
        // Two columns. The span lookup below widens headers and the loading row to both.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 0 (header) and 2 (loading row) take the full row, vouchers one column
                switch (voucherListAdapter.getItemViewType(position)) {
                    case Constant.VIEW_TYPE_HEADER:
                        return 2;
                    case Constant.VIEW_TYPE_ITEM:
                        return 1;
                    case Constant.VIEW_TYPE_LOADING:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        rvItems.setLayoutManager(gridLayoutManager);
        // Adapter changes never change the RecyclerView's own size, so it skips relayout of
        // itself.
        rvItems.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows bound for quick scroll-back.
        rvItems.setItemViewCacheSize(20);
        setAdapter();
        rvItems.addItemDecoration(new SpaceItemDecoration(10));
        rvItems.setNestedScrollingEnabled(false);
    }

    /**
     * A new adapter per list, because the adapter keeps the table name it was built with for its
     * bookmark, redeem and purchase calls.
     */
    private void setAdapter() {
        // Starts empty. Rows arrive only through addData in onGetData.
        voucherListAdapter = new VoucherListAdapter(getActivity(), new ArrayList<Voucher>(), apiId, tableName);
        // The adapter reports back here, e.g. noData when only its header is left.
        voucherListAdapter.setOnGetDataListener(this);
        rvItems.setAdapter(voucherListAdapter);
    }

    /**
     * Marks the tab of the current apiId as selected and dims the other one.
     */
    private void setTabUi() {
        boolean rewards = isRewards();
        layoutCatalogue.setSelected(!rewards);
        layoutRewards.setSelected(rewards);
        // The unselected tab is shown at half opacity.
        layoutCatalogue.setAlpha(rewards ? 0.5f : 1.0f);
        layoutRewards.setAlpha(rewards ? 1.0f : 0.5f);
    }

    @Override
    protected void setListener() {
        setLoadMoreListener();
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutCatalogue.setOnClickListener(this);
        layoutRewards.setOnClickListener(this);
    }

    private void setLoadMoreListener() {
        // Needs gridLayoutManager, so setRvItems in handleViews must run before setListener.
        scrollListener = new RecyclerViewLoadMoreScroll(getActivity(), gridLayoutManager);
        scrollListener.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only asks for the next page while the controller reports more data. Offline, the
                // user gets a toast and the loading row is not added.
                if (voucherListController != null && voucherListController.isLoadMoreData()) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        voucherListAdapter.addLoadingView();
                        // The page number is not reset here. The controller continues from its own
                        // count, unlike apiCall below.
                        voucherListController.apiCall(apiId, tableName, showProgress);
                    } else {
                        CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_no_internet));
                    }
                }
            }
        });
        // Loading starts when 2 items remain below the visible ones.
        scrollListener.setVisibleThreshold(2);
        // Scroll offsets reach onScrollYchange through this observer.
        scrollListener.setScrollObserver(this);
        rvItems.addOnScrollListener(scrollListener);
    }

    @Override
    protected void otherStuffs() {
        // Loads the first page on every view creation, including a return from the back stack.
        apiCall(apiId, 1, tableName);
    }

    /**
     * Forces load-more back on and sets the page before calling, so page 1 restarts paging.
     * Offline, the stored rows of the table are shown instead, with the points saved in
     * preferences.
     */
    private void apiCall(String apiId, int pageNumber, String tableName) {
        voucherListController.setLoadMoreData(true);
        voucherListController.setPageNumber(apiId, pageNumber);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            voucherListController.apiCall(apiId, tableName, showProgress);
        } else {
            voucherListController.getOfflineData(apiId, pageNumber, tableName);
        }
    }

    /**
     * Switches the shoppe to the catalogue or rewards list and loads its first page.
     */
    private void selectTab(String tabApiId) {
        // apiId and tableName change before setAdapter, because the new adapter keeps both. The
        // adapter is also replaced before the call, so the first page lands in it.
        apiId = tabApiId;
        tableName = getTableName(tabApiId);
        setTabUi();
        setAdapter();
        apiCall(apiId, 1, tableName);
    }

    /**
     * Reloads the current list from page 1, e.g. after a purchase changed the points.
     */
    public void refreshRewardUi(Activity activity) {
        apiCall(apiId, 1, tableName);
    }

    /**
     * Shows the Rewards tab, where a purchased voucher is listed.
     */
    public void setRewardsSelected(Activity activity) {
        selectTab(getString(R.string.rewards));
    }

    /**
     * Copies the state DetailActivity left the voucher in onto its row. The screen name passed is
     * this list's apiId, so a bookmark removed on the bookmarks list takes the row out.
     */
    private void updateVoucher(Intent intent) {
        Voucher voucher = intent.getParcelableExtra(IntentKeys.voucher);
        // A missing position defaults to 0, the first row.
        int tagPosition = intent.getIntExtra(IntentKeys.tagPosition, 0);
        // The list may have been reloaded meanwhile, so the position has to be in range.
        if (voucher != null && tagPosition < voucherListAdapter.getItemCount()) {
            voucherListAdapter.updateVoucherItem(apiId, tagPosition, voucher, intent.getStringExtra(IntentKeys.apiId));
            voucherListAdapter.updateAvailablePoints(voucher);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_catalogue:
                // The string values are the apiIds the rest of the class compares against.
                selectTab(getString(R.string.catalogue));
                break;
            case R.id.layout_rewards:
                selectTab(getString(R.string.rewards));
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetData(List list, int pageNumber, Intent intent) {
        // Runs for every page. It stops the swipe spinner and swaps the empty view for the list.
        swipeRefreshLayout.setRefreshing(false);
        // The controller may report an apiId of its own, which the adapter then uses for its rows.
        if (intent != null && intent.getStringExtra(IntentKeys.apiId) != null) {
            voucherListAdapter.setApiId(intent.getStringExtra(IntentKeys.apiId));
        }
        progressbar.setVisibility(View.GONE);
        layoutCommon.setVisibility(View.GONE);
        rvItems.setVisibility(View.VISIBLE);
        // The screen title in the layout shows only together with the empty view.
        ctvScreenTitle.setVisibility(View.GONE);

        // pageNumber tells the adapter whether to replace or append. The points extra may be null.
        voucherListAdapter.addData(pageNumber, list, intent != null ? intent.getStringExtra("points") : null);
        // Clears the in-progress flag so the next threshold hit can load again.
        scrollListener.setLoaded();
    }

    @Override
    public void noSearchFound() {
        // Only the spinner stops. The rows already shown stay.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void noLoadMoreData() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows the empty-state screen in place of the list. Also fired by the adapter when only its
     * header is left.
     */
    @Override
    public void noData() {
        swipeRefreshLayout.setRefreshing(false);
        progressbar.setVisibility(View.GONE);

        // The empty view and the list are shown alternately, never together.
        layoutCommon.setVisibility(View.VISIBLE);
        rvItems.setVisibility(View.GONE);
        ctvScreenTitle.setVisibility(View.VISIBLE);

        iv.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_voucher));
        ctvNoDataTitle.setText(getString(R.string.no_voucher));
        ctvNoDataDescription.setText(getString(R.string.no_voucher_des));
    }

    @Override
    public void onScrollYchange(int scrollY) {
        if (getActivity() != null) {
            // The header holder exists only once a row has been bound; a fresh tab's adapter is
            // still empty. Past the header plus a small spacing, the title moves to the toolbar.
            if (voucherListAdapter.getItemCount() > 0 && scrollY >= voucherListAdapter.getChildHeight()
                    + getResources().getDimensionPixelSize(R.dimen.viewspace_smallest)) {
                ((NavigationDrawerActivity) getActivity()).setToolbarTitle(getScreenTitle());
            } else {
                ((NavigationDrawerActivity) getActivity()).setToolbarTitle("");
            }
        }
    }

    @Override
    public void onHeaderShow() {

    }

    @Override
    public void onHeaderHide() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the scroll-driven toolbar title so it does not carry over to the next screen.
        if (getActivity() != null) {
            ((NavigationDrawerActivity) getActivity()).setToolbarTitle("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in initControllers. Both run once per view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(voucherReceiver);
    }

    /**
     * The shoppe shows the bookmark item, which opens the bookmarks list. The bookmarks list hides
     * it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            // findItem returns null for an item missing from the activity's menu, and these calls
            // would then throw. Both items must stay in that menu.
            menu.findItem(R.id.menu_item_notification).setVisible(false);
            menu.findItem(R.id.menu_item_bookmark).setVisible(!isBookmarks());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_bookmark) {
            NavigationDrawerActivity drawerActivity = (NavigationDrawerActivity) getActivity();
            if (drawerActivity != null) {
                // Opens the bookmarks list as a new fragment instance.
                drawerActivity.switchFragment(new VoucherListFragment(), getString(R.string.bookmarks),
                        getString(R.string.bookmarks), 0, 0, 0, 0, false);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pull-to-refresh supplies its own spinner, so the progress dialog is turned off.
     */
    @Override
    public void onRefresh() {
        showProgress = false;
        // Restarts at page 1 without the progress dialog.
        apiCall(apiId, 1, tableName);
    }
}
