package com.garvenix.android.utils;

import java.text.DecimalFormat;

public class GetFormatedNumber {

    /**
     * Groups the digits in thousands and keeps up to two decimals, e.g. 1234567.5 gives
     * "1,234,567.5".
     */
    public static String GetFormatedNumber(double number) {
        DecimalFormat formatter = new DecimalFormat("#,##0.##");
        return formatter.format(number);
    }
}
