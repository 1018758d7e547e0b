package com.garvenix.android.controllers;

import android.app.Activity;

import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.utils.AppSharedPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * Controller class for handling to change password
 */
public class ChangePasswordController implements APIResponse {

    private AppSharedPreferences sharedPreferences;
    Activity activity;
    private OnGetDataListener onGetDataListener;


    /***
     * Constructor
     * @param activity
     */
    public ChangePasswordController(Activity activity) {
        this.activity = activity;
        this.sharedPreferences = new AppSharedPreferences(activity);
    }

    /***
     * This method is used to initialise onGetDataListener
     * @param onGetDataListener
     */
    public void setOnGetDataListener(OnGetDataListener onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }

    /***
     * This method is used to add post data key and value and give all necessary resource when Api call
     *
     * @param oldPassword
     * @param newPassword
     */
    public void apiCall(String oldPassword, String newPassword) {
        // The organization id and login token are read from shared preferences, so they must be
        // stored before this is called, at login.
        JsonObject postData = new JsonObject();
        try {
            postData.addProperty("old_password", oldPassword);
            postData.addProperty("new_password", newPassword);
            postData.addProperty("organization_id", sharedPreferences.getString("organization_id"));
            postData.addProperty("login_token", sharedPreferences.getString("login_token"));
            // The request is always sent. This method does not check the network and does not
            // validate the passwords.
            new RestClient().apiCall(activity, this, RestClient.getClient().changePassword(postData), true);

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

        // A success result with null data does nothing, so there is no toast and no callback.
        if (result.getData() != null) {

            // The listener is optional here. It gets a null intent and only signals that the
            // change is done.
            if (onGetDataListener != null) {
                onGetDataListener.onGetData(null, 0, null);
            }
            CustomToastMessage.animGreenTextMethod(activity, result.getMessage());
        }
    }

    /***
     * When Api call failure
     *
     * @param result
     */
    @Override
    public void onFail(Result result) {
        // Shows the server message in red. The listener is not notified.
        CustomToastMessage.animRedTextMethod(activity, result.getMessage());
    }


}
