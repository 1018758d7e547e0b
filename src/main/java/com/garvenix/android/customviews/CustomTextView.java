package com.garvenix.android.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.garvenix.android.R;
import com.garvenix.android.utils.TypefaceUtil;

/**
 * this class is used to set typeface for textview
 */
public class CustomTextView extends AppCompatTextView {

    /**
     * These fields are never read in the code shown.
     */
    private final Paint mPaint = new Paint();
    private final Rect mBounds = new Rect();

    /**
     * for use from code
     *
     * @param context
     */
    public CustomTextView(Context context) {
        super(context);
    }

    /**
     * for xml layout
     *
     * @param context
     * @param attrs
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //set typeface for current text view
        initAttrs(context, attrs);
    }

    /**
     * init attrs
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        final TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.CustomTextView, 0, 0);
        // The font index defaults to 0, which is regular.
        this.setTypeface(context, styledAttributes.getInt(R.styleable.CustomTextView_customFont, 0));
        styledAttributes.recycle();
    }


    /**
     * This method is used to set the Typeface for the text view.
     *
     * @param context - Current screen context.
     * @return void
     */
    public void setTypeface(Context context, int selectedFont) {
        TypefaceUtil typefaceUtil = new TypefaceUtil(context);
        if (selectedFont == TypefaceUtil.REGULAR) {
            this.setTypeface(typefaceUtil.getRegularFont(context));
        } else if (selectedFont == TypefaceUtil.BOLD) {
            this.setTypeface(typefaceUtil.getBoldFont(context));

        } else if (selectedFont == TypefaceUtil.SEMI_BOLD) {
            this.setTypeface(typefaceUtil.getSemiBoldFont(context));
        } else if (selectedFont == TypefaceUtil.SEMI_LIGHT) {
            this.setTypeface(typefaceUtil.getSemiLightFont(context));
        }
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }
}
