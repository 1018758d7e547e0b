/*
 * Shows one voucher passed in the launching intent and lets the user bookmark, redeem or purchase
 * it. iniControl reads the intent extras and creates the redeem and bookmark controllers.
 * handleViews then fills the views from that voucher, and setClickListener wires the app bar, the
 * action button and the bookmark icon. Each user action stores a request key in apiId and calls a
 * controller; its result comes back through onGetData, which updates the voucher and views and
 * sends local broadcasts. screenName switches between points mode and credit mode, where credit
 * mode means the CreditUpgradeActivity class name or a null screenName.
 */
package com.garvenix.android.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvenix.android.R;
import com.garvenix.android.controllers.BookmarkController;
import com.garvenix.android.controllers.PurchaseController;
import com.garvenix.android.controllers.RedeemController;
import com.garvenix.android.controllers.interfaces.OnClickListener;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.customdialogs.DialogPrompt;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomImageView;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.models.Voucher;
import com.garvenix.android.ui.baseui.BaseActivity;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.ConvertDateTimeFormat;
import com.garvenix.android.utils.FixAppBarLayoutBehavior;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.Methods;
import com.google.gson.JsonObject;

import java.util.List;

import javax.inject.Inject;

public class DetailActivity extends BaseActivity implements View.OnClickListener, OnGetDataListener {
    private BookmarkController bookmarkController;
    /**
     * Wrapper whose stored "points" and "credit" strings are parsed as integers for every balance
     * check, so both must hold numeric text.
     */
    private AppSharedPreferences sharedPreferences;
    /**
     * The voucher on screen; onGetData changes its flags in place, and the same object is sent out
     * in broadcasts and in the result intent.
     */
    private Voucher voucher;
    /**
     * Tinted copy of the back arrow, reused each time the colour is reapplied; it stays null
     * unless setCustomBackArrow ran while an action bar existed.
     */
    private Drawable homeAsUpIndicator;
    private DialogPrompt dialogPrompt;
    /**
     * maxScrollRange is the app bar's total scroll range in pixels and is the divisor in
     * changeOutletImage; position is the list index received from the caller and echoed back in
     * results.
     */
    private int maxScrollRange, position;
    /**
     * apiId starts as the source list name (rewards, catalogue or bookmarks) and is overwritten
     * with a request key before each redeem, purchase or bookmark call; tableName is only passed
     * through to controllers and results.
     */
    private String screenName, apiId, tableName;
    private RedeemController redeemController;
    private SharedPreferences.Editor editor;
    @BindView(R.id.btn_left)
    CustomBtn btnLeft;
    @BindView(R.id.btn_right)
    CustomBtn btnRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_bookmark)
    ImageView ivBookmark;
    @BindView(R.id.ctv_outlet_name)
    CustomTextView ctvOutletName;
    @BindView(R.id.ctv_outlet_address)
    CustomTextView ctvOutletAddress;
    @BindView(R.id.ctv_title)
    CustomTextView ctvTitle;
    @BindView(R.id.ctv_subtitle)
    CustomTextView ctvSubtitle;
    @BindView(R.id.ctv_description_value)
    CustomTextView ctvDescriptionValue;
    @BindView(R.id.ctv_tc_value)
    CustomTextView ctvTcValue;
    @BindView(R.id.ctv_validity_value)
    CustomTextView ctvValidityValue;
    @BindView(R.id.ctv_toolbar_title)
    CustomTextView ctvToolbarTitle;
    @BindView(R.id.ctv_description_title)
    CustomTextView ctvDescriptionTitle;
    @BindView(R.id.ctv_terms_conditions)
    CustomTextView ctvTermsConditions;
    @BindView(R.id.ctv_validity_title)
    CustomTextView ctvValidityTitle;
    @BindView(R.id.civ_outlet_image)
    CustomImageView civOutletImage;
    @BindView(R.id.civ_bookmark)
    CustomImageView civBookmark;
    @BindView(R.id.civ_bg)
    CustomImageView civBg;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.cbtn_view_redeem)
    CustomBtn cbtnViewRedeem;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.layout_nested_scroll)
    NestedScrollView layoutNestedScroll;
    @BindView(R.id.layout_content)
    ConstraintLayout layoutContent;

    @Inject
    SharedPreferences preferences;

    @Override
    public int setLayout() {
        return R.layout.activity_detail;
    }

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
    public boolean setToolbarVisible() {
        return true;
    }

    @Override
    public void setCustomTitleBar() {

    }

    @Override
    public void injectComponent(DaggerComponent daggerComponent) {
        // Fills the @Inject preferences field from the given component.
        daggerComponent.inject(DetailActivity.this);
    }

    @Override
    public void iniControl() {
        sharedPreferences = new AppSharedPreferences(this);
        editor = sharedPreferences.getprefsPrivate().edit();
        editor.apply();
        if (preferences != null) {
            Log.e("daggerTest ", String.valueOf(preferences.hashCode()));
        }
        if (getIntent() != null) {
            if (getIntent().getParcelableExtra(IntentKeys.voucher) != null) {
                voucher = getIntent().getParcelableExtra(IntentKeys.voucher);
            }
            if (getIntent().hasExtra(IntentKeys.screenName) && getIntent().getStringExtra(IntentKeys.screenName) != null) {
                screenName = getIntent().getStringExtra(IntentKeys.screenName);
            }
            // Skipping a position of 0 changes nothing, because the field already defaults to 0.
            if (getIntent().getIntExtra(IntentKeys.tagPosition, 0) != 0) {
                position = getIntent().getIntExtra(IntentKeys.tagPosition, 0);
            }
            if (getIntent().getStringExtra(IntentKeys.apiId) != null) {
                apiId = getIntent().getStringExtra(IntentKeys.apiId);
            }
            if (getIntent().getStringExtra(IntentKeys.tableName) != null) {
                tableName = getIntent().getStringExtra(IntentKeys.tableName);
            }
            if (getIntent().getStringExtra(IntentKeys.points) != null) {
                getIntent().getStringExtra(IntentKeys.points);
            }
        }
        // Both controllers report back to this activity, so their results arrive in onGetData.
        redeemController = new RedeemController(this);
        redeemController.setOnGetDataListener(this);
        bookmarkController = new BookmarkController(this);
        bookmarkController.setOnGetDataListener(this);
    }

    @Override
    public void handleViews() {
        // setData runs showPointsNeeded afterwards, which sets the subtitle visibility again from
        // the balance, so this choice can be overridden.
        if (apiId != null && !apiId.isEmpty()) {
            if (apiId.equalsIgnoreCase(getString(R.string.rewards))) {
                ctvSubtitle.setVisibility(View.GONE);
            } else {
                ctvSubtitle.setVisibility(View.VISIBLE);
            }
        }
        setToolbar(R.drawable.bg_translucent_shadow);
        setCustomBackArrow(R.drawable.ic_back_arrow);
        // Needs the voucher read in iniControl; setData dereferences it without a null check.
        setData(voucher);
        maxScrollRange = appbar.getTotalScrollRange();
    }

    private void setToolbar(int p_background) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(DetailActivity.this, p_background));
        }
    }

    /**
     * Expects non-null description, bookmark, expiry and redeemed strings on the voucher, since
     * methods are called on each of them.
     */
    private void setData(Voucher voucher) {
        Glide.with(this)
                .load(voucher.getPhoto())
                .apply(RequestOptions.placeholderOf(ContextCompat.getDrawable(this, R.drawable.img_placeholder_banner)))
                .into(iv);
        if (voucher.getOutletPhoto() != null && !voucher.getOutletPhoto().isEmpty()) {
            Glide.with(this)
                    .load(voucher.getOutletPhoto())
                    .apply(RequestOptions.placeholderOf(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_placeholder_voucher)))
                    .apply(RequestOptions.circleCropTransform())
                    .into(civOutletImage);
        }
        ctvTitle.setText(voucher.getTitle());
        showPointsNeeded();
        if (voucher.getDescription().trim().length() > 0) {
            ctvDescriptionValue.setText(voucher.getDescription());
        } else {
            ctvDescriptionValue.setText(getString(R.string.placeholder));
        }
        ivBookmark.setVisibility(View.GONE);
        // Both dates are reformatted from the "yyyy-MM-dd HH:mm:ss" pattern to day, short month
        // and year, and joined with " - ".
        ctvValidityValue.setText(String.format("%s - %s", ConvertDateTimeFormat.convertDate(voucher.getValidFrom(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"), ConvertDateTimeFormat.convertDate(voucher.getValidTill(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy")));
        ctvTcValue.setText(voucher.getTermsAndConditions());
        // A bookmark flag of "1" shows the filled icon and "0" the outline; any other value keeps
        // the layout's icon.
        if (voucher.getBookmark().equalsIgnoreCase("1")) {
            civBookmark.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark_item));
        } else if (voucher.getBookmark().equalsIgnoreCase("0")) {
            civBookmark.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark_holo));
        }
        // Checked in order: expired hides the button, redeemed or a catalogue or bookmarks source
        // shows the purchase label, and a rewards source shows the redeem label; otherwise the
        // layout's text stays.
        if (voucher.getIsExpired().equalsIgnoreCase("1")) {
            cbtnViewRedeem.setVisibility(View.GONE);
        } else if (voucher.getIsRedeemed().equalsIgnoreCase("1") || (apiId != null && !apiId.isEmpty() && (apiId.equalsIgnoreCase(getString(R.string.catalogue)) || apiId.equalsIgnoreCase(getString(R.string.bookmarks))))) {
            cbtnViewRedeem.setText(getString(R.string.label_purchase));
        } else if (apiId != null && !apiId.isEmpty() && apiId.equalsIgnoreCase(getString(R.string.rewards))) {
            cbtnViewRedeem.setText(getString(R.string.redeem));
        }
        ctvOutletName.setText(voucher.getOutletName());
        ctvOutletAddress.setText(Methods.getAddressFromObject(this, voucher));
    }

    @Override
    public void setCustomBackArrow(int p_res) {
        super.setCustomBackArrow(p_res);
        if (getSupportActionBar() != null) {
            homeAsUpIndicator = ContextCompat.getDrawable(this, p_res);
            setHomeAsUpIndicatorColor(R.color.white);
        }
    }

    private void setHomeAsUpIndicatorColor(int color) {
        // Requires homeAsUpIndicator to be set first, or this throws a NullPointerException.
        homeAsUpIndicator.setColorFilter(ContextCompat.getColor(DetailActivity.this, color), PorterDuff.Mode.SRC_ATOP);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(homeAsUpIndicator);
        }
    }

    /**
     * Fills the required_points template: "?" becomes the currency name and "##" the shortfall.
     * For example, 500 required with a balance of 320 puts 180 in place of "##".
     */
    private void showPointsNeeded() {
        ctvSubtitle.setVisibility(View.VISIBLE);
        if (!hasEnoughPoints(voucher)) {
            // Points mode needs a non-null screenName that is not CreditUpgradeActivity; a null
            // screenName falls to the credit branch, matching hasEnoughPoints.
            if (screenName != null && !screenName.equalsIgnoreCase(CreditUpgradeActivity.class.getSimpleName())) {
                ctvSubtitle.setText(getString(R.string.required_points).replace("?", getString(R.string.points)).replace("##", String.valueOf(Integer.parseInt(voucher.getRequiredPoint()) - Integer.parseInt(sharedPreferences.getString("points")))));
            } else {
                ctvSubtitle.setText(getString(R.string.required_points).replace("?", getString(R.string.label_credits)).replace("##", String.valueOf(Integer.parseInt(voucher.getRequiredPoint()) - Integer.parseInt(sharedPreferences.getString("credit")))));
            }
        } else {
            ctvSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the stored balance with the required amount as integers, so equal values count as
     * enough: 500 needed and 500 held returns true. A non-numeric value makes Integer.parseInt
     * throw.
     */
    private boolean hasEnoughPoints(Voucher voucher) {
        if (screenName != null && !screenName.equalsIgnoreCase(CreditUpgradeActivity.class.getSimpleName())) {
            return Integer.parseInt(sharedPreferences.getString("points")) >= Integer.parseInt(voucher.getRequiredPoint());
        } else {
            return Integer.parseInt(sharedPreferences.getString("credit")) >= Integer.parseInt(voucher.getRequiredPoint());
        }
    }

    @Override
    public void setClickListener() {
        ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).setBehavior(new FixAppBarLayoutBehavior());
        setAppBarClickListener();
        cbtnViewRedeem.setOnClickListener(this);
        civBookmark.setOnClickListener(this);
        setHomeAsUpListener();
    }

    private void setAppBarClickListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.d("eCon: ", "da.appbarOffset: " + verticalOffset);
                changeOutletImage(appBarLayout, verticalOffset);
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    setToolbar(R.drawable.bg_translucent_shadow);
                    setHomeAsUpIndicatorColor(R.color.white);
                } else if (verticalOffset == 0) {
                    setToolbar(R.drawable.bg_translucent_shadow);
                    setHomeAsUpIndicatorColor(R.color.white);
                } else {
                    setToolbar(R.drawable.bg_translucent_shadow);
                    setHomeAsUpIndicatorColor(R.color.white);
                }
            }
        });
    }

    private void setHomeAsUpListener() {
        if (getSupportActionBar() != null) {
            // Routes the toolbar arrow through onBackPressed, so the broadcast sent there also
            // runs for this arrow.
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    private void changeOutletImage(AppBarLayout appBarLayout, int verticalOffset) {
        /**
         * If no scroll range was read in handleViews, take it from the app bar now
         */
        if (maxScrollRange == 0) {
            maxScrollRange = appBarLayout.getTotalScrollRange();
        }
        Log.d("eCon: ", "da.scrollRange: " + maxScrollRange);
        // Integer arithmetic truncates to whole percents. With a range of 400 and an offset of
        // -100 this gives 25, a scaleDown of 75 and a scale of 0.75; an offset of -200 gives 0.5,
        // which is not applied.
        int progressPercentage = (Math.abs(verticalOffset)) * 100 / maxScrollRange;
        Log.d("eCon: ", "da.progressPercentage: " + progressPercentage);
        int scaleDown = 100 - progressPercentage;
        Log.d("eCon: ", "da.scaleDown: " + scaleDown);
        Log.d("eCon: ", "da.scaleDownB: " + scaleDown / 100);
        float scalePercentage = (scaleDown) / 100f;
        Log.d("eCon: ", "da.scalePercentage: " + scalePercentage);
        // Scaling only happens above 0.6, up to and including 1. Past 0.6 the views keep the last
        // scale applied, so they never shrink below roughly 0.61; fully expanded resets them to 1.
        if (scalePercentage <= 1 && scalePercentage > .6) {
            civBg.setScaleX(scalePercentage);
            civBg.setScaleY(scalePercentage);
            civOutletImage.setScaleX(scalePercentage);
            civOutletImage.setScaleY(scalePercentage);
        }
    }

    @Override
    public void onBackPressed() {
        // In points mode, listeners get the voucher's current state before the screen closes.
        if (screenName != null && !screenName.equalsIgnoreCase(CreditUpgradeActivity.class.getSimpleName())) {
            broadcastCallback();
        } else {
            updateCreditList();
        }
        // Runs after the broadcast, so the receiver already has the data when the previous screen
        // resumes.
        super.onBackPressed();
    }

    private void updateCreditList() {

    }

    /**
     * Local broadcast carrying position, voucher, apiId and tableName, so a listening list can
     * update the matching row.
     */
    private void broadcastCallback() {
        Intent intent = new Intent(IntentKeys.broadcastVoucher);
        intent = setIntentData(intent);
        LocalBroadcastManager.getInstance(DetailActivity.this).sendBroadcast(intent);
    }

    /**
     * Adds the extras to the given intent and returns that same intent.
     */
    private Intent setIntentData(Intent intent) {
        intent.putExtra(IntentKeys.tagPosition, position);
        intent.putExtra(IntentKeys.voucher, voucher);
        intent.putExtra(IntentKeys.apiId, apiId);
        intent.putExtra(IntentKeys.tableName, tableName);
        return intent;
    }

    @Override
    public void onGetData(List p_data, int p_clickType, Intent p_intent) {
        position = p_intent.getIntExtra(IntentKeys.tagPosition, 0);
        if (p_intent.getStringExtra(IntentKeys.apiId).equalsIgnoreCase(IntentKeys.bookmarkCreate)) {
            // The icon and flag change only here, after the controller reports success, not when
            // the icon is tapped.
            civBookmark.setImageDrawable(ContextCompat.getDrawable(DetailActivity.this, R.drawable.ic_bookmark_item));
            voucher.setBookmark("1");
        } else if (p_intent.getStringExtra(IntentKeys.apiId).equalsIgnoreCase(IntentKeys.bookmarkRemove)) {
            civBookmark.setImageDrawable(ContextCompat.getDrawable(DetailActivity.this, R.drawable.ic_bookmark_holo));
            voucher.setBookmark("0");
        } else if (p_intent.getStringExtra(IntentKeys.apiId).equalsIgnoreCase(IntentKeys.redeemVoucherCreate)) {
            // Marks the voucher redeemed, announces the new state, then switches the button to the
            // purchase label and recomputes the shortfall subtitle.
            voucher.setIsRedeemed("1");
            broadcastPointsUpdates(p_intent);
            broadcastRedeemEvent();
            cbtnViewRedeem.setText(getString(R.string.label_purchase));
            showPointsNeeded();
        } else if (p_intent.getStringExtra(IntentKeys.apiId).equalsIgnoreCase(IntentKeys.purchased)) {
            // The purchase flags depend on apiId: a rewards source sets isPurchased to "2", while
            // catalogue or bookmarks set it to "1" and also mark the voucher redeemed.
            if (apiId != null && apiId.equalsIgnoreCase(getString(R.string.rewards))) {
                voucher.setIsPurchased("2");
            } else if (apiId != null && apiId.equalsIgnoreCase(getString(R.string.catalogue)) || apiId.equalsIgnoreCase(IntentKeys.purchased)) {
                voucher.setIsPurchased("1");
                voucher.setIsRedeemed("1");
            } else if (apiId.equalsIgnoreCase(getString(R.string.bookmarks))) {
                voucher.setIsPurchased("1");
                voucher.setIsRedeemed("1");
            }
            cbtnViewRedeem.setText(getString(R.string.label_purchase));
            // The purchase broadcast goes out before finish, and the caller then receives
            // RESULT_OK.
            broadcastPurchaseEvent();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void broadcastPointsUpdates(Intent p_intent) {
        // Sends the updated voucher under the points-update action for screens that show the
        // balance.
        Intent intent = new Intent(IntentKeys.broadCastPointsUpdates);
        intent.putExtra(IntentKeys.voucher, voucher);
        LocalBroadcastManager.getInstance(DetailActivity.this).sendBroadcast(intent);
    }

    private void broadcastRedeemEvent() {
        // Action-only broadcasts with no extras; the purchase event uses IntentKeys.purchased as
        // its action string.
        Intent intent = new Intent(IntentKeys.broadcastRedeem);
        LocalBroadcastManager.getInstance(DetailActivity.this).sendBroadcast(intent);
    }

    private void broadcastPurchaseEvent() {
        Intent intent = new Intent(IntentKeys.purchased);
        LocalBroadcastManager.getInstance(DetailActivity.this).sendBroadcast(intent);
    }

    private void updateAvailablePoints() {
        if (screenName != null && screenName.equalsIgnoreCase(CreditUpgradeActivity.class.getSimpleName())) {
            editor.putString("credit", String.valueOf(Integer.parseInt(sharedPreferences.getString("credit")) - Integer.parseInt(voucher.getRequiredPoint())));
            editor.apply();
        } else {
            editor.putString("points", String.valueOf(Integer.parseInt(sharedPreferences.getString("points")) - Integer.parseInt(voucher.getRequiredPoint())));
            editor.apply();
        }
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
    public void otherStuffs() {

    }

    @Override
    public void animRedTextMethod(String p_errorMessage) {

    }

    @Override
    public void animGreenTextMethod(String p_message) {

    }

    /**
     * Asks for a code with numeric, password-style input. Done dismisses the dialog and sends the
     * code to RedeemController with the redeem key, and the result returns through onGetData;
     * Cancel only dismisses.
     */
    private void showRedeemDialog(Voucher voucher) {
        dialogPrompt = new DialogPrompt()
                .setRedeemDialog(true)
                .setTitle(getString(R.string.redeem))
                .setMessage(getString(R.string.input_redeem_des))
                .setHintTxt(getString(R.string.enter_code))
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .setRightBtnTxt(getString(R.string.done))
                .setLeftBtnTxt(getString(R.string.cancel))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClickLeft(String p_editTxt) {
                        dialogPrompt.dismiss();
                    }

                    @Override
                    public void onClickRight(String p_editTxt) {
                        dialogPrompt.dismiss();
                        redeemController.apiCall(screenName, IntentKeys.redeemVoucherCreate, position, voucher, voucher.getVoucherId(), tableName, p_editTxt);
                    }
                });
        dialogPrompt.show(getSupportFragmentManager(), getString(R.string.tag_dialog_alert));
    }

    @Override
    public void onClick(View view) {
        // Both bookmark views share one handler.
        switch (view.getId()) {
            case R.id.civ_bookmark:
            case R.id.iv_bookmark:
                updateBookmark();
                break;
            case R.id.cbtn_view_redeem:
                // An unredeemed voucher opens the redeem dialog; a redeemed, unexpired one goes to
                // purchase if the balance allows, otherwise a toast names credits or points by
                // mode; a redeemed, expired one shows the expired message.
                if (!voucher.getIsRedeemed().equalsIgnoreCase("1")) {
                    // From here on, apiId holds the request key instead of the source list name.
                    apiId = IntentKeys.redeemVoucherCreate;
                    showRedeemDialog(voucher);
                } else if (!voucher.getIsExpired().equalsIgnoreCase("1")) {
                    if (hasEnoughPoints(voucher)) {
                        apiId = IntentKeys.purchased;
                        showPurchaseAlert(voucher);
                    } else {
                        if (screenName == null || screenName.equalsIgnoreCase(CreditUpgradeActivity.class.getSimpleName())) {
                            CustomToastMessage.animRedTextMethod(DetailActivity.this, getString(R.string.error_msg_not_enough_credits));
                        } else {
                            CustomToastMessage.animRedTextMethod(DetailActivity.this, getString(R.string.error_msg_not_enough_points));
                        }
                    }
                } else {
                    CustomToastMessage.animRedTextMethod(DetailActivity.this, getString(R.string.label_voucher_has_expired));
                }
                break;
        }
    }

    private void showPurchaseAlert(final Voucher voucher) {
        dialogPrompt = new DialogPrompt()
                .setTitle(getResources().getString(R.string.alert))
                .setMessage((screenName == null || screenName.equalsIgnoreCase(CreditUpgradeActivity.class.getSimpleName())) ? getString(R.string.label_upgrade_for_credits).replace("#", voucher.getRequiredPoint()) : getResources().getString(R.string.label_purchase_for_points).replace("#", voucher.getRequiredPoint()))
                .setRightBtnTxt(getResources().getString(R.string.tedpermission_confirm))
                .setLeftBtnTxt(getResources().getString(R.string.cancel))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClickLeft(String p_editTxt) {
                        dialogPrompt.dismiss();
                    }

                    @Override
                    public void onClickRight(String p_editTxt) {
                        dialogPrompt.dismiss();
                        // In points mode the purchase goes to the server. In credit mode,
                        // which a null screenName also means, the voucher is marked selected
                        // and handed back to the caller without a network call.
                        if (screenName != null && !screenName.equalsIgnoreCase(CreditUpgradeActivity.class.getSimpleName())) {
                            // A new PurchaseController is created for each confirmed purchase, and
                            // its result arrives in onGetData under the purchased key.
                            PurchaseController purchaseController = new PurchaseController(DetailActivity.this);
                            purchaseController.setOnGetDataListener(DetailActivity.this);
                            JsonObject object = new JsonObject();
                            object.addProperty("voucher_id", voucher.getVoucherId());
                            purchaseController.apiCall(object, apiId, IntentKeys.purchased, 0, voucher, tableName);
                        } else {
                            Intent intent = new Intent();
                            voucher.setSelected(true);
                            intent = setIntentData(intent);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
        dialogPrompt.show(getSupportFragmentManager(), getResources().getString(R.string.tag_dialog_alert));
    }

    /**
     * Flips the bookmark on the server based on the current flag; any flag other than "1" or "0"
     * sends no request.
     */
    private void updateBookmark() {
        if (voucher.getBookmark().equalsIgnoreCase("1")) {
            apiId = IntentKeys.bookmarkRemove;
            bookmarkController.apiCall(apiId, IntentKeys.bookmarkRemove, position, voucher, voucher.getVoucherId(), tableName);
        } else if (voucher.getBookmark().equalsIgnoreCase("0")) {
            apiId = IntentKeys.bookmarkCreate;
            bookmarkController.apiCall(apiId, IntentKeys.bookmarkCreate, position, voucher, voucher.getVoucherId(), tableName);
        }
    }
}
