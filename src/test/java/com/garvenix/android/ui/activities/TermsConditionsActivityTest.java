/*
 * Checks that each of the two clickable links in the sign-up screen's terms text opens the terms
 * screen with the server's HTML in its WebView. open invokes a link, takes the terms screen it
 * starts, waits until the WebView has been given data through loadDataWithBaseURL and returns that
 * data. The first link must lead to the terms text and the second to the privacy policy.
 */
package com.garvenix.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Job 4: the sign-up screen's terms and privacy links show the server's text. */
@RunWith(RobolectricTestRunner.class)
public class TermsConditionsActivityTest {

    /**
     * Calls the span's handler with the terms text view as the clicked widget, as a tap on the
     * link would.
     */
    private static String open(SignUpActivity signUp, ClickableSpan link) throws Exception {
        link.onClick(signUp.ctvTermsConditions);
        TermsConditionsActivity terms = (TermsConditionsActivity) AppDriver.next(signUp);
        ShadowWebView webView = shadowOf((WebView) terms.findViewById(R.id.webview));
        // The text comes from a server call, so the test waits until the WebView has been handed
        // any data.
        assertTrue(AppDriver.await(() -> webView.getLastLoadDataWithBaseURL() != null));
        return webView.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void eachLinkOpensTheServersText() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        Spanned text = (Spanned) signUp.ctvTermsConditions.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected; the asserts below need the terms link at index 0 and the
        // privacy link at index 1.
        assertEquals(2, links.length);
        assertTrue(open(signUp, links[0]).startsWith("<h3>Terms and Conditions</h3>"));
        assertTrue(open(signUp, links[1]).startsWith("<h3>Privacy Policy</h3>"));
    }
}
