package com.garvenix.android.api;

import static org.junit.Assert.assertEquals;

import com.garvenix.android.AppDriver;
import com.garvenix.android.api.apicallhandler.Response;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

        MediaType json = MediaType.parse("application/json");
        MultipartBody multipart = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", null, RequestBody.create(json, "{\"a\":1}"))
                .addFormDataPart("photo", "p.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))
                .build();
        assertEquals("{\"a\":1}", RestClient.bodyToFirstJsonString(multipart));
        assertEquals("{}", RestClient.bodyToFirstJsonString(RequestBody.create(json, "{}")));
    }
}
