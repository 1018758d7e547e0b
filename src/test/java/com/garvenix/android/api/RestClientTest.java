package com.garvenix.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvenix.android.AppDriver;
import com.garvenix.android.api.apicallhandler.Response;
import com.garvenix.android.api.apicallhandler.Result;
import com.garvenix.android.api.handler.APIResponse;
import com.garvenix.android.ui.activities.LogInActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/** Signed requests: every call carries x-api-key and an HMAC-MD5 x-hash of its (first) body part. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    @Test
    public void signedCallIsAcceptedByTheServer() throws Exception {
        AppDriver.server();
        JsonObject body = new JsonObject();
        body.addProperty("email", "concierge@grandpalm.example");
        Response response = RestClient.getClient().forgotPassword(body).toBlocking().first();
        assertEquals("success", response.getResult().getStatus());
    }

    @Test
    public void hashIsHmacMd5OfTheFirstPartOnly() {
        // RFC 2104 test vector.
        assertEquals("750c783e6ab0b503eaa86e310a5db738",
                RestClient.sStringToHMACMD5("what do ya want for nothing?", "Jefe"));

        // Builds a JSON data part followed by an image part. Only the first part's text should be
        // returned, never the image bytes.
        MediaType json = MediaType.parse("application/json");
        MultipartBody multipart = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", null, RequestBody.create(json, "{\"a\":1}"))
                .addFormDataPart("photo", "p.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))
                .build();
        assertEquals("{\"a\":1}", RestClient.bodyToFirstJsonString(multipart));
        // A body that is not multipart is returned whole.
        assertEquals("{}", RestClient.bodyToFirstJsonString(RequestBody.create(json, "{}")));
    }

    /**
     * Every callback appends the call's name and outcome to one shared list, so the list's order
     * is the order in which the calls completed.
     */
    private static APIResponse recorder(final String name, final List<String> heard) {
        return new APIResponse() {
            @Override
            public void onSuccess(Result result) {
                heard.add(name + " succeeded");
            }

            @Override
            public void onFail(Result result) {
                heard.add(name + " failed");
            }
        };
    }

    @Test
    public void overlappingCallsAndFailedRequestsReachTheirOwnListener() throws Exception {
        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        Response ok = new Gson().fromJson("{\"result\":{\"status\":\"success\"}}", Response.class);
        List<String> heard = new ArrayList<>();
        RestClient client = new RestClient();
        // Delayed 300 ms, so the second call, which fails at once, finishes first even though it
        // was made second.
        client.apiCall(activity, recorder("first", heard), Observable.just(ok).delay(300, TimeUnit.MILLISECONDS), false);
        client.apiCall(activity, recorder("second", heard), Observable.<Response>error(new IOException("HTTP 500")), false);
        assertTrue(AppDriver.await(() -> heard.size() == 2));
        // Each outcome sits next to its own name even though the calls overlapped, so neither
        // listener received the other call's result.
        assertEquals(Arrays.asList("second failed", "first succeeded"), heard);
        // A failed request, here an IOException, shows the retry toast.
        assertEquals("Please try again later...", AppDriver.lastToast());
    }
}
