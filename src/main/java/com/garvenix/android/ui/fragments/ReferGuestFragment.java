/*
 * Collects a guest referral (name, email, country code, phone, date, time, party size, remarks,
 * perk toggle, optional upgrade vouchers and a merchant outlet) and sends it through
 * ReferGuestController. The outlet arrives through a local broadcast on "merchant_selection",
 * which fills outlet, merchantName and the merchant label; the merchant views also start
 * SelectMerchantActivity. Upgrade vouchers come back from CreditUpgradeActivity in
 * onActivityResult and are kept in upgradeList. On submit, validation() checks the fields in
 * order, then apiCall() merges calendarDate and calendarTime into one timestamp; when the
 * controller calls onGetData, the form is reset. A scroll listener, attached after the title's
 * first layout, moves the screen title into the toolbar while the header is scrolled away.
 */
package com.garvenix.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;

import butterknife.BindView;

import com.garvenix.android.R;
import com.garvenix.android.controllers.ReferGuestController;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.controllers.interfaces.ScrollObserver;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomImageView;
import com.garvenix.android.customviews.CustomNestedScrollView;
import com.garvenix.android.customviews.CustomRelativeLayout;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.models.Outlet;
import com.garvenix.android.models.Voucher;
import com.garvenix.android.ui.activities.CreditUpgradeActivity;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.ui.activities.SelectMerchantActivity;
import com.garvenix.android.ui.baseui.BaseViewStubFragment;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.Constant;
import com.garvenix.android.utils.CustomNestedScrollListener;
import com.garvenix.android.utils.InputTypeLimitUtil;
import com.garvenix.android.utils.Methods;
import com.garvenix.android.utils.TypefaceUtil;
import com.garvenix.android.utils.ValidationUtil;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click handler, scroll observer and data listener, so the shared fields are
 * changed by onClick, the header callbacks and onGetData alike.
 */
public class ReferGuestFragment extends BaseViewStubFragment implements ScrollObserver, View.OnClickListener, OnGetDataListener {

    /**
     * Matched in onActivityResult to take the voucher list from CreditUpgradeActivity; merchant
     * selection uses Constant.SELECT_MERCHANT, which that method does not handle.
     */
    private static final int REQUEST_UPGRADE = 123;

    /**
     * serverDateFormat builds guest_date for the request, while the other two fill the visible
     * date and time fields; isToday() compares text made with simpleDateFormat, so changing its
     * pattern changes that check. All three are null until initControllers runs.
     */
    private SimpleDateFormat serverDateFormat;
    private SimpleDateFormat simpleTimeFormat;
    private SimpleDateFormat simpleDateFormat;

    /**
     * Null until the title has had its first layout pass; onActivityResult reads it to decide
     * whether to restore the toolbar title.
     */
    private CustomNestedScrollListener customNestedScrollListener;


    @BindView(R.id.cbtn_submit)
    CustomBtn cbtnSubmit;

    @BindView(R.id.cet_num_of_pax)
    CustomEditText cetNumOfPax;

    @BindView(R.id.cet_time)
    CustomEditText cetTime;

    @BindView(R.id.cet_date)
    CustomEditText cetDate;

    @BindView(R.id.cet_phone)
    CustomEditText cetPhone;

    @BindView(R.id.cet_country_code)
    CustomEditText cetCountryCode;

    @BindView(R.id.cet_email)
    CustomEditText cetEmail;

    @BindView(R.id.cet_name)
    CustomEditText cetGuestName;

    @BindView(R.id.cet_remarks)
    CustomEditText cetRemarks;

    @BindView(R.id.layout_root_nested_scroll)
    CustomNestedScrollView customNestedScrollView;

    @BindView(R.id.iv_upgrade_detail)
    CustomImageView ivUpgradeDetail;

    @BindView(R.id.switch_perks)
    SwitchCompat perkSwitch;
    @BindView(R.id.layout_r_upgrade)
    CustomRelativeLayout layoutRupgrade;
    @BindView(R.id.layout_r_select_merchant)
    CustomRelativeLayout layoutSelectMerchant;
    @BindView(R.id.ctv_merchant)
    CustomTextView ctvMerchant;
    @BindView(R.id.civ_select_merchant)
    CustomImageView civSelectMerchant;
    @BindView(R.id.ctv_screen_title)
    CustomTextView ctvScreenTitle;

    private AppSharedPreferences sharedPreferences;
    /**
     * Set only by the picker callbacks: apiCall takes year, month and day from calendarDate and
     * hour, minute and second from calendarTime.
     */
    private Calendar calendarTime;
    private Calendar calendarDate;
    /**
     * Sent to CreditUpgradeActivity as the current choice and, when non-empty, posted as
     * voucher_ids; onActivityResult replaces the list object, and onGetData clears it in place.
     */
    private List<Voucher> upgradeList = new ArrayList<>();
    private BroadcastReceiver merchantReceiver;
    /**
     * outlet and merchantName are set together by the broadcast and cleared together by
     * removeMerchant; validation needs both non-null, and the upgrade click also rejects an empty
     * name.
     */
    private Outlet outlet;
    private String merchantName;

    public Outlet getOutlet() {
        return outlet;
    }

    public void setOutlet(Outlet outlet) {
        this.outlet = outlet;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_refer_guest;
    }

    @Override
    public void injectComponent(DaggerComponent daggerComponent) {
        daggerComponent.inject(this);
    }

    @Override
    protected void initControllers() {
        // Without this, onCreateOptionsMenu is not called and the notification and bookmark items
        // stay visible.
        setHasOptionsMenu(true);
        sharedPreferences = new AppSharedPreferences(getActivity());
        // Locale.US keeps month names and AM/PM in English whatever the device language, so the
        // displayed text and the server timestamp have the same form on every device.
        simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        simpleTimeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        setMerchantReceiver();
    }

    /**
     * Registers with the activity's LocalBroadcastManager; the receiver stays registered until
     * onDestroyView.
     */
    private void setMerchantReceiver() {
        merchantReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    Outlet merchant = intent.getParcelableExtra("parcel");
                    // ctvMerchant is null while the views are unbound, so a broadcast arriving
                    // then is dropped and outlet is not updated either.
                    if (ctvMerchant != null) {
                        setOutlet(merchant);
                        setMerchantName(merchant.getName());
                        ctvMerchant.setText(merchant.getName());
                    }
                }
            }
        };
        // The action string must match the one the sender uses, or the merchant never reaches this
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(merchantReceiver,
                new IntentFilter("merchant_selection"));
    }

    @Override
    protected void handleViews() {
        cetGuestName.setAutoCap();
        setViewTreeObserver(ctvScreenTitle);
    }


    private void setTypefaceForCheckBox(CheckBox checkBox) {
        checkBox.setTypeface(TypefaceUtil.getRegularFont(getActivity()));
    }

    /**
     * Defers wiring the scroll listener until ctv has been laid out.
     */
    private void setViewTreeObserver(final CustomTextView ctv) {
        ctv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16; below that the listener
                // stays, and each layout pass builds and sets a new scroll listener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ctv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                setNestedScrollListener(customNestedScrollView, ctv);
            }
        });
    }

    private void setNestedScrollListener(CustomNestedScrollView customRootNestedScrollView,
                                         CustomTextView ctvToolbarText) {
        // The listener reports back through this fragment's ScrollObserver methods, onHeaderHide
        // and onHeaderShow.
        customNestedScrollListener = new CustomNestedScrollListener(customRootNestedScrollView,
                ctvToolbarText);
        customNestedScrollListener.setScrollObserver(this);
        customRootNestedScrollView.setOnScrollChangeListener(customNestedScrollListener);
    }


    @Override
    protected void otherStuffs() {

    }

    @Override
    protected void setListener() {
        cbtnSubmit.setOnClickListener(this);
        cetDate.setOnClickListener(this);
        cetTime.setOnClickListener(this);
        ivUpgradeDetail.setOnClickListener(this);
        layoutRupgrade.setOnClickListener(this);
        layoutSelectMerchant.setOnClickListener(this);
        ctvMerchant.setOnClickListener(this);
        civSelectMerchant.setOnClickListener(this);
    }

    @Override
    public void onHeaderHide() {
        ((NavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.refer_a_guest));
    }

    @Override
    public void onHeaderShow() {
        ((NavigationDrawerActivity) getActivity()).setToolbarTitle("");
    }

    @Override
    public void onPause() {
        super.onPause();
        ((NavigationDrawerActivity) getActivity()).setToolbarTitle("");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Expects both items to be in the host's menu, since findItem's result is used without a
        // check.
        if (menu != null) {
            menu.findItem(R.id.menu_item_notification).setVisible(false);
            menu.findItem(R.id.menu_item_bookmark).setVisible(false);
        }
    }

    @Override
    public void onScrollYchange(int scrollY) {

    }

    @Override
    public void onClick(View view) {
        // Submit sends only when every check passes; three views open merchant selection and two
        // open the upgrade screen.
        switch (view.getId()) {
            case R.id.cbtn_submit:
                if (validation())
                    apiCall();
                break;
            case R.id.cet_date:
                showDatePicker();
                break;

            case R.id.cet_time:
                showTimePicker();
                break;

            case R.id.civ_select_merchant:
            case R.id.ctv_merchant:
            case R.id.layout_r_select_merchant:
                if (getActivity() != null) {
                    Intent intent = new Intent(view.getContext(), SelectMerchantActivity.class);
                    startActivityForResult(intent, Constant.SELECT_MERCHANT);
                }

                break;

            case R.id.iv_upgrade_detail:
            case R.id.layout_r_upgrade:
                // Upgrades need a merchant: a null or empty name, as removeMerchant leaves, shows
                // an error and the activity is not started.
                if (getMerchantName() == null || getMerchantName().isEmpty()) {
                    CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string
                            .label_error_please_select_merchant_to_upgrade_perk));
                    break;
                }
                if (getActivity() != null) {
                    Intent intent = new Intent(view.getContext(), CreditUpgradeActivity.class);
                    intent.putExtra("parcel", getOutlet());
                    // The cast holds because upgradeList starts as an ArrayList and is only
                    // replaced by getParcelableArrayListExtra, which returns an ArrayList.
                    intent.putParcelableArrayListExtra("parcel_list", (ArrayList<Voucher>) upgradeList);
                    startActivityForResult(intent, REQUEST_UPGRADE);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onPause blanked the title when the other activity opened, so it is shown again here if
        // the header was still hidden.
        if (customNestedScrollListener.isHeaderHidden()) {
            onHeaderHide();
        }
        // Only the upgrade result is read here; the merchant itself reaches this fragment through
        // the broadcast receiver.
        if (requestCode == REQUEST_UPGRADE) {
            if (data != null && data.hasExtra("parcel_list") && data.getParcelableArrayListExtra
                    ("parcel_list") != null) {
                upgradeList = data.getParcelableArrayListExtra("parcel_list");
                Methods.getCommaSeparatedVoucherIds(upgradeList);
            }
        }
    }

    public String getVoucherIdsFromVoucherList(List<Voucher> vouchersList) {
        return Methods.getCommaSeparatedVoucherIds(vouchersList);
    }

    /**
     * Checks run top to bottom and stop at the first failure with one red toast, so the order
     * decides which error shows when several fields are wrong; the merchant is checked last.
     */
    private boolean validation() {
        if (ValidationUtil.isEditTextEmpty(cetGuestName)) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_guest_name));
            return false;
        } else if (ValidationUtil.isEditTextEmpty(cetEmail)) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_guest_email));
            return false;
        } else if (!ValidationUtil.isValidEmail(cetEmail.getText().toString())) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_invalid_email));
            return false;
        }
        // A code typed as "+" alone is empty once the plus is removed, so it gets the empty-code
        // message, not the invalid-code one.
        String strCountryCode = cetCountryCode.getText().toString().trim().replace("+", "");
        if (strCountryCode.length() <= 0) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_country_code));
            return false;
        } else if (!ValidationUtil.isValidCountryCode(getActivity(), cetCountryCode)) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_invalid_country_code));
            return false;
        } else if (ValidationUtil.isEditTextEmpty(cetPhone)) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_guest_phone));
            return false;
        } else if (!ValidationUtil.isValidatePhoneNumberSize(cetPhone.getText().toString())) {
            // The #### in the message is replaced with the minimum phone length.
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string
                    .error_msg_invalid_phone).replace("####", String.valueOf(InputTypeLimitUtil.PHONENUMBER_LENGTH_MIM_LIMIT)));
            return false;
        } else if (ValidationUtil.isEditTextEmpty(cetDate)) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_guest_date));
            return false;
        }
        if (ValidationUtil.isEditTextEmpty(cetTime)) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_guest_time));
            return false;
        } else if (ValidationUtil.isEditTextEmpty(cetNumOfPax)) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_empty_pax));
            return false;
        }

        if (getMerchantName() == null || getOutlet() == null) {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.label_error_please_select_merchant));
            return false;
        }

        return true;
    }

    /**
     * Runs only after validation() passes, which ensures outlet is non-null; the reply comes back
     * through onGetData on this fragment.
     */
    private void apiCall() {
        Calendar calendar = Calendar.getInstance();
        // A day picked as 9 and a time picked as 7:30 PM give day 9 at 19:30, sent as yyyy-MM-dd
        // 19:30:ss; the date part of calendarTime and the time part of calendarDate are dropped.
        calendar.set(calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH), calendarDate.get(Calendar
                .DAY_OF_MONTH), calendarTime.get(Calendar.HOUR_OF_DAY), calendarTime.get(Calendar.MINUTE), calendarTime
                .get(Calendar.SECOND));

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("organization_id", sharedPreferences.getString("organization_id"));
        jsonObject.addProperty("login_token", sharedPreferences.getString("login_token"));
        jsonObject.addProperty("outlet_id", getOutlet().getOutletId());
        jsonObject.addProperty("guest_name", Methods.getString(cetGuestName));
        jsonObject.addProperty("email", Methods.getString(cetEmail));
        // Removes "+" in the same way validation() did before checking the code.
        jsonObject.addProperty("country_code", Methods.getString(cetCountryCode).replace("+", ""));
        jsonObject.addProperty("phone_number", Methods.getString(cetPhone));
        jsonObject.addProperty("guest_date", serverDateFormat.format(calendar.getTime()));
        jsonObject.addProperty("no_of_pax", Methods.getString(cetNumOfPax));
        jsonObject.addProperty("currency_code", getString(R.string.sar));
        jsonObject.addProperty("remarks", cetRemarks.getText().toString());
        // The switch state is sent as the string "1" or "0".
        jsonObject.addProperty("perk", perkSwitch.isChecked() ? "1" : "0");
        // With no vouchers, the voucher_ids key is left out of the request.
        if (upgradeList != null && upgradeList.size() > 0) {
            jsonObject.addProperty("voucher_ids", Methods.getCommaSeparatedVoucherIds(upgradeList));
        }

        ReferGuestController referGuestController = new ReferGuestController(getActivity());
        referGuestController.setOnGetDataListener(this);
        referGuestController.apiCall(jsonObject);
    }

    private void showDatePicker() {
        // Each time the picker opens, today becomes the minimum date, so past dates can't be
        // chosen. The chosen date stays in calendarDate if the picker is cancelled.
        Calendar today = Calendar.getInstance();

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int selectedYear, int selectedMonth, int selectedDay) {
                // A new Calendar keeps the current time of day, but apiCall reads only year, month
                // and day from it.
                calendarDate = Calendar.getInstance();
                calendarDate.set(selectedYear, selectedMonth, selectedDay);
                cetDate.setText(simpleDateFormat.format(calendarDate.getTime()));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMinDate(today);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.show(getActivity().getFragmentManager(), getString(R.string.tag_dialog_date_picker));
    }

    /**
     * Starts the picker 15 minutes after now. Only when the chosen date is today, or no date is
     * set yet, is that also the earliest allowed time. Choices snap to 15-minute steps. The chosen
     * time stays in calendarTime if the picker is cancelled.
     */
    private void showTimePicker() {
        Calendar startTime = Calendar.getInstance();
        // At 10:50 the picker opens at 11:05; this is also the minimum only when isToday() is
        // true.
        startTime.add(Calendar.MINUTE, 15);

        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog timePickerDialog, int hourOfDay, int minute, int second) {
                calendarTime = Calendar.getInstance();
                // Keeps only hour and minute from the dialog on today's date; apiCall later drops
                // that date.
                calendarTime.set(calendarTime.get(Calendar.YEAR), calendarTime.get(Calendar.MONTH), calendarTime.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
                cetTime.setText(simpleTimeFormat.format(calendarTime.getTime()));
            }
        }, startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE), startTime.get(Calendar.SECOND), false);
        if (isToday()) {
            timePickerDialog.setMinTime(startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE), startTime.get(Calendar.SECOND));
        }
        timePickerDialog.setVersion(TimePickerDialog.Version.VERSION_2);
        timePickerDialog.setTimeInterval(1, 15);
        timePickerDialog.show(getActivity().getFragmentManager(), getString(R.string.tag_dialog_time_picker));
    }

    private boolean isToday() {
        // An empty field counts as today, so the time minimum applies before any date has been
        // chosen.
        if (cetDate.getText() == null || cetDate.getText().toString().isEmpty()) {
            return true;
        }

        // Both strings come from simpleDateFormat, so matching text means the same calendar day.
        String date = cetDate.getText().toString();
        Calendar calendar = Calendar.getInstance();
        String currentDate = simpleDateFormat.format(calendar.getTime());
        return currentDate.equalsIgnoreCase(date);
    }

    /**
     * Called through the listener set in apiCall; its arguments are ignored and the form is reset,
     * along with the merchant, the perk switch and the vouchers, so the next referral starts from
     * scratch.
     */
    @Override
    public void onGetData(List list, int whichapi, Intent intent) {
        Methods.clearAllEditTextFields(customNestedScrollView, cetCountryCode);

        removeMerchant();
        perkSwitch.setChecked(false);
        upgradeList.clear();
    }

    /**
     * Leaves the name as "" rather than null: validation still fails because outlet is null, and
     * the upgrade click fails on the empty name.
     */
    private void removeMerchant() {
        setOutlet(null);
        setMerchantName("");
        ctvMerchant.setText(getString(R.string.label_select_merchant));
    }

    @Override
    public void noData() {

    }

    @Override
    public void noLoadMoreData() {

    }

    @Override
    public void noSearchFound() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the receiver added in initControllers, so later broadcasts no longer reach this
        // fragment once its views are gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(merchantReceiver);
    }
}
