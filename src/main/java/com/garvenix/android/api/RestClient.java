/*
 * Builds one shared Retrofit implementation of ApiInterface and runs its calls for screens. On
 * first use, getClient sets it up with a lenient Gson converter, an OkHttp client that uses one
 * timeout for connect, read and write, and an interceptor that adds an API key and an HMAC-MD5 of
 * the body text to each request. apiCall subscribes to a request on an IO thread and delivers the
 * reply on the main thread. It also shows the progress dialog, toasts the server message, and
 * reports a Result to the listener. An invalid-token reply instead clears stored data and returns
 * to LogInActivity.
 */
package com.garvenix.android.api;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.garvenix.android.R;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.constants.AppConstants;
import com.garvenix.android.controllers.LoginSignUpController;
import com.garvenix.android.controllers.SignOutController;
import com.garvenix.android.customdialogs.ProgressDialogCustom;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.ui.activities.LogInActivity;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.GetResourcesUtil;
import com.garvenix.android.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RestClient {

    /**
     * Static cache of the built interface: it is created on the first getClient call and shared by
     * every caller after that.
     */
    private static ApiInterface conciergeApiInterface;
    /**
     * Replaced on each apiCall that has a network connection, but the subscriber reports to the
     * listener it captured when it was made.
     */
    public APIResponse listener;
    Activity activity;
    /**
     * Created once per RestClient and reused, so one instance has at most one dialog.
     */
    public ProgressDialogCustom progressDialogCustom;
    private LoginSignUpController loginSignUpController;
    private SignOutController signOutController;
    /**
     * Cached statically on the first invalid-token reply, together with the editor below, and
     * reused by every later invalid-token reply.
     */
    private static AppSharedPreferences sharedPreferences;
    /**
     * Compared case-insensitively with the result message to detect an expired session.
     */
    public static String INVALID_TOKEN_MESSAGE = "Invalid Token.";

    /**
     * Holds only the latest subscription; apiSearchCall uses it to cancel the call before starting
     * a new one.
     */
    Subscriber subscriber;
    private static SharedPreferences.Editor editor;
    /**
     * Set each time createOkHttpClient runs, so it refers to the dispatcher of the most recently
     * built client.
     */
    public static Dispatcher dispatcher;


    public static ApiInterface getClient() {

        // The client is built only when the field is still null, and every later call returns the
        // same instance.
        if (conciergeApiInterface == null) {
            Gson gson = createGsonConverter();
            OkHttpClient.Builder builder = createOkHttpClient();
            Retrofit retrofit = RestClient.createRetrofitClient(gson, builder);

            conciergeApiInterface = retrofit.create(ApiInterface.class);

        }

        return conciergeApiInterface;
    }

    private static Retrofit createRetrofitClient(Gson gson, OkHttpClient.Builder builder) {


        // Every request is signed with an HMAC-MD5 hash of its body plus the API key
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // The hash is computed over the body text from bodyToFirstJsonString. An empty
                // body hashes the empty string, and if hashing fails the header value is null.
                Request.Builder requestBuilder = request.newBuilder()
                        .addHeader("x-hash", sStringToHMACMD5(bodyToFirstJsonString(chain.request().body()), AppConstants.API_SECRET))
                        .addHeader("x-api-key", AppConstants.API_KEY);

                Request newRequest = requestBuilder.build();
                return chain.proceed(newRequest);
            }
        });


        // The base URL comes from the "api.base.url" system property when that is set, and
        // otherwise from the given default. Retrofit resolves each endpoint path against it.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "https://api.rewards-service.example/v1_1/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();
    }

    private static Gson createGsonConverter() {
        // Lenient parsing lets the converter accept JSON that strict Gson would reject.
        return new GsonBuilder()
                .setLenient()
                .create();
    }

    private static OkHttpClient.Builder createOkHttpClient() {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        // All three timeouts use the same constant, read as milliseconds.
        okhttpBuilder.connectTimeout(AppConstants.ANDROID_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(AppConstants.ANDROID_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(AppConstants.ANDROID_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        dispatcher = new Dispatcher();
        okhttpBuilder.dispatcher(dispatcher);
        return okhttpBuilder;
    }

    /**
     * Returns a lowercase hex string, or null when the encoding, key or algorithm is rejected. An
     * MD5 MAC is 16 bytes, so a successful result has 32 characters.
     */
    public static String sStringToHMACMD5(String message, String secretkey) {
        String hash = null;
        try {

            byte[] keyBytes = secretkey.getBytes("UTF-8");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(keySpec);
            // The message is encoded as ASCII, so each character outside ASCII becomes '?' before
            // hashing, and bodies that differ only in such characters get the same hash.
            byte[] hashBytes = mac.doFinal(message.getBytes("ASCII"));
            StringBuffer hexBuffer = new StringBuffer();

            for (int i = 0; i < hashBytes.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255. For example, byte -1 gives
                // "ff" instead of a sign-extended value.
                String hex = Integer.toHexString(0xFF & hashBytes[i]);
                // Pads single-digit values: byte 10 gives "a", which is written as "0a", so each
                // byte always takes two characters.
                if (hex.length() == 1)
                    hexBuffer.append('0');
                hexBuffer.append(hex);
            }
            hash = hexBuffer.toString();
        } catch (UnsupportedEncodingException e) {
        } catch (InvalidKeyException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        return hash;
    }


    // For multipart bodies only the first part is read
    public static String bodyToFirstJsonString(final RequestBody request) {
        // Returns the UTF-8 text of the body, or "" for a null body or a write failure. The result
        // feeds the x-hash header.
        try {
            RequestBody copy = request;
            // A multipart body is replaced by the body of its part 0, so any later parts are never
            // read.
            if (copy instanceof MultipartBody) {
                copy = ((MultipartBody) copy).part(0).body();
            }

            // Writing into an in-memory buffer reads the body without sending it. The chain still
            // sends the original body afterwards.
            final Buffer buffer = new Buffer();
            if (copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "";
        }
    }


    /**
     * Cancels the earlier call still in progress, if any, so only the latest search delivers a
     * result, then starts the new call.
     */
    public void apiSearchCall(
            final Activity activity, final APIResponse listener,
            final Observable<com.garvenix.android.api.apicallhandler.Response> call, Boolean isProgress) {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
            // The cancelled call can no longer dismiss the progress dialog it may have shown.
            if (progressDialogCustom != null) progressDialogCustom.dismiss();
        }
        apiCall(activity, listener, call, isProgress);
    }

    public void apiCall(
            final Activity activity, final APIResponse listener,
            final Observable<com.garvenix.android.api.apicallhandler.Response> call, Boolean isProgress) {
        // With no network, only a toast is shown: the listener is never called and no subscriber
        // is made.
        this.activity = activity;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            this.listener = listener;
            if (progressDialogCustom == null) progressDialogCustom = new ProgressDialogCustom(activity);
            // The dialog appears only when progress was asked for, the device is API 17 or newer
            // (isDestroyed needs it), and the activity is still alive. A failure to show is caught
            // and printed.
            if (isProgress && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed())
                try {
                    progressDialogCustom.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            // Copies the flag so the callbacks can decide whether to dismiss the dialog, which
            // they do only when it may have been shown.
            final Boolean isProgressbar = isProgress;

            subscriber = new Subscriber<com.garvenix.android.api.apicallhandler.Response>() {
                @Override
                public void onCompleted() {


                }

                @Override
                public void onError(Throwable e) {
                    if (isProgressbar) {
                        progressDialogCustom.dismiss();
                    }
                    // Timeouts and unresolved hosts get the connection-timeout string; every other
                    // error gets the generic retry message.
                    if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                        CustomToastMessage.animRedTextMethod(activity, activity.getResources().getString(R.string.connection_timeout));
                    } else {
                        CustomToastMessage.animRedTextMethod(activity, "Please try again later...");
                    }
                    // The listener of this call hears of the failure too, with a result that has no message.
                    listener.onFail(new com.garvenix.android.api.apicallhandler.Result());
                }

                @Override
                public void onNext(com.garvenix.android.api.apicallhandler.Response response) {
                    if (response != null) {
                        // The status must be the word success, matched without regard to case. Any
                        // other value, including a failure status, takes the else branch.
                        if (response.getResult().getStatus().equalsIgnoreCase("success")) {
                            // A blank or missing message shows no toast. Otherwise the trimmed
                            // message goes through GetResourcesUtil.getDefaultString before it is
                            // shown.
                            if (response.getResult().getMessage() != null && !response.getResult().getMessage().trim().isEmpty()) {
                                CustomToastMessage.animGreenTextMethod(activity, GetResourcesUtil.getDefaultString(activity, response.getResult().getMessage().trim()));
                            }
                            listener.onSuccess(response.getResult());

                        } else {
                            // An invalid-token reply never reaches the listener. The user is
                            // logged out and sent to the login screen.
                            if (response.getResult().getMessage() != null && response.getResult().getMessage().equalsIgnoreCase(INVALID_TOKEN_MESSAGE)) {

                                loginSignUpController = new LoginSignUpController(activity);
                                if (sharedPreferences == null) {
                                    sharedPreferences = new AppSharedPreferences(activity);
                                }
                                if (editor == null) {
                                    editor = sharedPreferences.getprefsPrivate().edit();
                                }

                                // Clears every preference through the shared editor; apply writes
                                // the change in the background.
                                editor.clear();
                                editor.apply();

                                loginSignUpController.deleteOldData();
                                CustomToastMessage.animRedTextMethod(activity, activity.getResources().getString(R.string.error_msg_session_expired));
                                Intent intent = new Intent(activity, LogInActivity.class);
                                // CLEAR_TOP together with finishAffinity leaves only the login
                                // screen in this task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                                activity.finishAffinity();
                            } else {
                                // The listener is told first, and the server message is then
                                // toasted only if it is not blank.
                                listener.onFail(response.getResult());
                                if (response.getResult().getMessage() != null && !response.getResult().getMessage().trim().isEmpty()) {
                                    CustomToastMessage.animRedTextMethod(activity, GetResourcesUtil.getDefaultString(activity, response.getResult().getMessage().trim()));
                                }
                            }
                        }
                    } else {
                        // A null response shows only a toast, and the listener is not called.
                        CustomToastMessage.animRedTextMethod(activity, "Please try again later...");
                    }
                    // The dialog is dismissed after every branch, including the logout branch.
                    if (isProgressbar) {
                        progressDialogCustom.dismiss();
                    }
                }
            };
            try {
                // The request runs on an IO thread while the callbacks run on the main thread,
                // where toasts, dialogs and activity changes are made.
                call
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends com.garvenix.android.api.apicallhandler.Response>>() {
                            @Override
                            public Observable<? extends com.garvenix.android.api.apicallhandler.Response> call(Throwable throwable) {
                                // Returns the same error again, so the subscriber's onError still
                                // receives the original exception.
                                return Observable.error(throwable);
                            }
                        })
                        .subscribe(subscriber);
            } catch (Exception ex) {
                // Only exceptions thrown while subscribing are caught here; errors from the
                // request arrive in onError.
                ex.printStackTrace();
            }
        } else {
            CustomToastMessage.animRedTextMethod(activity, activity.getString(R.string.error_msg_no_internet));

        }

    }


}
