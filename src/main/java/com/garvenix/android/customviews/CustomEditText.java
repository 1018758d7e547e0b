package com.garvenix.android.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

import com.garvenix.android.R;
import com.garvenix.android.utils.Methods;
import com.garvenix.android.utils.TypefaceUtil;

/**
 * EditText with the project fonts and a rounded white background whose corners can be changed
 * one by one. The corners start at 30dp, the radius the login screen uses for its fields.
 */
public class CustomEditText extends AppCompatEditText {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    public CustomEditText(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Reads the font index from the same attribute CustomTextView uses; it defaults to 0, regular.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Converted to pixels at the screen density, e.g. 90 at a density of 3.
        float radius = Methods.getFloatFromDp(context, 30);
        // Nothing is drawn from these yet; the rounded background appears only once a radius
        // setter calls applyBackground.
        topLeftRadius = topRightRadius = bottomRightRadius = bottomLeftRadius = radius;

        // attrs is null from the one-argument constructor; every attribute then reads as its
        // default, so the font is regular.
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CustomTextView, 0, 0);
        setFont(context, styledAttributes.getInt(R.styleable.CustomTextView_customFont, 0));
        // The TypedArray must not be used after it is recycled.
        styledAttributes.recycle();
    }

    private void setFont(Context context, int selectedFont) {
        if (selectedFont == TypefaceUtil.BOLD) {
            this.setTypeface(TypefaceUtil.getBoldFont(context));
        } else if (selectedFont == TypefaceUtil.SEMI_BOLD) {
            this.setTypeface(TypefaceUtil.getSemiBoldFont(context));
        } else if (selectedFont == TypefaceUtil.SEMI_LIGHT) {
            this.setTypeface(TypefaceUtil.getSemiLightFont(context));
        } else {
            this.setTypeface(TypefaceUtil.getRegularFont(context));
        }
    }

    /**
     * Capitalises the first letter of every word, e.g. for names.
     */
    public void setAutoCap() {
        // Replaces the whole input type, so flags set earlier, such as single line, are lost.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }

    /**
     * Switches to the e-mail keyboard. setInputType resets single-line and IME options, so callers
     * apply those again afterwards.
     */
    public void setEmail() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    public void setEtLeftTopRadius(float radius) {
        topLeftRadius = radius;
        applyBackground();
    }

    /**
     * Only the left corners have their own setters; the right ones change only through setRadius.
     */
    public void setEtLeftBottomRadius(float radius) {
        bottomLeftRadius = radius;
        applyBackground();
    }

    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomRightRadius = bottomRight;
        bottomLeftRadius = bottomLeft;
        applyBackground();
    }

    /**
     * Radii are in pixels. Each call builds a new drawable, replacing any background set in XML.
     */
    private void applyBackground() {
        setBackground(GradientDrawable.setDrawableBackGround(
                ContextCompat.getColor(getContext(), R.color.white), 0, 0,
                topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius));
    }
}
