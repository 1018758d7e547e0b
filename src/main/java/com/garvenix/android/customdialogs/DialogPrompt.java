/*
 * A configurable prompt dialog fragment. Callers chain setters before showing it, and handleViews
 * reads those values to show the message, the text input, the gender radio group, the title and
 * the button labels. Cancel passes "" to onClickLeft. OK passes the typed text, or "" when the
 * input is hidden, to onClickRight. Both buttons dismiss the dialog afterwards. Redeem mode caps
 * the input length and replaces the onClickRight call with an error toast when the input is empty.
 */
package com.garvenix.android.customdialogs;

import android.support.v7.widget.CardView;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.garvenix.android.R;
import com.garvenix.android.controllers.interfaces.OnClickListener;
import com.garvenix.android.controllers.interfaces.OnSelectGenderListener;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.ui.baseui.BaseDialogFragment;
import com.garvenix.android.utils.InputTypeLimitUtil;
import com.garvenix.android.utils.TypefaceUtil;
import com.garvenix.android.utils.ValidationUtil;

public class DialogPrompt extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.ctv_title_dialog)
    CustomTextView ctvTitleDialog;
    @BindView(R.id.rg_gender)
    RadioGroup rg;
    @BindView(R.id.rbtn_male)
    RadioButton rbtnMale;
    @BindView(R.id.rbtn_female)
    RadioButton rbtnFemale;
    @BindView(R.id.ctv_msg)
    CustomTextView ctvMsg;
    @BindView(R.id.cet_redeem_code)
    CustomEditText cetRedeemCode;
    @BindView(R.id.cbtn_cancel)
    CustomBtn cbtnCancel;
    @BindView(R.id.cbtn_ok)
    CustomBtn cbtnOk;
    private OnClickListener onClickListener;
    private OnSelectGenderListener onSelectGenderListener;
    private String message;
    private String hintTxt;
    private String title;
    private String rightBtnTxt;
    private String leftBtnTxt;
    /**
     * When false, handleViews hides the gender radio group entirely.
     */
    private boolean isRadioGroup = false;
    /**
     * Zero means the layout's own input type is kept, because handleViews applies this value only
     * when it is non-zero.
     */
    private int inputType;
    /**
     * Enables both the length filter on the input and the empty-input check on OK; both apply only
     * when the input is visible.
     */
    private boolean isRedeemDialog;

    @BindView(R.id.ll_main_content)
    LinearLayout llMainContent;
    @BindView(R.id.view_reference)
    View viewReference;
    @BindView(R.id.view_separator)
    View viewSeparator;
    @BindView(R.id.ll_btns)
    LinearLayout llBtns;
    @BindView(R.id.layout_relative_parent)
    RelativeLayout layoutRelativeParent;
    @BindView(R.id.layout_scroll)
    ScrollView layoutScroll;
    @BindView(R.id.layout_cardview)
    CardView layoutCardview;

    public boolean isRedeemDialog() {
        return isRedeemDialog;
    }

    /**
     * Configuration setters return this so calls chain, e.g. new
     * DialogPrompt().setTitle(t).setHintTxt(h).setRedeemDialog(true).
     */
    public DialogPrompt setRedeemDialog(boolean redeemDialog) {
        isRedeemDialog = redeemDialog;
        return this;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public DialogPrompt setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public boolean isRadioGroup() {
        return isRadioGroup;
    }

    public DialogPrompt setRadioGroup(boolean radioGroup) {
        isRadioGroup = radioGroup;
        return this;
    }

    public OnSelectGenderListener getOnSelectGenderListener() {
        return onSelectGenderListener;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a chain.
     */
    public void setOnSelectGenderListener(OnSelectGenderListener onSelectGenderListener) {
        this.onSelectGenderListener = onSelectGenderListener;
    }

    @Override
    public void initControllers() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbtn_cancel:
                if (onClickListener != null) {
                    // The listener is told about the cancel before the dialog is dismissed.
                    onClickListener.onClickLeft("");
                }
                dismiss();
                break;

            case R.id.cbtn_ok:
                if (isRadioGroup) {
                    if (rbtnMale.isChecked()) {

                    } else if (rbtnFemale.isChecked()) {

                    }
                }
                // With no listener set, OK only dismisses the dialog.
                if (onClickListener != null) {
                    // The input is visible only if handleViews found a non-null hint, so the hint
                    // decides whether typed text is reported or an empty string.
                    if (cetRedeemCode.getVisibility() == View.VISIBLE) {
                        if (isRedeemDialog()) {
                            if (ValidationUtil.isEditTextEmpty(cetRedeemCode)) {
                                // An empty code in redeem mode shows the red toast in place of the
                                // onClickRight call.
                                CustomToastMessage.animRedTextMethod(getActivity(), getActivity().getString(R.string.error_msg_empty_redeem));
                            } else
                                onClickListener.onClickRight(cetRedeemCode.getText().toString());
                        } else
                            onClickListener.onClickRight(cetRedeemCode.getText().toString());
                    } else {
                        onClickListener.onClickRight("");
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void resizeDialog() {

    }

    @Override
    public void setWindow() {
        // Keeps the soft keyboard hidden when the dialog window opens, even if the input is shown.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Order matters here. Radio mode's typeface step sets the OK label first, so a later non-null
     * rightBtnTxt overrides it. The input is made visible before the redeem check, so the length
     * filter applies only when a hint was given.
     */
    @Override
    public void handleViews() {
        if (!isRadioGroup) {
            rg.setVisibility(View.GONE);
        } else {
            setCustomTypeface();
            setChecked();
        }

        // A null message leaves the text view at whatever visibility the layout declares.
        if (getMessage() != null) {
            ctvMsg.setVisibility(View.VISIBLE);
            ctvMsg.setText(getMessage());
        }
        if (getHintTxt() != null) {
            cetRedeemCode.setVisibility(View.VISIBLE);
            cetRedeemCode.setHint(getHintTxt());
            if (getInputType() != 0) {
                cetRedeemCode.setInputType(getInputType());
            }
        }

        if (isRedeemDialog && cetRedeemCode.getVisibility() == View.VISIBLE) {
            // setFilters replaces any filters already on the input with this single length limit.
            cetRedeemCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(InputTypeLimitUtil.REDEEM_CODE_MAX_LIMIT)});
        }

        if (getTitle() != null) {
            ctvTitleDialog.setText(getTitle());
        } else {
            // A null title still sets empty text, so nothing the layout declares for the title
            // stays visible.
            ctvTitleDialog.setText("");
        }
        if (getRightBtnTxt() != null) {
            cbtnOk.setText(getRightBtnTxt());
        }
        if (getLeftBtnTxt() != null) {
            cbtnCancel.setText(getLeftBtnTxt());
        }
    }

    private void setCustomTypeface() {
        rbtnMale.setTypeface(TypefaceUtil.getBoldFont(getContext()));
        rbtnFemale.setTypeface(TypefaceUtil.getBoldFont(getContext()));
        // Radio mode sets the OK label to R.string.ok, but a non-null rightBtnTxt applied later in
        // handleViews replaces it.
        cbtnOk.setText(getString(R.string.ok));
    }

    private void setChecked() {
        // Defaults the selection to male only when neither button is already checked, so an
        // existing choice is preserved.
        if (!rbtnMale.isChecked() && !rbtnFemale.isChecked())
            rbtnMale.setChecked(true);
    }


    @Override
    public void callApi() {

    }

    @Override
    public int setLayout() {
        return R.layout.dialogue_prompt;
    }

    @Override
    public void otherStuffs() {

    }

    public String getMessage() {
        return message;
    }

    public String getHintTxt() {
        return hintTxt;
    }

    public int getInputType() {
        return inputType;
    }

    public DialogPrompt setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getRightBtnTxt() {
        return rightBtnTxt;
    }

    public DialogPrompt setRightBtnTxt(String rightBtnTxt) {
        this.rightBtnTxt = rightBtnTxt;
        return this;
    }

    public String getLeftBtnTxt() {
        return leftBtnTxt;
    }

    public DialogPrompt setLeftBtnTxt(String leftBtnTxt) {
        this.leftBtnTxt = leftBtnTxt;
        return this;
    }

    public DialogPrompt setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogPrompt setHintTxt(String hintTxt) {
        this.hintTxt = hintTxt;
        return this;
    }

    public DialogPrompt setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public void setListeners() {
        // Both buttons route to onClick, which tells them apart by view id.
        cbtnCancel.setOnClickListener(this);
        cbtnOk.setOnClickListener(this);
    }
}
