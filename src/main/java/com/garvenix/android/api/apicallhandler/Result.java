package com.garvenix.android.api.apicallhandler;

import android.support.annotation.Keep;

/**
 * Body of every API reply: {"status": ..., "message": ..., "data": ...}. Kept as is so member
 * names still match keys after shrinking.
 */
@Keep
public class Result {

    /**
     * "success" when the call worked; anything else is a failure.
     */
    private String status;
    /**
     * Server text sent with the status; Gson leaves it null when the reply has no "message" key.
     */
    private String message;
    /**
     * Left untyped so Gson gives a LinkedTreeMap for an object and a List of them for an array,
     * which is what the controllers cast it to.
     */
    private Object data;

    /**
     * Compare with "success"; a missing key leaves this null, which counts as failure.
     */
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
