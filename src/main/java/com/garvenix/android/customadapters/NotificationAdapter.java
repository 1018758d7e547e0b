/*
 * Backs a paged notifications list whose first row is a header and whose last row may be a loading
 * spinner. The list holds a blank NotificationModel at index 0 for the header, real notifications
 * after it, and a null entry at the end while another page loads. getItemViewType reads that
 * layout to pick the header, item or loading holder. The caller adds a page with addData and calls
 * addLoadingView before fetching the next page, and addData removes that spinner again. When only
 * the header is bound, the listener is told there is no data.
 */
package com.garvenix.android.customadapters;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvenix.android.R;
import com.garvenix.android.constants.AppConstants;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.customadapters.viewholders.LoadingHolder;
import com.garvenix.android.customadapters.viewholders.NotificationHeaderViewHolder;
import com.garvenix.android.customadapters.viewholders.NotificationItemHolder;
import com.garvenix.android.models.NotificationModel;
import com.garvenix.android.utils.Constant;
import com.garvenix.android.utils.ConvertDateTimeFormat;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    private FragmentActivity activity;
    private List<NotificationModel> notificationList;
    private String apiId;
    /**
     * Scratch fields that every bind reuses; they hold only the last row bound.
     */
    private NotificationModel notification, temp;
    private OnGetDataListener onGetDataListener;
    /**
     * Holds the most recently created header holder, which getChildHeight reads. It stays null
     * until the header row has been created.
     */
    private NotificationHeaderViewHolder notificationHeaderViewHolder;
    private NotificationItemHolder notificationItemHolder;

    public NotificationAdapter(FragmentActivity activity, List<NotificationModel> notificationList, String apiId) {
        this.activity = activity;
        this.apiId = apiId;
        if (notificationList == null)
            this.notificationList = new ArrayList<>();
        else
            this.notificationList = notificationList;
    }

    public void setOnGetDataListener(OnGetDataListener onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }

    public void addData(int currentPage, List<NotificationModel> notificationModelList) {
        // Once the list has reached the page limit, its last entry is taken to be the loading
        // placeholder and is removed before new rows go in.
        if (notificationList.size() >= AppConstants.PAGENUMBER_LIMIT) removeLoadingView();
        // Page 1 replaces everything: the list is cleared and a fresh blank header goes back at
        // index 0, so 10 results give a size of 11.
        if (currentPage == 1) {
            notificationList.clear();
            notificationList.add(0, new NotificationModel());
        }
        notificationList.addAll(notificationModelList);
        notifyDataSetChanged();
    }

    public void removeLoadingView() {
        notificationList.remove(notificationList.size() - 1);
        // After the removal, the old last index equals the new size, so that is the position
        // reported as removed.
        notifyItemRemoved(notificationList.size());
    }

    public NotificationModel getItemAtPosition(int position) {
        return notificationList.get(position);
    }

    public void addLoadingView() {
        //add loading item
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notificationList.add(null);
                notifyItemInserted(notificationList.size() - 1);
            }
        });
    }

    /**
     * Changes the given list in place by putting a blank header entry at index 0, and returns that
     * same list.
     */
    public List<NotificationModel> addHeader(List<NotificationModel> notificationModels) {
        notificationModels.add(0, new NotificationModel());
        return notificationModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Constant.VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_notification, parent, false);
            notificationHeaderViewHolder = new NotificationHeaderViewHolder(activity, view);
            return notificationHeaderViewHolder;
        } else if (viewType == Constant.VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications, parent, false);
            return new NotificationItemHolder(view);
        } else if (viewType == Constant.VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore, parent, false);
            return new LoadingHolder(view);
        }
        // Any other view type yields no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row binds no data. A list of size 1 holds only the header, which means no
        // notifications arrived.
        if (position == 0) {
            if (notificationList.size() == 1) {
                sendCallback();
            }
            return;
        } else {
            if (holder instanceof NotificationItemHolder) {
                notification = notificationList.get(position);
                notificationItemHolder = (NotificationItemHolder) holder;
                if (notification != null) {
                    setTags(notificationItemHolder, position);
                    bindViews(notificationItemHolder, position);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return Constant.VIEW_TYPE_HEADER;
        } else {
            return notificationList.get(position) == null ? Constant.VIEW_TYPE_LOADING : Constant.VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return notificationList == null ? 0 : notificationList.size();
    }

    /**
     * setOnGetDataListener must have been called before a header-only list is bound, because the
     * listener is used without a null check.
     */
    private void sendCallback() {
        if (notificationList.size() <= 1) {
            onGetDataListener.noData();
        }
    }

    private void setTags(NotificationItemHolder notificationItemHolder, int position) {
        notificationItemHolder.itemView.setTag(position);
        notificationItemHolder.ctvTitle.setTag(position);
        notificationItemHolder.ctvDescriptionMsg.setTag(position);
    }

    private void bindViews(NotificationItemHolder notificationHolder, int position) {
        temp = notificationList.get(position);
        // Rows without a title get no text set at all.
        if (temp.getTitle() != null) {
            notificationHolder.ctvTitle.setText(temp.getTitle());
            // The description is hidden when it is null, empty, or the text "null" in any letter
            // case.
            if (temp.getDescription() != null && !temp.getDescription().equalsIgnoreCase("null") && !temp.getDescription().isEmpty()) {
                notificationHolder.ctvDescriptionMsg.setText(temp.getDescription());
                notificationHolder.ctvDescriptionMsg.setVisibility(View.VISIBLE);
            } else {
                notificationHolder.ctvDescriptionMsg.setVisibility(View.GONE);
            }
            // The creation time is read in the pattern yyyy-MM-dd HH:mm:ss, converted from UTC to
            // local time, and shown as day, short month name, year and 12-hour time with AM/PM.
            notificationHolder.ctvDateTime.setText(ConvertDateTimeFormat.convertUTCToLocalDate(temp.getCDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a"));
        }
    }

    /**
     * The header holder must already exist, which means the header row has been created at least
     * once.
     */
    public int getChildHeight() {
        return notificationHeaderViewHolder.getChildHeight();
    }

}
