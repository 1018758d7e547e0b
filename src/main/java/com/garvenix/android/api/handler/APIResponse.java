package com.garvenix.android.api.handler;

import android.support.annotation.Keep;

import com.garvenix.android.api.apicallhandler.Result;

/**
 * This interface provide response call back of api
 */
@Keep
public interface APIResponse {
    /**
     * @param result the result object containing data request code and message for custom case
     */
    void onSuccess(Result result);

    /**
     * Called when the request fails; the result carries the message that controllers show to the
     * user.
     */
    void onFail(Result result);
}
