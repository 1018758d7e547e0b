/*
 * Sends a voucher redeem request and copies the voucher's redeemed flag into a local table.
 * apiCall keeps its arguments in fields, checks the network, and sends a request only when apiId
 * equals IntentKeys.redeemVoucherCreate. onSuccess then sets the flag, updates the row in the
 * table named by tableName, sends the stored context to the listener in an intent, and shows the
 * server message.
 */
package com.garvenix.android.controllers;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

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

public class RedeemController implements APIResponse{
    private Activity activity;
    private AppSharedPreferences appSharedPreferences;
    private Database mdb;
    private OnGetDataListener onGetDataListener;
    private String screenName;
    private String voucherId;
    private String apiId;
    /**
     * Declared as int, so passing a null Integer to apiCall throws NullPointerException on
     * unboxing.
     */
    private int tagPosition;
    private Voucher voucher;
    private String tableName;

    public RedeemController(Activity activity) {
        this.activity = activity;
        appSharedPreferences = new AppSharedPreferences(activity);
        mdb = new Database(activity);
    }

    public void setOnGetDataListener(OnGetDataListener onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }

    public void apiCall(String screenName, String apiId, Integer tagPosition, Voucher voucher, String voucherId, String tableName, String redeemCode){
        this.screenName =screenName;
        this.voucherId =voucherId;
        this.apiId = apiId;
        this.tagPosition = tagPosition;
        this.voucher = voucher;
        this.tableName = tableName;

        // When offline, the fields are already overwritten but no request is sent, so only the
        // toast appears.
        if (NetworkUtils.isNetworkAvailable(activity)){
            JsonObject postData = new JsonObject();
            try {
                postData.addProperty("login_token", appSharedPreferences.getString("login_token"));
                postData.addProperty("organization_id", appSharedPreferences.getString("organization_id"));
                postData.addProperty("voucher_id", voucherId);
                postData.addProperty("outlet_id", voucher.getOutletId());
                postData.addProperty("redeem_code", redeemCode);
                // organization_redeem_log_id takes the voucher's purchase id.
                postData.addProperty("organization_redeem_log_id", voucher.getPurchaseId());

                // Any other apiId builds the body but sends nothing, so no callback follows.
                if (apiId.equalsIgnoreCase(IntentKeys.redeemVoucherCreate)){
                    RestClient restClient = new RestClient();
                    restClient.apiCall(activity, this, RestClient.getClient().voucherRedeemCreate(postData), true);
                }


            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                LogShowHide.LogShowHideMethod(activity, e.getMessage());
            }
        }else {
            CustomToastMessage.animRedTextMethod(activity, activity.getResources().getString(R.string.error_msg_no_internet));
        }
    }


    @Override
    public void onSuccess(Result result) {
        // Only the create flow sets the flag to "1". Any other apiId writes the voucher's current
        // value back unchanged.
        if (apiId.equalsIgnoreCase(IntentKeys.redeemVoucherCreate)){
            voucher.setIsRedeemed("1");
        }

        // The row is found by the voucher object's own id. The intent instead carries the
        // voucherId string passed to apiCall.
        updateLocalDb(voucher, voucher.getVoucherId());
        sendCallback(result, voucher);
        CustomToastMessage.animGreenTextMethod(activity, result.getMessage());
    }

    /**
     * Sets is_redeemed on every row of tableName whose voucher_id matches. A null id is matched as
     * the text "null". The database is opened for this update and closed afterwards.
     */
    private void updateLocalDb(Voucher voucher, String voucherId) {
        if (voucher == null){
            return;
        }
        mdb.open();
        SQLiteDatabase db = mdb.getSQLiteDatabase();
        ContentValues cv = new ContentValues();
        try{
            db.beginTransaction();

            cv.put("is_redeemed", voucher.getIsRedeemed());

            db.update(tableName, cv, "voucher_id=?", new String[]{String.valueOf(voucherId)});
        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        mdb.close();
    }

    /**
     * Unlike PurchaseController, the table name is not put in the extras. The listener gets a null
     * list, page 0, and this intent.
     */
    private void sendCallback(Result result, Voucher voucher) {
        Intent intent = new Intent();
        intent.putExtra(IntentKeys.screenName, screenName);
        intent.putExtra(IntentKeys.apiId, apiId);
        intent.putExtra(IntentKeys.voucherId, voucherId);
        intent.putExtra(IntentKeys.voucher, voucher);
        intent.putExtra(IntentKeys.tagPosition, tagPosition);

        onGetDataListener.onGetData(null, 0, intent);
    }

    @Override
    public void onFail(Result result) {
        CustomToastMessage.animRedTextMethod(activity, result.getMessage());
    }
}
