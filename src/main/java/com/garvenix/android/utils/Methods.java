package com.garvenix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garvenix.android.countrycodeinfo.CountryCodeInfoController;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.models.CountryModel;
import com.garvenix.android.models.Outlet;
import com.garvenix.android.models.Voucher;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used for common methods.
 */
public class Methods {

    /**
     * Get the device id and type such as IMEI/MEID/ESN or others.
     *
     * @param telephonyManager Instance of Telephony Manager.
     * @return Device ID String.
     */
    public static String getDeviceID(TelephonyManager telephonyManager) {
        // getDeviceId may return null, so a placeholder keeps the prefixed result readable instead
        // of ending in "null".
        String deviceID = telephonyManager.getDeviceId();
        if (deviceID == null) {
            deviceID = "not available";
        }

        // The prefix labels the id by radio type; any type not listed, including ones added in
        // later platform levels, falls to "UNKNOWN".
        int phoneType = telephonyManager.getPhoneType();
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_NONE:
                return "None: " + deviceID;

            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM: IMEI=" + deviceID;

            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA: MEID/ESN=" + deviceID;

            default:
                return "UNKNOWN: ID=" + deviceID;
        }
    }

    /**
     * Simple string replacement method.
     *
     * @param str        String to be replaced.
     * @param pattern    String before replacement.
     * @param replace    String after replacement.
     * @return Replaced String.
     */
    public static String replace(String str, String pattern, String replace) {
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        // An empty pattern matches at every index without advancing s, so this loop never ends;
        // callers must pass a non-empty pattern.
        while ((e = str.indexOf(pattern, s)) >= 0) {
            result.append(str.substring(s, e));
            result.append(replace);
            // Scanning resumes after the match, so replacements are not rescanned, e.g.
            // replace("aaa", "a", "aa") gives "aaaaaa".
            s = e + pattern.length();
        }
        result.append(str.substring(s));
        return result.toString();
    }

    /**
     * Replacement method that replaces multiple items in a string.
     *
     * @param string String to be replaced.
     * @param pattern    Array of strings that should be replaced.
     * @param replace    Array of strings that should be inserted.
     * @return Replaced String.
     */
    public static String replaceAll(String string, String[] pattern, String[] replace) {
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        // Each pattern is replaced in the whole result of the patterns before it.
        for (int i = 0; i < pattern.length; i++) {
            while ((e = string.indexOf(pattern[i], s)) >= 0) {
                result.append(string.substring(s, e));
                // replace must be at least as long as pattern, or a matched index throws
                // ArrayIndexOutOfBoundsException.
                result.append(replace[i]);
                s = e + pattern[i].length();
            }
            result.append(string.substring(s));
            string = result.toString();
            result.setLength(0);
            s = 0;
        }
        result.append(string.substring(s));
        return result.toString();
    }

    /**
     * Method used for disable editing on an field.
     *
     * @param textView Object of View.
     *
     */
    public static void EditTextEditFalse(View textView) {
        // Clearing focusable, clickable and focusable-in-touch-mode together stops both touch and
        // keyboard focus from opening editing.
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setFocusableInTouchMode(false);
    }

    /**
     * Method for rounding the price values to the nearest 0.05.
     *
     * @param value Price value.
     * @return Rounded price.
     */
    public static double Round_price(double value) {
        int decimalPlaces = 2;

        // 10^2 / 5 = 20, so values are rounded to steps of 1/20 = 0.05, e.g. 1.23 * 20 = 24.6
        // rounds to 25, giving 1.25.
        double precision = (float) (Math.pow(10, decimalPlaces) / 5);
        // Math.round rounds half up, so 1.225 becomes 1.25 when the product is exact;
        // floating-point error can move borderline values either way.
        return (double) Math.round(value * precision) / precision;
    }

    /**
     * Get the String Emoji from the Unicode of the Emoji.
     *
     * @param unicode Unicode which represents an Emoji.
     * @return String object for Emoji.
     */
    public static String getEmijoByUnicode(int unicode) {
        // Character.toChars throws IllegalArgumentException when the value is not a valid code
        // point; supplementary code points give a two-char surrogate pair.
        return new String(Character.toChars(unicode));
    }

    /**
     * Method for deleting all files and folders recursively inside the root folder.
     *
     * @param fileOrDirectory  Folder which need to be cleaned.
     * @return  <b>TRUE</b> on successful deletion. <br> <b>FALSE</b> if directory failed to delete.
     */
    public static boolean DeleteImgRecursive(File fileOrDirectory) {
        // Children are deleted first because File.delete fails on a non-empty directory; listFiles
        // returns null when the directory cannot be read.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                DeleteImgRecursive(child);
        // The result reflects only this entry; a failed child deletion is not reported except
        // through this delete then failing.
        return fileOrDirectory.delete();
    }

    /**
     * Add suffixes to numbers such as (st, nd, rd, th)
     *
     * @param i  Integer value for which suffix need to be appended.
     * @return String containing the suffix of the number.
     */
    public static String getNumberSuffix(int i) {
        // Numbers ending in 11, 12 and 13 take "th" despite their last digit, e.g. 111th.
        if (i % 100 >= 11 && i % 100 <= 13) {
            return "th";
        }
        // For negative input i % 10 is zero or negative, so every negative number returns "th".
        switch (i % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Getting Drawable based on the API level.
     *
     * @param context Instance of Context.
     * @param res the resource identifier of the drawable
     * @return  Drawable instance.
     */
    public static final Drawable getDrawable(Context context, int res) {
        // The themed overload exists from API 21; older levels use the unthemed call, so theme
        // attributes are not resolved there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(res, context.getTheme());
        } else {
            return context.getResources().getDrawable(res);
        }
    }

    /**
     * To get Rounded cornered Image of an given Bitmap
     *
     * @param bitmap the Bitmap object of an Image
     * @return  Bitmap of the Rounded Image.
     */
    public static Bitmap getRoundedCornerImage(Bitmap bitmap) {
        // ARGB_8888 keeps an alpha channel, which the transparent corners need.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 5.0f;

        paint.setAntiAlias(true);
        // The output starts fully transparent so that pixels outside the rounded rectangle stay
        // clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The opaque rounded rectangle acts as a mask; its color never shows because SRC_IN
        // replaces it with the source.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask is already drawn, clipping the bitmap to
        // the rounded shape with 5px corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Getting Round cornered BitmapDrawable from a given Bitmap based on an API level.
     *
     * @param activity  Activity instance.
     * @param bitmap   Bitmap object of an Image.
     * @return  Drawable instance which could be used as Background image.
     */
    public static final Drawable getRoundedBitmapDrawable(Activity activity, Bitmap bitmap) {
        // The Resources-based constructor sets the density from the display, so the bitmap is
        // scaled correctly; it exists on every supported API level.
        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    /**
     * Set the height of the listview without scrolling
     * @param myListView Object of a ListView.
     */
    public static void setListViewHeightBasedOnChildren(ListView myListView) {
        ListAdapter adp = myListView.getAdapter();
        if (adp == null)
            return;

        int totalListHeight = myListView.getPaddingTop() + myListView.getPaddingBottom();
        // AT_MOST limits item width to the list width; the width is 0 before the list is laid out,
        // which changes the measured heights.
        int width = View.MeasureSpec.makeMeasureSpec(myListView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < adp.getCount(); i++) {
            // Each item view is created fresh with no recycled view, so the cost is linear in the
            // adapter count.
            View listItem = adp.getView(i, null, myListView);
            if (listItem != null) {
                // RelativeLayout.LayoutParams replaces whatever params the adapter set, so every
                // row is measured as wrap-content.
                listItem.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listItem.measure(width, View.MeasureSpec.UNSPECIFIED);
                totalListHeight += listItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // 30 extra pixels are added on top of the measured rows and padding.
        int height = totalListHeight + 30;
        // Dividers sit between rows, so count - 1 of them are added, e.g. 4 rows with 2px dividers
        // add 6px; an empty adapter subtracts one divider.
        params.height = height + (myListView.getDividerHeight() * (adp.getCount() - 1));
        myListView.setLayoutParams(params);
        myListView.requestLayout();
    }

    /**
     * Set drawable background with border.
     *
     * @param bgColor       Background color.
     * @param strokeColor   Border color.
     * @param strokeWidth   Border width.
     * @param radiusTL      Corner radius for top left.
     * @param radiusTR      Corner radius for top right.
     * @param radiusBR      Corner radius for bottom right.
     * @param radiusBL      Corner radius for bottom left.
     *
     * @return  GradientDrawable object for the background.
     */
    public static GradientDrawable setDrawableBackground(
            int bgColor, int strokeColor, int strokeWidth, float radiusTL, float radiusTR, float radiusBR, float radiusBL) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        // GradientDrawable expects x and y radius pairs ordered top-left, top-right, bottom-right,
        // bottom-left, so each value is repeated.
        gradientDrawable.setCornerRadii(new float[]{radiusTL, radiusTL, radiusTR, radiusTR, radiusBR, radiusBR, radiusBL, radiusBL});

        return gradientDrawable;
    }

    /**
     * Set status bar color based on an API level.
     *
     * @param activity Calling activity.
     * @param color    Color of status bar.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent status flag overrides setStatusBarColor, so it is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // A window only paints its own status bar color when this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Set custom font size, font color, font type face to a menu item.
     *
     * @param activity      Activity instance.
     * @param item          MenuItem instance.
     * @param FontSize      Required Font Size if not required send it as <b> 0 </b>.
     * @param typeface      Type face of the Typeface.
     * @param FontColor     Required Font Color.
     * @param isToUpperCase Boolean for requesting to uppercase all.
     */
    public static void applyFontToMenuItem(Activity activity, MenuItem item, float FontSize, Typeface typeface, int FontColor, boolean isToUpperCase) {
        SpannableString spannableString = new SpannableString(item.getTitle());
        // RelativeSizeSpan multiplies the size, so a 0 size leaves the title's size unchanged.
        if (FontSize != 0)
            spannableString.setSpan(new RelativeSizeSpan(FontSize), 0, spannableString.length(), 0);
        spannableString.setSpan(new CustomTypefaceSpan("", typeface), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //font color
        spannableString.setSpan(new ForegroundColorSpan(FontColor), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        if (isToUpperCase) {
            // Spans are reapplied to the uppercased copy so styling survives conversion.
            item.setTitle(convertToUpperCase(spannableString));
        } else {
            item.setTitle(spannableString);
        }
    }

    /**
     * Conver the text to upper case.
     *
     * @param sequence Spanned object to be converted to uppercase.
     * @return  Uppercase text in Spanned format.
     */
    public static Spanned convertToUpperCase(@NonNull final Spanned sequence) {
        final Object[] spans = sequence.getSpans(0, sequence.length(), Object.class);
        // Uppercasing can change length for some characters, so copied span ranges may fall out of
        // bounds or misalign.
        final SpannableString upper = new SpannableString(sequence.toString().toUpperCase());

        for (Object span : spans) {
            // Original span flags are dropped; every copied span is set with flags 0.
            upper.setSpan(span, sequence.getSpanStart(span), sequence.getSpanEnd(span), 0);
        }
        return upper;
    }

    /**
     * Getting Unicode value and making a String of a Unicode value to set Emoji flag for a Country
     *
     * @param countryCode CountryCode of a country for which emoji flag is needed.
     * @return  String object that contains the Emoji for the country passed as Argument
     */
    public static String setEmojiFlagFromCountryCode(String countryCode) {
        // Each letter is shifted from 'A' into the regional indicator range, e.g. 'U' is 0x55 -
        // 0x41 = 20 past 0x1F1E6, giving 0x1F1FA; the code must be two uppercase ASCII letters.
        int firstLetter = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
        int secondLetter = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;
        return new String(Character.toChars(firstLetter)) + new String(Character.toChars(secondLetter));
    }

    /**
     * Get the formatted string by combining fist and second string.
     *
     * @param firstString           First string.
     * @param secondString          Second string.
     * @param firstString_typeface  Font type for first String.
     * @param secondString_typeface Font type for second String.
     * @param firstString_color     Color for first String.
     * @param secondString_color    Color for second String.
     * @param firstString_size      Relative font size for first String.
     * @param secondString_size     Relative font size for second String.
     * @return Formatted String
     */
    public static SpannableString getFormattedString(String firstString, String secondString, Typeface firstString_typeface,
              Typeface secondString_typeface, int firstString_color, int secondString_color, float firstString_size, float secondString_size) {

        // Each style span is applied only when its argument is set, so a 0 size or color leaves
        // the default styling for that part.
        SpannableString finalText = new SpannableString(firstString+secondString);

        if(firstString_typeface!=null)
            finalText.setSpan(new CustomTypefaceSpan("", firstString_typeface), 0, firstString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if(secondString_typeface!=null)
            finalText.setSpan(new CustomTypefaceSpan("", secondString_typeface), firstString.length(), finalText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        if(firstString_size!=0)
            finalText.setSpan(new RelativeSizeSpan(firstString_size), 0, firstString.length(), 0);
        if(secondString_size!=0)
            finalText.setSpan(new RelativeSizeSpan(secondString_size), firstString.length(), finalText.length(), 0);

        // 0 also means fully transparent black, so that color can never be applied here.
        if(firstString_color!=0)
            finalText.setSpan(new ForegroundColorSpan(firstString_color), 0, firstString.length(), 0);
        if(secondString_color!=0)
            finalText.setSpan(new ForegroundColorSpan(secondString_color), firstString.length(), finalText.length(), 0);

        return finalText;
    }

    /**
     * To get Font Size for a string.
     *
     * @param firstString          String whose font size needs to be changed.
     * @param firstString_size     Relative font size for first String.
     * @return  SpannableString with Font Size changed.
     */
    public static SpannableString setFontSize(String firstString, float firstString_size) {
        SpannableString finalText = new SpannableString(firstString);
        finalText.setSpan(new RelativeSizeSpan(firstString_size), 0, firstString.length(), 0);
        return finalText;
    }

    /**
     * To return a string which is not null or empty.
     *
     * @param originalString        String to be checked.
     * @param defaultReplaceString  Replacement string that will be set if original string is null or empty
     * @return Not null and empty String.
     */
    public static String getDefaultString(String originalString, String defaultReplaceString) {
        // Whitespace-only input counts as blank, but a non-blank string is returned untrimmed.
        if (originalString != null && !originalString.trim().isEmpty() && originalString.trim().length() > 0) {
            return originalString;
        } else {
            return defaultReplaceString;
        }
    }

    /**
     * To get Font with custom type face for a string.
     *
     * @param string          String whose type face needs to be changed.
     * @param typeface        Font type face for the string.
     * @return  SpannableString with type face changed.
     */
    public static SpannableString setTypeface(String string, Typeface typeface) {
        SpannableString text = new SpannableString(string);
        text.setSpan(new CustomTypefaceSpan("", typeface), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return text;
    }

    /**
     * To get capitalized sentence for a String.
     *
     * @param string          String to be capitalized.
     * @return  Capitalized String
     */
    public static String setCapSentence(String string) {
        // An empty string throws StringIndexOutOfBoundsException; toUpperCase uses the default
        // locale.
        return string.substring(0, 1).toUpperCase() + string.substring(1);
    }

    /**
     * To set currency format for a CustomEditText
     *
     * @param editText               Object of a CustomEditText
     * @param currencyFormatCharCode String that represents currency.
     */
    public static void setCurrencyFormat(CustomEditText editText, String currencyFormatCharCode){
        if (!ValidationUtil.isEditTextEmpty(editText)) {
            // Text already starting with the currency code is left alone, so repeated calls do not
            // prefix it twice.
            if(!editText.getText().toString().startsWith(currencyFormatCharCode)) {
                // Double.valueOf throws NumberFormatException if the text holds grouping commas or
                // other non-numeric characters.
                String formattedString = GetFormatedNumber.GetFormatedNumber(Double.valueOf(editText.getText().toString()));
                editText.setText(String.format("%s %s", currencyFormatCharCode, formattedString));
            }
        }
    }

    /**
     * To set currency format for a CustomEditText
     *
     * @param editText               Object of a CustomEditText
     */
    public static void setCurrencyFormat(CustomEditText editText){
        if (!ValidationUtil.isEditTextEmpty(editText)) {

            // No prefix check is done here, so the text must be a plain number.
            String formattedString = GetFormatedNumber.GetFormatedNumber(Double.valueOf(editText.getText().toString()));
            editText.setText(formattedString);
        }
    }

    /**
     * To removed currency format for a CustomEditText.
     *
     * @param editText CustomEditText whose currency format needs to be removed.
     */
    public static void removeCurrencyFormat(CustomEditText editText) {
        if(editText.getText().toString().trim().length() == 0)
            return;
        String strPrice = editText.getText().toString();
        // Everything but digits and dots is stripped, e.g. "S$ 1,234.50" becomes "1234.50"; more
        // than one dot makes parsing throw.
        strPrice = strPrice.replaceAll("[^\\d.]", "");
        // The fraction is kept, so 1234.50 becomes "1234.5"; text with no digits is cleared.
        strPrice = strPrice.matches(".*\\d.*") ? new BigDecimal(strPrice).stripTrailingZeros().toPlainString() : "";
        editText.setText(strPrice);
    }

    /**
     * To clear focus for a CustomEditText
     * @param activity Calling activity.
     * @param editText EditText whose focus needs to be cleared.
     */
    public static void clearFocus(Activity activity, CustomEditText editText) {
        KeyboardUtils.hideSoftInput(activity);
        editText.clearFocus();
    }

    /**
     * To clean the List of objects.
     *
     * @param list Cleared List.
     */
    public static void clearList(List list) {
        if (list != null && list.size() > 0)
            list.clear();
    }

    /**
     * To remove comma separation in String.
     *
     * @param editText CustomEditText containing the comma separated string
     * @return  Array of separated Strings
     */
    public static String[] removeCommaSeparation(CustomEditText editText){
        String[] selectedArray = {};
        if(editText.getText().toString().trim().length() > 0)
            selectedArray = editText.getText().toString().split(", ");
        return selectedArray;
    }

    /**
     * Method to get the Comma separated text
     *
     * @param voucherList   List of Vouchers that need to be comma separated.
     * @return String comma separated String of voucher id's
     */
    public static String getCommaSeparatedVoucherIds(List<Voucher> voucherList) {
        String voucherIds = "";

        if(voucherList != null && voucherList.size() > 0) {
            StringBuilder builder  = new StringBuilder();
            for (Voucher voucher : voucherList)
            {
                builder.append(voucher.getVoucherId()).append(",");
            }
            // The trailing comma is removed; an empty list yields "".
            if (builder.length() > 0)
                voucherIds = builder.substring(0, builder.length() - 1);
        }

        return voucherIds;
    }

    /**
     *
     * @param array List of Strings to be delimited by slash
     * @return slash delimited String.
     */
    public static String getSlashSeparatedString(List<String> array) {
        String splitString = "";
        StringBuilder builder  = new StringBuilder();
        for(String s : array)
        {
            builder.append(s).append("/");
        }
        if (builder.length() > 0)
            splitString = builder.substring(0, builder.length() - 1);

        return splitString;
    }

    /**
     * Returns the given string, or an empty string if it is blank.
     * @param  modifyString     String to be checked
     * @return  The given String, or an empty String
     */
    public static String removeCommaSeparation(String modifyString){
        // This branch leaves the string as is, since substring over the full length returns the
        // same text.
        if(modifyString.trim().length() > 0 && modifyString.contains(","))
            modifyString = modifyString.substring(0, modifyString.length());
        else if(modifyString.trim().length() <= 0)
            modifyString = "";

        return modifyString;
    }

    /**
     * To get GradientDrawable with a fixed pair of colors.
     *
     * @param colorStart    Not used.
     * @param colorEnd      Not used.
     * @param orientation   Orientation of the gradient.
     * @param radius        Radius for the corner of the background.
     * @return  GradientDrawable instance for the respective input.
     */
    public static GradientDrawable getGradientDrawable(int colorStart, int colorEnd, GradientDrawable.Orientation orientation, float radius){

        // The colors are fixed, so colorStart and colorEnd have no effect.
        int[] colors = {Color.parseColor("#30C5FF"), Color.parseColor("#25E5E4")};
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadius(radius);

        return gradientDrawable;
    }

    /**
     *  retrieve string from Custom Edittext
     *
     * @param  editText editText from which String need to extracted.
     * @return String Extracted String from the Custom EditText
     */
    public static String getString(CustomEditText editText) {
        if(editText != null && editText.getText().toString().trim().length()>0)
            return editText.getText().toString();
        else
            return "";
    }

    /**
     *  get string from Custom TextView
     *
     * @param  textView TextView from which String need to extracted.
     * @return String Extracted String from the Custom TextView
     */
    public static String getString(CustomTextView textView) {
        if(textView != null && textView.getText().toString().trim().length()>0)
            return textView.getText().toString();
        else
            return "";
    }

    public static float getFloatFromDp(Context context, float value){
        int unit = TypedValue.COMPLEX_UNIT_DIP;
        // Converts dp to pixels using the density of this context's display.
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    public static int getIntFromDp(Context context, float value){
        int unit = TypedValue.COMPLEX_UNIT_DIP;
        // The cast truncates toward zero, e.g. 1.5 dp at density 1.5 is 2.25px, giving 2.
        return (int) TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    public static int getIntFromAnyUnit(int unit, float value){
        // System resources are used, so this follows the default display metrics rather than any
        // one context.
        return (int) TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Method that clears all traces of input from EditText input fields.
     *
     * @param  viewGroup    Parent View Group Layout of an EditText
     * @param  editText     EditText Object that is left untouched
     */
    public static void clearAllEditTextFields(ViewGroup viewGroup, EditText editText) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childView = viewGroup.getChildAt(i);
            // The excluded field is matched by reference and keeps its text.
            if (childView instanceof EditText && childView != editText) {
                ((EditText) childView).setText("");
            }

            // Nested groups are searched recursively so fields at any depth are cleared.
            if (childView instanceof ViewGroup && ((ViewGroup) childView).getChildCount() > 0) {
                clearAllEditTextFields((ViewGroup) childView, editText);
            }
        }
    }

    /**
     * Method that returns Address for an Outlet/Voucher object.
     *
     * @param  context  Context used to look up the country name.
     * @param  object   Outlet/Voucher Object
     * @return  String Comma separated address
     */
    public static String getAddressFromObject(Context context, Object object){
        if(object instanceof  Outlet)
            return getCommaSeparatedString(getAddressList(context, (Outlet) object), true);
        else if(object instanceof  Voucher)
            return getCommaSeparatedString(getAddressList(context,(Voucher) object), true);
        else
            return "";
    }

    public static String getCommaSeparatedString(List<String> list, boolean isSpaceAfterComma){
        StringBuilder stringBuilder = new StringBuilder();
        for(String list_item : list)
        {
            // Null and empty entries are skipped, so missing address parts leave no empty slots
            // between commas.
            if(list_item!=null && !list_item.isEmpty()) {
                stringBuilder.append(list_item);
                if (!isSpaceAfterComma)
                    stringBuilder.append(",");
                else
                    stringBuilder.append(", ");
            }
        }
        // The separator after the last item is removed: one char for "," and two for ", ".
        if (stringBuilder.length() > 0) {
            if (!isSpaceAfterComma)
                return stringBuilder.substring(0, stringBuilder.length() - 1);
            else
                return stringBuilder.substring(0, stringBuilder.length() - 2);
        }else
            return "";
    }

    public static List<String> getAddressList(Context context,Outlet outlet){
        List<String> addressList = new ArrayList<>();
        if(outlet!=null) {
            addressList.add(outlet.getStreet());
            addressList.add(outlet.getStreet2());
            // City and postal code share one entry; if either is null, String.format inserts the
            // word "null".
            addressList.add(String.format("%s %s", outlet.getCity(), outlet.getPostalCode()));
            addressList.add(outlet.getState());
            addressList.add(getCountry(context,outlet.getCountryCode()));
            return addressList;
        }else{
            return addressList;
        }
    }

    public static List<String> getAddressList(Context context,Voucher voucher){
        List<String> addressList = new ArrayList<>();
        if(voucher!=null) {
            addressList.add(voucher.getStreet());
            addressList.add(voucher.getStreet2());
            addressList.add(String.format("%s %s", voucher.getCity(), voucher.getPostalCode()));
            addressList.add(voucher.getState());
            addressList.add(getCountry(context, voucher.getCountryCode()));
            return addressList;
        }else{
            return addressList;
        }
    }

    public static String getCountry(Context context, String countryCode){
        // A new controller is created on each call; an unknown code yields an empty name, which
        // the joiner then skips.
        CountryCodeInfoController countryCodeInfoController = new CountryCodeInfoController(context);
        CountryModel countryModel = countryCodeInfoController.getData(countryCode);
        if(countryModel!=null)
            return countryModel.getCoutryName();
        else
            return "";
    }

}
