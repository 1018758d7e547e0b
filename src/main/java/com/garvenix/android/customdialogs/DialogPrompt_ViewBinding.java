/*
 * Binds DialogPrompt's annotated view fields. The constructor looks up each id in the given root
 * view and assigns the view, cast to the field's type, straight into the fragment's
 * package-private fields. unbind later sets those fields and the stored target back to null. A
 * binding instance can be unbound only once.
 */
package com.garvenix.android.customdialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomTextView;

public class DialogPrompt_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind. Null marks the bindings as already
     * cleared.
     */
    private DialogPrompt target;

    @UiThread
    public DialogPrompt_ViewBinding(DialogPrompt target, View source) {
        this.target = target;

        target.cbtnCancel = Utils.findRequiredViewAsType(source, R.id.cbtn_cancel, "field 'cbtnCancel'", CustomBtn.class);
        target.cbtnOk = Utils.findRequiredViewAsType(source, R.id.cbtn_ok, "field 'cbtnOk'", CustomBtn.class);
        target.ctvTitleDialog = Utils.findRequiredViewAsType(source, R.id.ctv_title_dialog, "field 'ctvTitleDialog'", CustomTextView.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rg'", RadioGroup.class);
        target.rbtnMale = Utils.findRequiredViewAsType(source, R.id.rbtn_male, "field 'rbtnMale'", RadioButton.class);
        target.rbtnFemale = Utils.findRequiredViewAsType(source, R.id.rbtn_female, "field 'rbtnFemale'", RadioButton.class);
        target.ctvMsg = Utils.findRequiredViewAsType(source, R.id.ctv_msg, "field 'ctvMsg'", CustomTextView.class);
        target.cetRedeemCode = Utils.findRequiredViewAsType(source, R.id.cet_redeem_code, "field 'cetRedeemCode'", CustomEditText.class);
        target.llMainContent = Utils.findRequiredViewAsType(source, R.id.ll_main_content, "field 'llMainContent'", LinearLayout.class);
        // These two fields are typed as plain View, so they are looked up without a type cast.
        target.viewReference = Utils.findRequiredView(source, R.id.view_reference, "field 'viewReference'");
        target.viewSeparator = Utils.findRequiredView(source, R.id.view_separator, "field 'viewSeparator'");
        target.llBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'llBtns'", LinearLayout.class);
        target.layoutRelativeParent = Utils.findRequiredViewAsType(source, R.id.layout_relative_parent, "field 'layoutRelativeParent'", RelativeLayout.class);
        target.layoutScroll = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'layoutScroll'", ScrollView.class);
        target.layoutCardview = Utils.findRequiredViewAsType(source, R.id.layout_cardview, "field 'layoutCardview'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogPrompt target = this.target;
        // A second call throws. The target reference is cleared before the fields are nulled, so
        // the check happens once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means the fragment no longer holds references to views from
        // the layout it was bound to.
        target.cbtnCancel = null;
        target.cbtnOk = null;
        target.ctvTitleDialog = null;
        target.rg = null;
        target.rbtnMale = null;
        target.rbtnFemale = null;
        target.ctvMsg = null;
        target.cetRedeemCode = null;
        target.llMainContent = null;
        target.viewReference = null;
        target.viewSeparator = null;
        target.llBtns = null;
        target.layoutRelativeParent = null;
        target.layoutScroll = null;
        target.layoutCardview = null;
    }
}
