/*
 * Shows a two-column, paginated list of vouchers from the "upgrade_guest_perk" API and
 * "credit_master" table, lets the user keep a set of chosen upgrades, and returns that set to the
 * caller on leaving. VoucherListController fetches pages and reports back through onGetData,
 * noData, noSearchFound and noLoadMoreData. Before passing a page to VoucherListAdapter, onGetData
 * marks earlier picks and deducts their points from the "credit" preference. The picks come in and
 * go out through the "parcel_list" intent extra, so a previous result can be fed back in.
 * Pull-to-refresh and scroll-triggered load-more both go through the controller, and scrolling
 * also toggles the toolbar title.
 */
package com.garvenix.android.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garvenix.android.R;
import com.garvenix.android.controllers.VoucherListController;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.controllers.interfaces.ScrollObserver;
import com.garvenix.android.customadapters.LoadMorelistener.OnLoadMoreListener;
import com.garvenix.android.customadapters.LoadMorelistener.RecyclerViewLoadMoreScroll;
import com.garvenix.android.customadapters.VoucherListAdapter;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.customviews.SpaceItemDecoration;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.models.Outlet;
import com.garvenix.android.models.Voucher;
import com.garvenix.android.ui.baseui.BaseActivity;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.Constant;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CreditUpgradeActivity extends BaseActivity implements OnGetDataListener, ScrollObserver, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed to every controller request. It starts true and onRefresh sets it false; nothing here
     * sets it back, so after the first pull-to-refresh, later load-more requests also run without
     * the progress indicator.
     */
    private boolean showProgress = true;

    @BindView(R.id.btn_left)
    CustomBtn btnLeft;
    @BindView(R.id.ctv_toolbar_title)
    CustomTextView ctvToolbarTitle;
    @BindView(R.id.btn_right)
    CustomBtn btnRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;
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


    /**
     * Watches the grid and fires the load-more callback; onGetData calls setLoaded on it after
     * each page.
     */
    private RecyclerViewLoadMoreScroll scrollListener;

    private GridLayoutManager gridLayoutManager;
    private VoucherListController voucherListController;
    private VoucherListAdapter voucherListAdapter;

    @BindView(R.id.layout_swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    private AppSharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * voucherList is handed to the adapter in setRvItems. upgradeList holds the earlier picks: it
     * is restored from the incoming intent and replaced from the adapter on back press.
     */
    private List<Voucher> voucherList = new ArrayList<>();
    private List<Voucher> upgradeList = new ArrayList<>();

    private Outlet outlet;

    public Outlet getOutlet() {
        return outlet;
    }

    public void setOutlet(Outlet outlet) {
        this.outlet = outlet;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_credit_upgrade;
    }

    /**
     * Builds the preference editor and the controller, starting the controller at page 1, then
     * restores the earlier picks and the outlet from the intent. The picks list keeps its empty
     * default when the extra is missing or null.
     */
    @Override
    public void iniControl() {
        sharedPreferences = new AppSharedPreferences(this);
        editor = sharedPreferences.prefsPrivate.edit();
        editor.apply();

        voucherListController = new VoucherListController(this, this);
        voucherListController.setPageNumber("upgrade_guest_perk", 1);

        if (getIntent() != null) {
            // This is the same key onBackPressed writes, so a caller can send the returned picks
            // back in.
            if (getIntent().hasExtra("parcel_list")) {
                if (getIntent().getParcelableArrayListExtra("parcel_list") != null)
                    upgradeList = getIntent().getParcelableArrayListExtra("parcel_list");
            }
            // When present, the outlet is handed to the controller in apiCall before each request.
            if (getIntent().hasExtra("parcel")) {

                outlet = getIntent().getParcelableExtra("parcel");
                if (outlet != null) {
                    setOutlet(outlet);
                }

            }
        }
    }

    @Override
    public void handleViews() {
        setRvItems();
        setCustomBackArrow(R.drawable.ic_back_arrow);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appThemeColor));

    }

    private void setRvItems() {
        // Two spans per row; the lookup below decides how many spans each row takes.
        gridLayoutManager = new GridLayoutManager(this, 2);
        // The lookup reads voucherListAdapter, which is assigned a few lines below. That works
        // because span sizes are only requested during layout, which comes after setAdapter.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 0 and 2 take the full row, the rest one column
                switch (voucherListAdapter.getItemViewType(position)) {
                    // Header and loading rows fill both columns, while items take one, giving two
                    // vouchers per row. For example, a header followed by four items lays out as
                    // one full row and then two rows of two.
                    case Constant.VIEW_TYPE_HEADER:
                        return 2;
                    case Constant.VIEW_TYPE_ITEM:
                        return 1;
                    case Constant.VIEW_TYPE_LOADING:
                        return 2;
                    // Unknown view types fall back to one column.
                    default:
                        return 1;
                }
            }
        });
        rvItems.setLayoutManager(gridLayoutManager);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size.
        // Up to 20 off-screen item views are cached before being recycled.
        rvItems.setHasFixedSize(true);
        rvItems.setItemViewCacheSize(20);
        // The adapter gets the same API and table names the requests use, and takes this activity
        // as its OnGetDataListener.
        voucherListAdapter = new VoucherListAdapter(this, voucherList, "upgrade_guest_perk", "credit_master");
        voucherListAdapter.setOnGetDataListener(this);
        rvItems.setAdapter(voucherListAdapter);
        rvItems.addItemDecoration(new SpaceItemDecoration(10));
        rvItems.setNestedScrollingEnabled(false);
    }

    @Override
    public void setClickListener() {
        setHomeAsUpListener();
        // setLoadMoreListener uses gridLayoutManager, which setRvItems assigns from handleViews,
        // so handleViews must already have run.
        setLoadMoreListener();
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setHomeAsUpListener() {
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A result is set only when the adapter exists: the adapter's current picks go back under
        // "parcel_list" with RESULT_OK, the key iniControl reads.
        if (voucherListAdapter != null) {
            Intent intent = new Intent();
            upgradeList = voucherListAdapter.getUpgradeVoucherList();

            // The raw cast needs getUpgradeVoucherList to return an actual ArrayList; otherwise it
            // throws ClassCastException.
            intent.putParcelableArrayListExtra("parcel_list", (ArrayList) voucherListAdapter.getUpgradeVoucherList());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }


    private void setLoadMoreListener() {
        scrollListener = new RecyclerViewLoadMoreScroll(this, gridLayoutManager);
        scrollListener.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fires only while the controller still reports more data; without a network it
                // shows a red toast and requests nothing. The loading footer is added before the
                // request. No page number is passed here, so the controller's own page state
                // decides which page is fetched.
                if (voucherListController != null && voucherListController.isLoadMoreData()) {
                    if (NetworkUtils.isNetworkAvailable(CreditUpgradeActivity.this)) {
                        voucherListAdapter.addLoadingView();
                        voucherListController.apiCall("upgrade_guest_perk", "credit_master", showProgress);
                    } else {
                        CustomToastMessage.animRedTextMethod(CreditUpgradeActivity.this, getString(R.string.error_msg_no_internet));
                    }
                }
            }
        });
        scrollListener.setVisibleThreshold(2);
        // Registers this activity for scroll position through onScrollYchange and the header
        // callbacks.
        scrollListener.setScrollObserver(this);
        rvItems.addOnScrollListener(scrollListener);
    }

    @Override
    public void otherStuffs() {
        // The first load requests page 1.
        apiCall("upgrade_guest_perk", 1, "credit_master");
    }

    /**
     * Resets paging and issues one request. It creates the controller if missing, hands it the
     * outlet when one is set, re-enables load-more, sets the page for api_name and calls the API
     * with the current showProgress. Results come back through onGetData or the no-data callbacks.
     */
    public void apiCall(String api_name, int pageNumber, String tableName) {

        if (voucherListController == null) {
            voucherListController = new VoucherListController(this, this);
        }
        if (getOutlet() != null) {
            voucherListController.setOutlet(getOutlet());
        }
        voucherListController.setLoadMoreData(true);
        voucherListController.setPageNumber(api_name, pageNumber);
        voucherListController.apiCall(api_name, tableName, showProgress);

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The back arrow is set again on each resume, after the base class has run its own resume
        // steps.
        setCustomBackArrow(R.drawable.ic_back_arrow);
    }

    @Override
    public void onGetData(List list, int pageNumbers, Intent intent) {
        // Stops the refresh spinner whichever request delivered this page.
        swipeRefreshLayout.setRefreshing(false);
        if (intent != null) {
            // An apiId in the result intent is forwarded to the adapter; a missing one leaves the
            // adapter's value untouched.
            if (intent.getStringExtra(IntentKeys.apiId) != null)
                voucherListAdapter.setApiId(intent.getStringExtra(IntentKeys.apiId));
        }
        // A page with data hides the empty-state views that noData shows.
        layoutCommon.setVisibility(View.GONE);
        rvItems.setVisibility(View.VISIBLE);
        ctvScreenTitle.setVisibility(View.GONE);

        // Must run before addData, so restored picks are already marked and stored credit already
        // reduced when the adapter binds them. Stored rows come with the credit left after the
        // picks, so offline they are only marked.
        setSelection(list, upgradeList, intent != null && intent.getBooleanExtra("offline", false));
        voucherListAdapter.setUpgradeVoucherList(upgradeList);
        // credit is read after setSelection, so the adapter receives the balance already reduced
        // by restored picks.
        voucherListAdapter.addData(pageNumbers, list, sharedPreferences.getString("credit"));
        scrollListener.setLoaded();
    }


    /**
     * For each voucher in the page that matches a previous pick by ID (case-insensitive), marks it
     * selected and deducts its points, but only while credit covers it. Picks are checked in page
     * order. For example, with credit 100 and matched costs 60 and 50, only the first is restored.
     * Offline the stored credit already excludes the picks, so they are marked without a deduction.
     * Null IDs throw.
     */
    private void setSelection(List<Voucher> list, List<Voucher> upgradeList, boolean offline) {
        if (upgradeList != null && upgradeList.size() > 0) {
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    Voucher voucherDetail = list.get(j);
                    for (int i = 0; i < upgradeList.size(); i++) {
                        Voucher upgrade = upgradeList.get(i);
                        // Each page item is compared with every pick. If the same ID appears twice
                        // in upgradeList, the voucher is checked, and online charged, once per
                        // copy.
                        if (upgrade.getVoucherId().equalsIgnoreCase(voucherDetail.getVoucherId())) {
                            // Each deduction is stored before the next check, so later picks see
                            // the reduced credit. For example, credit 80 with costs 30 and then 60
                            // leaves 50, and the second pick fails.
                            if (offline || hasEnoughPoints(voucherDetail)) {
                                voucherDetail.setSelected(true);
                                if (!offline)
                                    updateAvailablePoints(voucherDetail);
                            }
                        }
                    }

                }
            }
        }
    }

    private boolean hasEnoughPoints(Voucher voucherDetail) {
        // Both strings go through Integer.parseInt, so a null or non-numeric credit or
        // requiredPoint throws NumberFormatException. Equal values pass: credit "60" covers a cost
        // of "60".
        return Integer.parseInt(sharedPreferences.getString("credit")) >= Integer.parseInt(voucherDetail.getRequiredPoint());
    }

    private void updateAvailablePoints(Voucher voucherDetail) {
        // Subtracts the cost from the stored credit and writes the result back as a string; "100"
        // minus "60" stores "40". apply updates the in-memory preferences at once and writes to
        // disk in the background.
        int remainigPoints = Integer.parseInt(sharedPreferences.getString("credit")) -
                Integer.parseInt(voucherDetail.getRequiredPoint());
        editor.putString("credit", String.valueOf(remainigPoints));
        editor.apply();
    }

    @Override
    public void noSearchFound() {
        // Stops the spinner only; the list keeps what it already shows.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void noLoadMoreData() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void noData() {
        // Swaps the list for the empty state: it hides the grid, shows the screen title, and fills
        // the image and texts with the no-voucher messages.
        swipeRefreshLayout.setRefreshing(false);

        layoutCommon.setVisibility(View.VISIBLE);
        rvItems.setVisibility(View.GONE);
        ctvScreenTitle.setVisibility(View.VISIBLE);

        iv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_no_voucher));
        ctvNoDataTitle.setText(getString(R.string.no_voucher));
        ctvNoDataDescription.setText(getString(R.string.no_voucher_des));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        swipeRefreshLayout.setRefreshing(false);
        // Handles only RESULT_OK results for Constant.UPGRADE that carry data. Absent extras fall
        // back to null, 0 or an empty string, and the voucher is passed to the adapter even when
        // null.
        if (resultCode == RESULT_OK && requestCode == Constant.UPGRADE && data != null) {
            Voucher voucherDetail = null;
            int tagPosition = 0;
            String apiId = "", tableName = "";
            if (data.hasExtra(IntentKeys.voucher))
                voucherDetail = data.getParcelableExtra(IntentKeys.voucher);
            if (data.hasExtra(IntentKeys.tagPosition))
                tagPosition = data.getIntExtra(IntentKeys.tagPosition, 0);
            if (data.hasExtra(IntentKeys.apiId))
                apiId = data.getStringExtra(IntentKeys.apiId);
            if (data.hasExtra(IntentKeys.tableName))
                tableName = data.getStringExtra(IntentKeys.tableName);

            // Points are adjusted in the adapter before the item at tagPosition is replaced with
            // the returned voucher.
            voucherListAdapter.updateAvailablePoints(voucherDetail);
            voucherListAdapter.updateVoucherItem(CreditUpgradeActivity.class.getSimpleName(), tagPosition, voucherDetail, apiId);

        }
    }

    @Override
    public void onScrollYchange(int scrollY) {
        // The toolbar title appears once the scroll passes the adapter's header height plus a
        // small spacing.
        if (scrollY >= (voucherListAdapter.getChildHeight() + getResources().getDimensionPixelSize(R.dimen.viewspace_smallest))) {
            setToolbarTitle(getString(R.string.label_credits_shoppee));
        } else {
            setToolbarTitle("");
        }
    }

    private void setToolbarTitle(String value) {
        // The title view stays visible; below the threshold its text is blanked rather than the
        // view being hidden.
        ctvToolbarTitle.setVisibility(View.VISIBLE);
        ctvToolbarTitle.setText(value);
    }

    /**
     * Header show and hide events need no action here.
     */
    @Override
    public void onHeaderShow() {

    }

    @Override
    public void onHeaderHide() {

    }

    @Override
    public void setCustomTitleBar() {


    }

    /**
     * Nothing is injected; collaborators are created directly in iniControl.
     */
    @Override
    public void injectComponent(DaggerComponent daggerComponent) {

    }

    @Override
    public void onRefresh() {
        // Turns off showProgress and restarts at page 1. apiCall sets load-more and the page again
        // before requesting.
        showProgress = false;
        voucherListController.setLoadMoreData(true);
        voucherListController.setPageNumber("upgrade_guest_perk", 1);
        apiCall("upgrade_guest_perk", 1, "credit_master");
    }

    /**
     * Toast callbacks from the listener interface are left empty here.
     */
    @Override
    public void animGreenTextMethod(String message) {

    }

    @Override
    public void animRedTextMethod(String message) {

    }

    /**
     * The toolbar is shown while the title and button texts are null; the visible title text comes
     * from onScrollYchange instead.
     */
    @Override
    public boolean setToolbarVisible() {
        return true;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setLeftText() {
        return null;
    }

    @Override
    public String setRightText() {
        return null;
    }
}
