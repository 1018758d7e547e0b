package com.garvenix.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.garvenix.android.countrycodeinfo.CountryCodeInfoController;
import com.garvenix.android.customviews.CustomEditText;

import java.util.Locale;

public class ValidationUtil {

    /**
     * True when the field holds only whitespace or nothing.
     */
    public static boolean isEditTextEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the string is made of digits only, e.g. "98765"; false for an empty string.
     */
    public static boolean isDigit(String value) {
        return value.matches("[0-9]+");
    }

    /**
     * The field holds a dialling code with or without "+", e.g. "+65"; it is valid when the
     * country lookup knows it.
     */
    public static boolean isValidCountryCode(Context context, CustomEditText editText) {
        String countryCode = editText.getText().toString().trim().replace("+", "");
        return !countryCode.isEmpty() && new CountryCodeInfoController(context).getData(countryCode) != null;
    }

    /**
     * Phone numbers must have from PHONENUMBER_LENGTH_MIM_LIMIT (4) to PHONE_NUMBER_TXT_LIMIT (11)
     * characters.
     */
    public static boolean isValidatePhoneNumberSize(String phoneNumber) {
        int length = phoneNumber.trim().length();
        return length >= InputTypeLimitUtil.PHONENUMBER_LENGTH_MIM_LIMIT
                && length <= InputTypeLimitUtil.PHONE_NUMBER_TXT_LIMIT;
    }

    public static boolean isMatch(String first, String second) {
        return first.equals(second);
    }

    /**
     * Turns a server message into a string resource name: lowercase, every run of other
     * characters becomes "_", e.g. "Invalid e-mail." gives "invalid_e_mail".
     */
    public static String replaceSpecialCharacters(String value) {
        if (value == null) return "";
        return value.trim().toLowerCase(Locale.ENGLISH)
                .replaceAll("[^a-z0-9]+", "_")
                .replaceAll("^_+|_+$", "");
    }
}
