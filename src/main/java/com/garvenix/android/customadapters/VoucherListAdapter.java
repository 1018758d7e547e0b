/*
 * Backs a RecyclerView list of vouchers in which index 0 is always a blank header voucher, shown
 * by ShoppeHeaderViewHolder with the current balance, and null entries are loading rows. Pages
 * arrive through addData; page 1 resets the list. Row clicks open DetailActivity or call the
 * bookmark, redeem or purchase controllers. The adapter registers itself as the listener of each
 * controller, so their results return through onGetData, which patches the voucher at the reported
 * position and refreshes. In "upgrade_guest_perk" mode, rows become a selectable set whose prices
 * are charged against and refunded to the "credit" string in shared preferences.
 */
package com.garvenix.android.customadapters;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvenix.android.R;
import com.garvenix.android.constants.AppConstants;
import com.garvenix.android.controllers.BookmarkController;
import com.garvenix.android.controllers.PurchaseController;
import com.garvenix.android.controllers.RedeemController;
import com.garvenix.android.controllers.interfaces.OnClickListener;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.customadapters.viewholders.LoadingHolder;
import com.garvenix.android.customadapters.viewholders.ShoppeHeaderViewHolder;
import com.garvenix.android.customadapters.viewholders.VoucherItemViewHolder;
import com.garvenix.android.customdialogs.DialogPrompt;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.models.Voucher;
import com.garvenix.android.ui.activities.DetailActivity;
import com.garvenix.android.ui.activities.LogInActivity;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.Constant;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.Methods;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's mode comes from apiId, which is compared against the catalogue, bookmarks and
 * rewards string resources and against the literal "upgrade_guest_perk".
 */
public class VoucherListAdapter extends RecyclerView.Adapter implements OnGetDataListener {

    /**
     * Used to inflate views, resolve strings, show dialogs and start activities; refreshRewardUi
     * casts it to NavigationDrawerActivity.
     */
    private FragmentActivity activity;
    /**
     * Holds the dialog most recently shown, and its button listeners dismiss it through this
     * field, so each show method replaces the reference before calling show.
     */
    private DialogPrompt dialogPrompt;
    /**
     * Read for "is_login" and for the "points" and "credit" balances, which are stored as strings
     * and parsed with Integer.parseInt.
     */
    private AppSharedPreferences sharedPreferences;

    /**
     * Backing list for every row: index 0 is the header placeholder, null entries are loading
     * rows, and all other entries are voucher rows.
     */
    private List<Voucher> voucherList;
    /**
     * Allocated only by the constructor in upgrade mode or by setUpgradeVoucherList; it holds the
     * vouchers whose price has been deducted from credit.
     */
    private List<Voucher> upgradeVoucherList;

    /**
     * Scratch reference that bindViews, the click handlers, startDetailActivity and
     * updateVoucherItem overwrite, so it only means the voucher last touched by one of them.
     */
    private Voucher temp;
    private String apiId;
    private String tableName;
    /**
     * Balance string taken from page 1 of addData or from updateAvailablePoints;
     * setCbtnViewRedeemUi parses it, so it must hold a number before a voucher with a price is
     * bound.
     */
    private String points;

    private BookmarkController bookmarkController;
    private RedeemController redeemController;
    /**
     * Set when the header row is created and null until then, so every setPoints call on it is
     * guarded.
     */
    private ShoppeHeaderViewHolder shoppeHeaderViewHolder;
    /**
     * Outer listener whose noData is called by sendCallback; it must be set before the list can
     * become empty.
     */
    private OnGetDataListener onGetDataListener;
    /**
     * A single editor is created here, and decreaseAvailablePoints and restoreAvailablePoints
     * write the new balances through it.
     */
    private SharedPreferences.Editor editor;

    /**
     * A null list becomes an empty one, and a non-null list is kept as the same instance, so
     * addData's clear and add also change the caller's list. apiId must not be null, because it is
     * dereferenced at the end of the constructor.
     */
    public VoucherListAdapter(FragmentActivity activity, List<Voucher> voucherList, String apiId, String tableName) {
        this.activity = activity;
        this.apiId = apiId;
        this.tableName = tableName;
        if (voucherList == null) {
            this.voucherList = new ArrayList<>();
        } else {
            this.voucherList = voucherList;
        }
        // Both controllers report back to this adapter, and onGetData dispatches their results by
        // the apiId extra.
        bookmarkController = new BookmarkController(activity);
        bookmarkController.setOnGetDataListener(this);

        redeemController = new RedeemController(activity);
        redeemController.setOnGetDataListener(this);

        sharedPreferences = new AppSharedPreferences(activity);
        editor = sharedPreferences.getprefsPrivate().edit();
        editor.apply();

        // Other modes leave upgradeVoucherList null, so only upgrade-mode paths may add to it.
        if (apiId.equalsIgnoreCase("upgrade_guest_perk")) {
            upgradeVoucherList = new ArrayList<>();
        }
    }

    public void setOnGetDataListener(OnGetDataListener onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }

    /**
     * When the list has reached PAGENUMBER_LIMIT, its last entry is taken to be the loading row
     * and is dropped first. Page 1 stores the balance, updates any existing header, clears the
     * list and puts a blank voucher at index 0. For example, page 1 with 10 vouchers leaves 11
     * entries, with the header at 0.
     */
    public void addData(int page, List<Voucher> voucherList, String points) {
        if (this.voucherList.size() >= AppConstants.PAGENUMBER_LIMIT) {
            removeLoadingView();
        }
        if (page == 1) {
            this.points = points;
            if (shoppeHeaderViewHolder != null)
                shoppeHeaderViewHolder.setPoints(activity, points);

            this.voucherList.clear();
            this.voucherList.add(0, new Voucher());
        }
        this.voucherList.addAll(voucherList);
        notifyDataSetChanged();
    }

    /**
     * Removes the last item, the loading view, from the data list
     */
    public void removeLoadingView() {
        //Remove loading view
        voucherList.remove(voucherList.size() - 1);
        // After the removal, the size equals the removed index: 21 entries lose index 20, and the
        // adapter is told about position 20.
        notifyItemRemoved(voucherList.size());
    }

    /**
     * Position 0 returns the blank header voucher, and a loading position returns null.
     */
    public Voucher getItemAtPosition(int position) {
        return voucherList.get(position);
    }

    /**
     * Add loading view at the end of list
     */
    public void addLoadingView() {
        //Add loading view
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The null entry is what getItemViewType maps to VIEW_TYPE_LOADING; posting
                // through the Handler runs the insert on a later pass of the calling thread's
                // looper instead of inside the current call.
                voucherList.add(null);
                notifyItemInserted(voucherList.size() - 1);
            }
        });
    }

    /**
     * Inserts into the given list in place and returns that same list, so the list must accept
     * additions.
     */
    public List<Voucher> addHeader(List<Voucher> vouchers) {
        vouchers.add(0, new Voucher());
        return vouchers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Constant.VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_shoppe_voucher, parent, false);
            // The header holder is kept so that later balance changes can reach it through
            // setPoints; it starts with whatever points holds at creation time.
            shoppeHeaderViewHolder = new ShoppeHeaderViewHolder(activity, view, apiId, points);
            return shoppeHeaderViewHolder;
        } else if (viewType == Constant.VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoppe_list, parent, false);
            return new VoucherItemViewHolder(view);
        } else if (viewType == Constant.VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore, parent, false);
            return new LoadingHolder(view);
        }
        // View types other than the three known ones produce no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header needs no binding here; when it is the only entry, sendCallback reports an
        // empty list to the outer listener. Loading rows are not VoucherItemViewHolder, so they
        // are skipped.
        if (position == 0) {
            if (voucherList.size() == 1) {
                sendCallback();
            }
            return;
        } else {
            if (holder instanceof VoucherItemViewHolder) {
                final Voucher temp = voucherList.get(position);
                final VoucherItemViewHolder voucherHolder = (VoucherItemViewHolder) holder;
                if (temp != null) {
                    setTags(voucherHolder, position);
                    bindViews(voucherHolder, position);
                    setClickListeners(voucherHolder, position);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Index 0 is always the header, whatever is stored there; any other index is a loading row
        // only when its entry is null.
        if (position == 0) {
            return Constant.VIEW_TYPE_HEADER;
        } else {
            if (voucherList.get(position) == null)
                return Constant.VIEW_TYPE_LOADING;
            else
                return Constant.VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header and any loading rows, so an empty page still yields 1.
        return voucherList == null ? 0 : voucherList.size();
    }

    /**
     * Each clickable view carries its bind-time position, and the handlers look the voucher up by
     * this tag rather than capturing it.
     */
    private void setTags(VoucherItemViewHolder voucherHolder, int position) {
        voucherHolder.itemView.setTag(position);
        voucherHolder.ivBookmark.setTag(position);
        voucherHolder.cbtnViewRedeem.setTag(position);
        voucherHolder.civUpgrade.setTag(position);
    }

    /**
     * Vouchers without a title get no fields set at all.
     */
    private void bindViews(VoucherItemViewHolder voucherHolder, int position) {
        temp = voucherList.get(position);
        if (temp.getTitle() != null) {
            voucherHolder.ctvVoucherTitle.setText(temp.getTitle());
            voucherHolder.ctvVoucherTitle.setSelected(true);

            // The price suffix reads as points in every mode except upgrade, where it reads as
            // credits.
            if (getApiId() != null && !getApiId().equalsIgnoreCase("upgrade_guest_perk")) {
                voucherHolder.ctvPoints.setText(String.format("%s %s", temp.getRequiredPoint(), activity.getResources().getString(R.string.points)));
            } else {
                voucherHolder.ctvPoints.setText(String.format("%s %s", temp.getRequiredPoint(), activity.getResources().getString(R.string.label_credits)));
            }
            setImage(temp.getPhoto(), voucherHolder.ivLogo);
            setCbtnViewRedeemUi(voucherHolder, temp);
            setBookmarkUi(voucherHolder, temp);
            setUpgradeCheckboxUi(voucherHolder, temp);
            setOutletInformation(voucherHolder, temp);
        }
    }

    private void setOutletInformation(VoucherItemViewHolder voucherItemViewHolder, Voucher temp) {
        setImage(temp.getOutletPhoto(), voucherItemViewHolder.civOutletPhoto);
        voucherItemViewHolder.ctvOutletName.setText(temp.getOutletName());
        voucherItemViewHolder.ctvOutletAddress.setText(Methods.getAddressFromObject(activity, temp));
    }

    /**
     * Loads the URL into the view with the voucher placeholder and a circle crop.
     */
    private void setImage(String photoUrl, ImageView ivLogo) {
        Glide.with(activity)
                .load(photoUrl)
                .apply(RequestOptions.placeholderOf(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_placeholder_voucher)))
                .apply(RequestOptions.circleCropTransform())
                .into(ivLogo);
    }

    /**
     * Listeners are attached again on every bind, replacing those set on the recycled holder.
     */
    private void setClickListeners(final VoucherItemViewHolder voucherHolder, final int position) {
        setCtvVoucherTitleOnClick(voucherHolder, position);
        setIvBookmarkOnClick(voucherHolder, position);
        setCbtnViewRedeemOnClick(voucherHolder, position);
        itemOnClick(voucherHolder, position);
        setUpgradeCheckboxListener(voucherHolder, position);
    }

    /**
     * Picks the button label from the mode and from whether the points field is below the price.
     * For example, with points "100" and price "250", a catalogue row shows view and a rewards row
     * shows redeem unless already redeemed. With points "300", a catalogue row shows purchase. Any
     * combination not matched leaves the label unchanged.
     */
    private void setCbtnViewRedeemUi(VoucherItemViewHolder voucherHolder, Voucher temp) {
        if (getApiId() != null) {
            if (temp.getRequiredPoint() != null && !temp.getRequiredPoint().isEmpty() && !temp.getRequiredPoint().equalsIgnoreCase("null")
                    && Integer.parseInt(points) < Integer.parseInt(temp.getRequiredPoint())) {

                if (getApiId().equalsIgnoreCase(activity.getString(R.string.catalogue)) ||
                        getApiId().equalsIgnoreCase("upgrade_guest_perk") ||
                        getApiId().equalsIgnoreCase(activity.getString(R.string.bookmarks))) {
                    voucherHolder.cbtnViewRedeem.setText(activity.getResources().getString(R.string.view));

                } else if (getApiId().equalsIgnoreCase(activity.getString(R.string.rewards))) {
                    if (!temp.getIsRedeemed().equalsIgnoreCase("1")) {
                        voucherHolder.cbtnViewRedeem.setText(activity.getText(R.string.redeem));
                    } else {
                        voucherHolder.cbtnViewRedeem.setText(activity.getText(R.string.label_redeemed));
                    }
                }


            } else {
                if (getApiId().equalsIgnoreCase(activity.getString(R.string.catalogue)) ||
                        getApiId().equalsIgnoreCase("upgrade_guest_perk") ||
                        getApiId().equalsIgnoreCase(activity.getString(R.string.bookmarks))) {

                    voucherHolder.cbtnViewRedeem.setText(activity.getResources().getString(R.string.label_purchase));

                } else if (getApiId().equalsIgnoreCase(activity.getString(R.string.rewards))) {
                    // Evaluated as redeemed-is-"1" OR (purchased is non-empty, not "null" and not
                    // "2"). So purchased "1" shows redeemed, and purchased "2" with redeemed "0"
                    // falls through to redeem.
                    if (temp.getIsRedeemed().equalsIgnoreCase("1") || temp.getIsPurchased() != null && !temp.getIsPurchased().isEmpty()
                            && !temp.getIsPurchased().equalsIgnoreCase("null") && !temp.getIsPurchased().equalsIgnoreCase("2"))
                        voucherHolder.cbtnViewRedeem.setText(activity.getText(R.string.label_redeemed));

                    else if ("2".equalsIgnoreCase(temp.getIsPurchased()))
                        voucherHolder.cbtnViewRedeem.setText(activity.getText(R.string.redeem));

                } else if (getApiId().equalsIgnoreCase("upgrade_guest_perk")) {
                    if (temp.getRequiredPoint() == null || temp.getRequiredPoint().isEmpty() || temp.getRequiredPoint().equalsIgnoreCase("null"))
                        return;

                    if (Integer.parseInt(points) < Integer.parseInt(temp.getRequiredPoint())) {
                        voucherHolder.cbtnViewRedeem.setText(activity.getString(R.string.view));
                    } else {
                        voucherHolder.cbtnViewRedeem.setText(activity.getString(R.string.label_purchase));
                    }
                }
            }
        }
    }

    /**
     * Outside upgrade mode, the voucher's selected flag mirrors its bookmark flag, so "1" marks it
     * selected and shows the filled icon. Upgrade mode skips this because selected there means
     * chosen for upgrade.
     */
    private void setBookmarkUi(VoucherItemViewHolder voucherHolder, Voucher temp) {
        if (apiId != null && !apiId.equalsIgnoreCase("upgrade_guest_perk")) {
            if (temp.getBookmark().equalsIgnoreCase("1")) {
                temp.setSelected(true);
                voucherHolder.ivBookmark.setSelected(true);
                voucherHolder.ivBookmark.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_bookmark_item));

            } else {
                temp.setSelected(false);
                voucherHolder.ivBookmark.setSelected(false);
                voucherHolder.ivBookmark.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unbookmark_item));
            }
        }
    }

    /**
     * In upgrade mode the bookmark icon is hidden, and the checkbox stays visible only for
     * selected vouchers, whose row is dimmed to half alpha.
     */
    private void setUpgradeCheckboxUi(VoucherItemViewHolder voucherHolder, Voucher temp) {
        if (getApiId() != null && getApiId().equalsIgnoreCase("upgrade_guest_perk")) {
            voucherHolder.civUpgrade.setVisibility(View.VISIBLE);
            voucherHolder.ivBookmark.setVisibility(View.GONE);
            if (temp.isSelected()) {
                voucherHolder.civUpgrade.setVisibility(View.VISIBLE);
                voucherHolder.civUpgrade.setImageResource(R.drawable.ic_checkbox);
                voucherHolder.constraintLayout.setAlpha(0.5f);
            } else {
                voucherHolder.civUpgrade.setVisibility(View.GONE);
                voucherHolder.constraintLayout.setAlpha(1.0f);
            }
        } else {
            voucherHolder.civUpgrade.setVisibility(View.GONE);
            voucherHolder.ivBookmark.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the selected state that bindViews turns on for the title.
     */
    private void setCtvVoucherTitleOnClick(VoucherItemViewHolder voucherHolder, int position) {
        voucherHolder.ctvVoucherTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                } else {
                    view.setSelected(true);
                }
            }
        });
    }

    /**
     * Does nothing unless "is_login" is true. On the bookmarks screen, removal goes through a
     * confirmation dialog. Elsewhere, flag "1" requests removal and "0" requests creation, and
     * other values are ignored. The tag position goes to the controller, so onGetData can find the
     * row again.
     */
    private void setIvBookmarkOnClick(final VoucherItemViewHolder voucherHolder, int position) {
        voucherHolder.ivBookmark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                temp = voucherList.get((int) view.getTag());

                if (sharedPreferences.getBoolean("is_login", false)) {
                    if (apiId != null && apiId.equalsIgnoreCase(activity.getString(R.string.bookmarks))) {
                        showAlertDialog(voucherHolder.getAdapterPosition(), temp, tableName);

                    } else if (temp.getBookmark().equalsIgnoreCase("1")) {
                        bookmarkController.apiCall(apiId, IntentKeys.bookmarkRemove, (int) view.getTag(), temp, temp.getVoucherId(), tableName);

                    } else if (temp.getBookmark().equalsIgnoreCase("0"))
                        bookmarkController.apiCall(apiId, IntentKeys.bookmarkCreate, (int) view.getTag(), temp, temp.getVoucherId(), tableName);
                }
            }
        });
    }

    /**
     * In rewards mode: a purchased ("2") but unredeemed voucher opens the code dialog, a redeemed
     * one opens its details, and an expired one shows a toast. In upgrade mode an unselected
     * voucher opens the confirmation when the credit covers it, and its details otherwise.
     * Catalogue and bookmarks ask for purchase confirmation or open details, unless the voucher is
     * expired.
     */
    private void setCbtnViewRedeemOnClick(final VoucherItemViewHolder voucherHolder, int position) {
        voucherHolder.cbtnViewRedeem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                temp = voucherList.get((int) view.getTag());
                if (getApiId().equalsIgnoreCase(activity.getString(R.string.rewards))) {
                    if (temp.getIsPurchased().equalsIgnoreCase("2") && !temp.getIsRedeemed().equalsIgnoreCase("1")) {
                        // Passes the position captured at bind time, not the view tag.
                        showRedeemDialog(temp, position);
                    } else if (temp.getIsRedeemed().equalsIgnoreCase("1")) {
                        startDetailActivity(view, Constant.CODE_PURCHASE_REQUEST);
                    } else if (temp.getIsExpired().equalsIgnoreCase("1")) {
                        CustomToastMessage.animRedTextMethod(activity, activity.getString(R.string.label_voucher_has_expired));
                    }

                } else if (!getApiId().equalsIgnoreCase(activity.getString(R.string.catalogue)) && !getApiId().equalsIgnoreCase(activity.getString(R.string.bookmarks))) {
                    if (getApiId().equalsIgnoreCase("upgrade_guest_perk")) {
                        if (!temp.isSelected()) {
                            if (hasEnoughPoints(temp))
                                showUpgradeAlert(voucherHolder.getAdapterPosition(), temp, "reward_master");
                            else
                                startDetailActivity(view, Constant.UPGRADE);
                        }
                    }

                }else if (!temp.getIsExpired().equalsIgnoreCase("1")) {
                    if (hasEnoughPoints(temp))
                        showPurchaseAlert(voucherHolder.getAdapterPosition(), temp, tableName);
                    else
                        startDetailActivity(view, Constant.CODE_PURCHASE_REQUEST);
                } else {
                    CustomToastMessage.animRedTextMethod(activity, activity.getString(R.string.label_voucher_has_expired));
                }
            }
        });
    }

    /**
     * Outside upgrade mode, a tap always opens details. In upgrade mode, an unselected voucher
     * opens details with the UPGRADE request code, while a selected one is deselected: its price
     * is refunded to credit and it leaves the upgrade list.
     */
    private void itemOnClick(VoucherItemViewHolder voucherHolder, int position) {
        voucherHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                temp = voucherList.get((int) view.getTag());
                if (getApiId() != null && !getApiId().equalsIgnoreCase("upgrade_guest_perk")) {
                    startDetailActivity(view, Constant.CODE_PURCHASE_REQUEST);

                } else if (getApiId() != null && getApiId().equalsIgnoreCase("upgrade_guest_perk")) {
                    if (!temp.isSelected()) {
                        startDetailActivity(view, Constant.UPGRADE);
                    } else if (temp.isSelected()) {
                        restoreAvailablePoints(temp);
                        temp.setSelected(false);
                        removeFromUpgradeList(temp);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Confirming sends a delete request for this voucher, and the result is handled in onGetData.
     */
    private void showAlertDialog(final int position, final Voucher temp, final String tableName) {
        dialogPrompt = new DialogPrompt().
                setTitle(activity.getResources().getString(R.string.alert)).
                setMessage(activity.getResources().getString(R.string.alert_msg_remove_bookmark)).
                setRightBtnTxt(activity.getResources().getString(R.string.ok)).
                setLeftBtnTxt(activity.getResources().getString(R.string.cancel)).
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClickLeft(String txt) {
                        dialogPrompt.dismiss();
                    }

                    @Override
                    public void onClickRight(String txt) {
                        dialogPrompt.dismiss();
                        bookmarkController.apiCall(apiId, IntentKeys.delete, position, temp, temp.getVoucherId(), tableName);
                    }
                });
        dialogPrompt.show(activity.getSupportFragmentManager(), activity.getResources().getString(R.string.tag_dialog_alert));
    }


    /**
     * The code field accepts digits shown masked, and the entered code is passed unchanged to the
     * redeem request.
     */
    private void showRedeemDialog(final Voucher temp, final int position) {
        dialogPrompt = new DialogPrompt().
                setRedeemDialog(true).
                setTitle(activity.getResources().getString(R.string.redeem)).
                setMessage(activity.getResources().getString(R.string.input_redeem_des)).
                setHintTxt(activity.getResources().getString(R.string.enter_code)).
                setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD).
                setRightBtnTxt(activity.getResources().getString(R.string.done)).
                setLeftBtnTxt(activity.getResources().getString(R.string.cancel)).
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClickLeft(String text) {
                        dialogPrompt.dismiss();
                    }

                    @Override
                    public void onClickRight(String code) {
                        dialogPrompt.dismiss();
                        redeemController.apiCall(apiId, IntentKeys.redeemVoucherCreate, position, temp, temp.getVoucherId(), tableName, code);
                    }
                });
        dialogPrompt.show(activity.getSupportFragmentManager(), activity.getResources().getString(R.string.tag_dialog_alert));
    }

    /**
     * Re-reads the voucher from the view tag, so the view must be one tagged in setTags. The
     * result comes back to the host activity with the given request code.
     */
    private void startDetailActivity(final View view, int requestCode) {
        temp = voucherList.get((int) view.getTag());

        final Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(IntentKeys.tagPosition, (int) view.getTag());
        intent.putExtra(IntentKeys.voucher, temp);
        intent.putExtra(IntentKeys.apiId, apiId);
        intent.putExtra(IntentKeys.tableName, tableName);
        intent.putExtra(IntentKeys.points, points);
        intent.putExtra(IntentKeys.screenName, activity.getClass().getSimpleName());
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Compares the balance stored in preferences, not the points field, with the price; equality
     * counts as enough. For example, credit "500" and price "300" return true. Both strings must
     * parse as integers.
     */
    private boolean hasEnoughPoints(Voucher temp) {
        if (getApiId() != null && !getApiId().equalsIgnoreCase("upgrade_guest_perk"))
            return Integer.parseInt(sharedPreferences.getString("points")) >= Integer.parseInt(temp.getRequiredPoint());
        else
            return Integer.parseInt(sharedPreferences.getString("credit")) >= Integer.parseInt(temp.getRequiredPoint());
    }

    /**
     * The "#" in the message is replaced by the price. Each confirmation creates its own
     * PurchaseController that reports to this adapter, and its body carries only voucher_id.
     */
    private void showPurchaseAlert(final int position, final Voucher temp, final String table) {
        dialogPrompt = new DialogPrompt().
                setTitle(activity.getResources().getString(R.string.alert)).
                setMessage(activity.getResources().getString(R.string.label_purchase_for_points).replace("#", temp.getRequiredPoint())).
                setRightBtnTxt(activity.getResources().getString(R.string.tedpermission_confirm)).
                setLeftBtnTxt(activity.getResources().getString(R.string.cancel)).
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClickLeft(String text) {
                        dialogPrompt.dismiss();
                    }

                    @Override
                    public void onClickRight(String text) {
                        dialogPrompt.dismiss();
                        PurchaseController purchaseController = new PurchaseController(activity);
                        purchaseController.setOnGetDataListener(VoucherListAdapter.this);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("voucher_id", temp.getVoucherId());
                        purchaseController.apiCall(jsonObject, apiId, IntentKeys.purchased, position, temp, table);
                    }
                });
        dialogPrompt.show(activity.getSupportFragmentManager(), activity.getResources().getString(R.string.tag_dialog_alert));
    }


    /**
     * Guest User Popup
     */
    private void showUpgradeAlert(final int position, final Voucher temp, final String table) {
        // Cancelling clears the selected flag and redraws, so the row returns to its unchecked
        // look.
        dialogPrompt = new DialogPrompt().
                setTitle(activity.getResources().getString(R.string.redeem)).
                setMessage(activity.getResources().getString(R.string.label_upgrade_for_credits).replace("#", temp.getRequiredPoint())).
                setRightBtnTxt(activity.getResources().getString(R.string.tedpermission_confirm)).
                setLeftBtnTxt(activity.getResources().getString(R.string.cancel)).
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClickLeft(String text) {
                        dialogPrompt.dismiss();
                        temp.setSelected(false);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onClickRight(String text) {
                        dialogPrompt.dismiss();
                        // This adds the voucher the dialog was opened for, charges its price and
                        // marks it selected.
                        upgradeVoucherList.add(temp);
                        // Deducts the price from the stored credit and refreshes the header; for
                        // example, credit "500" and price "300" leave "200".
                        decreaseAvailablePoints(temp);
                        temp.setSelected(true);
                        notifyDataSetChanged();
                    }
                });
        dialogPrompt.show(activity.getSupportFragmentManager(), activity.getResources().getString(R.string.tag_dialog_alert));
    }


    /**
     * Adds the price back to points or credit, depending on the mode; for example, credit "200"
     * plus price "300" becomes "500". It then updates the header and the points field.
     */
    private void restoreAvailablePoints(Voucher temp) {

        if (getApiId() != null && !getApiId().equalsIgnoreCase("upgrade_guest_perk")) {
            editor.putString("points", String.valueOf(Integer.parseInt(sharedPreferences.getString("points")) + Integer.parseInt(temp.getRequiredPoint()))).apply();
        } else if (getApiId() != null && getApiId().equalsIgnoreCase("upgrade_guest_perk")) {
            editor.putString("credit", String.valueOf(Integer.parseInt(sharedPreferences.getString("credit")) + Integer.parseInt(temp.getRequiredPoint()))).apply();
        }
        updateAvailablePoints(temp);
    }

    /**
     * A voucher matches on both voucher id and purchase id, and only the first match is removed;
     * the break leaves the for-each loop right after the removal, before its iterator advances
     * again.
     */
    private void removeFromUpgradeList(Voucher temp) {
        for (Voucher data : upgradeVoucherList) {
            if (data.getVoucherId().equalsIgnoreCase(temp.getVoucherId()) && data.getPurchaseId().equalsIgnoreCase(temp.getPurchaseId())) {
                upgradeVoucherList.remove(data);
                break;
            }
        }
    }

    /**
     * Returns the same list instance that the adapter adds to and removes from.
     */
    public List<Voucher> getUpgradeVoucherList() {
        return upgradeVoucherList;
    }

    public void setUpgradeVoucherList(List<Voucher> upgradeVoucherList) {
        this.upgradeVoucherList = upgradeVoucherList;
    }

    /**
     * The checkbox is visible only on selected rows, so the only action is to deselect: refund,
     * clear the flag and leave the upgrade list.
     */
    private void setUpgradeCheckboxListener(VoucherItemViewHolder voucherHolder, int position) {
        voucherHolder.civUpgrade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                Voucher temp = voucherList.get((int) view.getTag());
                if (temp.isSelected()) {
                    restoreAvailablePoints(temp);
                    temp.setSelected(false);
                    removeFromUpgradeList(temp);
                    notifyDataSetChanged();
                }
            }
        });
    }

    private void redirectToLogIn() {
        final Intent intent = new Intent(activity, LogInActivity.class);
        intent.putExtra(IntentKeys.apiId, apiId);
        activity.startActivity(intent);
    }

    /**
     * Controller results arrive here, and the data intent is dereferenced, so it must be non-null.
     * A delete on the bookmarks screen removes the row. Otherwise a redeem also broadcasts, and
     * the listed actions copy the returned voucher onto the row at the tag position. A purchase
     * refreshes the host's reward UI and returns before the empty check.
     */
    @Override
    public void onGetData(List list, int requestCode, Intent data) {
        Voucher voucher = null;

        if (data != null && data.getParcelableExtra(IntentKeys.voucher) != null)
            voucher = data.getParcelableExtra(IntentKeys.voucher);

        // A missing position extra defaults to 0, which is the header slot.
        int position = data.getIntExtra(IntentKeys.tagPosition, 0);

        if (data.hasExtra(IntentKeys.apiId) && data.getStringExtra(IntentKeys.apiId) != null) {
            if (data.getStringExtra(IntentKeys.screenName) != null && data.getStringExtra(IntentKeys.screenName).equalsIgnoreCase(activity.getString(R.string.bookmarks)) && data.getStringExtra(IntentKeys.apiId).equalsIgnoreCase(IntentKeys.delete)) {
                removeItem(position);
            } else {
                if (data.getStringExtra(IntentKeys.apiId).equalsIgnoreCase(IntentKeys.redeemVoucherCreate)) {
                    broadcastRedeemEvent();
                }
                if (data.getStringExtra(IntentKeys.apiId).equalsIgnoreCase(IntentKeys.redeemVoucherCreate) || data.getStringExtra(IntentKeys.apiId).equalsIgnoreCase(IntentKeys.bookmarkCreate) ||
                        data.getStringExtra(IntentKeys.apiId).equalsIgnoreCase(IntentKeys.bookmarkRemove) || data.getStringExtra(IntentKeys.apiId).equalsIgnoreCase(IntentKeys.delete) || data.getStringExtra(IntentKeys.apiId).equalsIgnoreCase(IntentKeys.purchased))
                    updateVoucherItem(data.getStringExtra(IntentKeys.screenName), data.getIntExtra(IntentKeys.tagPosition, 0), data.getParcelableExtra(IntentKeys.voucher), data.getStringExtra(IntentKeys.apiId));
                notifyDataSetChanged();

                if (data.getStringExtra(IntentKeys.apiId).equalsIgnoreCase(IntentKeys.purchased)) {
                    refreshRewardUi();
                    return;
                }
            }
        }
        sendCallback();
    }

    /**
     * Positions shift after the removal, so the whole list is refreshed in order to rebind every
     * tag.
     */
    private void removeItem(int position) {
        voucherList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Sends a local broadcast that carries only the action, so registered receivers in this app
     * can react to a redeem.
     */
    private void broadcastRedeemEvent() {
        Intent intent = new Intent(IntentKeys.broadcastRedeem);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Copies the bookmark and redeemed flags from the returned voucher onto the list entry in
     * place; values other than "1" and "0" leave the entry's flags as they were. screenName must
     * be non-null. A bookmark removal on the bookmarks screen that leaves the flag at "0" removes
     * the row and checks for emptiness.
     */
    public void updateVoucherItem(String screenName, int adapterPosition, Voucher temp, String apiId) {
        Voucher voucher = voucherList.get(adapterPosition);
        this.temp = voucher;

        if (temp.getBookmark().equalsIgnoreCase("1")) {
            voucher.setBookmark("1");
        } else if (temp.getBookmark().equalsIgnoreCase("0")) {
            voucher.setBookmark("0");
        }

        if (screenName.equalsIgnoreCase(activity.getString(R.string.bookmarks)) && apiId.equalsIgnoreCase(IntentKeys.bookmarkRemove) && voucher.getBookmark().equalsIgnoreCase("0")) {
            removeItem(adapterPosition);
            sendCallback();
        }

        if (temp.getIsRedeemed().equalsIgnoreCase("1")) {
            voucher.setIsRedeemed("1");
        } else if (temp.getIsRedeemed().equalsIgnoreCase("0")) {
            voucher.setIsRedeemed("0");
        }

        // Only turns selection on. In upgrade mode it also charges the price and records the
        // voucher, as the dialog confirmation does.
        if (temp.isSelected()) {
            voucher.setSelected(true);
            if (getApiId() != null && getApiId().equalsIgnoreCase("upgrade_guest_perk")) {
                decreaseAvailablePoints(voucher);
                upgradeVoucherList.add(voucher);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * These callbacks are part of OnGetDataListener and need no action here.
     */
    @Override
    public void noData() {

    }

    @Override
    public void noSearchFound() {

    }

    @Override
    public void noLoadMoreData() {

    }

    /**
     * Requires the host to be a NavigationDrawerActivity.
     */
    private void refreshRewardUi() {
        ((NavigationDrawerActivity) activity).refreshRewardUi();
    }

    /**
     * A size of 1 or less means at most the header remains, which is reported as no data.
     */
    private void sendCallback() {
        if (voucherList.size() <= 1)
            onGetDataListener.noData();
    }

    public String getApiId() {
        return apiId;
    }

    /**
     * The new mode applies at the next bind; upgradeVoucherList is not created here.
     */
    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    /**
     * Subtracts the price from "points" outside upgrade mode and from "credit" in it; a null apiId
     * leaves preferences unchanged. For example, points "1000" and price "250" store "750", and
     * the header is then updated.
     */
    public void decreaseAvailablePoints(Voucher temp) {
        if (getApiId() != null && !getApiId().equalsIgnoreCase("upgrade_guest_perk")) {
            editor.putString("points", String.valueOf(Integer.parseInt(sharedPreferences.getString("points")) - Integer.parseInt(temp.getRequiredPoint()))).apply();

        } else if (getApiId() != null) {
            editor.putString("credit", String.valueOf(Integer.parseInt(sharedPreferences.getString("credit")) - Integer.parseInt(temp.getRequiredPoint()))).apply();
        }
        updateAvailablePoints(temp);
    }

    /**
     * Copies the balance for the current mode from preferences into the points field and the
     * header, and does so only once the header row exists.
     */
    public void updateAvailablePoints(Voucher temp) {
        if (shoppeHeaderViewHolder != null) {
            if (getApiId() != null && !getApiId().equalsIgnoreCase("upgrade_guest_perk")) {
                points = sharedPreferences.getString("points");
                shoppeHeaderViewHolder.setPoints(activity, sharedPreferences.getString("points"));
            } else if (getApiId() != null && getApiId().equalsIgnoreCase("upgrade_guest_perk")) {
                points = sharedPreferences.getString("credit");
                shoppeHeaderViewHolder.setPoints(activity, sharedPreferences.getString("credit"));
            }
        }
    }

    private void startRewardUi() {
        ((NavigationDrawerActivity) activity).startRewardUi();
    }

    /**
     * Delegates to the header holder, so the header row must already have been created.
     */
    public int getChildHeight() {
        return shoppeHeaderViewHolder.getChildHeight();
    }
}
