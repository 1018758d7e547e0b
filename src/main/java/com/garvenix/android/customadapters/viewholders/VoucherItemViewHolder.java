/*
 * Caches one voucher row's views, from logo and bookmark icon through title, points, action button
 * and upgrade badge to the outlet's photo, name and address, so the adapter can bind each row
 * without repeated lookups.
 */
package com.garvenix.android.customadapters.viewholders;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garvenix.android.R;
import com.garvenix.android.customviews.CircleImageView;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomImageView;
import com.garvenix.android.customviews.CustomTextView;

public class VoucherItemViewHolder extends RecyclerView.ViewHolder {
     public CircleImageView ivLogo;
    public ImageView ivBookmark;
    public CustomTextView ctvVoucherTitle, ctvPoints, ctvOutletName, ctvOutletAddress;
    public CustomBtn cbtnViewRedeem;
    public CustomImageView civUpgrade;
    public ConstraintLayout constraintLayout;
    public CircleImageView civOutletPhoto;

    /**
     * Each field is null when the inflated layout lacks its id, since findViewById returns null in
     * that case.
     */
    public VoucherItemViewHolder(View itemView) {
        super(itemView);
        ivLogo = itemView.findViewById(R.id.iv_logo);
        ivBookmark = itemView.findViewById(R.id.iv_bookmark);
        ctvVoucherTitle = itemView.findViewById(R.id.ctv_voucher_title);
        ctvPoints = itemView.findViewById(R.id.ctv_points);
        cbtnViewRedeem = itemView.findViewById(R.id.cbtn_view_redeem);
        civUpgrade = itemView.findViewById(R.id.civ_upgrade);

        constraintLayout=itemView.findViewById(R.id.layout_c_alpha);

        // These three use the same view ids as MerchantHolder's image, name and address fields.
        civOutletPhoto=itemView.findViewById(R.id.civ_outlet_image);
        ctvOutletName=itemView.findViewById(R.id.ctv_outlet_name);
        ctvOutletAddress=itemView.findViewById(R.id.ctv_outlet_address);
    }
}
