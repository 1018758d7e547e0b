package com.garvenix.android.api.apicallhandler;

import android.support.annotation.Keep;

/**
 * Top level of every API reply, {"result": {...}}. Kept as is so the field name still matches the
 * key after shrinking.
 */
@Keep
public class Response {

    /**
     * Set only by Gson from the "result" key; null when a reply has no such key.
     */
    private Result result;

    public Result getResult() {
        return result;
    }
}
