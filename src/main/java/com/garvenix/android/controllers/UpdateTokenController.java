/*
 * Builds an organization_id and login_token payload from stored preferences into the postData
 * field when apiCallToUpdateToken is called. The constructor and that method are package-private,
 * so only code in this package can use them. onSuccess and onFail do nothing.
 */
package com.garvenix.android.controllers;

import android.app.Activity;

import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.utils.SharedPreferencesKey;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class UpdateTokenController implements APIResponse {
    private Activity activity;
    private SharedPreferencesKey preferencesKey;

    private JsonObject postData;

    UpdateTokenController(Activity activity) {

        // A null activity returns before the preferences helper is created.
        if (activity == null) return;
        this.activity = activity;

        preferencesKey = new SharedPreferencesKey(activity);
    }

    void apiCallToUpdateToken() {

        // Each call replaces postData with a fresh object.
        postData = new JsonObject();

        try {
            postData.addProperty("organization_id", preferencesKey.getString("organization_id"));
            postData.addProperty("login_token", preferencesKey.getString("login_token"));

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Result result) {

    }

    @Override
    public void onFail(Result result) {

    }

}
