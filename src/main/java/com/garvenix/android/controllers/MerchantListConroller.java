/*
 * Fetches merchant outlet suggestions that match a name and hands them to a listener as Outlet
 * models. apiCall builds the body from the stored login token and the name, with the controller
 * itself as the response handler. onSuccess turns the returned maps into Outlets, picks a listener
 * callback, then advances pageNumber. pageNumber is not sent to the server; it only decides which
 * callback an empty result triggers, and callers reset it through setPageNumber.
 */
package com.garvenix.android.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.controllers.interfaces.Callbacks;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.models.Outlet;
import com.garvenix.android.utils.AppSharedPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

public class MerchantListConroller implements APIResponse {
    /**
     * Starts at 0 unless setPageNumber is called. sendResult reads it before onSuccess increments
     * it.
     */
    public int pageNumber;

    public Context context;
    public OnGetDataListener onGetDataListener;
    public Callbacks.OnFailListener onFailListener;

    public AppSharedPreferences appSharedPreferences;
    public Intent intent;


    public MerchantListConroller(Context context, OnGetDataListener onGetDataListener, Callbacks.OnFailListener onFailListener) {
        this.context = context;
        this.onGetDataListener = onGetDataListener;
        this.onFailListener = onFailListener;

        appSharedPreferences = new AppSharedPreferences(context);

    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void apiCall(String name) {
        JsonObject postData = new JsonObject();

        try {
            postData.addProperty("login_token", appSharedPreferences.getString("login_token"));
            postData.addProperty("name", name);

            RestClient restClient = new RestClient();
            // The context from the constructor must be an Activity, or this cast throws
            // ClassCastException. false is passed as the last argument, unlike the true used by
            // the login and purchase calls.
            restClient.apiCall((Activity) context, this, RestClient.getClient().getMerchantSuggestions(postData), false);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Result result) {
        // Unchecked cast. Null data gives a null list, which sendResult ignores, but the page
        // number still advances.
        sendResult((List<LinkedTreeMap>) result.getData());
        pageNumber++;
    }

    /**
     * A null list does nothing. A non-empty list goes to onGetData with the current page. An empty
     * list calls noSearchFound on page 1 and noLoadMoreData otherwise. For example, after
     * setPageNumber(1), an empty first reply calls noSearchFound; after one non-empty reply
     * pageNumber is 2, so the next empty reply calls noLoadMoreData.
     */
    public void sendResult(List<LinkedTreeMap> response) {
        if (response != null) {
            if (response.size() > 0) {
                List<Outlet> outletList = getDataListFromResult(response);
                if (outletList.size() > 0) {
                    if (onGetDataListener != null)
                        onGetDataListener.onGetData(outletList, pageNumber, intent);
                }
            } else {
                if (pageNumber == 1) {
                    if (onGetDataListener != null)
                        onGetDataListener.noSearchFound();
                } else {
                    if (onGetDataListener != null)
                        onGetDataListener.noLoadMoreData();
                }

            }
        }
    }

    /**
     * Builds one Outlet per map in response order. Missing keys become the string "null", and a
     * null or empty input gives an empty list.
     */
    public List<Outlet> getDataListFromResult(List<LinkedTreeMap> response) {
        List<Outlet> outletList = new ArrayList<>();
        if (response != null && response.size() > 0) {
            for (LinkedTreeMap data : response) {
                Outlet outlet =
                        new Outlet(
                                String.valueOf(data.get("outlet_id")),
                                String.valueOf(data.get("photo")),
                                String.valueOf(data.get("outlet_name")),
                                String.valueOf(data.get("street")),
                                String.valueOf(data.get("street2")),
                                String.valueOf(data.get("city")),
                                String.valueOf(data.get("state")),
                                String.valueOf(data.get("postal_code")),
                                String.valueOf(data.get("country_code"))
                        );

                outletList.add(outlet);
            }
        }
        return outletList;
    }


    @Override
    public void onFail(Result result) {
        // The listener receives a null list, page 0 and the intent field, with the failed Result
        // carried as the last argument.
        onFailListener.onFail(null, 0, intent, result);
    }
}
