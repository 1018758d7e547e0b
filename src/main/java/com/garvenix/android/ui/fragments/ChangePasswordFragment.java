/*
 * Change-password screen that checks three password fields locally before handing the old and new
 * passwords to a controller. The submit button's click runs validation, which stops at the first
 * failing rule and shows a red toast for it. Only when every rule passes is the keyboard hidden
 * and the request sent. The controller reports back through the OnGetDataListener callbacks.
 * onGetData resets the form, and the other callbacks do nothing.
 */
package com.garvenix.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.garvenix.android.R;
import com.garvenix.android.controllers.ChangePasswordController;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.ui.baseui.BaseViewStubFragment;
import com.garvenix.android.utils.InputTypeLimitUtil;
import com.garvenix.android.utils.KeyboardUtils;
import com.garvenix.android.utils.Methods;
import com.garvenix.android.utils.ValidationUtil;

import java.util.List;

/**
 * Change password screen of app. It allow to change password.
 */
public class ChangePasswordFragment extends BaseViewStubFragment implements View.OnClickListener, OnGetDataListener {

    /* Butterknife binding views of corresponding id. */

    @BindView(R.id.layout_root_constraint)
    ConstraintLayout layoutRootConstraint;

    @BindView(R.id.ctv_screen_title)
    CustomTextView ctvScreenTitle;

    @BindView(R.id.cet_old_password)
    CustomEditText cetOldPassword;

    @BindView(R.id.cet_new_password)
    CustomEditText cetNewPassword;

    @BindView(R.id.cet_confirm_password)
    CustomEditText cetConfirmPassword;

    @BindView(R.id.cbtn_submit)
    CustomBtn cbtnSubmit;

    private ChangePasswordController changePasswordController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without this, onCreateOptionsMenu is never called for this fragment and the notification
        // and bookmark items stay visible.
        setHasOptionsMenu(true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void injectComponent(DaggerComponent daggerComponent) {
        daggerComponent.inject(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected void handleViews() {

    }

    @Override
    protected void otherStuffs() {

    }

    @Override
    protected void initControllers() {
        // The controller is created with the host activity and given this fragment as its
        // listener, so its result arrives in onGetData.
        changePasswordController = new ChangePasswordController(getActivity());
        changePasswordController.setOnGetDataListener(this);
    }

    @Override
    protected void setListener() {
        cbtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cbtn_submit:
                // A failed check has already shown its own toast, so nothing more happens on this
                // click.
                if (validation()) {
                    if (getActivity() != null) {
                        // getActivity() can be null once the fragment is detached, so the keyboard
                        // is only hidden when there is a host.
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                    apiCall();
                }
                break;
        }

    }

    /**
     * @return validation all edit text view.
     */
    public boolean validation() {

        // Trimming first means input made only of spaces counts as empty.
        if (cetOldPassword.getText().toString().trim().equals("")) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_enter_old_password));
            return false;
        }

        if (cetNewPassword.getText().toString().trim().equals("")) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_enter_new_password));
            return false;
        }

        // Length is measured after trimming, so "  ab  " counts as 2 characters.
        if (cetNewPassword.getText().toString().trim().length() < InputTypeLimitUtil.PASSWORD_LENGTH_MIM_LIMIT) {
            // The "####" placeholder in the message is replaced by the minimum length, so the
            // toast shows the real limit.
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_password_min_length).replace("####", String.valueOf(InputTypeLimitUtil.PASSWORD_LENGTH_MIM_LIMIT)));
            return false;
        }

        // This comparison uses the untrimmed text, unlike the emptiness and length checks above,
        // so values that differ only by surrounding spaces are compared as typed.
        if (ValidationUtil.isMatch(cetOldPassword.getText().toString(), cetNewPassword.getText().toString())) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_new_password_must_be_different));
            return false;
        }

        // The confirm field is checked for emptiness before it is matched, so an empty field gets
        // its own message rather than the mismatch one.
        if (cetConfirmPassword.getText().toString().trim().equals("")) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_confirm_password));
            return false;
        }

        if (!ValidationUtil.isMatch(cetNewPassword.getText().toString(), cetConfirmPassword.getText().toString())) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_mismatched_confirm_password));
            return false;
        }

        return true;
    }

    /**
     * Api to change password.
     */
    private void apiCall() {

        // Sends the raw text without trimming, the same values that the match checks compared.
        changePasswordController.apiCall(cetOldPassword.getText().toString(), cetNewPassword.getText().toString());

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu items are hidden so that this screen shows no notification or bookmark actions.
        if (menu != null) {
            menu.findItem(R.id.menu_item_notification).setVisible(false);
            menu.findItem(R.id.menu_item_bookmark).setVisible(false);
        }
    }

    @Override
    public void onGetData(List data, int requestCode, Intent intent) {
        // Runs when the controller reports data: it clears the edit fields under the root layout
        // and moves focus to the old-password field so a new entry can start.
        Methods.clearAllEditTextFields(layoutRootConstraint, null);
        cetOldPassword.requestFocus();
    }

    @Override
    public void noData() {

    }

    @Override
    public void noSearchFound() {

    }

    @Override
    public void noLoadMoreData() {

    }

}
