/*
 * Loads paged reward histories for two lists, referral dollars and bonus points, chosen by
 * comparing apiId with string resources. When online, apiCall posts the stored organization id,
 * login token and that list's page number. onSuccess turns the reply into Rewards, caches it in
 * the given SQLite table and saves page-one totals to preferences. It then hands the list, page
 * and a shared Intent to the OnGetDataListener before advancing the page. When offline, only page
 * one is served, from the cached table, with totals read from preferences. The per-list page
 * counters and the isLoadMoreData flag order these calls.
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
import com.garvenix.android.models.Rewards;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.LogShowHide;
import com.garvenix.android.utils.NetworkUtils;
import com.garvenix.android.utils.PreferencesKey;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

public class RewardListController implements APIResponse {
    Activity activity;

    private Database mdb;
    private SQLiteStatement sqLiteStatement;
    private SQLiteDatabase sqLiteDatabase;

    private JsonObject postData;

    private boolean isProgressBar;
    private OnGetDataListener onGetDataListener;
    private AppSharedPreferences sharedPreferences;

    /**
     * Holds the list taken from the last response; it keeps its old value when apiId matches
     * neither list.
     */
    private List<LinkedTreeMap> rewardList;

    /**
     * Holds the Rewards last handed out. Offline reads clear and refill this same object, while
     * online replies replace it with a new one.
     */
    private List<Rewards> list;

    /**
     * Separate page counters, both starting at 1, so each list keeps its own position; each
     * advances after a successful reply or a full cached page.
     */
    private int dollarPage = 1, bonusPage = 1;

    private String apiId;
    private String points;

    /**
     * Cache table for the current list; null turns off both caching and the offline fallback.
     */
    private String tableName;
    /**
     * Shared by both lists, and apiCall does nothing while it is false. A short page or any
     * offline read clears it; only setLoadMoreData sets it back.
     */
    private boolean isLoadMoreData = true;

    private SharedPreferences.Editor editor;
    /**
     * One Intent is reused for every callback, so extras from earlier calls stay on it until
     * overwritten; for example, dollar totals remain after switching to bonus points.
     */
    private Intent intent;

    public RewardListController(Activity activity, OnGetDataListener onGetDataListener) {

        this.activity = activity;

        sharedPreferences = new AppSharedPreferences(activity);
        // The editor is kept for populateIntent(response), which writes page-one totals through
        // it.
        editor = sharedPreferences.getprefsPrivate().edit();
        editor.apply();

        this.onGetDataListener = onGetDataListener;
        intent = new Intent();
        mdb = new Database(activity);
    }

    public boolean isProgressBar() {
        return isProgressBar;
    }

    public void setProgressBar(boolean progressBar) {
        isProgressBar = progressBar;
    }

    public void apiCall(String apiId, String tableName, boolean isProgressBar) {

        // apiId and tableName are stored before the load-more check, so even a blocked call
        // changes which list later callbacks refer to.
        this.apiId = apiId;
        setIntent(apiId);

        this.tableName = tableName;

        if (!isLoadMoreData) return;

        if (NetworkUtils.isNetworkAvailable(activity)) {

            postData = new JsonObject();
            // The progress bar shows only for a first page; for example, page 3 of bonus points
            // loads without it even when isProgressBar is true.
            this.isProgressBar = (getPageForApiId(apiId) == 1) && isProgressBar;

            try {

                postData.addProperty("organization_id", sharedPreferences.getString("organization_id"));
                postData.addProperty("login_token", sharedPreferences.getString("login_token"));
                // The server receives the page as text, for example "2" after one successful page.
                postData.addProperty("page_number", String.valueOf(getPageForApiId(apiId)));

                if (apiId != null) {
                    if (isReferralDollars(apiId)) {

                        new RestClient().apiCall(activity, this,
                                RestClient.getClient().referralDollarsList(postData), this.isProgressBar);

                    } else if (isBonusPoints(apiId)) {

                        new RestClient().apiCall(activity, this,
                                RestClient.getClient().referralPointList(postData), this.isProgressBar);
                    }
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                LogShowHide.LogShowHideMethod(activity, e.getMessage());
            }

        } else {

            // Without a network only page one can be shown, and only from the cache; deeper pages
            // just get the no-internet toast.
            if (isPageOne(apiId)) {

                if (tableName != null) {

                    // Cached rows go through sendListCallBack, which may advance the page.
                    // getOfflineData clears isLoadMoreData, so a later apiCall stays blocked until
                    // the flag is set again.
                    sendListCallBack(apiId, getOfflineData(apiId, tableName), 1, populateIntent());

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

    private int getPageForApiId(String apiId) {
        // Any apiId that is not referral dollars gets bonusPage.
        return isReferralDollars(apiId) ? dollarPage : bonusPage;
    }

    private boolean isReferralDollars(String apiId) {
        return apiId.equalsIgnoreCase(activity.getResources().getString(R.string.referral_dollars));
    }

    private boolean isBonusPoints(String apiId) {
        return apiId.equalsIgnoreCase(activity.getResources().getString(R.string.bonus_points));
    }


    private boolean isPageOne(String apiId) {
        // Returns false for an apiId that matches neither list.
        return (isReferralDollars(apiId) && dollarPage == 1) || (isBonusPoints(apiId) && bonusPage == 1);
    }

    /**
     * Used for cached rows. The listener sees the page number before any increment. A full page
     * (size at least PAGENUMBER_LIMIT) then advances that list's page, and an empty list reports
     * noData.
     */
    private void sendListCallBack(String apiId, List<Rewards> list, int page, Intent intent) {
        if (onGetDataListener != null) {
            if (list.size() > 0) {
                if (isReferralDollars(apiId)) {

                    onGetDataListener.onGetData(list, dollarPage, intent);

                } else if (isBonusPoints(apiId)) {

                    onGetDataListener.onGetData(list, bonusPage, intent);
                }
                if (list.size() >= AppConstants.PAGENUMBER_LIMIT) {
                    increasePageByOne(apiId);
                }
            } else {
                onGetDataListener.noData();
            }
        }
    }

    /**
     * Reads every row of the table into this.list. Because the same list object is reused, a later
     * call empties the list an earlier call returned. An exception stops adding rows and is only
     * printed. isLoadMoreData ends false whatever the row count.
     */
    private List<Rewards> getOfflineData(String apiId, String tableName) {

        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }

        mdb.open();
        sqLiteDatabase = mdb.getSQLiteDatabase();

        Cursor cursor = sqLiteDatabase.query(tableName, null, null, null, null, null, null);

        if (cursor.getCount() > 0) {

            try {

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // The columns map to title, description, date, amount and currency code, the
                    // same order insertNewData binds.
                    list.add(new Rewards(
                            cursor.getString(cursor.getColumnIndex(mdb.RM_REWARD_TITLE)),
                            cursor.getString(cursor.getColumnIndex(mdb.RM_REWARD_DESCRIPTION)),
                            cursor.getString(cursor.getColumnIndex(mdb.RM_REWARD_C_DATE)),
                            cursor.getString(cursor.getColumnIndex(mdb.RM_REWARD_AMOUNT)),
                            cursor.getString(cursor.getColumnIndex(mdb.RM_REWARD_CURRENCY_CODE))
                    ));

                    cursor.moveToNext();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        isLoadMoreData = false;

        return this.list;
    }

    /**
     * Fills the current list's totals from preferences, which hold the values
     * populateIntent(response) saved from the last online page one.
     */
    private Intent populateIntent() {
        if (isReferralDollars(apiId)) {

            intent.putExtra(IntentKeys.totalDollars, sharedPreferences.getString(PreferencesKey.ReferralDollars.totalDollars));
            intent.putExtra(IntentKeys.dollarsTransferred, sharedPreferences.getString(PreferencesKey.ReferralDollars.dollarsTransferred));
            intent.putExtra(IntentKeys.currentBalance, sharedPreferences.getString(PreferencesKey.ReferralDollars.currentBalance));

        } else if (isBonusPoints(apiId)) {

            intent.putExtra(IntentKeys.totalPoints, sharedPreferences.getString(PreferencesKey.BonusPoints.totalPoints));
            intent.putExtra(IntentKeys.redeemedPoints, sharedPreferences.getString(PreferencesKey.BonusPoints.redeemedPoints));
            intent.putExtra(IntentKeys.currentBalance, sharedPreferences.getString(PreferencesKey.BonusPoints.currentBalance));
        }

        return intent;
    }

    private void increasePageByOne(String apiId) {
        // An unknown apiId leaves both counters unchanged.
        if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.referral_dollars))) {
            this.dollarPage = this.dollarPage + 1;
        } else if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.bonus_points))) {
            this.bonusPage = this.bonusPage + 1;
        }
    }

    @Override
    public void onSuccess(Result result) {

        if (result.getData() != null) {

            // The raw cast assumes the reply's data is a map; its list sits under a key chosen by
            // apiId.
            apiResponse((LinkedTreeMap) result.getData());
        }

        // Runs after apiResponse so that isPageOne and getPageForApiId inside it see the page just
        // fetched. For example, with dollarPage 1 the table is cleared and totals saved, then
        // dollarPage becomes 2. It runs even when the data is null.
        increasePageByOne(apiId);

    }

    @Override
    public void onFail(Result result) {
        // Failure is only logged and the page stays put, so the next apiCall asks for the same
        // page.
        LogShowHide.LogShowHideMethod(activity, result.getMessage());
    }


    /**
     * Sorts the reply into three cases: a non-empty page goes to onGetData, an empty first page to
     * noData, and an empty later page to noLoadMoreData.
     */
    private void apiResponse(LinkedTreeMap response) {

        if (isReferralDollars(apiId)) {
            rewardList = (List<LinkedTreeMap>) response.get("referrel_dollars");
        } else if (isBonusPoints(apiId)) {
            rewardList = (List<LinkedTreeMap>) response.get("bonus_points");
        }

        try {

            // When the key is missing, get returns null and size() throws into the catch below,
            // which logs it.
            if (rewardList.size() > 0) {

                // Any count other than a full page, for example 4 items when the limit is larger,
                // marks the last page and stops further apiCall loads.
                if (rewardList.size() != AppConstants.PAGENUMBER_LIMIT) {
                    isLoadMoreData = false;
                }

                if (tableName != null) {
                    saveToLocalDatabase(tableName, rewardList);
                }

                // The page passed is the one just fetched, since onSuccess increments only
                // afterwards.
                onGetDataListener.onGetData(addDataToList(rewardList), getPageForApiId(apiId), populateIntent(response));

            } else {

                if (isPageOne(apiId)) {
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
     * Totals come only with page one. They are copied into the intent and saved to preferences for
     * the offline path, and missing keys become the text "null" through String.valueOf. Later
     * pages only refresh the apiId extra.
     */
    private Intent populateIntent(LinkedTreeMap linkedTreeMap) {

        if (isPageOne(apiId)) {

            if (isReferralDollars(apiId)) {

                intent.putExtra(IntentKeys.totalDollars, String.valueOf(linkedTreeMap.get("total_dollars")));
                intent.putExtra(IntentKeys.currentBalance, String.valueOf(linkedTreeMap.get("current_balance")));
                intent.putExtra(IntentKeys.dollarsTransferred, String.valueOf(linkedTreeMap.get("dollar_transferred")));

                editor.putString(PreferencesKey.ReferralDollars.totalDollars, String.valueOf(linkedTreeMap.get("total_dollars")));
                editor.putString(PreferencesKey.ReferralDollars.currentBalance, String.valueOf(linkedTreeMap.get("current_balance")));
                editor.putString(PreferencesKey.ReferralDollars.dollarsTransferred, String.valueOf(linkedTreeMap.get("dollar_transferred")));

            } else if (isBonusPoints(apiId)) {

                intent.putExtra(IntentKeys.totalPoints, String.valueOf(linkedTreeMap.get("total_points")));
                intent.putExtra(IntentKeys.currentBalance, String.valueOf(linkedTreeMap.get("current_balance")));
                intent.putExtra(IntentKeys.redeemedPoints, String.valueOf(linkedTreeMap.get("redeemed_points")));

                editor.putString(PreferencesKey.BonusPoints.totalPoints, String.valueOf(linkedTreeMap.get("total_points")));
                editor.putString(PreferencesKey.BonusPoints.currentBalance, String.valueOf(linkedTreeMap.get("current_balance")));
                editor.putString(PreferencesKey.BonusPoints.redeemedPoints, String.valueOf(linkedTreeMap.get("redeemed_points")));
            }

            editor.apply();
        }

        intent.putExtra(IntentKeys.apiId, apiId);

        return intent;
    }

    private void saveToLocalDatabase(String tableName, List<LinkedTreeMap> list) {

        // Page one replaces the cached table and later pages append to it, so the cache holds
        // every page fetched in order since the last page-one load.
        if (getPageForApiId(apiId) == 1) {
            deleteOldData(tableName);
        }

        insertNewData(tableName, list);
    }

    private List<Rewards> addDataToList(List<LinkedTreeMap> list) {
        // A new list is made each time, so the list given to the listener is not emptied by a
        // later offline read. Anything that is not referral dollars is mapped as bonus points.
        this.list = new ArrayList<>();

        return isReferralDollars(apiId) ? addReferralDollars(list, this.list) : addBonusPoints(list, this.list);
    }

    /**
     * Bonus points store the point value as the amount and an empty currency code.
     */
    private List<Rewards> addBonusPoints(List<LinkedTreeMap> list, List<Rewards> tempList) {

        for (LinkedTreeMap map : list) {
            tempList.add(new Rewards(
                    String.valueOf(map.get("title")),
                    String.valueOf(map.get("description")),
                    String.valueOf(map.get("c_date")),
                    String.valueOf(map.get("point")), ""
            ));
        }

        return tempList;
    }

    /**
     * Referral dollars store credit as the amount, together with its currency_code.
     */
    private List<Rewards> addReferralDollars(List<LinkedTreeMap> list, List<Rewards> tempList) {

        for (LinkedTreeMap map : list) {
            tempList.add(new Rewards(
                    String.valueOf(map.get("title")),
                    String.valueOf(map.get("description")),
                    String.valueOf(map.get("c_date")),
                    String.valueOf(map.get("credit")),
                    String.valueOf(map.get("currency_code"))));
        }

        return tempList;
    }

    private void deleteOldData(String tableName) {
        mdb.open();
        mdb.deleteRewardTable(tableName);
    }

    /**
     * Binds title, description, date, amount and currency to positions 1 to 5 of the insert query.
     * For an apiId matching neither list, positions 4 and 5 stay cleared.
     */
    private void insertNewData(String tableName, List<LinkedTreeMap> rewardList) {

        if (rewardList == null) return;

        mdb.open();
        sqLiteDatabase = mdb.getSQLiteDatabase();
        sqLiteStatement = sqLiteDatabase.compileStatement(mdb.getRewardInsertQuery(tableName));

        try {

            // All rows are inserted in one transaction. It is marked successful only once every
            // row is in, so an exception rolls the page back.
            sqLiteDatabase.beginTransaction();

            for (LinkedTreeMap map : rewardList) {
                // Clearing the bindings keeps one row's values from carrying into the next row.
                sqLiteStatement.clearBindings();

                sqLiteStatement.bindString(1, String.valueOf(map.get("title")));
                sqLiteStatement.bindString(2, String.valueOf(map.get("description")));
                sqLiteStatement.bindString(3, String.valueOf(map.get("c_date")));

                if (isReferralDollars(apiId)) {
                    sqLiteStatement.bindString(4, String.valueOf(map.get("credit")));
                    sqLiteStatement.bindString(5, String.valueOf(map.get("currency_code")));
                } else if (isBonusPoints(apiId)) {
                    sqLiteStatement.bindString(4, String.valueOf(map.get("point")));
                    sqLiteStatement.bindString(5, "");
                }

                sqLiteStatement.executeInsert();
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            LogShowHide.LogShowHideMethod(activity, e.getMessage());
        } finally {
            sqLiteDatabase.endTransaction();
            // The compiled statement is closed whether or not the inserts succeed; each call
            // compiles a new one.
            sqLiteStatement.close();
        }
    }

    /**
     * Lets the caller set a list's page, for example back to 1 for a refresh; an unknown apiId
     * changes nothing. apiCall still returns early while isLoadMoreData is false, so the flag may
     * also need setLoadMoreData(true).
     */
    public void setPageNumber(String apiId, int page) {
        if (apiId.equalsIgnoreCase(activity.getResources().getString(R.string.referral_dollars))) {
            this.dollarPage = page;
        } else if (isBonusPoints(apiId)) {
            this.bonusPage = page;
        }
    }

    public boolean isLoadMoreData() {
        return isLoadMoreData;
    }

    public void setLoadMoreData(boolean loadMoreData) {
        isLoadMoreData = loadMoreData;
    }

    /**
     * Serves a list from the cache alone. The table is read twice: the first read feeds
     * sendListCallBack, and the second refills the same list object. The second read's size sets
     * isLoadMoreData, true only for a full page, which replaces the false the read itself set.
     */
    public void getOfflineData(String apiId, int page, String tableName) {
        this.apiId = apiId;
        this.tableName = tableName;
        // The "points" extra is added only on this path, from preferences.
        intent.putExtra("points", sharedPreferences.getString("points"));
        sendListCallBack(apiId, getOfflineData(apiId, tableName), page, populateIntent());

        if (getOfflineData(apiId, tableName).size() < AppConstants.PAGENUMBER_LIMIT) {
            setLoadMoreData(false);
        } else {
            setLoadMoreData(true);
        }
    }
}
