/*
 * Collects an email address and submits a password-reset request for it. The overridden
 * BaseActivity hooks supply the layout, the Dagger injection and the click wiring.
 * setClickListener makes the toolbar's navigation action act as a back press and routes
 * submit-button clicks to onClick. On submit, validation rejects an empty or badly formed email
 * with a red toast. Only when the email passes does apiCall hand the text to a new
 * ForgotPasswordController.
 */
package com.garvenix.android.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garvenix.android.R;
import com.garvenix.android.controllers.ForgotPasswordController;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.ui.baseui.BaseActivity;
import com.garvenix.android.utils.ValidationUtil;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These fields are package-visible rather than private because the matching _ViewBinding class
     * assigns them directly from the same package.
     */
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;
    @BindView(R.id.ctv_screen_title)
    CustomTextView ctvScreenTitle;
    @BindView(R.id.ctv_pw_instruction)
    CustomTextView ctvPwInstruction;
    @BindView(R.id.cet_email)
    CustomEditText cetEmail;
    @BindView(R.id.cbtn_submit)
    CustomBtn cbtnSubmit;
    @BindView(R.id.layout_root_relative)
    RelativeLayout layoutRootRelative;
    @BindView(R.id.btn_left)
    CustomBtn btnLeft;
    @BindView(R.id.ctv_toolbar_title)
    CustomTextView ctvToolbarTitle;
    @BindView(R.id.btn_right)
    CustomBtn btnRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;



    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setLeftText() {
        return null;
    }

    @Override
    public String setRightText() {
        return null;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public boolean setToolbarVisible() {
        return true;
    }

    @Override
    public void injectComponent(DaggerComponent mainComponent) {

        // Passes this activity to the Dagger component, which fills any injected members it
        // declares for this class.
        mainComponent.inject(this);

    }

    @Override
    public void handleViews() {

    }

    @Override
    public void setCustomTitleBar() {

    }

    @Override
    public void iniControl() {

    }

    @Override
    public void setClickListener() {

        // setHomeAsUpListener calls getToolbar(), so the toolbar must exist when setClickListener
        // runs.
        setHomeAsUpListener();

        cbtnSubmit.setOnClickListener(this);

    }

    private void setHomeAsUpListener() {
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the navigation icon behaves exactly like the system back button.
                onBackPressed();
            }
        });
    }

    @Override
    public void otherStuffs() {

    }

    @Override
    public void onClick(View view) {

        // Only the submit button is handled; any other view that uses this listener falls through
        // the switch and nothing happens.
        switch (view.getId()) {

            case R.id.cbtn_submit:
                // The request is sent only when validation returns true; a failed check has
                // already shown its own toast.
                if (validation())
                    apiCall();
                break;

        }
    }

    private void apiCall() {


        // The untrimmed field text is sent; validation trimmed it only for the emptiness check.
        new ForgotPasswordController(this).apiCall(cetEmail.getText().toString());


    }

    private boolean validation() {

        // Input made only of spaces, such as "   ", trims to length 0 and gets the empty-email
        // message rather than the invalid-format one.
        if (cetEmail.getText().toString().trim().length() <= 0) {
            CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_empty_email));
            return false;
        } else if (!ValidationUtil.isValidEmail(cetEmail.getText())) {
            CustomToastMessage.animRedTextMethod(this, getString(R.string.error_msg_invalid_email));
            return false;
        }

        return true;
    }

    /**
     * Both message callbacks have empty bodies, so any text passed to them is not shown by this
     * screen.
     */
    @Override
    public void animGreenTextMethod(String message) {

    }

    @Override
    public void animRedTextMethod(String message) {

    }
}
