/*
 * Calls Methods' string, menu and currency helpers directly on small inputs and checks the text
 * they produce.
 */
package com.garvenix.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.garvenix.android.customviews.CustomEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Methods' helpers that no screen calls yet, on plain input. */
@RunWith(RobolectricTestRunner.class)
public class MethodsTest {

    @Test
    public void replaceAllReplacesEveryPatternWhereverItOccurs() {
        // Both "a" and "b" are replaced in "b a", giving "2 1".
        assertEquals("2 1", Methods.replaceAll("b a", new String[]{"a", "b"}, new String[]{"1", "2"}));
    }

    @Test
    public void menuItemTitleKeepsItsSizeWhenNoSizeIsGiven() {
        RoboMenuItem item = new RoboMenuItem(RuntimeEnvironment.getApplication());
        item.setTitle("Search");
        // A size of 0 is passed as the size argument; the test then checks that no span scales the
        // title to zero.
        Methods.applyFontToMenuItem(null, item, 0, Typeface.DEFAULT, Color.BLACK, false);
        Spanned title = (Spanned) item.getTitle();
        for (RelativeSizeSpan span : title.getSpans(0, title.length(), RelativeSizeSpan.class))
            assertNotEquals(0f, span.getSizeChange(), 0f);
    }

    @Test
    public void removingCurrencyFormatKeepsTheCents() {
        CustomEditText price = new CustomEditText(RuntimeEnvironment.getApplication());
        price.setText("S$ 1,234.50");
        Methods.removeCurrencyFormat(price);
        // The currency symbol, the space and the thousands comma go, and "1,234.50" becomes
        // "1234.5" with its cents kept.
        assertEquals("1234.5", price.getText().toString());
        price.setText("S$");
        Methods.removeCurrencyFormat(price);
        // Input that is only the symbol leaves an empty field.
        assertEquals("", price.getText().toString());
    }
}
