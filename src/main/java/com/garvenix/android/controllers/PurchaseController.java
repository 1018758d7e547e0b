/*
 * Sends a voucher purchase request and reports success to a listener with the voucher's context.
 * apiCall keeps the screen name, API id, tag position, voucher and table name in fields, then adds
 * outlet, organization and token to the body. onSuccess reads those fields to build the result
 * intent, so a second apiCall made before the first reply arrives overwrites the context the first
 * reply reports.
 */
package com.garvenix.android.controllers;

import android.app.Activity;
import android.content.Intent;

import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.models.Voucher;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.IntentKeys;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class PurchaseController implements APIResponse {
    Activity activity;
    private OnGetDataListener onGetDataListener;
    private AppSharedPreferences sharedPreferences;
    private String screenName;
    private String apiId;
    private Integer tagPosition;
    private Voucher voucher;
    private String tableName;

    public PurchaseController(Activity activity) {
        this.activity = activity;
        sharedPreferences = new AppSharedPreferences(activity);
    }

    public void setOnGetDataListener(OnGetDataListener onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }

    /**
     * voucher must not be null, since its outlet id is read before the request. The caller's
     * postData is changed in place.
     */
    public void apiCall(JsonObject postData, String screenName, String apiId, Integer tagPosition, Voucher voucher, String tableName) {
        this.screenName = screenName;
        this.apiId = apiId;
        this.tagPosition = tagPosition;
        this.voucher = voucher;
        this.tableName =tableName;

        try {
            postData.addProperty("outlet_id", voucher.getOutletId());
            postData.addProperty("organization_id", sharedPreferences.getString("organization_id"));
            postData.addProperty("login_token", sharedPreferences.getString("login_token"));

            RestClient restClient = new RestClient();
            restClient.apiCall(activity, this, RestClient.getClient().createPurchase(postData), true);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccess(Result result) {
        // A null data payload gives no callback and no toast. With data, the voucher is marked
        // redeemed as "1" and passed back in the intent extras. If no listener is set, the green
        // toast still appears.
        if (result.getData() != null){
            if (onGetDataListener != null){
                voucher.setIsRedeemed("1");
                Intent intent = new Intent();
                intent.putExtra(IntentKeys.screenName, screenName);
                intent.putExtra(IntentKeys.apiId, apiId);
                intent.putExtra(IntentKeys.tagPosition, tagPosition);
                intent.putExtra(IntentKeys.voucher, voucher);
                intent.putExtra(IntentKeys.tableName, tableName);

                // The list is null and the page is 0. Everything the listener needs is in the
                // intent extras.
                onGetDataListener.onGetData(null, 0, intent);
            }
            CustomToastMessage.animGreenTextMethod(activity, result.getMessage());
        }
    }

    @Override
    public void onFail(Result result) {
        CustomToastMessage.animRedTextMethod(activity, result.getMessage());
    }
}
