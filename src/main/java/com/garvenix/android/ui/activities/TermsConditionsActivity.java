/*
 * Reads the clicked label in iniControl, picks the terms or privacy key from it in otherStuffs,
 * and asks TermsPolicyController for the text. The HTML arrives through onGetData and is loaded
 * into the WebView that handleViews set up. Link clicks come back through onClick(String), the
 * OnClickLink side of the same object.
 */
package com.garvenix.android.ui.activities;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.garvenix.android.R;
import com.garvenix.android.controllers.TermsPolicyController;
import com.garvenix.android.controllers.interfaces.OnClickLink;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.customviews.CustomWebViewClient;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.ui.baseui.BaseActivity;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.OpenCustomTabsIntent;
import com.garvenix.android.utils.PreferencesKey;

import java.util.List;

/**
 * Shows the terms and conditions or the privacy policy, fetched from the server as HTML. The
 * sign-up screen passes the clicked label under IntentKeys.apiId; links in the text open in a
 * custom tab instead of the WebView.
 */
public class TermsConditionsActivity extends BaseActivity implements OnGetDataListener, OnClickLink {

    private WebView webView;
    private String label;

    @Override
    public void injectComponent(DaggerComponent daggerComponent) {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_terms_conditions;
    }

    @Override
    public String setTitle() {
        // BaseActivity puts this into the toolbar title; a missing extra gives null, which leaves
        // the layout's title text as it is.
        return getIntent().getStringExtra(IntentKeys.apiId);
    }

    @Override
    public String setLeftText() {
        return null;
    }

    @Override
    public String setRightText() {
        return null;
    }

    @Override
    public boolean setToolbarVisible() {
        return true;
    }

    @Override
    public void setCustomTitleBar() {

    }

    @Override
    public void iniControl() {
        label = getIntent().getStringExtra(IntentKeys.apiId);
    }

    @Override
    public void handleViews() {
        // Works only because setToolbarVisible returns true, so BaseActivity has already installed
        // the support action bar.
        setCustomBackArrow(R.drawable.ic_back_arrow);
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new CustomWebViewClient(this));
    }

    @Override
    public void setClickListener() {
        // BaseActivity sets getToolbar only on the visible-toolbar path, which this screen takes.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void otherStuffs() {
        // The label is the display text of the clicked link; anything but the privacy policy
        // label asks for the terms.
        String attributeKey = getString(R.string.privacy_policy).equalsIgnoreCase(label)
                ? PreferencesKey.PRIVACY_POLICY : PreferencesKey.TERMS_AND_CONDITIONS;
        // Runs last in onCreate, after handleViews, so webView already exists by the time
        // onGetData can be called.
        new TermsPolicyController(this, this).apiCall(attributeKey);
    }

    @Override
    public void onGetData(List list, int pageOrType, Intent intent) {
        // Only the intent extra is used; list and pageOrType are ignored. With a null base URL,
        // relative links in the HTML cannot resolve against the server.
        webView.loadDataWithBaseURL(null, intent.getStringExtra(IntentKeys.sTermsPolicy),
                "text/html", "UTF-8", null);
    }

    /**
     * These are empty hooks: when no text comes back, the WebView simply stays blank.
     */
    @Override
    public void noData() {

    }

    @Override
    public void noSearchFound() {

    }

    @Override
    public void noLoadMoreData() {

    }

    @Override
    public void onClick(String url) {
        OpenCustomTabsIntent.openCustomTabsIntent(this, url);
    }

    @Override
    public void animGreenTextMethod(String message) {

    }

    @Override
    public void animRedTextMethod(String message) {

    }
}
