package com.garvenix.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Methods' helpers that no screen calls yet, on plain input. */
@RunWith(RobolectricTestRunner.class)
public class MethodsTest {

    @Test
    public void replaceAllReplacesEveryPatternWhereverItOccurs() {
        assertEquals("2 1", Methods.replaceAll("b a", new String[]{"a", "b"}, new String[]{"1", "2"}));
    }
}
