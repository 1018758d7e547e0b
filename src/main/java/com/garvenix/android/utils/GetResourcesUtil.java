/*
 * Looks up drawable and string resources by name at runtime through getIdentifier, returning null
 * or an empty string when nothing matches. getDefaultString builds on getString and falls back to
 * the given text itself.
 */
package com.garvenix.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class GetResourcesUtil {


    public static Drawable getDrawable(Context mContext, String resource_name) {
        Drawable returnDrawable = null;
        try {
            resource_name = resource_name.toLowerCase();
            // getIdentifier returns 0 when no resource of that name and type exists in the app
            // package, so the drawable stays null.
            int resId = mContext.getResources().getIdentifier(resource_name.toLowerCase(), "drawable", mContext.getPackageName());
            if (resId != 0) {
                // The theme-aware getDrawable overload exists from API 21, and older devices use
                // the theme-less call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                returnDrawable = mContext.getResources().getDrawable(resId, mContext.getTheme());
                else
                    returnDrawable = mContext.getResources().getDrawable(resId);

            }
        } catch (Exception e) {
            LogShowHide.LogShowHideMethod(mContext,"getDrawable - resource_name: "+resource_name);
            e.printStackTrace();

        }
        return returnDrawable;
    }

    public static String getString(Context mContext, String resource_name) {
        String str_resource = "";
        try{

            int resId = mContext.getResources().getIdentifier(
                    resource_name, "string",
                    mContext.getPackageName());
            if (resId != 0) {
                str_resource = mContext.getResources().getString(resId);
            } else {
                str_resource = "";
            }
        }catch (Exception e) {
            LogShowHide.LogShowHideMethod(mContext,"getDrawable - resource_name: "+resource_name);
            e.printStackTrace();
        }
        return str_resource;
    }

    public static String getDefaultString(Context mContext, String resource_name) {
        String str_resource = getString(mContext, ValidationUtil.replaceSpecialCharacters(resource_name));
        // The identity check matches the empty literal that getString returns on a failed lookup,
        // so a missing key yields the original, unmodified name.
        if (str_resource == "") {
            str_resource = resource_name;
        }
        return str_resource;
    }
}
