/*
 * Saves the signed-in organization's profile after a create, login or edit request and moves the
 * user on to the main screen. Each request method first adds the device token and device type to
 * the body, then sends it through RestClient with one shared callback. On a success that carries
 * data, the returned map is written to private preferences and reported to Firebase. Then, only
 * when the host activity is the login or sign-up screen, the device token is sent again and the
 * navigation drawer is opened. Every success, with or without data, also sends an editProfile
 * local broadcast.
 */
package com.garvenix.android.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.constants.AppConstants;
import com.garvenix.android.database.Database;
import com.garvenix.android.ui.activities.LogInActivity;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.ui.activities.SignUpActivity;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.GetUserLocation;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.LogShowHide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

import okhttp3.MultipartBody;

import org.json.JSONException;

public class LoginSignUpController {

    private AppSharedPreferences appSharedPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Database mdb;
    private GetUserLocation userLocation;
    private boolean isDeepLink;

    private Activity activity;
    private SharedPreferences.Editor editor;
    private Intent intent;
    private APIResponse apiResponse;

    public LoginSignUpController(final Activity activity) {
        this.activity = activity;
        appSharedPreferences = new AppSharedPreferences(activity);
        mdb = new Database(activity);
        userLocation = new GetUserLocation();
        mFirebaseAnalytics =FirebaseAnalytics.getInstance(activity);

        // One callback is shared by the create, edit and login calls. The broadcast is sent after
        // every success, even when the data is null, so receivers of IntentKeys.editProfile
        // refresh after a profile edit as well as after a login.
        apiResponse = new APIResponse() {
            @Override
            public void onSuccess(Result result) {
                if (result.getData() != null) {
                    apiUserCreateOrLoginResponse(result.getData());
                }
                LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(new Intent(IntentKeys.editProfile));
            }

            @Override
            public void onFail(Result result) {

            }
        };

    }

    /**
     * data must be the Gson LinkedTreeMap of the user object, or the cast throws
     * ClassCastException. Each value goes through String.valueOf, so a key missing from the
     * response is stored as the text "null" instead of being skipped.
     */
    private void apiUserCreateOrLoginResponse(Object data) {
        LogShowHide.LogShowHideMethod(activity,data.toString());
        LinkedTreeMap response = (LinkedTreeMap)data;

        editor = appSharedPreferences.getprefsPrivate().edit();
        editor.putString("organization_id", String.valueOf(response.get("organization_id")));
        editor.putString("outlet_id", String.valueOf(response.get("outlet_id")));
        editor.putString("full_name", String.valueOf(response.get("full_name")));
        editor.putString("organization_name", String.valueOf(response.get("organization_name")));
        editor.putString("email", String.valueOf(response.get("email")));
        editor.putString("country_code", String.valueOf(response.get("country_code")));
        editor.putString("phone_number", String.valueOf(response.get("phone_number")));
        editor.putString("photo", String.valueOf(response.get("photo")));
        editor.putString("login_token", String.valueOf(response.get("login_token")));
        // The preference key login_type is filled from the response key login_with.
        editor.putString("login_type", String.valueOf(response.get("login_with")));
        editor.putString("currency_code", String.valueOf(response.get("currency_code")));
        editor.putString("device_token", String.valueOf(response.get("device_token")));
        // is_login is written together with the profile fields in one editor, and apply commits
        // them in memory at once and saves to disk in the background.
        editor.putBoolean("is_login", true);
        editor.apply();

        firebaseAnalytics(response);

        // Compares simple class names ignoring case. An edit sent from any other screen still
        // saves the profile but stays on the current screen, with no token update.
        if (activity.getClass().getSimpleName().equalsIgnoreCase(LogInActivity.class.getSimpleName())
                || activity.getClass().getSimpleName().equalsIgnoreCase(SignUpActivity.class.getSimpleName())){
            updateDeviceToken();
            startNavigationDrawerActivity(activity);
        }
    }

    /**
     * organization_id serves as the crash log line, the login event parameter and the analytics
     * user id. The minimum session duration is 10000 ms and the session timeout is 500 ms.
     */
    private void firebaseAnalytics(LinkedTreeMap response) {
        FirebaseCrash.log( String.valueOf(response.get("organization_id")) );

        Bundle bundle = new Bundle();
        bundle.putString("organization_id",
                String.valueOf(response.get("organization_id")) );

        mFirebaseAnalytics.logEvent("login", bundle);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.setMinimumSessionDuration(10000);
        mFirebaseAnalytics.setSessionTimeoutDuration(500);
        mFirebaseAnalytics.setUserId( String.valueOf(response.get("organization_id")) );
        mFirebaseAnalytics.setUserProperty("full_name",
                String.valueOf(response.get("full_name")));

    }


    private void updateDeviceToken() {
        UpdateTokenController updateTokenController = new UpdateTokenController(activity);
        updateTokenController.apiCallToUpdateToken();
    }

    /**
     * The screenName extra tells the drawer which activity opened it. finishAffinity then closes
     * this activity and the ones below it in the task, so Back from the drawer cannot return to
     * login or sign-up.
     */
    private void startNavigationDrawerActivity(Activity activity) {
        intent = new Intent(activity, NavigationDrawerActivity.class);

        intent.putExtra(IntentKeys.screenName, activity.getClass().getSimpleName());
        activity.startActivity(intent);
        activity.finishAffinity();

    }

    public boolean isDeepLink() {
        return isDeepLink;
    }

    public void setDeepLink(boolean deepLink) {
        isDeepLink = deepLink;
    }

    private void saveToLocalDatabase(LinkedTreeMap response) {
        response.containsKey("organization_id");
    }

    /**
     * Opens the database, then wipes every table through deleteAllTables. The connection is left
     * open afterwards.
     */
    public void deleteOldData() {
        mdb.open();
        mdb.deleteAllTables();
    }

    /**
     * The body is completed and logged before it is sent to organizationCreate. The final true
     * asks for the progress display, as in the other controllers' apiCall use.
     */
    public void apiCallHotelCreate(JsonObject postData) throws JSONException {
        addCommonData(postData);
        // Log request body
        LogShowHide.LogShowHideMethod(activity, postData.toString());

        RestClient restClient = new RestClient();

        restClient.apiCall(activity, apiResponse, RestClient.getClient().organizationCreate(postData), true);
        
    }


    /**
     * Changes the caller's JsonObject in place, and addProperty replaces any existing device_token
     * or device_type. If FirebaseInstanceId has no token yet, getToken returns null and Gson
     * stores a JSON null.
     */
    private void addCommonData(JsonObject postData) {
        postData.addProperty("device_token", FirebaseInstanceId.getInstance().getToken());
        postData.addProperty("device_type", AppConstants.DEVICE_TYPE);
    }

    /**
     * The body is wrapped under the key post_data so it can be sent in a map next to the multipart
     * profile picture part, which is passed on unchanged.
     */
    public void apiCallHotelEdit(JsonObject postData, MultipartBody.Part partProfilePic) throws JSONException {

        HashMap<String, JsonObject> postDataMap = new HashMap<>();
        addCommonData(postData);
        postDataMap.put("post_data", postData);

        RestClient restClient = new RestClient();

        restClient.apiCall(activity, apiResponse, RestClient.getClient().organizationEdit(postDataMap, partProfilePic), true);
    }

    /**
     * Login uses the same shared callback, so a successful login stores the profile and leaves the
     * login screen through apiUserCreateOrLoginResponse.
     */
    public void apiCallHotelLogin(JsonObject postData) throws JSONException {
        addCommonData(postData);
        RestClient restClient = new RestClient();

        restClient.apiCall(activity, apiResponse, RestClient.getClient().organizationlLogin(postData), true);

    }



}
