package com.garvenix.android.customviews;

/**
 * This shares its name with the framework class, so it names
 * android.graphics.drawable.GradientDrawable in full.
 */
public class GradientDrawable {

    /**
     * @param solidColor - Color Value of Drawable
     * @param strokeColor - Border Color of Drawable
     * @param strokeWidth - Border Width of Drawable
     * @param topLeftRadius - Top Left Border Radius
     * @param topRightRadius - Top Right Border Radius
     * @param bottomRightRadius - Bottom Right Border Radius
     * @param bottomLeftRadius - Bottom Left Border Radius
     * @return Gradient Drawable
     */
    public static android.graphics.drawable.GradientDrawable setDrawableBackGround(int solidColor,int strokeColor,int strokeWidth,float topLeftRadius,float topRightRadius,float bottomRightRadius,float bottomLeftRadius) {
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setColor(solidColor);
        shape.setStroke(strokeWidth, strokeColor);
        // setCornerRadii takes four x/y pairs in clockwise order from the top left, so each radius
        // is given twice, for example 8 gives an 8 by 8 corner.
        shape.setCornerRadii(new float[] { topLeftRadius,topLeftRadius, topRightRadius,topRightRadius,bottomRightRadius,bottomRightRadius,bottomLeftRadius,bottomLeftRadius });
        return shape;
    }
}
