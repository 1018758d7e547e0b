/*
 * Loads four font files from the app assets into static Typeface fields once per process and hands
 * them out. Each static getter builds a throwaway instance so that the constructor's one-time load
 * runs before the field is read. The static context doubles as the loaded flag.
 */
package com.garvenix.android.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtil {

    //Font types
    public final static int REGULAR = 0;
    public final static int BOLD = 1;
    public final static int SEMI_BOLD = 2;
    public final static int SEMI_LIGHT = 3;

    /**
     * Paths are relative to the app's assets directory and must match the bundled file names
     * exactly.
     */
    public final static String REGULAR_FONT = "fonts/segoeui_regular.ttf";
    public final static String BOLD_FONT = "fonts/segoeuib_bold.ttf";
    public final static String SEMI_BOLD_FONT = "fonts/seguisb_semibold.ttf";
    public final static String SEMI_LIGHT_FONT = "fonts/segoeuisl_semilight.ttf";

    /**
     * These stay null until the first construction or getter call loads them.
     */
    public static Typeface regularFont;
    public static Typeface boldFont;
    public static Typeface semiBoldFont;
    public static Typeface semiLightFont;


    /**
     * Set before the fonts load; once it is non-null, every later construction skips loading.
     */
    private static Context context;

    /**
     * Load all the fonts into memory
     */
    public TypefaceUtil(Context c) {
        // Fonts load only once per process; the application context of the first context passed is
        // kept, so no activity is held, and later contexts are ignored.
        if (context == null) {
            context = c.getApplicationContext();
            regularFont = Typeface.createFromAsset(context.getAssets(), REGULAR_FONT);
            boldFont = Typeface.createFromAsset(context.getAssets(), BOLD_FONT);
            semiBoldFont = Typeface.createFromAsset(context.getAssets(), SEMI_BOLD_FONT);
            semiLightFont = Typeface.createFromAsset(context.getAssets(), SEMI_LIGHT_FONT);
        }
    }

    public static Typeface getRegularFont(Context c) {
        new TypefaceUtil(c);

        return regularFont;
    }

    /**
     * For example, the first getBoldFont(activity) loads all four fonts and then returns boldFont;
     * later calls return the same cached object.
     */
    public static Typeface getBoldFont(Context c) {
        new TypefaceUtil(c);

        return boldFont;
    }

    public static Typeface getSemiBoldFont(Context c) {
        new TypefaceUtil(c);

        return semiBoldFont;
    }

    public static Typeface getSemiLightFont(Context c) {
        new TypefaceUtil(c);

        return semiLightFont;
    }

}
