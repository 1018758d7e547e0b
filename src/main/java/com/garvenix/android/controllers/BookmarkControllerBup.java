/*
 * Posts a bookmark create or remove request for one voucher and, when the server accepts it,
 * records the new state in the local SQLite database and notifies a listener. apiCall saves its
 * arguments in fields and sends a body built from stored login data, handing itself over as the
 * response handler; onSuccess and sendCallback read those saved fields, so only one request per
 * instance can be in flight. Create sets the flag to "1", updates two tables and inserts a
 * bookmark_master row; remove sets "0", updates and deletes that row; delete only notifies the
 * listener.
 */
package com.garvenix.android.controllers;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garvenix.android.R;
import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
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

/**
 * This Controller makes the bookmark create / remove api calls
 */

public class BookmarkControllerBup implements APIResponse {

    /**
     * The context for preferences, the database helper, the network check, string lookup and
     * toasts.
     */
    private Activity activity;
    /**
     * Has to be set before any request succeeds, because sendCallback calls it directly.
     */
    private OnGetDataListener onGetDataListener;
    private AppSharedPreferences appSharedPreferences;
    private JsonObject postData;
    /**
     * State saved by apiCall and consulted again when the response arrives.
     */
    private String voucherId;
    private String screenName;
    private String apiId;
    private Voucher voucher;
    private Intent intent;
    private Database mdb;
    private int tagPosition;
    private String tableName;
    private ContentValues cv;
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteStatement sqLiteStatement;


    /***
     * Constructor
     * @param activity
     */
    public BookmarkControllerBup(Activity activity) {
        this.activity = activity;
        this.appSharedPreferences = new AppSharedPreferences(activity);
        this.mdb = new Database(activity);
    }

    /***
     * This method is used to initialize listener
     * @param onGetDataListener
     */
    public void setOnGetDataListener(OnGetDataListener onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }


    /***
     * This method is used to call api
     * @param screenName
     * @param apiId
     * @param voucherId
     */
    public void apiCall(String screenName, String apiId, Integer tagPosition, Voucher voucher, String voucherId, String tableName) {
        // Saved before checking the network, so an offline attempt still replaces the previous
        // request's state.
        this.screenName = screenName;
        this.voucherId = voucherId;
        this.apiId = apiId;
        // Auto-unboxed into an int, so a null tagPosition argument cannot be passed.
        this.tagPosition = tagPosition;
        this.voucher = voucher;
        this.tableName = tableName;

        // Without a network, a red toast is the only outcome; no request goes out and no callback
        // follows.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            postData = new JsonObject();
            try {
                // Body shared by both endpoints: stored login token, organization id and the
                // voucher id.
                postData.addProperty("login_token", appSharedPreferences.getString("login_token"));
                postData.addProperty("organization_id", appSharedPreferences.getString("organization_id"));
                postData.addProperty("voucher_id", voucherId);

                // The delete and bookmarkRemove ids both go to the remove endpoint; every other
                // apiId goes to create.
                if (apiId.equalsIgnoreCase(IntentKeys.delete) || apiId.equalsIgnoreCase(IntentKeys.bookmarkRemove)) {
                    new RestClient().apiCall(activity, this, RestClient.getClient().bookmarkRemove(postData), true);

                } else {
                    new RestClient().apiCall(activity, this, RestClient.getClient().bookmarkCreate(postData), true);
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                LogShowHide.LogShowHideMethod(activity, e.getMessage());
            }
        } else {
            CustomToastMessage.animRedTextMethod(activity, activity.getResources().getString(R.string.error_msg_no_internet));
        }
    }

    /***
     * Override onSuccess
     *
     * @param result
     */
    @Override
    public void onSuccess(Result result) {
        // The flag becomes "1" on create and "0" on remove; a delete or unknown apiId leaves it as
        // it was.
        if (apiId.equalsIgnoreCase(IntentKeys.bookmarkCreate)) {
            voucher.setBookmark("1");

        } else if (apiId.equalsIgnoreCase(IntentKeys.bookmarkRemove)) {
            voucher.setBookmark("0");

        }

        // For delete the tables keep their bookmark column as it was.
        if (!apiId.equalsIgnoreCase(IntentKeys.delete)) {
            updateLocalDb(voucher, voucher.getVoucherId());

        }
        // Create inserts and remove deletes; a delete matches neither branch, so bookmark_master
        // keeps its row.
        if (apiId.equalsIgnoreCase(IntentKeys.bookmarkCreate))
            insertToLocalDb(voucher);
        else if (apiId.equalsIgnoreCase(IntentKeys.bookmarkRemove))
            removeFromDb(voucher.getVoucherId());
        // Every successful response ends here, including delete.
        sendCallback(result, voucher);
    }


    /***
     * This method is used to update db  on the bases of voucher id
     *
     * @param voucher
     * @param vocherId
     */
    private void updateLocalDb(Voucher voucher, String vocherId) {
        // With no voucher, neither table is touched.
        if (voucher == null)
            return;
        mdb.open();
        sqLiteDatabase = mdb.getSQLiteDatabase();
        cv = new ContentValues();

        try {
            sqLiteDatabase.beginTransaction();

            cv.put("bookmark", voucher.getBookmark());


            // The same flag goes to the caller's table and to reward_master under one transaction;
            // ids with no matching row leave those tables as they are.
            sqLiteDatabase.update(tableName, cv, "voucher_id=?", new String[]{vocherId});

            sqLiteDatabase.update("reward_master", cv, "voucher_id=?", new String[]{vocherId});


        } catch (Exception e) {

            e.getMessage();

        } finally {
            // Ending the transaction here applies both updates as one unit.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }

    }

    /***
     * This method is used to insert in db
     *
     * @param voucher
     */
    private void insertToLocalDb(Voucher voucher) {

        // Tests the field; onSuccess passes that same field in, so it matches the parameter.
        if (this.voucher == null) {
            return;
        }

        mdb.open();
        sqLiteDatabase = mdb.getSQLiteDatabase();

        // Positions 1 to 23 below must follow the column order of the insert Database generates
        // for bookmark_master.
        String sqlInsertQuery = mdb.getVoucherInsertQuery("bookmark_master");
        // Compiled outside the try, so a compile failure leaves the method before any transaction
        // begins.
        sqLiteStatement = sqLiteDatabase.compileStatement(sqlInsertQuery);
        try {
            sqLiteDatabase.beginTransaction();
            // Resets every index, so nothing bound in an earlier use carries over.
            sqLiteStatement.clearBindings();
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 1, voucher.getVoucherId());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 2, voucher.getTitle());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 3, voucher.getDescription());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 4, voucher.getPhoto());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 5, voucher.getValidFrom());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 6, voucher.getValidTill());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 7, voucher.getRequiredPoint());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 8, voucher.getTermsAndConditions());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 9, voucher.getBookmark());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 10, voucher.getIsRedeemed());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 11, voucher.getIsPurchased());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 12, voucher.getIsExpired());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 13, voucher.getPurchaseId());
            // Column 14 always gets the bookmark table code, not a value taken from the voucher.
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 14, String.valueOf(Database.TABLE_BOOKMARK));
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 15, voucher.getOutletId());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 16, voucher.getOutletPhoto());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 17, voucher.getOutletName());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 18, voucher.getStreet());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 19, voucher.getStreet2());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 20, voucher.getCity());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 21, voucher.getState());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 22, voucher.getPostalCode());
            DatabaseUtils.bindObjectToProgram(sqLiteStatement, 23, voucher.getCountryCode());

            sqLiteStatement.executeInsert();

        } catch (Exception e) {

            e.getMessage();

        } finally {
            // Committed in finally, so a failed insert is still marked as successful, and any
            // earlier writes are kept.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            sqLiteStatement.close();
        }
    }

    /***
     * This method is used to delete from db on the bases of voucher id
     *
     * @param vocherId
     */
    private void removeFromDb(String vocherId) {
        try {
            mdb.open();
            // Removes the bookmark_master row for this id; a SQLException is printed, and
            // onSuccess still sends the callback.
            mdb.deleteVoucherById("bookmark_master", vocherId);
        } catch (SQLException exp) {
            exp.printStackTrace();
        }
    }

    /***
     * This method is used for call back
     *
     * @param result
     * @param voucher
     */
    private void sendCallback(Result result, Voucher voucher) {
        // Built anew per response with the saved request fields and the voucher after its flag
        // change.
        intent = new Intent();
        intent.putExtra(IntentKeys.screenName, screenName);
        intent.putExtra(IntentKeys.apiId, apiId);
        intent.putExtra(IntentKeys.voucherId, voucherId);
        intent.putExtra(IntentKeys.voucher, voucher);
        intent.putExtra(IntentKeys.tagPosition, tagPosition);
        // The listener must read everything from the extras; the other two arguments are always
        // null and 0.
        onGetDataListener.onGetData(null, 0, intent);
    }

    /***
     * Onfailure when api fail
     *
     * @param result
     */
    @Override
    public void onFail(Result result) {
        // The voucher, the database and the listener stay unchanged; only the server message is
        // shown.
        CustomToastMessage.animRedTextMethod(activity, result.getMessage());
    }
}
