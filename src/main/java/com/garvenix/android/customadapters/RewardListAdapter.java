/*
 * Backs a paged rewards list laid out like the notifications list: a blank Rewards entry at index
 * 0 for the header, reward rows after it, and a trailing null while the next page loads. The
 * intent given with the first page is kept and handed to the header holder when it is created,
 * along with the activity and apiId. addData adds pages and drops the spinner, and addLoadingView
 * adds it. A list with only the header tells the listener there is no data. Item rows show a
 * title, a local time, a description and a signed amount.
 */
package com.garvenix.android.customadapters;

import android.content.Intent;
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
import com.garvenix.android.customadapters.viewholders.RewardHeaderViewHolder;
import com.garvenix.android.customadapters.viewholders.RewardItemViewHolder;
import com.garvenix.android.models.Rewards;
import com.garvenix.android.utils.Constant;
import com.garvenix.android.utils.ConvertDateTimeFormat;

import java.util.ArrayList;
import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter {
    private FragmentActivity activity;
    private List<Rewards> rewardsList;
    private String apiId;
    /**
     * Scratch field shared by onBindViewHolder and bindViews; it holds only the last row bound.
     */
    private Rewards temp;
    private OnGetDataListener onGetDataListener;
    private RewardHeaderViewHolder rewardHeaderViewHolder;
    /**
     * Set only when page 1 arrives, so a header holder created before that receives null.
     */
    private Intent intent;

    public RewardListAdapter(FragmentActivity activity, List<Rewards> rewardsList, String apiId) {
        this.activity = activity;
        this.apiId = apiId;
        if (rewardsList == null)
            this.rewardsList = new ArrayList<>();
        else
            this.rewardsList = rewardsList;
    }

    public void setOnGetDataListener(OnGetDataListener onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }

    public void addData(int currentPage, List<Rewards> rewardsList, Intent intent) {
        // At or above the page limit, the last entry is taken to be the loading placeholder and is
        // removed first.
        if (this.rewardsList.size() >= AppConstants.PAGENUMBER_LIMIT) removeLoadingView();
        // Only page 1 replaces the stored intent and resets the list to just a blank header; later
        // pages append.
        if (currentPage == 1) {
            this.intent = intent;
            this.rewardsList.clear();
            this.rewardsList.add(0, new Rewards());
        }
        this.rewardsList.addAll(rewardsList);
        notifyDataSetChanged();
    }

    public void removeLoadingView() {
        rewardsList.remove(rewardsList.size() - 1);
        // Reports the old last index, which now equals the size.
        notifyItemRemoved(rewardsList.size());
    }

    public Rewards getItemAtPosition(int position) {
        return rewardsList.get(position);
    }

    public void addLoadingView() {
        //add loading item
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                rewardsList.add(null);
                notifyItemInserted(rewardsList.size() - 1);
            }
        });
    }

    public List<Rewards> addHeader(List<Rewards> rewardsList) {
        rewardsList.add(0, new Rewards());
        return rewardsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Constant.VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_reward, parent, false);
            // The header gets the intent stored by addData, so what it receives depends on page 1
            // arriving before the header row is created.
            rewardHeaderViewHolder = new RewardHeaderViewHolder(activity, view, apiId, intent);
            return rewardHeaderViewHolder;
        } else if (viewType == Constant.VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rewards, parent, false);
            return new RewardItemViewHolder(view);
        } else if (viewType == Constant.VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore, parent, false);
            return new LoadingHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A list of size 1 holds only the header, so the listener is told there are no rewards.
        // The header row itself binds nothing here.
        if (position == 0) {
            if (rewardsList.size() == 1)
                sendCallback();
            return;
        } else if (holder instanceof RewardItemViewHolder) {
            temp = rewardsList.get(position);
            RewardItemViewHolder rewardHolder = (RewardItemViewHolder) holder;
            if (temp != null) {
                setTags(rewardHolder, position);
                bindViews(rewardHolder, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return Constant.VIEW_TYPE_HEADER;
        else
            return rewardsList.get(position) == null ? Constant.VIEW_TYPE_LOADING : Constant.VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return rewardsList == null ? 0 : rewardsList.size();
    }

    /**
     * The listener must be set through setOnGetDataListener before a header-only list is bound.
     */
    private void sendCallback() {
        if (rewardsList.size() <= 1) {
            onGetDataListener.noData();
        }
    }

    private void setTags(RewardItemViewHolder rewardHolder, int position) {
        rewardHolder.itemView.setTag(position);
    }

    private void bindViews(RewardItemViewHolder rewardHolder, int position) {
        temp = rewardsList.get(position);
        if (temp.getTitle() != null) {
            rewardHolder.ctvTitle.setText(temp.getTitle());
            rewardHolder.ctvTime.setText(ConvertDateTimeFormat.convertUTCToLocalDate(temp.getCDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a"));
            rewardHolder.ctvDescriptionMsg.setText(temp.getDescription());

            // Amounts without a minus sign get a plus prefix, so "50" shows as "+50" while "-20"
            // is shown unchanged. The amount must not be null when a title is present.
            if (!temp.getAmount().contains("-")) {
                rewardHolder.ctvAmount.setText(String.format("%s%s", "+", temp.getAmount()));
            } else {
                rewardHolder.ctvAmount.setText(temp.getAmount());
            }
        }
    }

    /**
     * Reads the last header holder created, so the header row must have been created first.
     */
    public int getChildHeight() {
        return rewardHeaderViewHolder.getChildHeight();
    }
}
