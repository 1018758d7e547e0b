/*
 * All work happens in the constructor. It stops when the activity is null, there is no network, or
 * the stored organization_id is empty. Otherwise it calls RestClient.getClient() and builds a
 * payload of organization_id and login_token, along with an APIResponse whose callbacks do
 * nothing.
 */
package com.garvenix.android.controllers;

import android.app.Activity;

import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.utils.LogShowHide;
import com.garvenix.android.utils.NetworkUtils;
import com.garvenix.android.utils.SharedPreferencesKey;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class UpdateDeviceTokenController {

    private RestClient restClient = new RestClient();

    private Activity activity;

    private SharedPreferencesKey preferencesKey;
    private APIResponse apiResponse;

    public UpdateDeviceTokenController(Activity activity) {

        // A null activity returns before any field is set, leaving activity, preferencesKey and
        // apiResponse null.
        if (activity == null) return;
        this.activity = activity;

        preferencesKey = new SharedPreferencesKey(activity);

        // Both conditions are checked before any JSON is built, so an offline device or a missing
        // sign-in skips the payload entirely.
        if(!NetworkUtils.isNetworkAvailable(activity) || preferencesKey.getString("organization_id").equalsIgnoreCase("")) return;

        RestClient.getClient();

        JsonObject postData = new JsonObject();

        try {
            postData.addProperty("organization_id", preferencesKey.getString("organization_id"));
            postData.addProperty("login_token", preferencesKey.getString("login_token"));

            // The callbacks are empty, so neither success nor failure produces any effect here.
            this.apiResponse = new APIResponse() {
                @Override
                public void onSuccess(Result result) {

                }

                @Override
                public void onFail(Result result) {

                }
            };

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(activity, e.getMessage());
        }
    }
}
