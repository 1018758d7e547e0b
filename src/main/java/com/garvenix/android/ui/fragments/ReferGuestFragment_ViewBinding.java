/*
 * Binds each @BindView field of ReferGuestFragment to its view in the inflated layout, and clears
 * those fields again on unbind. The constructor looks up each id in source and casts the view to
 * the field's type; unbind() sets each field and the target to null, and a second call throws
 * IllegalStateException.
 */
package com.garvenix.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomImageView;
import com.garvenix.android.customviews.CustomNestedScrollView;
import com.garvenix.android.customviews.CustomRelativeLayout;
import com.garvenix.android.customviews.CustomTextView;

public class ReferGuestFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here as the sign that the
     * bindings have already been cleared.
     */
    private ReferGuestFragment target;

    @UiThread
    public ReferGuestFragment_ViewBinding(ReferGuestFragment target, View source) {
        this.target = target;

        target.ctvScreenTitle = Utils.findRequiredViewAsType(source, R.id.ctv_screen_title, "field 'ctvScreenTitle'", CustomTextView.class);
        target.cetGuestName = Utils.findRequiredViewAsType(source, R.id.cet_name, "field 'cetGuestName'", CustomEditText.class);
        target.cetEmail = Utils.findRequiredViewAsType(source, R.id.cet_email, "field 'cetEmail'", CustomEditText.class);
        target.cetCountryCode = Utils.findRequiredViewAsType(source, R.id.cet_country_code, "field 'cetCountryCode'", CustomEditText.class);
        target.cetPhone = Utils.findRequiredViewAsType(source, R.id.cet_phone, "field 'cetPhone'", CustomEditText.class);
        target.cetDate = Utils.findRequiredViewAsType(source, R.id.cet_date, "field 'cetDate'", CustomEditText.class);
        target.cetTime = Utils.findRequiredViewAsType(source, R.id.cet_time, "field 'cetTime'", CustomEditText.class);
        target.cetNumOfPax = Utils.findRequiredViewAsType(source, R.id.cet_num_of_pax, "field 'cetNumOfPax'", CustomEditText.class);
        target.cbtnSubmit = Utils.findRequiredViewAsType(source, R.id.cbtn_submit, "field 'cbtnSubmit'", CustomBtn.class);
        target.customNestedScrollView = Utils.findRequiredViewAsType(source, R.id.layout_root_nested_scroll, "field 'customNestedScrollView'", CustomNestedScrollView.class);
        target.cetRemarks = Utils.findRequiredViewAsType(source, R.id.cet_remarks, "field 'cetRemarks'", CustomEditText.class);
        target.ivUpgradeDetail = Utils.findRequiredViewAsType(source, R.id.iv_upgrade_detail, "field 'ivUpgradeDetail'", CustomImageView.class);
        target.perkSwitch = Utils.findRequiredViewAsType(source, R.id.switch_perks, "field 'perkSwitch'", SwitchCompat.class);
        target.layoutRupgrade = Utils.findRequiredViewAsType(source, R.id.layout_r_upgrade, "field 'layoutRupgrade'", CustomRelativeLayout.class);
        target.layoutSelectMerchant = Utils.findRequiredViewAsType(source, R.id.layout_r_select_merchant, "field 'layoutSelectMerchant'", CustomRelativeLayout.class);
        target.ctvMerchant = Utils.findRequiredViewAsType(source, R.id.ctv_merchant, "field 'ctvMerchant'", CustomTextView.class);
        target.civSelectMerchant = Utils.findRequiredViewAsType(source, R.id.civ_select_merchant, "field 'civSelectMerchant'", CustomImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReferGuestFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctvScreenTitle = null;
        target.cetGuestName = null;
        target.cetEmail = null;
        target.cetCountryCode = null;
        target.cetPhone = null;
        target.cetDate = null;
        target.cetTime = null;
        target.cetNumOfPax = null;
        target.cbtnSubmit = null;
        target.customNestedScrollView = null;
        target.cetRemarks = null;
        target.ivUpgradeDetail = null;
        target.perkSwitch = null;
        target.layoutRupgrade = null;
        target.layoutSelectMerchant = null;
        target.ctvMerchant = null;
        target.civSelectMerchant = null;
    }
}
