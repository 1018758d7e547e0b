/*
 * Builds GradientDrawable backgrounds with a fill color, an optional 2-pixel stroke and rounding
 * on chosen corners. Each corner array holds x,y radius pairs for top-left, top-right,
 * bottom-right and bottom-left, in that order. Methods without a radius parameter read the shared
 * static radius, and the others use their own argument.
 */
package com.garvenix.android.utils;

import android.graphics.drawable.GradientDrawable;

public class GradientDrawableUtil {

    /**
     * This field is mutable and shared, so changing it alters every later drawable built by the
     * methods that take no radius argument.
     */
    public static float radius;
    static { radius = 5.0f; }


    public static GradientDrawable backgroundWithoutBorder(int color){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        // Only the two left corners are rounded: pairs one and four get the radius, and the right
        // side stays square.
        gd.setCornerRadii(new float[]  { radius, radius, 0, 0, 0, 0, radius, radius});
        return gd;
    }

    /**
     * The int parameter shadows the static field, so all eight values come from the argument; for
     * example, 8 gives eight 8s.
     */
    public static GradientDrawable backgroundWithoutBorderAllCorner(int color, int radius){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadii(new float[]  { radius, radius, radius, radius, radius, radius, radius, radius});
        return gd;
    }

    public static GradientDrawable backgroundWithBorder(int color, int strokeColor){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setStroke(2, strokeColor);
        gd.setCornerRadii(new float[]  { radius, radius, 0, 0, 0, 0, radius, radius});
        return gd;
    }

    /**
     * Builds exactly the same drawable as backgroundWithBorder: a full outline with the left
     * corners rounded.
     */
    public static GradientDrawable backgroundWithLeftBorder(int color, int strokeColor){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setStroke(2, strokeColor);
        gd.setCornerRadii(new float[]  { radius, radius, 0, 0, 0, 0, radius, radius});
        return gd;
    }

    public static GradientDrawable backgroundWithRightBorder(int color, int strokeColor){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setStroke(2, strokeColor);
        // Mirrors the left-rounded shape, giving the top-right and bottom-right pairs the static
        // radius.
        gd.setCornerRadii(new float[]  { 0, 0, radius, radius, radius, radius, 0, 0});
        return gd;
    }

    public static GradientDrawable backgroundWithUpBorder(int color, int strokeColor, float radius){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setStroke(2, strokeColor);
        // The first two pairs are top-left and top-right, so only the top edge is rounded.
        gd.setCornerRadii(new float[]  { radius, radius, radius, radius, 0, 0, 0, 0});
        return gd;
    }

    public static GradientDrawable backgroundWithBottomBorder(int color, int strokeColor, float radius){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setStroke(2, strokeColor);
        // The last two pairs round the bottom-right and bottom-left corners.
        gd.setCornerRadii(new float[]  { 0, 0, 0, 0, radius, radius, radius, radius});
        return gd;
    }

    public static GradientDrawable backgroundWithBorderRadius(int color, int strokeColor, float radius){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setStroke(2, strokeColor);
        gd.setCornerRadii(new float[]  { radius, radius, radius, radius, radius, radius, radius, radius});
        return gd;
    }

    public static GradientDrawable backgroundAllCorner(int color){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);

        gd.setCornerRadii(new float[]  {radius,radius,radius, radius, radius,radius, radius,radius});
        return gd;
    }
    /**
     * No fill color is set, so only the stroke outline is drawn.
     */
    public static GradientDrawable NobackgroundAllCorner(int strokeColor){
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(2, strokeColor);
        gd.setCornerRadii(new float[]  {radius,radius,radius, radius, radius,radius, radius,radius});
        return gd;
    }

}
