/*
 * Loads the organization's notifications page by page and keeps a copy in the user_notification
 * table for offline use. getNotifications sends a request when the network is up, shows the cached
 * rows when offline on page 1, and shows a toast when offline on a later page. Each page the
 * server returns is saved before the listener gets it: page 1 clears the table first, and each
 * page is inserted in one transaction. pageNumber advances after each success. isLoadMoreData
 * turns false after a short page or an offline load and then blocks further requests until
 * setLoadMoreData and setPageNumber reset the state.
 */
package com.garvenix.android.controllers;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garvenix.android.R;
import com.garvenix.android.api.RestClient;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.constants.AppConstants;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.database.Database;
import com.garvenix.android.models.NotificationModel;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.LogShowHide;
import com.garvenix.android.utils.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

public class NotificationController implements APIResponse {
    /**
     * One-based page sent to the server. It also decides whether the cache is cleared and which
     * empty-result callback fires.
     */
    private int pageNumber = 1;
    private Activity activity;
    private OnGetDataListener onGetDataListener;

    private AppSharedPreferences appSharedPreferences;
    private Intent intent;
    private List<NotificationModel> notificationList = new ArrayList<>();
    /**
     * Gate checked by apiCall. Once false, requests stop without any callback.
     */
    private boolean isLoadMoreData = true;
    private Database mdb;

    private SQLiteStatement sqLiteStatement;
    private SQLiteDatabase sqLiteDatabase;

    public NotificationController(Activity activity, OnGetDataListener onGetDataListener) {
        this.activity = activity;
        this.onGetDataListener = onGetDataListener;
        appSharedPreferences = new AppSharedPreferences(activity);

        mdb = new Database(activity);
        intent = new Intent();
    }

    public OnGetDataListener getListener() {
        return onGetDataListener;
    }

    public void setListener(OnGetDataListener onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }

    public void getNotifications(boolean isShowProgress) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            apiCall(isShowProgress);
        } else {
            // Offline, the first page comes from the cache. Later pages only show the no-internet
            // toast, since earlier pages are already on screen.
            if (pageNumber == 1) {
                onGetDataListener.onGetData(getOfflineNotificationList(), pageNumber, new Intent());
            } else {
                CustomToastMessage.animRedTextMethod(activity, activity.getString(R.string.error_msg_no_internet));
            }
        }
    }

    public void apiCall(boolean isShowProgress) {
        if (!isLoadMoreData)
            return;

        JsonObject postData = new JsonObject();
        postData.addProperty("login_token",
                appSharedPreferences.getString("login_token"));
        postData.addProperty("organization_id",
                appSharedPreferences.getString("organization_id"));
        postData.addProperty("page_number", pageNumber);

        try {
            RestClient restClient = new RestClient();
            // The progress display is requested only for the first page, and only if the caller
            // asked for it.
            restClient.apiCall(activity, this, RestClient.getClient().notificationList(postData), pageNumber == 1 && isShowProgress);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(activity, e.getMessage());
        }
    }

    /**
     * Refills the shared notificationList in place and returns that same object, so a later call
     * changes the list the listener already holds. An exception while reading ends the loop and
     * returns the rows read so far. Setting isLoadMoreData to false stops paging requests after an
     * offline load.
     */
    private List<NotificationModel> getOfflineNotificationList() {
        notificationList.clear();
        mdb.open();
        sqLiteDatabase = mdb.getSQLiteDatabase();
        Cursor cursor = sqLiteDatabase.query("user_notification", null, null, null, null, null, null);

        if (cursor.getCount() > 0) {
            try {
                // Newest rows are stored last, so read backwards
                cursor.moveToLast();
                while (!cursor.isBeforeFirst()) {

                    notificationList.add(
                            new NotificationModel(
                                    cursor.getString(cursor.getColumnIndex("title")),
                                    cursor.getString(cursor.getColumnIndex("description")),
                                    cursor.getString(cursor.getColumnIndex("c_date"))
                            )
                    );
                    cursor.moveToPrevious();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        isLoadMoreData = false;
        return notificationList;
    }

    @Override
    public void onSuccess(final Result result) {
        if (result.getData() != null) {
            apiResponse((List<LinkedTreeMap>) result.getData());
        }
        pageNumber++;
    }

    private void apiResponse(List<LinkedTreeMap> response) {
        try {
            if (response.size() > 0) {
                // A new list is made for each page, so the listener gets only that page's items,
                // and the list it received earlier is not cleared.
                notificationList = new ArrayList<>();
                // A page shorter than 20 items is the last one
                if (response.size() != AppConstants.PAGENUMBER_LIMIT){
                    isLoadMoreData = false;
                }

                for (LinkedTreeMap data : response) {
                    notificationList.add(
                            new NotificationModel(
                                    String.valueOf(data.get("title")),
                                    String.valueOf(data.get("description")),
                                    String.valueOf(data.get("c_date"))
                            )
                    );
                }

                // The cache is written before the listener is called, so it already holds this
                // page when the UI updates.
                saveToLocalDatabase(response);
                onGetDataListener.onGetData(notificationList, pageNumber, new Intent());

            } else if (pageNumber == 1) {
                onGetDataListener.noData();
            } else {
                onGetDataListener.noLoadMoreData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(activity, e.getMessage());
        }
    }

    /**
     * Page 1 replaces the cache and later pages are appended. The table therefore holds every page
     * fetched since the last page-1 load.
     */
    private void saveToLocalDatabase(List<LinkedTreeMap> response) {
        if (pageNumber == 1) {
            deleteOldData();
        }
        insertNewData(response);
    }


    private void deleteOldData() {
        mdb.open();
        mdb.deleteNotificationTable();
    }

    private void insertNewData(List<LinkedTreeMap> response) {
        if (response == null)
            return;

        mdb.open();
        sqLiteDatabase = mdb.getSQLiteDatabase();
        // The compiled insert takes three positional parameters, bound below as title, description
        // and c_date.
        sqLiteStatement = sqLiteDatabase.compileStatement(mdb.getNotificationInsertQuery());

        try {
            sqLiteDatabase.beginTransaction();
            for (LinkedTreeMap data : response) {
                sqLiteStatement.clearBindings();

                // String.valueOf never returns null, so bindString does not throw on a missing
                // key, which is stored as "null".
                sqLiteStatement.bindString(1, String.valueOf(data.get("title")));
                sqLiteStatement.bindString(2, String.valueOf(data.get("description")));
                sqLiteStatement.bindString(3, String.valueOf(data.get("c_date")));

                sqLiteStatement.executeInsert();
            }
            // Marked successful only once every row is in, so a failed row rolls the page back.
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached and otherwise
            // rolls back. The statement is closed either way.
            sqLiteDatabase.endTransaction();
            sqLiteStatement.close();
        }
    }


    @Override
    public void onFail(Result result) {
        // pageNumber does not advance on failure, so the next call asks for the same page again.
        CustomToastMessage.animRedTextMethod(activity, result.getMessage());
    }

    public boolean isLoadMoreData() {
        return isLoadMoreData;
    }

    public void setLoadMoreData(boolean loadMoreData) {
        isLoadMoreData = loadMoreData;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
