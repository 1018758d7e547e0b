/*
 * An abstract dialog base whose onCreate removes the title bar, inflates the layout id the
 * subclass returns from setLayout, binds annotated views with ButterKnife, and then sizes the
 * window to 95% of the screen width with wrapped height, centred on a transparent background.
 * After that it calls the subclass hooks in a fixed order: iniControl, then initlayouts, then
 * setListener. By the time any hook runs, its views are bound.
 */
package com.garvenix.android.customdialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvenix.android.utils.ScreenUtils;

public abstract class BaseDialog extends AppCompatDialog {
    private Unbinder mUnBinder;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because window features
        // cannot change once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(setLayout());
        mUnBinder = ButterKnife.bind(this);

        // The width is truncated to an int, so a 1080 px wide screen gives (int)(1080 * 0.95) =
        // 1026 px.
        getWindow().setLayout((int) ((ScreenUtils.getScreenWidth(getContext()) * 0.95)), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        iniControl();
        initlayouts();
        setListener();
    }


    public abstract void iniControl();

    public abstract int setLayout();

    public abstract void initlayouts();

    public abstract void setListener();
}
