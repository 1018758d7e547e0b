/*
 * Holds one merchant row's image, name and address views and forwards row clicks to a listener
 * passed in by the adapter. The adapter must store the row position as an Integer tag on the item
 * view, because the click handler unboxes that tag and passes it on.
 */
package com.garvenix.android.customadapters.viewholders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvenix.android.R;
import com.garvenix.android.controllers.interfaces.Callbacks;
import com.garvenix.android.customviews.CircleImageView;
import com.garvenix.android.customviews.CustomTextView;

public class MerchantHolder extends RecyclerView.ViewHolder {
  public CircleImageView civMerchantImage;
  public CustomTextView ctvMerchantName,ctvMerchantAddress;
  /**
   * Created once per holder, so every click from this row hands the listener the same Intent
   * instance.
   */
  private Intent intent;
  public Callbacks.OnEventListener onEventListener;

  public MerchantHolder(View itemView, Callbacks.OnEventListener onEventListener) {
    super(itemView);
    this.onEventListener=onEventListener;
    civMerchantImage = itemView.findViewById(R.id.civ_outlet_image);
    ctvMerchantName=itemView.findViewById(R.id.ctv_outlet_name);
    ctvMerchantAddress=itemView.findViewById(R.id.ctv_outlet_address);
    intent=new Intent();
    setItemListener();
  }

  private void setItemListener() {
    // With a null listener no click handler is attached at all.
    if(onEventListener!=null) {
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onEventListener.onEventCallback(v, (int) itemView.getTag(), intent, itemView);
        }
      });
    }
  }
}
