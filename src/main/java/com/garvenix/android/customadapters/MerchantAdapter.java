/*
 * Shows outlets as rows with a photo, a name and an address, and turns a row event into the result
 * of the hosting activity. Each row holder gets the adapter itself as its listener, so an event on
 * a row comes back through onEventCallback with that row's position. That method puts the outlet
 * at the position into one shared intent, broadcasts it locally, sets it as the activity result
 * and finishes the activity. addData swaps in a whole new list and redraws every row.
 */
package com.garvenix.android.customadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvenix.android.R;
import com.garvenix.android.controllers.interfaces.Callbacks;
import com.garvenix.android.customadapters.viewholders.MerchantHolder;
import com.garvenix.android.models.Outlet;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class MerchantAdapter extends RecyclerView.Adapter implements Callbacks.OnEventListener {

    private Context context;
    private List<Outlet> outletList;
    /**
     * Built once for the merchant-selection action and reused for every selection, so each call
     * overwrites the same parcel extra.
     */
    private Intent intent;

    public MerchantAdapter(Context context) {
        this.context = context;
        if (outletList == null)
            this.outletList = new ArrayList<>();
        intent = new Intent(IntentKeys.MERCHANT_SELECTION);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_merchant_names, parent, false);
        // Passing the adapter as the holder's listener is how row events reach onEventCallback
        // below.
        return new MerchantHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MerchantHolder merchantHolder = (MerchantHolder) holder;
        final Outlet outlet = outletList.get(position);
        // The row is tagged with its position so that event handling can find the chosen outlet.
        merchantHolder.itemView.setTag(position);
        setData(merchantHolder, outlet, position);
    }

    private void setData(MerchantHolder merchantHolder, Outlet outlet, int position) {
        setImage(merchantHolder, outlet);
        merchantHolder.ctvMerchantName.setText(outlet.getName());
        merchantHolder.ctvMerchantAddress.setText(Methods.getAddressFromObject(context, outlet));
    }

    private void setImage(MerchantHolder merchantHolder, Outlet outlet) {
        // Glide shows the placeholder drawable until the photo loads, then crops the photo to a
        // circle.
        Glide.with(context)
                .load(outlet.getPhoto())
                .apply(RequestOptions.placeholderOf(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_voucher)))
                .apply(RequestOptions.circleCropTransform())
                .into(merchantHolder.civMerchantImage);
    }


    @Override
    public int getItemCount() {
        return outletList.size();
    }

    public void addData(List<Outlet> outletList, int callback) {
        if (this.outletList == null)
            this.outletList = new ArrayList<>();
        // A null list empties the current rows instead of replacing them. A non-null list is kept
        // as the same reference, so later changes the caller makes to it show up after the next
        // notify.
        if (outletList == null)
            this.outletList.clear();
        else
            this.outletList = outletList;
        notifyDataSetChanged();
    }


    @Override
    public void onEventStart(View view, int position, Intent intent, Object... params) {

    }

    @Override
    public void onEventFinish(View view, int position, Intent intent, Object... params) {

    }


    @Override
    public void onEventCallback(View view, int position, Intent intent, Object... params) {
        // With no intent argument, no outlet is attached, yet the broadcast, the result and the
        // finish still happen. The context must be an Activity, since it is cast to one before
        // finishing.
        if (intent != null) {
            final Outlet outlet = outletList.get(position);
            this.intent.putExtra(IntentKeys.PARCEL, (Parcelable) outlet);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(this.intent);
        Activity activity = (Activity) this.context;
        activity.setResult(Activity.RESULT_OK, this.intent);
        activity.finish();
    }
}
