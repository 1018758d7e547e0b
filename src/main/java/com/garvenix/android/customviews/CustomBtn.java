package com.garvenix.android.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.garvenix.android.R;
import com.garvenix.android.utils.TypefaceUtil;

/**
 * this class is used as custom buttons with variety font-family including regular, bold, semi-bold and semi-light
 * and pressed active colors
 */
public class CustomBtn extends AppCompatTextView {

    private boolean allCaps;
    /**
     * button text color
     * default white
     */
    private int btnTextColor;
    /**
     * color gets when button press
     */
    private int btnTextPressedColor;
    /**
     * context
     */
    private Context context;

    /**
     * This constructor never calls initAttrs, so a button built in code keeps the default text
     * colour and typeface until a setter is called.
     */
    public CustomBtn(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * for xml layout
     *
     * @param context
     * @param attrs
     */
    public CustomBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
    }

    /**
     * this method is used to set color and typeface for button text
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        final TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.CustomBtn, 0, 0);
        this.btnTextColor = styledAttributes.getColor(R.styleable.CustomBtn_btnTextColor,
                ContextCompat.getColor(getContext(), R.color.white));
        // A pressed colour of 0 means none was set, and it selects the faded fallback below.
        this.btnTextPressedColor = styledAttributes.getColor(R.styleable.CustomBtn_btnTextPressedColor, 0);
        this.setTypeface(context, styledAttributes.getInt(R.styleable.CustomBtn_customFont, 0));
        styledAttributes.recycle();
        // With no pressed colour, the pressed state uses the same colour at a quarter of its
        // alpha.
        if (btnTextPressedColor != 0) {
            setTextColor(getPressedColorSelector(btnTextColor, btnTextPressedColor));
        } else {
            setTextColor(getPressedColorSelector(btnTextColor, getTransparentColor(btnTextColor)));
        }
        // Clearing the state list animator removes the press elevation animation on API 21 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(null);
        }
    }

    /**
     * This method is used to set the Typeface for the button text.
     *
     * @param context - Current screen context.
     * @return void
     */
    public void setTypeface(Context context, int selectedFont) {
        this.context = context;
        TypefaceUtil typefaceUtil = new TypefaceUtil(context);
        if (selectedFont == TypefaceUtil.REGULAR) {
            this.setTypeface(typefaceUtil.getRegularFont(context));
        } else if (selectedFont == TypefaceUtil.BOLD) {
            this.setTypeface(typefaceUtil.getBoldFont(context));

        } else if (selectedFont == TypefaceUtil.SEMI_BOLD) {
            this.setTypeface(typefaceUtil.getSemiBoldFont(context));
        } else if (selectedFont == TypefaceUtil.SEMI_LIGHT) {
            this.setTypeface(typefaceUtil.getSemiLightFont(context));
        } else {
            this.setTypeface(typefaceUtil.getRegularFont(context));
        }
    }

    /**
     * This method is used to set the color of text on button press.
     *
     * @param defaultColor
     * @param pressedColor
     * @return the color state list
     */
    public static ColorStateList getPressedColorSelector(int defaultColor, int pressedColor) {
        // ColorStateList takes the first state set that matches, so the empty set must stay last
        // as the default.
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_activated},
                        new int[]{}
                },
                new int[]{
                        pressedColor,
                        pressedColor,
                        pressedColor,
                        defaultColor
                }
        );
    }

    /**
     * Use a version of the normal color but with some transparency.
     *
     * @return A new color with a quarter of the original alpha.
     */
    private int getTransparentColor(int color) {
        // An opaque colour with alpha 255 becomes alpha 63, since 255 × 0.25 is 63.75 and the cast
        // truncates.
        return Color.argb((int) (Color.alpha(color) * 0.25), Color.red(color), Color.green(color), Color.blue(color));
    }

    public CustomBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Any plain int colour set later also replaces the pressed colour from XML with the faded
     * version of the new colour.
     */
    @Override
    public void setTextColor(int btnTextColor) {
        this.btnTextColor = btnTextColor;
        setTextColor(getPressedColorSelector(btnTextColor, getTransparentColor(btnTextColor)));
    }
}
