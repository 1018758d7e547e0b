/*
 * Runs a merchant search screen. Typed queries go through an RxJava BehaviorSubject, are debounced
 * by 500 ms, and are passed to a MerchantListConroller. Results come back through onGetData,
 * noSearchFound and onFail. The merchant list, the progress bar and the no-data text are switched
 * so that, in the shown helpers, one of them is visible at a time. The controller comes from
 * iniControl and the adapter from handleViews, and both are read by the search callbacks, so both
 * must exist before the first query arrives.
 */
package com.garvenix.android.ui.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvenix.android.R;
import com.garvenix.android.controllers.MerchantListConroller;
import com.garvenix.android.controllers.interfaces.Callbacks;
import com.garvenix.android.controllers.interfaces.OnGetDataListener;
import com.garvenix.android.customadapters.MerchantAdapter;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomRelativeLayout;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.ui.baseui.BaseActivity;
import com.garvenix.android.utils.KeyboardUtils;
import com.garvenix.android.utils.TypefaceUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class SelectMerchantActivity extends BaseActivity implements OnGetDataListener, Callbacks.OnFailListener {

    @BindView(R.id.btn_left)
    CustomBtn btnLeft;
    @BindView(R.id.ctv_toolbar_title)
    CustomTextView ctvToolbarTitle;
    @BindView(R.id.btn_right)
    CustomBtn btnRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;
    @BindView(R.id.ctv_screen_title)
    CustomTextView ctvScreenTitle;
    @BindView(R.id.sv_name)
    SearchView searchView;
    @BindView(R.id.layout_search_view)
    CustomRelativeLayout layoutSearchView;
    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.ctv_no_data)
    CustomTextView ctvNoData;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    /**
     * Created once in iniControl. refreshApi is the only place that uses it.
     */
    private MerchantListConroller merchantListConroller;
    private MerchantAdapter merchantAdapter;
    /**
     * Holds the last non-empty query sent to the controller, or "" after the close button is
     * tapped.
     */
    private String searchKey;


    @Override
    public int setLayout() {
        return R.layout.activity_select_merchant;
    }

    @Override
    public void injectComponent(DaggerComponent daggerComponent) {
        daggerComponent.inject(this);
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
    public String setTitle() {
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
    public void iniControl() {
        // The activity is passed three times. It implements both OnGetDataListener and
        // OnFailListener, so both results and failures come back to this class.
        merchantListConroller = new MerchantListConroller(this, this, this);

    }

    @Override
    public void handleViews() {
        setRvMerchants();
    }

    private void setRvMerchants() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvMerchants.setLayoutManager(linearLayoutManager);
        // Fixed size tells the RecyclerView that adapter changes do not resize it. The cache keeps
        // up to 20 off-screen item views for reuse without rebinding.
        rvMerchants.setHasFixedSize(true);
        rvMerchants.setItemViewCacheSize(20);
        merchantAdapter = new MerchantAdapter(this);
        rvMerchants.setAdapter(merchantAdapter);
        // Touching the list takes focus from the search box and closes the keyboard. Returning
        // false leaves the touch unconsumed, so the list still scrolls.
        rvMerchants.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                searchView.clearFocus();
                hideKeyboard();
                return false;
            }
        });
    }

    @Override
    public void setClickListener() {
        setHomeAsUpListener();
        setSearchViewUi();
        setSearchViewListener();
    }

    private void setSearchViewUi() {
        // These lookups reach SearchView's own internal child views by their ids, to tint the
        // magnifier, set the font, clear the underline plate and zero the edit frame's left
        // margin.
        ImageView icon = searchView.findViewById(R.id.search_mag_icon);
        icon.setColorFilter(ContextCompat.getColor(searchView.getContext(), R.color.appThemeColor), PorterDuff.Mode.SRC_ATOP);
        TextView textView = searchView.findViewById(R.id.search_src_text);
        textView.setTypeface(TypefaceUtil.getRegularFont(searchView.getContext()));
        View searchPlate = searchView.findViewById(R.id.search_plate);
        searchPlate.setBackgroundColor(ContextCompat.getColor(searchView.getContext(), R.color.transparent));
        LinearLayout searchEditFrame = searchView.findViewById(R.id.search_edit_frame);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
        layoutParams.leftMargin = 0;
    }

    private void setSearchViewListener() {
        // debounce passes a query only after 500 ms pass with no newer one. In RxJava 1 it emits
        // on a background scheduler, so observeOn moves delivery back to the main thread before
        // any view is touched.
        new RxSearch().fromSearchView(searchView)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A query the search box no longer holds, e.g. typed and cleared within
                        // the debounce, is dropped.
                        if (!s.equals(searchView.getQuery().toString()))
                            return;
                        // At start the subject's initial "" passes the debounce and matches an
                        // empty box. It takes this else branch, showing the list and handing the
                        // adapter null with type 1.
                        if (!s.isEmpty()) {
                            searchKey = s;
                            refreshApi(searchKey);
                        } else {
                            showData();
                            merchantAdapter.addData(null, 1);
                        }

                    }
                });

        ImageView searchViewCloseBtn = searchView.findViewById(R.id.search_close_btn);
        // Clears the box, resets searchKey and asks the controller for an empty key. Setting the
        // text to "" also fires onQueryTextChange with "", which shows the list and clears the
        // adapter before the controller is called.
        searchViewCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = searchView.findViewById(R.id.search_src_text);
                et.setText("");
                searchKey = "";
                refreshApi(searchKey);
                KeyboardUtils.hideSoftInput(SelectMerchantActivity.this);

            }
        });
    }

    /**
     * Sends the key to the controller. Results arrive later through onGetData, noSearchFound or
     * onFail.
     */
    private void refreshApi(String searchKey) {
        merchantListConroller.apiCall(searchKey);
    }

    private void setHomeAsUpListener() {
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void otherStuffs() {

    }

    @Override
    public void animRedTextMethod(String msg) {

    }

    @Override
    public void animGreenTextMethod(String msg) {

    }

    @Override
    public void onGetData(List listOfData, int type, Intent intent) {
        showData();
        if (listOfData != null && listOfData.size() > 0) {
            merchantAdapter.addData(listOfData, type);
        }
    }

    @Override
    public void onFail(View v, int type, Intent intent, Object... data) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void noData() {

    }

    @Override
    public void noLoadMoreData() {

    }

    @Override
    public void noSearchFound() {
        rvMerchants.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        ctvNoData.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_left)
    public void onViewClicked() {
        onBackPressed();
    }


    /**
     * Turns SearchView text events into an Observable. The subject starts with "", so every
     * subscriber first receives an empty query.
     */
    public class RxSearch {

        public Observable<String> fromSearchView(final @NonNull SearchView searchView) {
            final BehaviorSubject<String> subject = BehaviorSubject.create("");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A submitted query is pushed without calling showProgress, and it goes
                    // through the same debounce as typed text.
                    subject.onNext(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // The progress bar appears at once on each keystroke, before the debounce
                    // runs. Clearing the box resets the list right away instead of waiting 500 ms.
                    if (!newText.isEmpty()) {
                        showProgress();
                        subject.onNext(newText);
                    } else {
                        showData();
                        merchantAdapter.addData(null, 1);
                    }

                    return true;
                }
            });
            return subject;
        }
    }

    /**
     * Shows only the progress bar, while a query waits for the debounce and then the controller.
     */
    private void showProgress() {
        rvMerchants.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ctvNoData.setVisibility(View.GONE);
    }

    /**
     * Shows only the merchant list. The same state is reached from results, from an emptied query
     * and from the close button.
     */
    private void showData() {
        rvMerchants.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        ctvNoData.setVisibility(View.GONE);
    }
}
