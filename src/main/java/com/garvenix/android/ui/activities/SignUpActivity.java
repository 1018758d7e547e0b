/*
 * Shows a sign-up form. It checks the fields in a fixed order and shows a red toast for the first
 * one that fails. When all pass, it builds a Gson JsonObject and hands it to
 * LoginSignUpController.apiCallHotelCreate. The terms line is a SpannableString with two clickable
 * spans, and each opens TermsConditionsActivity with the label that was tapped. After the screen
 * title's first layout, a CustomNestedScrollListener reports through onHeaderHide and
 * onHeaderShow, which show or hide the toolbar title as the header scrolls away. The back arrow is
 * set again in each onResume.
 */
package com.garvenix.android.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garvenix.android.R;
import com.garvenix.android.controllers.LoginSignUpController;
import com.garvenix.android.controllers.interfaces.ScrollObserver;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomNestedScrollView;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.ui.baseui.BaseActivity;
import com.garvenix.android.utils.Constant;
import com.garvenix.android.utils.CustomNestedScrollListener;
import com.garvenix.android.utils.InputTypeLimitUtil;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.LogShowHide;
import com.garvenix.android.utils.Methods;
import com.garvenix.android.utils.TypefaceUtil;
import com.garvenix.android.utils.ValidationUtil;
import com.google.gson.JsonObject;

import org.json.JSONException;

public class SignUpActivity extends BaseActivity implements View.OnClickListener, ScrollObserver {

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
    @BindView(R.id.ctv_screen_title)
    CustomTextView ctvScreenTitle;
    @BindView(R.id.cet_country_code)
    CustomEditText cetCountryCode;
    @BindView(R.id.cet_name)
    CustomEditText cetName;
    @BindView(R.id.cet_email)
    CustomEditText cetEmail;
    @BindView(R.id.cet_phone)
    CustomEditText cetPhone;
    @BindView(R.id.cet_password)
    CustomEditText cetPassword;
    @BindView(R.id.cet_hotel_name)
    CustomEditText cetHotelName;
    @BindView(R.id.cbtn_signup)
    CustomBtn cbtnSignUp;
    @BindView(R.id.layout_nested_scroll)
    CustomNestedScrollView nestedScrollView;
    @BindView(R.id.layout_root_relative)
    RelativeLayout rootRelativeLayout;
    @BindView(R.id.cet_confirm_password)
    CustomEditText cetConfirmPassword;
    @BindView(R.id.ctv_terms_conditions)
    CustomTextView ctvTermsConditions;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    private Drawable homeAsUp;

    @Override
    public void injectComponent(DaggerComponent daggerComponent) {
        daggerComponent.inject(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_sign_up;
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

    @Override
    public void iniControl() {


    }

    @Override
    public void handleViews() {

        // The scroll listener is installed through a layout observer and not directly, so it is
        // attached only once the title has been measured.
        setAutoCaps();
        setTermsAndConditions();
        setViewTreeObserver(ctvScreenTitle);


    }

    private void setAutoCaps() {
        // Only the name and hotel name fields get automatic capitals. Email, phone and password
        // input stay as typed.
        cetName.setAutoCap();
        cetHotelName.setAutoCap();
    }

    private void setTermsAndConditions() {
        // The parts carry their own spaces, so the joined text reads "partOne partTwo and
        // partFour". The padded spaceAnd is also the marker that setClickable searches for to
        // place the second span.
        String partOne = getString(R.string.terms_and_conditions_p_one) + " ";
        String partTwo = getString(R.string.terms_and_condition_p_two);
        String spaceAnd = " " + getString(R.string.and) + " ";
        String partFour = getString(R.string.privacy_policy);
        ctvTermsConditions.setText(setClickable(partOne, partTwo, spaceAnd, partFour));

    }

    private void setViewTreeObserver(CustomTextView ctvScreenTitle) {
        // Waits for a global layout pass so the title has real size and position when the scroll
        // listener reads it.
        ctvScreenTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16. Below that the listener
                // stays registered, and a new scroll listener is built on every layout pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ctvScreenTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                setNestedScrollListener(nestedScrollView, ctvScreenTitle);
            }
        });
    }


    /**
     * Returns the joined text with two ClickableSpans that share the same bold, dark,
     * non-underlined look. These spans receive taps only after setMovementMethod has run.
     */
    private SpannableString setClickable(String partOne, String partTwo, String spaceAnd, String partFour) {
        SpannableString spannableString = new SpannableString(partOne + partTwo + spaceAnd + partFour);

        ClickableSpan clickableSpanFirst = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The clicked text is read back from the span's own range, so it equals partTwo as
                // long as the text was not changed after setSpan.
                Spanned s = (Spanned) ((CustomTextView) widget).getText();
                int start = s.getSpanStart(this);
                int end = s.getSpanEnd(this);
                String textData = String.valueOf(s.subSequence(start, end));
                startTermsAndPolicy(textData);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link style, dropping the underline and the link colour in
                // favour of the bold font and darkColor.
                ds.setUnderlineText(false);
                ds.setTypeface(TypefaceUtil.getBoldFont(getApplicationContext()));
                ds.setColor(ContextCompat.getColor(SignUpActivity.this, R.color.darkColor));
            }
        };

        ClickableSpan clickableSpanSecond = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
               // This span passes the privacy policy string directly. Its range also covers " and
               // ", so reading the span text back, as the first span does, would include that
               // prefix.
               startTermsAndPolicy(getString(R.string.privacy_policy));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setTypeface(TypefaceUtil.getBoldFont(getApplicationContext()));
                ds.setColor(ContextCompat.getColor(SignUpActivity.this, R.color.darkColor));
            }

        };

        // The first span covers exactly partTwo, starting right after partOne; for example, "A " +
        // "Terms" puts the span at 2..7.
        spannableString.setSpan(clickableSpanFirst, partOne.length(), partOne.length() +
                partTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span runs from the first occurrence of spaceAnd to the end, so it also covers "
        // and "; if spaceAnd also appeared earlier in the text, the span would start at that earlier
        // position.
        spannableString.setSpan(clickableSpanSecond, spannableString.toString().indexOf(spaceAnd),
                spannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void setNestedScrollListener(CustomNestedScrollView nestedScrollView,
                                         CustomTextView ctvScreenTitle) {
        // The activity registers itself as ScrollObserver, so onHeaderHide, onHeaderShow and
        // onScrollYchange receive this listener's reports.
        final CustomNestedScrollListener customNestedScrollListener = new CustomNestedScrollListener(nestedScrollView, ctvScreenTitle);
        customNestedScrollListener.setScrollObserver(this);
        nestedScrollView.setOnScrollChangeListener(customNestedScrollListener);
    }

    private void startTermsAndPolicy(String value) {
        // The tapped label is sent under IntentKeys.apiId, and the activity is started for a
        // result under Constant.TERMS_PRIVACY_CODE.
        Intent intent = new Intent(this, TermsConditionsActivity.class);
        intent.putExtra(IntentKeys.apiId,value);
        startActivityForResult(intent,Constant.TERMS_PRIVACY_CODE);
    }

    @Override
    public void setClickListener() {
        // Without LinkMovementMethod, the ClickableSpans in the terms text would not receive taps.
        setMovementMethod(ctvTermsConditions);
        cbtnSignUp.setOnClickListener(this);
        setHomeAsUpIndicatorListener();
    }

    private void setMovementMethod(CustomTextView ctvTermsConditions) {
        // The shared LinkMovementMethod instance sends taps on the text to the span under the
        // finger.
        ctvTermsConditions.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setHomeAsUpIndicatorListener() {
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back arrow drawable is applied on every resume, not only once at creation.
        setCustomBackArrow(R.drawable.ic_back_arrow);
    }

    @Override
    public void otherStuffs() {

    }

    @Override
    public void animRedTextMethod(String msg) {

    }

    @Override
    public void animGreenTextMethod(String msg) {

    }

    @Override
    public void onHeaderHide() {
        // The toolbar title appears, with the sign-up text, only while the scroll listener reports
        // the header as hidden.
        ctvToolbarTitle.setVisibility(View.VISIBLE);
        ctvToolbarTitle.setText(getString(R.string.signup));
    }

    @Override
    public void onHeaderShow() {
        ctvToolbarTitle.setVisibility(View.GONE);
    }

    @Override
    public void onScrollYchange(int scrollY) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbtn_signup:
                if (validation()) {
                    apiCall();
                }
                break;

        }

    }

    private void apiCall() {
        // The controller is created on every submit and is not stored. Field values are read at
        // tap time.
        JsonObject jsonObject = new JsonObject();
        LoginSignUpController loginSignUpController = new LoginSignUpController(this);
        try {
            jsonObject.addProperty("full_name", Methods.getString(cetName));
            jsonObject.addProperty("organization_name", Methods.getString(cetHotelName));
            jsonObject.addProperty("email", Methods.getString(cetEmail));
            // The country code keeps everything except '+' characters, so "+44" is sent as "44".
            // Unlike the checks in validation, it is not trimmed here.
            jsonObject.addProperty("country_code", cetCountryCode.getText().toString().replace("+", ""));
            jsonObject.addProperty("phone_number", Methods.getString(cetPhone));
            jsonObject.addProperty("password", Methods.getString(cetPassword));
            loginSignUpController.apiCallHotelCreate(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(this,e.getMessage());
        }


    }

    /**
     * The checks stop at the first failure in this order: name, email, country code, phone,
     * password, confirm password, hotel name. Each failure shows one red toast and returns false.
     * For example, a country code of just "+" becomes empty after the '+' is removed and gets the
     * empty-country-code message.
     */
    private boolean validation() {
        String msg ;
        if (cetName.getText().toString().trim().length() <= 0) {
            msg = getString(R.string.error_msg_empty_name);
            CustomToastMessage.animRedTextMethod(this, msg);
            return false;
        } else if (cetEmail.getText().toString().trim().length() <= 0) {
            msg = getString(R.string.error_msg_empty_email);
            CustomToastMessage.animRedTextMethod(this, msg);
            return false;
        } else if (!ValidationUtil.isValidEmail(cetEmail.getText())) {
            msg = getString(R.string.error_msg_invalid_email);
            CustomToastMessage.animRedTextMethod(this, msg);
            return false;
        }else if (cetCountryCode.getText().toString().trim().replace("+", "").length() <= 0) {
            msg = getString(R.string.error_msg_empty_country_code);
            CustomToastMessage.animRedTextMethod(this, msg);
            return false;
        } else if (!ValidationUtil.isValidCountryCode(this, cetCountryCode)) {
            msg = getString(R.string.error_msg_invalid_country_code);
            CustomToastMessage.animRedTextMethod(this, msg);
            return false;
        } else if (cetPhone.getText().toString().trim().isEmpty()) {
            msg = getString(R.string.error_msg_empty_phone);
            CustomToastMessage.animRedTextMethod(this, msg);
            return false;
        } else if (!ValidationUtil.isValidatePhoneNumberSize(cetPhone.getText().toString())) {
            // The "####" placeholder of the message is filled with the minimum that
            // isValidatePhoneNumberSize applies.
            msg = getString(R.string.error_msg_invalid_phone).replace("####", String.valueOf(InputTypeLimitUtil.PHONENUMBER_LENGTH_MIM_LIMIT));
            CustomToastMessage.animRedTextMethod(this, msg);
            return false;
        } else if (cetPassword.getText().toString().trim().isEmpty()) {
            msg = getString(R.string.error_msg_empty_password);
            CustomToastMessage.animRedTextMethod(this, msg);
            return false;
        } else if (cetPassword.getText().toString().length() < InputTypeLimitUtil.PASSWORD_LENGTH_MIM_LIMIT) {
            msg = getString(R.string.error_msg_invalid_password).replace("####", String.valueOf(InputTypeLimitUtil.PASSWORD_LENGTH_MIM_LIMIT));
            CustomToastMessage.animRedTextMethod(this, msg);
            return false;
        }else if (cetConfirmPassword.getText().toString().trim().isEmpty()) {
            msg = getString(R.string.error_msg_empty_confirm_password);
            CustomToastMessage.animRedTextMethod(this, msg);
            return false;

        }else if (!cetPassword.getText().toString().trim().equals(cetConfirmPassword.getText().toString().trim())) {
            msg = getString(R.string.error_msg_mismatched_confirm_password);
            CustomToastMessage.animRedTextMethod(this, msg);
            return false;

        }
        //checking hotel name empty
        else if (ValidationUtil.isEditTextEmpty(cetHotelName)) {
            msg = getString(R.string.error_msg_empty_hotel_name);
            CustomToastMessage.animRedTextMethod(this, msg);
            return false;

        }


        // Reached only when every check above has passed, which lets onClick go on to apiCall.
        return true;
    }
}
