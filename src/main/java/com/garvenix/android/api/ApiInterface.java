/*
 * Declares the server endpoints as Retrofit methods, each a POST to a path relative to the base
 * URL that RestClient sets. All but one send a Gson JsonObject as the JSON body, and every one
 * returns an RxJava Observable of the shared Response wrapper, so each reply is read through the
 * same status and message shape. RestClient.getClient builds the implementation, and callers pass
 * the returned Observable to RestClient.apiCall, which subscribes to it and so starts the request.
 */
package com.garvenix.android.api;

import com.garvenix.android.api.apicallhandler.Response;
import com.google.gson.JsonObject;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * These methods only describe requests: nothing goes over the network until the returned
 * Observable is subscribed, which RestClient.apiCall does on an IO thread.
 */
public interface ApiInterface {

/************************** Authentication *******************************************/

    @POST("organization/login")
    Observable<Response> organizationlLogin(@Body JsonObject data);

    @POST("organization/logout")
    Observable<Response> organizationLogOut(@Body JsonObject data);

    @POST("organization/create")
    Observable<Response> organizationCreate(@Body JsonObject data);

    @POST("organization/changepassword")
    Observable<Response> changePassword(@Body JsonObject data);

    @POST("organization/forgetpassword")
    Observable<Response> forgotPassword(@Body JsonObject data);

    /**
     * The only multipart request: map entries go as named parts and the file as one more part.
     * RestClient's x-hash header covers only the first part of a multipart body, so part order
     * decides what is signed.
     */
    @Multipart
    @POST("organization/edit")
    Observable<Response> organizationEdit(@PartMap HashMap<String, JsonObject> data, @Part MultipartBody.Part part);

    @POST("home/view")
    Observable<Response> homeView(@Body JsonObject data);

    @POST("outlet/list")
    Observable<Response> getMerchantSuggestions(@Body JsonObject data);

    @POST("setting/getconstant")
    Observable<Response> termsAndPolicy(@Body JsonObject data);

    @POST("guest/refer")
    Observable<Response> guestRefer(@Body JsonObject data);

    /***********************Rewards Apis *******************/

    @POST("rewards/list")
    Observable<Response> rewardList(@Body JsonObject data);

    @POST("voucherredeem/create")
    Observable<Response> voucherRedeemCreate(@Body JsonObject data);

    @POST("referrelpoints/list")
    Observable<Response> referralPointList(@Body JsonObject data);

    @POST("referreldollars/list")
    Observable<Response> referralDollarsList(@Body JsonObject data);

    @POST("voucher/list")
    Observable<Response> voucherList(@Body JsonObject data);

    @POST("voucher/creditvoucherlist")
    Observable<Response> getCreditVoucherList(@Body JsonObject data);


    /*************************  Bookmark APIS ******************************/

    @POST("bookmark/create")
    Observable<Response> bookmarkCreate(@Body JsonObject data);

    @POST("voucherbookmark/list")
    Observable<Response> bookmarkList(@Body JsonObject data);

    @POST("bookmark/remove")
    Observable<Response> bookmarkRemove(@Body JsonObject data);

    @POST("voucherredeem/createpurchase")
    Observable<Response> createPurchase(@Body JsonObject data);


    @POST("notification/list")
    Observable<Response> notificationList(@Body JsonObject data);
}
