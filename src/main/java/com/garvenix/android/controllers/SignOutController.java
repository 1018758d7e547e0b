/*
 * Signs the user out by posting the stored organization_id and login_token to the logout endpoint,
 * with a progress indicator shown. An anonymous APIResponse handles the reply: success calls
 * SignOutListener.OnSignOut if a listener was set, and failure shows the server message in a red
 * toast. The listener is read when the reply arrives, so it may be set before or just after
 * APICall.
 */
package com.garvenix.android.controllers;

import android.app.Activity;

import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.controllers.interfaces.SignOutListener;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.utils.AppSharedPreferences;
import com.google.gson.JsonObject;

public class SignOutController {
    private Activity activity;
    private AppSharedPreferences sharedPreferences;
    private SignOutListener signOutCallback;

    public SignOutController(Activity activity) {
        this.activity = activity;
        sharedPreferences = new AppSharedPreferences(activity);
    }

    public void APICall() {
        // The handler is built per call, and signOutCallback is read from the field when the reply
        // arrives.
        APIResponse apiResponse = new APIResponse() {
            @Override
            public void onSuccess(Result result) {
                // Without a listener, a successful sign-out produces no visible effect here.
                if (signOutCallback != null)
                    signOutCallback.OnSignOut();
            }

            @Override
            public void onFail(Result result) {
                CustomToastMessage.animRedTextMethod(activity, result.getMessage());
            }
        };
        JsonObject postData = new JsonObject();
        postData.addProperty("organization_id", sharedPreferences.getString("organization_id"));
        postData.addProperty("login_token", sharedPreferences.getString("login_token"));
        RestClient restClient = new RestClient();
        restClient.apiCall(activity, apiResponse, RestClient.getClient().organizationLogOut(postData), true);
    }

    public void setSignOutCallback(SignOutListener signOutCallback) {
        this.signOutCallback = signOutCallback;
    }
}
