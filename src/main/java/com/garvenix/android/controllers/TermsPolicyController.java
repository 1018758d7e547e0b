/*
 * Fetches policy text for the key passed as apiId by posting it as attribute_key through
 * apiSearchCall, with a progress indicator shown. On success it builds a new Intent carrying apiId
 * and the reply's "desc" value and passes it to the OnGetDataListener. Failures are only logged.
 * apiId is stored in a field and read when the reply arrives, so it reflects the most recent
 * apiCall.
 */
package com.garvenix.android.controllers;

import android.app.Activity;
import android.content.Intent;

import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.LogShowHide;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;

public class TermsPolicyController implements APIResponse {

    private Intent intent;
    Activity activity;

    private OnGetDataListener onGetDataListener;
    private String apiId;
    private JsonObject postData;

    public TermsPolicyController(Activity activity, OnGetDataListener onGetDataListener) {
        this.activity = activity;
        this.onGetDataListener = onGetDataListener;
    }

    public void apiCall (String apiId){
        this.apiId = apiId;
        postData = new JsonObject();
        postData.addProperty("attribute_key", apiId);

        try {

            RestClient restClient = new RestClient();
            // Any JsonSyntaxException raised while building or sending the call is only printed,
            // so the listener gets no callback then.
            restClient.apiSearchCall(activity, this, RestClient.getClient().termsAndPolicy(postData), true);


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Result result) {


        if (result.getData()!=null) {

            // A fresh Intent per reply keeps extras from an earlier key off this one.
            intent= new Intent();
            intent.putExtra(IntentKeys.apiId, apiId);

            LinkedTreeMap<String,String> hashMap= (LinkedTreeMap<String, String>) result.getData();
           // String.valueOf turns a missing "desc" into the text "null".
           intent.putExtra(IntentKeys.sTermsPolicy,String.valueOf(hashMap.get("desc")));

            // No list or page applies here, so null and 0 are passed and the listener reads only
            // the intent.
            onGetDataListener.onGetData(null,0,intent);
        }
    }

    @Override
    public void onFail(Result result) {
        // A failed reply only logs its message and sends no callback to the listener.
        LogShowHide.LogShowHideMethod(activity,result.getMessage());
    }
}
