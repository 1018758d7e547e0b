package com.garvenix.android.ui.fragments;

import static com.garvenix.android.ShoppeDriver.row;
import static com.garvenix.android.ShoppeDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.ShoppeDriver;
import com.garvenix.android.customadapters.VoucherListAdapter;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10, 11 and 14: the shoppe and bookmarks lists (VoucherListFragment) and buying from them. */
@RunWith(RobolectricTestRunner.class)
public class VoucherListFragmentTest {

    @Before
    public void setUp() throws Exception {
        ShoppeDriver.reset();
    }

    private static String title(RecyclerView rv, int position) {
        return ((VoucherListAdapter) rv.getAdapter()).getItemAtPosition(position).getTitle();
    }

    @Test
    public void shoppeShowsCataloguePagesTabsAndRefreshes() throws Exception {
        NavigationDrawerActivity drawer = ShoppeDriver.logInSeed();
        Fragment shoppe = ShoppeDriver.open(drawer, R.id.layout_shoppe);
        RecyclerView rv = ShoppeDriver.list(shoppe, 21);
        assertTrue(row(rv, 0, R.id.ctv_points).matches("\\d+ Points available"));
        assertEquals("Dinner for two", row(rv, 1, R.id.ctv_voucher_title));
        assertEquals("100 Points", row(rv, 1, R.id.ctv_points));
        assertEquals("Al Nakheel Grill", row(rv, 1, R.id.ctv_outlet_name));
        assertEquals("Purchase", row(rv, 1, R.id.cbtn_view_redeem));

        ShoppeDriver.scrollDown(rv);
        ShoppeDriver.list(shoppe, 25);
        assertEquals("Mocktail evening", title(rv, 24));
        ShoppeDriver.pull(shoppe);
        ShoppeDriver.list(shoppe, 21);
        assertFalse(((SwipeRefreshLayout) shoppe.getView().findViewById(R.id.layout_swipe)).isRefreshing());

        ShoppeDriver.tab(shoppe, R.id.layout_rewards);
        assertEquals(21, rv.getAdapter().getItemCount());
        assertTrue(row(rv, 1, R.id.cbtn_view_redeem).matches("Redeem|Redeemed"));
        ShoppeDriver.tab(shoppe, R.id.layout_catalogue);
        assertEquals("Dinner for two", row(rv, 1, R.id.ctv_voucher_title));
    }

    @Test
    public void bookmarksFromListAndDetailAreListedAndRemovedAfterConfirm() throws Exception {
        NavigationDrawerActivity drawer = ShoppeDriver.signUpNew();
        RecyclerView rv = ShoppeDriver.list(ShoppeDriver.open(drawer, R.id.layout_shoppe), 21);
        tap(rv, 1, R.id.iv_bookmark);
        assertTrue(AppDriver.await(() -> rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_bookmark).isSelected()));

        tap(rv, 2, 0);
        Activity detail = AppDriver.next(drawer);
        AppDriver.idleFor(1100);
        detail.findViewById(R.id.civ_bookmark).performClick();
        assertTrue(AppDriver.await(() -> "Added to bookmarks.".equals(ShoppeDriver.toast())));
        detail.onBackPressed();
        assertTrue(AppDriver.await(() -> rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_bookmark).isSelected()));

        Fragment bookmarks = ShoppeDriver.open(drawer, R.id.layout_bookmark);
        RecyclerView list = ShoppeDriver.list(bookmarks, 3);
        assertEquals("Dinner for two", row(list, 1, R.id.ctv_voucher_title));
        assertEquals("Lunch buffet", row(list, 2, R.id.ctv_voucher_title));
        tap(list, 1, R.id.iv_bookmark);
        Dialog confirm = ShoppeDriver.prompt(drawer);
        assertEquals("Remove this bookmark?", ShoppeDriver.text(confirm.getWindow().getDecorView(), R.id.ctv_msg));
        confirm.findViewById(R.id.cbtn_cancel).performClick();
        AppDriver.idleFor(20);
        assertEquals(3, list.getAdapter().getItemCount());
        tap(list, 1, R.id.iv_bookmark);
        ShoppeDriver.prompt(drawer).findViewById(R.id.cbtn_ok).performClick();
        ShoppeDriver.list(bookmarks, 2);
        assertEquals("Lunch buffet", title(list, 1));
        assertEquals("Lunch buffet", title(ShoppeDriver.list(ShoppeDriver.open(drawer, R.id.layout_bookmark), 2), 1));
    }

    @Test
    public void purchaseDeductsPointsOnServerAndInHeader() throws Exception {
        NavigationDrawerActivity drawer = ShoppeDriver.logInSeed();
        Fragment shoppe = ShoppeDriver.open(drawer, R.id.layout_shoppe);
        RecyclerView rv = ShoppeDriver.list(shoppe, 21);
        int points = Integer.parseInt(row(rv, 0, R.id.ctv_points).split(" ")[0]);

        tap(rv, 1, R.id.cbtn_view_redeem);
        Dialog alert = ShoppeDriver.prompt(drawer);
        assertEquals("Purchase this voucher for 100 points?", ShoppeDriver.text(alert.getWindow().getDecorView(), R.id.ctv_msg));
        alert.findViewById(R.id.cbtn_ok).performClick();
        String left = (points - 100) + " Points available";
        assertTrue(AppDriver.await(() -> left.equals(row(rv, 0, R.id.ctv_points))));

        ShoppeDriver.tab(shoppe, R.id.layout_rewards);
        assertEquals("Dinner for two", row(rv, 1, R.id.ctv_voucher_title));
        assertEquals("Redeem", row(rv, 1, R.id.cbtn_view_redeem));
        assertEquals(left, row(rv, 0, R.id.ctv_points));
    }
}
