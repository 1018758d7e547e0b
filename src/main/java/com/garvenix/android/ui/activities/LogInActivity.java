/*
 * Runs the login screen. If a stored "is_login" flag is true, it jumps straight to
 * NavigationDrawerActivity; otherwise the user signs in here. A text watcher on the email/phone
 * field switches between email and phone modes by showing or hiding the country code field. That
 * visibility is the shared state validation() reads to decide which checks to run. Only when every
 * check passes does apiCall() build a JSON body and pass it to LoginSignUpController; the
 * forgot-password and sign-up buttons open their own screens through the startActivity(Activity)
 * helper.
 */
package com.garvenix.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.garvenix.android.R;
import com.garvenix.android.controllers.LoginSignUpController;
import com.garvenix.android.countrycodeinfo.CountryCodeInfoController;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.ui.baseui.BaseActivity;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.InputTypeLimitUtil;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.LogShowHide;
import com.garvenix.android.utils.Methods;
import com.garvenix.android.utils.TypefaceUtil;
import com.garvenix.android.utils.ValidationUtil;
import com.google.gson.JsonObject;

import org.json.JSONException;

public class LogInActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_left)
    CustomBtn btnLeft;
    @BindView(R.id.ctv_toolbar_title)
    CustomTextView ctvToolbarTitle;
    @BindView(R.id.btn_right)
    CustomBtn btnRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.cet_email_phone)
    CustomEditText cetEmailPhone;
    @BindView(R.id.cet_country_code)
    CustomEditText cetCountryCode;
    @BindView(R.id.cet_password)
    CustomEditText cetPassword;
    @BindView(R.id.cbtn_forgot_pw)
    CustomBtn cbtnForgotPw;
    @BindView(R.id.cbtn_login)
    CustomBtn cbtnLogin;
    @BindView(R.id.ctv_sign_up)
    CustomTextView ctvSignUp;
    @BindView(R.id.layout_root_relative)
    RelativeLayout layoutRootRelative;
    @BindView(R.id.cbtn_signup)
    CustomBtn cbtnSignUp;
    @BindView(R.id.separator)
    View viewSeparator;
    /**
     * Shared by the startActivity(Activity) helper and the sign-up span's click handler; each
     * overwrites it with a new Intent before starting it.
     */
    private Intent intent;
    private AppSharedPreferences sharedPreferences;
    /**
     * Set by the first back press and cleared by a delayed Runnable; a second press while it is
     * true leaves the app.
     */
    private boolean exit = false;

    @Override
    public void injectComponent(DaggerComponent daggerComponent) {
        daggerComponent.inject(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_log_in;
    }

    @Override
    public void iniControl() {
        sharedPreferences = new AppSharedPreferences(LogInActivity.this);
        // A missing key reads as false, so a fresh install stays on this screen. When true,
        // finishAffinity() closes this task's activities so that back cannot return to the login
        // form.
        if (sharedPreferences.getBoolean("is_login", false)) {
            // The helper below uses only the instance's class to build the Intent; the new object
            // itself is never shown.
            startActivity(new NavigationDrawerActivity());
            finishAffinity();
        }
    }

    @Override
    public void handleViews() {
        // Single-line input with IME_ACTION_NEXT makes the keyboard's action key move focus to the
        // next field instead of inserting a newline.
        cetEmailPhone.setMaxLines(1);
        cetEmailPhone.setSingleLine(true);
        cetEmailPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    @Override
    public void setClickListener() {
        emailPhoneTextChangeListener();
        cbtnForgotPw.setOnClickListener(this);
        cbtnLogin.setOnClickListener(this);
        ctvSignUp.setMovementMethod(LinkMovementMethod.getInstance());
        // getSupportActionBar() returns null when no action bar is attached, so the up-button
        // settings are applied only if one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        cbtnSignUp.setOnClickListener(this);
    }

    // Switches the input between email mode and phone mode (with country code) depending on what is typed
    private void emailPhoneTextChangeListener() {
        cetEmailPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field returns to the neutral layout with the "email or phone" hint and
                // the country code field hidden.
                if (editable.length() > 0) {
                    // Digit-only text switches to phone mode: for example "98" shows the country
                    // code field, while "98a" falls to the email branch. The left corners are
                    // squared so the field joins the country code box, and the separator is shown
                    // between them.
                    if (ValidationUtil.isDigit(editable.toString())) {
                        cetEmailPhone.setEtLeftTopRadius(0);
                        cetEmailPhone.setEtLeftBottomRadius(0);
                        // setFilters replaces every existing filter, so this length limit becomes
                        // the only one until the mode switches again.
                        cetEmailPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(InputTypeLimitUtil.PHONE_NUMBER_TXT_LIMIT)});
                        cetCountryCode.setVisibility(View.VISIBLE);
                        viewSeparator.setVisibility(View.VISIBLE);
                        cetEmailPhone.setHint(getString(R.string.phone_number));
                        cetEmailPhone.setMaxLines(1);
                        cetEmailPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        cetEmailPhone.setSingleLine(true);
                    } else {
                        // Equal 30dp corners restore the fully rounded shape once the country code
                        // box is hidden.
                        cetEmailPhone.setRadius(Methods.getFloatFromDp(LogInActivity.this, 30), Methods.getFloatFromDp(LogInActivity.this, 30), Methods.getFloatFromDp(LogInActivity.this, 30), Methods.getFloatFromDp(LogInActivity.this, 30));
                        cetEmailPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(InputTypeLimitUtil.EMAIL_TXT_LIMIT)});
                        cetCountryCode.setVisibility(View.GONE);
                        viewSeparator.setVisibility(View.GONE);
                        cetEmailPhone.setHint(getString(R.string.email_phone));
                        cetEmailPhone.setEmail();
                        cetEmailPhone.setMaxLines(1);
                        cetEmailPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        cetEmailPhone.setSingleLine(true);
                    }

                } else {
                    // This branch does not touch the filters, so the length limit from the last
                    // non-empty mode stays in force.
                    cetEmailPhone.setRadius(Methods.getFloatFromDp(LogInActivity.this, 30), Methods.getFloatFromDp(LogInActivity.this, 30), Methods.getFloatFromDp(LogInActivity.this, 30), Methods.getFloatFromDp(LogInActivity.this, 30));
                    cetEmailPhone.setHint(getString(R.string.email_phone));
                    cetCountryCode.setVisibility(View.GONE);
                    viewSeparator.setVisibility(View.GONE);
                    cetEmailPhone.setMaxLines(1);
                    cetEmailPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    cetEmailPhone.setSingleLine(true);
                }

            }
        });
    }

    @Override
    public String setLeftText() {
        return getString(R.string.login);
    }

    @Override
    public String setRightText() {
        return null;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public boolean setToolbarVisible() {
        return true;
    }

    @Override
    public void setCustomTitleBar() {

    }

    /**
     * Builds an Intent for the class of the given instance and passes this activity's simple class
     * name under IntentKeys.screenName. The result is also stored in the intent field.
     */
    private void startActivity(Activity mActivity) {
        intent = new Intent(LogInActivity.this, mActivity.getClass());
        intent.putExtra(IntentKeys.screenName, getClass().getSimpleName());
        startActivity(intent);
    }

    private void setClickableSignUp(CustomTextView tv, String realText, String needClick) {

        // The span starts at realText.length() and runs to the end, so it covers the two spaces
        // and needClick. For example, "New here?" plus "Sign up" gives an 18-character string with
        // the span covering positions 9 to 18.
        SpannableString string = new SpannableString(realText + "  " + needClick);

        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intent = new Intent(LogInActivity.this, SignUpActivity.class);
                intent.putExtra(IntentKeys.screenName, getClass().getSimpleName());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The clickable part is drawn bold in darkColor without an underline, so it looks
                // like emphasised text rather than a default link.
                ds.setUnderlineText(false);//remove underlining
                ds.setTypeface(TypefaceUtil.getBoldFont(getApplicationContext()));
                ds.setColor(ContextCompat.getColor(LogInActivity.this, R.color.darkColor));
            }
        }, realText.length(), string.length(), 0);

        tv.setText(string);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbtn_forgot_pw:
                startActivity(new ForgotPasswordActivity());
                break;
            case R.id.cbtn_login:
                // The login request is sent only when every check in validation() passes.
                if (validation()) {
                    apiCall();
                }
                break;
            case R.id.cbtn_signup:
                startActivity(new SignUpActivity());
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, showing a red toast and returning
     * false. The visibility of the country code field decides between phone mode (VISIBLE) and
     * email mode (GONE). For example, in phone mode a country code of just "+" fails the
     * empty-code check before the code is validated.
     */
    private boolean validation() {
        if (cetCountryCode.getVisibility() == View.GONE && cetEmailPhone.getText().toString().trim().length() <= 0) {
            CustomToastMessage.animRedTextMethod(LogInActivity.this, getString(R.string.error_msg_empty_email_phone));
            return false;
        }
        // The "+" is removed before measuring, so a lone "+" counts as an empty code.
        if (cetCountryCode.getVisibility() == View.VISIBLE && cetCountryCode.getText().toString().trim().replace("+", "").length() <= 0) {
            CustomToastMessage.animRedTextMethod(LogInActivity.this, getString(R.string.error_msg_empty_country_code));
            return false;
        }
        if (cetCountryCode.getVisibility() == View.VISIBLE && !ValidationUtil.isValidCountryCode(this, cetCountryCode)) {
            CustomToastMessage.animRedTextMethod(LogInActivity.this, getString(R.string.error_msg_invalid_country_code));
            return false;
        }
        if (cetCountryCode.getVisibility() == View.VISIBLE && cetEmailPhone.getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(LogInActivity.this, getString(R.string.error_msg_empty_phone));
            return false;
        }

        // Email format is checked only in email mode; in phone mode the digits-only text would
        // never pass it.
        if (cetCountryCode.getVisibility() == View.GONE && !ValidationUtil.isValidEmail(cetEmailPhone.getText())) {
            CustomToastMessage.animRedTextMethod(LogInActivity.this, getString(R.string.error_msg_invalid_email));
            return false;
        }
        if (cetCountryCode.getVisibility() == View.VISIBLE && !ValidationUtil.isValidatePhoneNumberSize(cetEmailPhone.getText().toString())) {
            // The message's "####" placeholder is filled with the minimum that
            // isValidatePhoneNumberSize applies.
            CustomToastMessage.animRedTextMethod(LogInActivity.this, getString(R.string.error_msg_invalid_phone).replace("####", String.valueOf(InputTypeLimitUtil.PHONENUMBER_LENGTH_MIM_LIMIT)));
            return false;
        }

        // A password of only spaces is rejected here. The length check below uses the untrimmed
        // text, so leading and trailing spaces count toward the minimum.
        if (cetPassword.getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(LogInActivity.this, getString(R.string.error_msg_empty_password));
            return false;
        }

        if (cetPassword.getText().toString().length() < InputTypeLimitUtil.PASSWORD_LENGTH_MIM_LIMIT) {
            // The message's "####" placeholder is replaced with the minimum password length.
            CustomToastMessage.animRedTextMethod(LogInActivity.this, getString(R.string.error_msg_invalid_password).replace("####", String.valueOf(InputTypeLimitUtil.PASSWORD_LENGTH_MIM_LIMIT)));
            return false;
        }

        return true;
    }

    /**
     * Sends "country_code", "email_phone", "password" and "login_with" = "1". A JSONException
     * thrown anywhere in the block is printed and logged through LogShowHide; if it occurs before
     * the controller call, no request is sent.
     */
    private void apiCall() {
        JsonObject jsonObject = new JsonObject();
        try {
            // The source of the country code is chosen by whether the text is a valid email, not
            // by the field's visibility. Email logins use the dialing code from
            // CountryCodeInfoController; phone logins use the typed code without "+".
            if (ValidationUtil.isValidEmail(cetEmailPhone.getText().toString()))
                jsonObject.addProperty("country_code", new CountryCodeInfoController(LogInActivity.this).getUserCountryCode().getDialingCode());
            else
                jsonObject.addProperty("country_code", cetCountryCode.getText().toString().replace("+", ""));
            // The identifier and password are sent as typed, without trimming.
            jsonObject.addProperty("email_phone", cetEmailPhone.getText().toString());
            jsonObject.addProperty("password", cetPassword.getText().toString());
            jsonObject.addProperty("login_with", "1");
            new LoginSignUpController(LogInActivity.this).apiCallHotelLogin(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(LogInActivity.this, e.getMessage());
        }
    }

    // Requires a second back press within two seconds to leave the app
    @Override
    public void onBackPressed() {
        // Second press while the flag is still set: close every activity in the task.
        if (exit) {
            finishAffinity();
            return;
        }
        exit = true;
        Toast.makeText(this, getString(R.string.msg_press_again_to_exit), Toast.LENGTH_SHORT).show();
        // The Handler is created on the thread handling the back press, so the reset runs on that
        // thread's looper 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                exit = false;
            }
        }, 2000L);
    }

    @Override
    public void otherStuffs() {

    }

    /**
     * These hooks are left empty; validation shows its errors through CustomToastMessage directly.
     */
    @Override
    public void animGreenTextMethod(String successMsg) {

    }

    @Override
    public void animRedTextMethod(String errorMsg) {

    }
}
