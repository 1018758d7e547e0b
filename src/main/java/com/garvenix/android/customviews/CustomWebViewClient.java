/*
 * Hands every link navigation in a WebView to an OnClickLink callback instead of letting the
 * WebView load it.
 */
package com.garvenix.android.customviews;

import android.support.annotation.Nullable;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvenix.android.controllers.interfaces.OnClickLink;

public class CustomWebViewClient extends WebViewClient {
    private OnClickLink onClickLink;

    public CustomWebViewClient(OnClickLink onClickLink) {
        this.onClickLink = onClickLink;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL is handled, so the current page stays loaded.
        // onClickLink must not be null.
        onClickLink.onClick(url);
        return true;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }
}
