package com.garvenix.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ConvertDateTimeFormat {

    /**
     * Reads the date as UTC and writes it in the device's time zone. On a parse error the input
     * is returned unchanged.
     */
    public static String convertUTCToLocalDate(String date, String inPattern, String outPattern) {
        SimpleDateFormat inFormat = new SimpleDateFormat(inPattern, Locale.getDefault());
        inFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat outFormat = new SimpleDateFormat(outPattern, Locale.getDefault());
        outFormat.setTimeZone(TimeZone.getDefault());
        return format(date, inFormat, outFormat);
    }

    /**
     * Changes only the pattern; no time zone shift. On a parse error the input is returned
     * unchanged.
     */
    public static String convertDate(String date, String inPattern, String outPattern) {
        return format(date, new SimpleDateFormat(inPattern, Locale.getDefault()),
                new SimpleDateFormat(outPattern, Locale.getDefault()));
    }

    private static String format(String date, SimpleDateFormat inFormat, SimpleDateFormat outFormat) {
        if (date == null) return "";
        try {
            Date parsed = inFormat.parse(date);
            return outFormat.format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
