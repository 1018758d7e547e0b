/*
 * Builds the summary header of a rewards list: a screen title plus total, redeemed and
 * current-balance rows. The constructor looks up every view, then setData picks labels by
 * comparing apiId, ignoring case, with the referral-dollars or bonus-points string resources, and
 * reads the figures from Intent extras. The title's height is captured after layout and exposed
 * through getChildHeight.
 */
package com.garvenix.android.customadapters.viewholders;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.utils.IntentKeys;

public class RewardHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Stays 0 until the title's first layout pass.
     */
    private int childHeight;
    public CustomTextView ctvScreenTitle;
    private Activity activity;
    /**
     * The value views named for dollars also show point figures when the list is bonus points.
     */
    private CustomTextView ctvTotalDollarsValue, ctvTotalRewardTitle, ctvDollarsTransferredValue, ctvRewardRedeemedTitle, ctvCurrentBalanceValue, ctvCurrentBalanceTitle;
    /**
     * apiId must be non-null because equalsIgnoreCase is called on it; intent may be null, in
     * which case only the labels are set.
     */
    public RewardHeaderViewHolder(Activity activity, View itemView, String apiId, Intent intent) {
        super(itemView);
        this.activity = activity;
        ctvScreenTitle = itemView.findViewById(R.id.ctv_screen_title);
        setViewTreeObserver(ctvScreenTitle);

        CardView cardView = itemView.findViewById(R.id.layout_cardview);
        ConstraintLayout constraintLayout = itemView.findViewById(R.id.layout_constraint_card_header);

        ctvTotalDollarsValue = itemView.findViewById(R.id.ctv_total_rewards_value);
        ctvTotalRewardTitle = itemView.findViewById(R.id.ctv_total_rewards_title);
        ctvDollarsTransferredValue = itemView.findViewById(R.id.ctv_rewards_redeemed_value);
        ctvRewardRedeemedTitle = itemView.findViewById(R.id.ctv_rewards_redeemed_title);
        ctvCurrentBalanceValue = itemView.findViewById(R.id.ctv_current_balance_value);
        ctvCurrentBalanceTitle = itemView.findViewById(R.id.ctv_current_balance_title);

        // Runs last because it writes into the text views looked up above.
        setData(apiId, intent);
    }

    private void setViewTreeObserver(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16; below that the listener
                // stays and updates the height on every layout pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                setChildHeight(view.getHeight());
            }
        });
    }

    private void setData(String apiId, Intent intent) {
        // Set for every apiId, including one that matches neither list type.
        ctvCurrentBalanceTitle.setText(activity.getResources().getString(R.string.current_balance));

        // An apiId matching neither resource leaves the title, total and redeemed rows untouched,
        // but setCurrentBalance still runs and also skips them.
        if (isReferralDollars(apiId)) {
            setDataForReferralDollarList(intent);
        } else if (isBonusPoints(apiId)) {
            setDataForBonusPointList(intent);
        }
        setCurrentBalance(apiId, intent);
    }

    private boolean isReferralDollars(String apiId) {
        // The resource is read on each call, so the comparison uses the string for the device's
        // current locale.
        return apiId.equalsIgnoreCase(activity.getResources().getString(R.string.referral_dollars));
    }

    private void setDataForReferralDollarList(Intent intent) {
        ctvScreenTitle.setText(activity.getResources().getString(R.string.referral_dollars));
        ctvTotalRewardTitle.setText(activity.getResources().getString(R.string.total_dollars));
        ctvRewardRedeemedTitle.setText(activity.getResources().getString(R.string.dollars_transferred));

        // Each extra is checked on its own, so a missing one leaves that view's text as the layout
        // set it.
        if (intent != null) {
            if (intent.getStringExtra(IntentKeys.totalDollars) != null) {
                // Formatting with "%s" yields the extra's text unchanged.
                String totalDollars = String.format("%s", intent.getStringExtra(IntentKeys.totalDollars));
                ctvTotalDollarsValue.setText(totalDollars);
            }

            if (intent.getStringExtra(IntentKeys.dollarsTransferred) != null) {
                String transferred = String.format("%s", intent.getStringExtra(IntentKeys.dollarsTransferred));
                ctvDollarsTransferredValue.setText(transferred);
            }
        }
    }

    private boolean isBonusPoints(String apiId) {
        return apiId.equalsIgnoreCase(activity.getResources().getString(R.string.bonus_points));
    }

    private void setDataForBonusPointList(Intent intent) {
        ctvScreenTitle.setText(activity.getResources().getString(R.string.bonus_points));
        ctvTotalRewardTitle.setText(activity.getResources().getString(R.string.total_points));
        ctvRewardRedeemedTitle.setText(activity.getResources().getString(R.string.redeemed_points));

        if (intent != null) {
            if (intent.getStringExtra(IntentKeys.totalPoints) != null) {
                // Point figures are shown as the raw extra text.
                String totalPoints = intent.getStringExtra(IntentKeys.totalPoints);
                ctvTotalDollarsValue.setText(totalPoints);
            }

            if (intent.getStringExtra(IntentKeys.redeemedPoints) != null) {
                String redeemedPoints = intent.getStringExtra(IntentKeys.redeemedPoints);
                ctvDollarsTransferredValue.setText(redeemedPoints);
            }
        }
    }

    private void setCurrentBalance(String apiId, Intent intent) {
        if (intent != null) {
            // Both list types read the balance from the same extra key; for any other apiId the
            // value view is left as is.
            if (intent.getStringExtra(IntentKeys.currentBalance) != null) {
                if (isReferralDollars(apiId)) {
                    String currentBalance = String.format("%s", intent.getStringExtra(IntentKeys.currentBalance));
                    ctvCurrentBalanceValue.setText(currentBalance);
                } else if (isBonusPoints(apiId)) {
                    String currentBalance = intent.getStringExtra(IntentKeys.currentBalance);
                    ctvCurrentBalanceValue.setText(currentBalance);
                }
            }
        }
    }

    public int getChildHeight() {
        return childHeight;
    }

    public void setChildHeight(int childHeight) {
        this.childHeight = childHeight;
    }
}
