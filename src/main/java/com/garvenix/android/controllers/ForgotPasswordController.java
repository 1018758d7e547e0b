package com.garvenix.android.controllers;

import android.app.Activity;
import android.content.Intent;

import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.ui.activities.LogInActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * Sends a password-reset request for an email and returns to the login screen when it succeeds.
 */
public class ForgotPasswordController implements APIResponse {
    Activity activity;
    private JsonObject postData;

    /***
     * Constructor
     *
     * @param activity
     */
    public ForgotPasswordController(Activity activity) {
        this.activity = activity;
    }


    /***
     * This method is used to add post data key and value and give all necessary resource when Api call
     *
     * @param email
     */
    public void apiCall(String email) {
        // Only the email is sent. No login token or organization id is needed.
        postData = new JsonObject();
        try {
            postData.addProperty("email", email);
            new RestClient().apiCall(activity, this, RestClient.getClient().forgotPassword(postData), true);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /***
     * When Api Call success
     *
     * @param result
     */
    @Override
    public void onSuccess(Result result) {
        // A success with null data leaves the user on the current screen.
        if (result.getData() != null) {
            // Opens a new login screen and finishes this one, so the back button does not return
            // here.
            activity.startActivity(new Intent(activity, LogInActivity.class));
            activity.finish();

        }
    }


    /***
     * When Api call failure
     *
     * @param result
     */
    @Override
    public void onFail(Result result) {
        // On failure the user stays on this screen and sees the server message.
        CustomToastMessage.animRedTextMethod(activity, result.getMessage());
    }
}
