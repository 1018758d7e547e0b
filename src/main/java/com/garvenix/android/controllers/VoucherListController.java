/*
 * Loads paged voucher lists for four kinds (catalogue, rewards, bookmarks and
 * "upgrade_guest_perk") and hands them to an OnGetDataListener. The lists come from the REST
 * backend when a network is available, otherwise from a local SQLite table. apiCall sends the
 * request with the page counter for that kind, and the RestClient answers through onSuccess or
 * onFail. A successful answer is turned into Voucher objects, cached in the table, stores the
 * point or credit balance in preferences, and moves that kind's page on by one. The isLoadMoreData
 * flag stops further calls after a short page or an offline read. One shared Intent carries the
 * extras passed to every callback.
 */
package com.garvenix.android.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garvenix.android.R;
import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.constants.AppConstants;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.database.Database;
import com.garvenix.android.models.Outlet;
import com.garvenix.android.models.Voucher;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.LogShowHide;
import com.garvenix.android.utils.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

public class VoucherListController implements APIResponse {
    Activity activity;
    private Database mdb;
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteStatement sqLiteStatement;
    private OnGetDataListener onGetDataListener;
    private AppSharedPreferences sharedPreferences;
    /**
     * Raw "voucher" array from the latest response, kept as a field so apiResponse can check its
     * size before converting it.
     */
    private List<LinkedTreeMap> voucherList;
    private String apiId;
    private Intent intent;
    /**
     * Shared result list: the offline read clears and refills this same instance, so a list handed
     * out earlier changes with the next offline read.
     */
    private List<Voucher> list;
    private JsonObject postData;
    /**
     * Page counter for bookmarks, and the fallback that getPageForApiId returns for any id it does
     * not match.
     */
    private int pageNumber = 1;
    private int catalogPage = 1;
    private int rewardPage = 1;
    private int creditPage = 1;
    /**
     * Gates apiCall: once false, every call returns early until setLoadMoreData(true) or an
     * offline read sets it back.
     */
    private boolean isLoadMoreData = true;
    private boolean isProgressBar;
    private String tableName;
    private String points;
    private String credits;
    private SharedPreferences.Editor editor;
    private Outlet outlet;


    /**
     * Creates the preferences editor and the Database helper once. The single Intent made here is
     * reused by every callback, so extras from earlier calls stay unless a later call overwrites
     * the same key.
     */
    public VoucherListController(Activity activity, OnGetDataListener onGetDataListener){
        this.activity = activity;
        this.onGetDataListener = onGetDataListener;
        sharedPreferences = new AppSharedPreferences(activity);
        editor = sharedPreferences.getprefsPrivate().edit();
        editor.apply();
        intent = new Intent();
        mdb = new Database(activity);
    }

    public Outlet getOutlet() {
        return outlet;
    }

    public void setOutlet(Outlet outlet) {
        this.outlet = outlet;
    }

    public boolean isProgressBar() {
        return isProgressBar;
    }

    public void setProgressBar(boolean progressBar) {
        isProgressBar = progressBar;
    }

    /**
     * apiId and tableName are stored before the load-more check, so a call that returns early
     * still changes the kind used by later callbacks such as onSuccess.
     */
    public void apiCall(String apiId, String tabeleName, boolean pageNumberOne) {
        this.apiId = apiId;
        setIntent(apiId);
        this.tableName = tabeleName;

        if (!isLoadMoreData) return;

        if (NetworkUtils.isNetworkAvailable(activity)) {
            postData = new JsonObject();
            // The progress bar is shown only for a first-page request the caller marks as page
            // one. A load-more call on page 3 shows none.
            isProgressBar = (getPageForApiId(apiId) == 1 && pageNumberOne);

            try {
                postData.addProperty("organization_id", sharedPreferences.getString("organization_id"));
                postData.addProperty("login_token", sharedPreferences.getString("login_token"));

                if (apiId == null) return;
                if (apiId.equalsIgnoreCase(activity.getString(R.string.catalogue))) {
                    postData.addProperty("page_number", String.valueOf(catalogPage));
                    new RestClient().apiCall(
                            activity, this,
                            RestClient.getClient().voucherList(postData),
                            isProgressBar
                    );
                } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.rewards))) {
                    postData.addProperty("page_number", String.valueOf(rewardPage));
                    new RestClient().apiCall(
                            activity, this,
                            RestClient.getClient().rewardList(postData),
                            isProgressBar
                    );
                } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.bookmarks))) {
                    postData.addProperty("page_number", String.valueOf(pageNumber));
                    new RestClient().apiCall(
                            activity, this,
                            RestClient.getClient().bookmarkList(postData),
                            isProgressBar
                    );
                } else
                    if (apiId.equalsIgnoreCase("upgrade_guest_perk")) {
                    postData.addProperty("page_number", String.valueOf(creditPage));
                    if (getOutlet() != null) {
                        postData.addProperty("outlet_id", getOutlet().getOutletId());
                    }
                    new RestClient().apiCall(
                            activity, this,
                            RestClient.getClient().getCreditVoucherList(postData),
                            isProgressBar
                    );
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                LogShowHide.LogShowHideMethod(activity, e.getMessage());
            }
        } else {
            // Without a network, only a first-page request can fall back to the cached table. A
            // later page just shows the no-internet toast, because the cache holds no paging.
            if (isPageOne(apiId)) {
                if (tabeleName != null) {
                    intent.putExtra(IntentKeys.apiId, apiId);
                    // The private getOfflineData uses the table name as the table to query.
                    sendListCallBack(apiId, getOfflineData(tabeleName), 1, intent);
                } else {
                    CustomToastMessage.animGreenTextMethod(
                            activity,
                            this.activity.getString(R.string.error_msg_no_internet)
                    );
                }
            } else {
                CustomToastMessage.animGreenTextMethod(
                        activity,
                        activity.getString(R.string.error_msg_no_internet)
                );
            }
        }
    }

    private void setIntent(String apiId) {
        intent.putExtra(IntentKeys.apiId, apiId);
    }

    /**
     * Maps a kind to its counter. Bookmarks and any unknown id both fall through to pageNumber.
     */
    private int getPageForApiId(String apiId) {
        if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue))) {
            return catalogPage;
        }
        if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.rewards))) {
            return rewardPage;
        }
        if (apiId.equalsIgnoreCase("upgrade_guest_perk")) {
            return creditPage;
        }
        return pageNumber;
    }

    /**
     * Unlike getPageForApiId, an unknown id yields false here, so an unmatched kind is never
     * treated as its first page.
     */
    private boolean isPageOne(String apiId) {
        if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue))) {
            return catalogPage == 1;
        } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.rewards))) {
            return rewardPage == 1;
        } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.bookmarks))) {
            return pageNumber == 1;
        } else if (apiId.equalsIgnoreCase("upgrade_guest_perk")) {
            return creditPage == 1;
        } else {
            return false;
        }
    }

    /**
     * Sends cached vouchers with "offline" set to true, or calls noData when the list is empty.
     * Does nothing without a listener.
     */
    private void sendListCallBack(String apiId, List<Voucher> vouchers, int pageNumber, Intent intent) {
        if (onGetDataListener != null) {
            if (vouchers.size() > 0) {
                intent.putExtra(IntentKeys.apiId, apiId);
                intent.putExtra("offline", true);
                onGetDataListener.onGetData(vouchers, pageNumber, intent);

                // A full cached page moves the counter on, as a full network page does, so the
                // next network call asks for the following page.
                if (vouchers.size() >= AppConstants.PAGENUMBER_LIMIT) {
                    increasePageByOne(apiId);
                }
            } else {
                onGetDataListener.noData();
            }
        }
    }

    /**
     * Reads every row of the given table in cursor order and fills the shared list by column name.
     */
    private List<Voucher> getOfflineData(String tableName) {
        if (list != null) {
            list.clear();
        }else {
            list = new ArrayList<>();
        }
        mdb.open();
        sqLiteDatabase = mdb.getSQLiteDatabase();
        Cursor cursor = sqLiteDatabase.query(tableName,null,null,null,null,null,null);

        // The column order here defines the Voucher constructor order: is_purchased and
        // is_redeemed sit in the tenth and eleventh positions.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                list.add(new Voucher(
                        cursor.getString(cursor.getColumnIndex("voucher_id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getString(cursor.getColumnIndex("photo")),
                        cursor.getString(cursor.getColumnIndex("valid_from")),
                        cursor.getString(cursor.getColumnIndex("valid_till")),
                        cursor.getString(cursor.getColumnIndex("required_point")),
                        cursor.getString(cursor.getColumnIndex("terms_and_conditions")),
                        cursor.getString(cursor.getColumnIndex("bookmark")),
                        cursor.getString(cursor.getColumnIndex("is_purchased")),
                        cursor.getString(cursor.getColumnIndex("is_redeemed")),
                        cursor.getString(cursor.getColumnIndex("is_expired")),
                        cursor.getString(cursor.getColumnIndex("purchase_id")),
                        cursor.getString(cursor.getColumnIndex("outlet_id")),
                        cursor.getString(cursor.getColumnIndex("outlet_photo")),
                        cursor.getString(cursor.getColumnIndex("outlet_name")),
                        cursor.getString(cursor.getColumnIndex("street")),
                        cursor.getString(cursor.getColumnIndex("street2")),
                        cursor.getString(cursor.getColumnIndex("city")),
                        cursor.getString(cursor.getColumnIndex("state")),
                        cursor.getString(cursor.getColumnIndex("postal_code")),
                        cursor.getString(cursor.getColumnIndex("country_code"))
                ));

                cursor.moveToNext();
            }
        }
        cursor.close();
        // Cached data has no further pages, so load-more is switched off after any offline read,
        // even an empty one.
        isLoadMoreData = false;

        return list;
    }


    /**
     * Unknown ids change no counter.
     */
    private void increasePageByOne(String apiId) {
        if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue))) {
            catalogPage ++;
        } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.rewards))) {
            rewardPage++;
        } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.bookmarks))) {
            pageNumber ++;
        } else if (apiId.equalsIgnoreCase("upgrade_guest_perk")) {
            creditPage ++;
        }
    }

    /**
     * The page advances even when the result carries no data. apiResponse runs first, so its
     * page-one checks see the page that was just requested: on page 1 it wipes the table and
     * stores the balance, and the counter becomes 2 only afterward.
     */
    @Override
    public void onSuccess(Result result) {
        if (result.getData() != null) {
            apiResponse((LinkedTreeMap) result.getData());
        }

        increasePageByOne(apiId);
    }

    /**
     * A failure is only logged. The page counter and load-more flag are left unchanged, so the
     * same page is requested again on the next apiCall.
     */
    @Override
    public void onFail(Result result) {
        LogShowHide.LogShowHideMethod(activity, result.getMessage());
    }

    /**
     * Handles a successful response body: balance, extras, caching and the listener call, in that
     * order.
     */
    private void apiResponse(LinkedTreeMap response) {
        // The balance is read and saved only on page one. Later pages reuse the points or credits
        // field already held, which stays null if page one never arrived in this instance. A
        // missing key is saved as the text "null" through String.valueOf.
        if (!apiId.equalsIgnoreCase("upgrade_guest_perk")) {
            if (isPageOne(apiId)) {
                points = String.valueOf(response.get("point"));
                editor.putString("points", points);
                editor.apply();
            }
        } else {
            if (isPageOne(apiId)) {
                credits = String.valueOf(response.get("credit"));
                editor.putString("credit", credits);
                editor.apply();
            }
        }

        // Both balances are put on every online callback, along with "offline" false, which
        // overwrites the true left by an earlier cached read.
        intent.putExtra(IntentKeys.apiId, apiId);
        intent.putExtra("points", points);
        intent.putExtra("credit", credits);
        intent.putExtra("offline", false);

        // An absent "voucher" key gives null here. The size call below then throws, and the catch
        // logs it instead of calling the listener.
        voucherList = (List<LinkedTreeMap>) response.get("voucher");

        try {
            if (voucherList.size() > 0) {
                // Any page whose size differs from PAGENUMBER_LIMIT is taken as the last one. A
                // full final page still allows one more request, which then comes back empty and
                // ends in noLoadMoreData.
                if (voucherList.size() != AppConstants.PAGENUMBER_LIMIT) {
                    isLoadMoreData = false;
                }

                // Caching happens before the listener call. The page passed on is still the
                // requested one, because onSuccess increments only after this returns.
                if (tableName != null) {
                    saveToLocalDatabase(tableName, voucherList);
                }
                onGetDataListener.onGetData(addDataToList(voucherList), getPageForApiId(apiId), intent);
            } else {
                // An empty first page also clears the cached table, so stale vouchers are not
                // shown offline later.
                if (isPageOne(apiId)) {

                    deleteOldData(tableName);
                    onGetDataListener.noData();
                } else {
                    onGetDataListener.noLoadMoreData();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(activity, e.getMessage());
        }
    }

    /**
     * Page one replaces the table's contents, and later pages append to it. The table then holds
     * every page loaded since the last first-page fetch.
     */
    private void saveToLocalDatabase(String tableName, List<LinkedTreeMap> voucherList) {
        if (getPageForApiId(this.apiId) == 1) { // If it is the first page then old data will be deleted.
            deleteOldData(tableName);
        }
        insertNewData(tableName, voucherList);
    }

    /**
     * Replaces the shared list with a new instance, so callers that hold the previous list keep it
     * unchanged.
     */
    private List<Voucher> addDataToList(List<LinkedTreeMap> voucherList) {
        list = new ArrayList<>();
        try {
            for (LinkedTreeMap item : voucherList) {
                // Server keys differ from column names: "is_expire" feeds the expiry field and
                // "organization_redeem_log_id" feeds the purchase id. For catalogue and credit
                // lists, the purchased and redeemed flags are fixed as "2" and "1". Other kinds
                // copy "status" into both.
                list.add(new Voucher(
                        String.valueOf(item.get("voucher_id")),
                        String.valueOf(item.get("title")),
                        String.valueOf(item.get("description")),
                        String.valueOf(item.get("photo")),
                        String.valueOf(item.get("valid_from")),
                        String.valueOf(item.get("valid_till")),
                        String.valueOf(item.get("required_point")),
                        String.valueOf(item.get("terms_and_conditions")),
                        String.valueOf(item.get("bookmark")),
                        (apiId != null &&
                                (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue))
                                        || apiId.equalsIgnoreCase("upgrade_guest_perk"))
                        ) ? "2" : String.valueOf(item.get("status")),

                        (apiId != null &&
                                (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue))
                                        || apiId.equalsIgnoreCase("upgrade_guest_perk"))
                        ) ? "1" : String.valueOf(item.get("status")),
                        String.valueOf(item.get("is_expire")),
                        String.valueOf(item.get("organization_redeem_log_id")),
                        String.valueOf(item.get("outlet_id")),
                        String.valueOf(item.get("outlet_photo")),
                        String.valueOf(item.get("outlet_name")),
                        String.valueOf(item.get("street")),
                        String.valueOf(item.get("street2")),
                        String.valueOf(item.get("city")),
                        String.valueOf(item.get("state")),
                        String.valueOf(item.get("postal_code")),
                        String.valueOf(item.get("country_code"))
                ));
            }
        } catch (Exception e) {
            // A bad item stops the loop, and the vouchers converted so far are still returned.
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Opens the helper before deleting, because this can run with no earlier open in the same
     * path.
     */
    private void deleteOldData(String tableName) {
        mdb.open();
        mdb.deleteVoucherTable(tableName);
    }

    /**
     * Writes one row per item with a single compiled statement inside one transaction, which is
     * faster than separate inserts.
     */
    private void insertNewData(String tableName, List<LinkedTreeMap> voucherList) {
        if (voucherList == null) return;

        mdb.open();
        sqLiteDatabase = mdb.getSQLiteDatabase();

        // The helper builds the insert for the given table, and the 23 bind positions below must
        // match its column order.
        String voucherInsertQuery = mdb.getVoucherInsertQuery(tableName);
        sqLiteStatement = sqLiteDatabase.compileStatement(voucherInsertQuery);
        try {
            sqLiteDatabase.beginTransaction();

            for (LinkedTreeMap item : voucherList) {
                sqLiteStatement.clearBindings();
                sqLiteStatement.bindString(1, String.valueOf(item.get("voucher_id")));
                sqLiteStatement.bindString(2, String.valueOf(item.get("title")));
                sqLiteStatement.bindString(3, String.valueOf(item.get("description")));
                sqLiteStatement.bindString(4, String.valueOf(item.get("photo")));
                sqLiteStatement.bindString(5, String.valueOf(item.get("valid_from")));
                sqLiteStatement.bindString(6, String.valueOf(item.get("valid_till")));
                sqLiteStatement.bindString(7, String.valueOf(item.get("required_point")));
                sqLiteStatement.bindString(8, String.valueOf(item.get("terms_and_conditions")));
                sqLiteStatement.bindString(9, String.valueOf(item.get("bookmark")));
                // For catalogue, the purchased and redeemed columns get "1" and "2". Every other
                // kind, credit included, stores the item's "status" in both.
                sqLiteStatement.bindString(10, (this.apiId != null && this.apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue)))
                                ? "1" : String.valueOf(item.get("status"))
                );
                sqLiteStatement.bindString(11, (this.apiId != null && this.apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue)))
                                ? "2" : String.valueOf(item.get("status"))
                );
                sqLiteStatement.bindString(12, String.valueOf(item.get("is_expire")));
                sqLiteStatement.bindString(13, String.valueOf(item.get("organization_redeem_log_id")));
                // Position 14 records which list the row came from, using getTableType. It is the
                // text "" when the id matches no kind.
                sqLiteStatement.bindString(14, getTableType());
                sqLiteStatement.bindString(15, String.valueOf(item.get("outlet_id")));
                sqLiteStatement.bindString(16, String.valueOf(item.get("outlet_photo")));
                sqLiteStatement.bindString(17, String.valueOf(item.get("outlet_name")));
                sqLiteStatement.bindString(18, String.valueOf(item.get("street")));
                sqLiteStatement.bindString(19, String.valueOf(item.get("street2")));
                sqLiteStatement.bindString(20, String.valueOf(item.get("city")));
                sqLiteStatement.bindString(21, String.valueOf(item.get("state")));
                sqLiteStatement.bindString(22, String.valueOf(item.get("postal_code")));
                sqLiteStatement.bindString(23, String.valueOf(item.get("country_code")));
                sqLiteStatement.executeInsert();
            }
            // Marked successful only once every row is in, so a failed row rolls the page back.
            sqLiteDatabase.setTransactionSuccessful();

        } finally {
            // Ending without the success mark rolls back every row of this page. Closing the
            // statement here keeps it from outliving the call.
            sqLiteDatabase.endTransaction();
            sqLiteStatement.close();
        }
    }

    /**
     * Returns the Database table constant for the current kind as text, or "" when apiId is null
     * or unmatched.
     */
    public String getTableType() {
        if (apiId != null) {
            if (apiId.equalsIgnoreCase(activity.getString(R.string.catalogue))) {
                return String.valueOf(Database.TABLE_CATALOGUE);
            } else if (apiId.equalsIgnoreCase(activity.getString(R.string.rewards))) {
                return String.valueOf(Database.TABLE_REWARD);
            } else if (apiId.equalsIgnoreCase(activity.getString(R.string.bookmark))) {
                return String.valueOf(Database.TABLE_BOOKMARK);
            } else if (apiId.equalsIgnoreCase("upgrade_guest_perk")) {
                return String.valueOf(Database.TABLE_CREDIT);
            }
        }
        return "";
    }

    /**
     * Lets a caller reset a counter, for example to 1 before a refresh, so the next call replaces
     * the cached table. Unknown ids are ignored.
     */
    public void setPageNumber(String apiId, int pageNumber) {
        if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue))) {
            catalogPage = pageNumber;
        } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.rewards))) {
            rewardPage = pageNumber;
        } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.bookmarks))) {
            this.pageNumber = pageNumber;
        } else if (apiId.equalsIgnoreCase("upgrade_guest_perk")) {
            creditPage = pageNumber;
        }
    }

    /**
     * Reports whether apiCall will still make requests.
     */
    public boolean isLoadMoreData() {
        return isLoadMoreData;
    }

    public void setLoadMoreData(boolean loadMoreData) {
        isLoadMoreData = loadMoreData;
    }

    /**
     * Public offline entry point: the listener receives the cached list with the caller's page
     * number, and the stored points balance from preferences.
     */
    public void getOfflineData(String apiId, int pageNO, String tabeleName) {
        this.apiId = apiId;
        this.tableName = tabeleName;

        intent.putExtra(IntentKeys.apiId, apiId);
        intent.putExtra("points", sharedPreferences.getString("points"));

        // sendListCallBack may move the counter on when the cache holds at least a full page.
        sendListCallBack(apiId, getOfflineData(tabeleName), pageNO, intent);

        // The table is read a second time, which clears and refills the shared list already sent
        // to the listener. Load-more is re-enabled only when the cache holds at least a full page,
        // overriding the false set by the read.
        if ((getOfflineData(tabeleName).size()) < AppConstants.PAGENUMBER_LIMIT){
            setLoadMoreData(false);
        } else {
            setLoadMoreData(true);
        }

    }
}
