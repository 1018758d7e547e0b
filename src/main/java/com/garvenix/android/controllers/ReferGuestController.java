/*
 * Sends a guest-referral payload to the server with a progress indicator shown. On success it
 * passes the returned guest_id to the OnGetDataListener inside an Intent and shows the server
 * message in a green toast. On failure it shows the message in a red toast. onSuccess calls the
 * listener without a null check, so setOnGetDataListener must be called before apiCall's response
 * arrives.
 */
package com.garvenix.android.controllers;

import android.app.Activity;
import android.content.Intent;

import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.customviews.CustomToastMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;

public class ReferGuestController implements APIResponse {
    Activity activity;
    private OnGetDataListener onGetDataListener;

    public void setOnGetDataListener(OnGetDataListener onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }

    public ReferGuestController(Activity activity) {
        this.activity = activity;
    }

    public void apiCall(JsonObject postData) {
        try {
            RestClient restClient = new RestClient();
            // Any JsonSyntaxException raised while building or sending the call is only printed,
            // so the caller gets no callback in that case.
            restClient.apiCall(activity, this, RestClient.getClient().guestRefer(postData), true);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Result result) {
        if (result.getData() != null) {
            // The data is read as a string-keyed map; only guest_id is taken from it.
            LinkedTreeMap<String, String> guestRegistrationMap = (LinkedTreeMap<String, String>) result.getData();
            // call back to populate data on view card
            Intent intent= new Intent();
            // String.valueOf turns whatever sits under guest_id into text, and a missing key into
            // the text "null".
            intent.putExtra("guest_id",String.valueOf(guestRegistrationMap.get("guest_id")));
            // No list or page applies here, so null and 0 are passed; the listener reads only the
            // intent.
            onGetDataListener.onGetData(null,0,intent);
            CustomToastMessage.animGreenTextMethod(activity, result.getMessage());
        }

    }

    @Override
    public void onFail(Result result) {
        CustomToastMessage.animRedTextMethod(activity, result.getMessage());
    }
}
