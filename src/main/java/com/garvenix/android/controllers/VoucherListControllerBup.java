/*
 * Loads paged voucher lists of four kinds (catalogue, rewards, bookmarks and "upgrade_guest_perk")
 * from the REST API and mirrors them into a local SQLite table that is read back when the device
 * is offline. apiCall picks the page counter that matches apiId and posts organization_id,
 * login_token and page_number through RestClient with this object as callback. onSuccess hands the
 * response to apiResponse, which saves the point or credit balance on page one, writes the rows to
 * the table, converts them to Voucher objects and passes them to the listener, and then advances
 * that page counter. The fields apiId, tableName, the shared Intent, isLoadMoreData and the four
 * counters carry state from a request to its response, so apiId must still name the requested list
 * when the callback runs.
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

public class VoucherListControllerBup implements APIResponse {

    /**
     * Supplies the string resources that apiId is compared with, the network check, the toasts,
     * and the context for preferences and the database.
     */
    Activity activity;

    private OnGetDataListener onGetDataListener;

    /**
     * Each list keeps its own next page, starting at 1; pageNumber serves bookmarks and is also
     * the fallback in getPageForApiId for an apiId that matches no list.
     */
    private int pageNumber = 1;
    private int catalogPage = 1;
    private int rewardPage = 1;
    private int creditPage = 1;
    private boolean isProgressBar;
    /**
     * Gate for apiCall: while false, calls return at once. A page whose size differs from
     * PAGENUMBER_LIMIT sets it false, and so does every read of the offline table.
     */
    private boolean isLoadMoreData = true;

    private JsonObject postData;

    private AppSharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * One Intent is reused for every callback, so an extra set by an earlier call, such as
     * "credit", stays on it until it is overwritten.
     */
    private Intent intent;
    private Database mdb;
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteStatement sqLiteStatement;

    /**
     * Last list requested; onSuccess and apiResponse read it to choose the counter, the preference
     * key and the status values.
     */
    private String apiId;
    private String points;
    private String credits;

    private List<LinkedTreeMap> voucherList;
    private List<Voucher> list;
    private String tableName;


    public VoucherListControllerBup(Activity activity, OnGetDataListener onGetDataListener) {

        this.activity = activity;
        this.onGetDataListener = onGetDataListener;

        // The editor comes from the private preferences and later stores the "points" and "credit"
        // balances.
        sharedPreferences = new AppSharedPreferences(activity);
        editor = sharedPreferences.getprefsPrivate().edit();
        editor.apply();
        intent = new Intent();
        mdb = new Database(activity);
    }

    public boolean isProgressBar() {
        return isProgressBar;
    }

    public void setProgressBar(boolean progressBar) {
        isProgressBar = progressBar;
    }

    public void apiCall(String apiId, String tableName, boolean isAdapterNull) {

        // apiId and tableName are stored before the load-more check, so a call that returns early
        // still changes the list that a pending response is credited to.
        this.apiId = apiId;
        setIntent(apiId);

        this.tableName = tableName;

        if (!isLoadMoreData) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(activity)) {

            postData = new JsonObject();

            // The spinner shows only for a first page into an empty adapter. For example,
            // catalogue with catalogPage 1 and isAdapterNull true shows it; catalogPage 2 does
            // not.
            isProgressBar = (getPageForApiId(apiId) == 1) && isAdapterNull;

            try {
                postData.addProperty("organization_id", sharedPreferences.getString("organization_id"));
                postData.addProperty("login_token", sharedPreferences.getString("login_token"));

                // Each branch sends its own list's counter as page_number and compares apiId
                // without regard to case; an apiId matching none of them builds the body but sends
                // nothing.
                if (apiId != null) {
                    if (apiId.equalsIgnoreCase(activity.getString(R.string.catalogue))) {
                        postData.addProperty("page_number", String.valueOf(catalogPage));
                        new RestClient().apiCall(activity, VoucherListControllerBup.this, RestClient.getClient().voucherList(postData), isProgressBar);

                    } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.rewards))) {
                        postData.addProperty("page_number", String.valueOf(rewardPage));
                        new RestClient().apiCall(activity, VoucherListControllerBup.this, RestClient.getClient().rewardList(postData), isProgressBar);

                    } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.bookmarks))) {
                        postData.addProperty("page_number", String.valueOf(pageNumber));
                        new RestClient().apiCall(activity, VoucherListControllerBup.this, RestClient.getClient().bookmarkList(postData), isProgressBar);

                    } else if (apiId.equalsIgnoreCase("upgrade_guest_perk")) {
                        postData.addProperty("page_number", String.valueOf(creditPage));
                        new RestClient().apiCall(activity, VoucherListControllerBup.this, RestClient.getClient().getCreditVoucherList(postData), isProgressBar);
                    }
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                LogShowHide.LogShowHideMethod(activity, e.getMessage());
            }
        } else {
            // Offline, only a first page can come from the cache. A later page, an unknown list or
            // a null tableName gets the no-internet toast instead.
            if (isPageOne(apiId)) {
                if (tableName != null) {
                    intent.putExtra(IntentKeys.apiId, apiId);
                    // The cached rows are always delivered as page 1, whatever is stored.
                    sendListCallBack(apiId, getOfflineData(tableName), 1, intent);
                } else {
                    CustomToastMessage.animGreenTextMethod(activity, activity.getString(R.string.error_msg_no_internet));
                }
            } else {
                CustomToastMessage.animGreenTextMethod(activity, activity.getString(R.string.error_msg_no_internet));
            }
        }
    }

    private void setIntent(String apiId) {
        intent.putExtra(IntentKeys.apiId, apiId);
    }

    /**
     * Bookmarks and any unrecognised apiId both resolve to pageNumber.
     */
    private int getPageForApiId(String apiId) {
        if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue))) {
            return catalogPage;
        } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.rewards))) {
            return rewardPage;
        } else if (apiId.equalsIgnoreCase("upgrade_guest_perk")) {
            return creditPage;
        } else {
            return pageNumber;
        }
    }

    /**
     * An unrecognised apiId counts as not being on page one.
     */
    private boolean isPageOne(String apiId) {

        if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue))) {
            return (catalogPage == 1) ? true : false;

        } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.rewards))) {
            return rewardPage == 1 ? true : false;

        } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.bookmarks))) {
            return pageNumber == 1 ? true : false;

        } else if (apiId.equalsIgnoreCase("upgrade_guest_perk")) {
            return creditPage == 1 ? true : false;

        } else {
            return false;
        }
    }

    /**
     * Does nothing without a listener. A non-empty list is delivered with "offline" set to true.
     * If the cache holds at least PAGENUMBER_LIMIT rows, the counter advances so that the next
     * online call asks for the following page. An empty list goes to noData.
     */
    private void sendListCallBack(String apiId, List<Voucher> list, int pageNumber, Intent intent) {

        if (onGetDataListener != null) {

            if (list.size() > 0) {

                intent.putExtra(IntentKeys.apiId, apiId);
                intent.putExtra("offline", true);

                onGetDataListener.onGetData(list, pageNumber, intent);

                if (list.size() >= AppConstants.PAGENUMBER_LIMIT) {
                    increasePageByOne(apiId);
                }
            } else {
                onGetDataListener.noData();

            }
        }
    }

    private List<Voucher> getOfflineData(String tableName) {

        // The returned list is the shared field itself, so a later call empties and refills the
        // same object a listener may already hold.
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }

        mdb.open();
        sqLiteDatabase = mdb.getSQLiteDatabase();
        // Reads every row of the table, with no paging or ordering, so all cached pages come back
        // together.
        Cursor cursor = sqLiteDatabase.query(tableName, null, null, null, null, null, null);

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
                        cursor.getString(cursor.getColumnIndex("is_redeemed")),
                        cursor.getString(cursor.getColumnIndex("is_purchased")),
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
                        cursor.getString(cursor.getColumnIndex("country_code"))));

                cursor.moveToNext();
            }
        }

        cursor.close();

        // Any offline read stops further apiCall requests until setLoadMoreData(true) is called.
        isLoadMoreData = false;

        return list;
    }

    /**
     * An unrecognised apiId leaves every counter unchanged.
     */
    private void increasePageByOne(String apiId) {
        if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue))) {
            this.catalogPage++;
        } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.rewards))) {
            this.rewardPage++;
        } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.bookmarks))) {
            this.pageNumber++;
        } else if (apiId.equalsIgnoreCase("upgrade_guest_perk")) {
            this.creditPage++;
        }
    }

    @Override
    public void onSuccess(Result result) {
        if (result.getData() != null) {
            apiResponse((LinkedTreeMap) result.getData());
        }
        // The counter advances after every success, even when the result carries no data, so the
        // next call asks for the following page.
        increasePageByOne(apiId);
    }

    @Override
    public void onFail(Result result) {
        // Failures are only logged. The counter does not move, so a retry asks for the same page
        // again.
        LogShowHide.LogShowHideMethod(activity, result.getMessage());
    }

    private void apiResponse(LinkedTreeMap resultObj) {
        // isPageOne is checked before onSuccess increments the counter, so the balance is saved
        // only from the first-page response. For upgrade_guest_perk the "credit" value is stored;
        // for the other lists it is "point". A missing key is stored as the text "null".
        if (!apiId.equalsIgnoreCase("upgrade_guest_perk") && isPageOne(apiId)) {
            points = String.valueOf(resultObj.get("point"));
            editor.putString("points", points);
            editor.apply();
        } else if (apiId.equalsIgnoreCase("upgrade_guest_perk") && isPageOne(apiId)) {
            credits = String.valueOf(resultObj.get("credit"));
            editor.putString("credit", credits);
            editor.apply();
        }
        intent.putExtra(IntentKeys.apiId, apiId);
        // On later pages the points and credits fields still hold the values saved from page one,
        // so the extras keep the earlier balance.
        intent.putExtra("points", points);
        intent.putExtra("credit", credits);
        intent.putExtra("offline", false);

        // If the response has no "voucher" entry the list is null, and the size() call below
        // throws into the catch, which only logs.
        voucherList = (List<LinkedTreeMap>) resultObj.get("voucher");

        try {
            if (voucherList.size() > 0) {

                // Any page whose size differs from the limit ends paging. With a limit of 10, a
                // page of 7 rows stops further calls, while a page of 10 keeps them going.
                if (voucherList.size() != AppConstants.PAGENUMBER_LIMIT) {
                    isLoadMoreData = false;
                }

                // Without a table the rows are still delivered, just not cached.
                if (tableName != null) {
                    saveToLocalDatabase(tableName, voucherList);
                }
                // The counter has not yet advanced here, so page one is reported as 1. If caching
                // throws, this delivery is skipped and the catch logs the error.
                onGetDataListener.onGetData(addDataToList(voucherList), getPageForApiId(apiId), intent);
            } else {

                // An empty first page also clears the cache, so offline mode will not show stale
                // rows. An empty later page only signals the end of paging and leaves
                // isLoadMoreData unchanged.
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
     * On page one the table is emptied first, so the cache holds the latest first page followed by
     * each later page appended in order.
     */
    private void saveToLocalDatabase(String tableName, List<LinkedTreeMap> voucherDataList) {
        if (getPageForApiId(apiId) == 1) {
            deleteOldData(tableName);
        }
        insertNewData(tableName, voucherDataList);
    }

    /**
     * Builds a new list on every call. A key missing from the map becomes the text "null". For
     * catalogue and upgrade_guest_perk the redeemed and purchased slots are fixed at "2" and "1";
     * other lists copy "status" into both. The outlet id slot is always empty. If a row throws,
     * the rows converted so far are returned.
     */
    private List<Voucher> addDataToList(List<LinkedTreeMap> voucherList) {

        list = new ArrayList<>();

        try {
            for (LinkedTreeMap data : voucherList) {

                list.add(new Voucher(
                        String.valueOf(data.get("voucher_id")),
                        String.valueOf(data.get("title")),
                        String.valueOf(data.get("description")),
                        String.valueOf(data.get("photo")),
                        String.valueOf(data.get("valid_from")),
                        String.valueOf(data.get("valid_till")),
                        String.valueOf(data.get("required_point")),
                        String.valueOf(data.get("terms_and_conditions")),
                        String.valueOf(data.get("bookmark")),
                        apiId != null && (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue)) || apiId.equalsIgnoreCase("upgrade_guest_perk")) ? "2" : String.valueOf(data.get("status")),
                        apiId != null && (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue)) || apiId.equalsIgnoreCase("upgrade_guest_perk")) ? "1" : String.valueOf(data.get("status")),
                        String.valueOf(data.get("is_expire")),
                        String.valueOf(data.get("organization_redeem_log_id")),
                        "",
                        String.valueOf(data.get("outlet_photo")),
                        String.valueOf(data.get("outlet_name")),
                        String.valueOf(data.get("street")),
                        String.valueOf(data.get("street2")),
                        String.valueOf(data.get("city")),
                        String.valueOf(data.get("state")),
                        String.valueOf(data.get("postal_code")),
                        String.valueOf(data.get("country_code"))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void deleteOldData(String table) {
        mdb.open();
        mdb.deleteVoucherTable(table);
    }

    private void insertNewData(String table, List<LinkedTreeMap> voucherDataList) {
        // A null page writes nothing. An empty page opens a transaction that inserts no rows.
        if (voucherDataList == null) {
            return;
        }
        mdb.open();
        sqLiteDatabase = mdb.getSQLiteDatabase();

        // One compiled statement is rebound for each row. clearBindings stops a value from the
        // previous row carrying over into the next.
        sqLiteStatement = sqLiteDatabase.compileStatement(mdb.getVoucherInsertQuery(table));

        try {
            sqLiteDatabase.beginTransaction();
            for (LinkedTreeMap temp : voucherDataList) {

                sqLiteStatement.clearBindings();
                sqLiteStatement.bindString(1, String.valueOf(temp.get("voucher_id")));
                sqLiteStatement.bindString(2, String.valueOf(temp.get("title")));
                sqLiteStatement.bindString(3, String.valueOf(temp.get("description")));
                sqLiteStatement.bindString(4, String.valueOf(temp.get("photo")));
                sqLiteStatement.bindString(5, String.valueOf(temp.get("valid_from")));
                sqLiteStatement.bindString(6, String.valueOf(temp.get("valid_till")));
                sqLiteStatement.bindString(7, String.valueOf(temp.get("required_point")));
                sqLiteStatement.bindString(8, String.valueOf(temp.get("terms_and_conditions")));
                sqLiteStatement.bindString(9, String.valueOf(temp.get("bookmark")));
                // Only catalogue rows get the fixed "2" and "1" here; upgrade_guest_perk rows
                // store "status", unlike the objects built in addDataToList.
                sqLiteStatement.bindString(10, apiId != null && apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue)) ? "2" : String.valueOf(temp.get("status")));
                sqLiteStatement.bindString(11, apiId != null && apiId.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue)) ? "1" : String.valueOf(temp.get("status")));
                sqLiteStatement.bindString(12, String.valueOf(temp.get("is_expire")));
                sqLiteStatement.bindString(13, String.valueOf(temp.get("organization_redeem_log_id")));
                // Column 14 stores which list the row belongs to; column 15, the outlet id, is
                // always empty.
                sqLiteStatement.bindString(14, getTableType());
                sqLiteStatement.bindString(15, "");
                sqLiteStatement.bindString(16, String.valueOf(temp.get("outlet_photo")));
                sqLiteStatement.bindString(17, String.valueOf(temp.get("outlet_name")));
                sqLiteStatement.bindString(18, String.valueOf(temp.get("street")));
                sqLiteStatement.bindString(19, String.valueOf(temp.get("street2")));
                sqLiteStatement.bindString(20, String.valueOf(temp.get("city")));
                sqLiteStatement.bindString(21, String.valueOf(temp.get("state")));
                sqLiteStatement.bindString(22, String.valueOf(temp.get("postal_code")));
                sqLiteStatement.bindString(23, String.valueOf(temp.get("country_code")));
                sqLiteStatement.executeInsert();
            }
            // Marked successful only once every row is in, so a failed row rolls the page back.
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            // Runs even when an insert throws, so the transaction is closed and the statement
            // released before the exception reaches the catch in apiResponse.
            sqLiteDatabase.endTransaction();
            sqLiteStatement.close();
        }
    }

    /**
     * Maps apiId to the Database table constant as text. Bookmarks are matched against
     * R.string.bookmark here, not R.string.bookmarks as elsewhere. A null or unmatched apiId
     * yields "".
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
     * Lets the caller reset or move a list's counter, for example back to 1 on refresh, which
     * makes the next response clear the cached table. An unrecognised id is ignored.
     */
    public void setPageNumber(String apiID, int pageCount) {
        if (apiID.equalsIgnoreCase(activity.getResources().getString(R.string.catalogue))) {
            catalogPage = pageCount;
        } else if (apiID.equalsIgnoreCase(activity.getResources().getString(R.string.rewards))) {
            rewardPage = pageCount;
        } else if (apiID.equalsIgnoreCase(activity.getResources().getString(R.string.bookmarks))) {
            pageNumber = pageCount;
        } else if (apiID.equalsIgnoreCase("upgrade_guest_perk")) {
            creditPage = pageCount;
        }
    }

    public boolean isLoadMoreData() {
        return isLoadMoreData;
    }

    public void setLoadMoreData(boolean loadMoreData) {
        isLoadMoreData = loadMoreData;
    }

    /**
     * Serves the cached rows for the given list as the caller's page number and attaches the
     * stored points balance. If the table holds at least PAGENUMBER_LIMIT rows, sendListCallBack
     * advances the counter.
     */
    public void getOfflineData(String apiId, int pageNumber, String tableName) {
        this.apiId = apiId;
        this.tableName = tableName;
        intent.putExtra(IntentKeys.apiId, apiId);
        intent.putExtra("points", sharedPreferences.getString("points"));

        sendListCallBack(apiId, getOfflineData(tableName), pageNumber, intent);

        // Queries the table a second time, which empties and refills the list already given to the
        // listener. It then replaces the false flag left by both reads: a full table re-enables
        // online paging, and a shorter one keeps it off.
        if (getOfflineData(tableName).size() < AppConstants.PAGENUMBER_LIMIT) {
            setLoadMoreData(false);
        } else {
            setLoadMoreData(true);
        }
    }
}
