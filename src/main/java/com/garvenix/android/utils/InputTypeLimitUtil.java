/*
 * Holds character-length limits for form fields. The MIM constants are lower bounds paired with
 * the MAX or TXT upper bounds; for example, passwords run from 6 to 50 characters.
 */
package com.garvenix.android.utils;

public class InputTypeLimitUtil {

    public static final int REDEEM_CODE_MAX_LIMIT = 4;

    public static final int PASSWORD_LENGTH_MIM_LIMIT = 6;
    public static final int PASSWORD_LENGTH_MAX_LIMIT = 50;

    public static final int PHONE_NUMBER_TXT_LIMIT = 11;
    public static final int ZIP_TXT_LIMIT = 6;
    public static final int EMAIL_TXT_LIMIT = 255;
    public static final int COUNTRY_CODE_TXT_LIMIT = 5;

    public static final int PHONENUMBER_LENGTH_MIM_LIMIT = 4;
}
