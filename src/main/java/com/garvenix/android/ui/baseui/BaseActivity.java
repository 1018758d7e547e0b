package com.garvenix.android.ui.baseui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvenix.android.R;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.utils.KeyboardUtils;
import com.garvenix.android.utils.NetworkUtils;

/**
 * Base for every screen. onCreate runs injectComponent, setContentView(setLayout()), the
 * ButterKnife bind and the toolbar set-up, then iniControl, handleViews, setClickListener and
 * otherStuffs in that order. Nothing here touches a Context before onCreate, since some screens
 * are instantiated with "new" only to read their class.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseActivityView {

    private Unbinder mUnBinder;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object must be a ConciergeApp, or this cast throws.
        DaggerComponent daggerComponent = ((ConciergeApp) getApplication()).getDaggerComponent();
        // The base fields are injected first, then the subclass's own fields through
        // injectComponent.
        daggerComponent.inject(this);
        // Before iniControl, which may read injected fields.
        injectComponent(daggerComponent);

        // 0 means a screen without a layout of its own (the image pickers).
        if (setLayout() != 0) {
            setContentView(setLayout());
        }
        // Binding runs after setContentView so the bound fields find the layout's views.
        mUnBinder = ButterKnife.bind(this);

        // The action bar is ready before handleViews, which may already use it.
        if (setToolbarVisible()) {
            // A screen that shows the toolbar needs a Toolbar with id toolbar in its layout.
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                // The title is shown in ctv_toolbar_title, so the action bar's own title is turned
                // off.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // A null text leaves the view as the layout defines it.
            setText(R.id.ctv_toolbar_title, setTitle());
            setText(R.id.btn_left, setLeftText());
            setText(R.id.btn_right, setRightText());
            setCustomTitleBar();
        } else {
            // Layouts without a toolbar block are allowed. Only an existing block is hidden.
            View layoutToolbar = findViewById(R.id.layout_toolbar);
            if (layoutToolbar != null) {
                layoutToolbar.setVisibility(View.GONE);
            }
        }

        iniControl();
        handleViews();
        setClickListener();
        otherStuffs();
    }

    private void setText(int id, String text) {
        View view = findViewById(id);
        // A view becomes visible only when a text is given, so the left and right buttons can stay
        // hidden by default in the layout.
        if (text != null && view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    /**
     * Null on screens whose setToolbarVisible returns false.
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setCustomBackArrow(int drawableRes) {
        // Has effect only on toolbar screens, where onCreate has already set the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(drawableRes);
        }
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public int getResColor(int id) {
        return ContextCompat.getColor(this, id);
    }

    @Override
    public Drawable getResDrawable(int res) {
        return ContextCompat.getDrawable(this, res);
    }

    public abstract int setLayout();

    public abstract void injectComponent(DaggerComponent daggerComponent);

    public abstract void iniControl();

    public abstract void handleViews();

    public abstract void setClickListener();

    public abstract void otherStuffs();

    public abstract void setCustomTitleBar();

    public abstract boolean setToolbarVisible();

    public abstract String setTitle();

    public abstract String setLeftText();

    public abstract String setRightText();

    public abstract void animGreenTextMethod(String message);

    public abstract void animRedTextMethod(String message);
}
