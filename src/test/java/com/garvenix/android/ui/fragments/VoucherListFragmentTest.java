/*
 * Tests the shoppe list's catalogue and rewards tabs, paging and pull-to-refresh, adding and
 * removing bookmarks from the list and from the detail screen, and buying a voucher with points.
 * Seeded accounts are used where point balances are checked, and new accounts where the bookmarks
 * must start empty.
 */
package com.garvenix.android.ui.fragments;

import static com.garvenix.android.AppDriver.row;
import static com.garvenix.android.AppDriver.tap;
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
import com.garvenix.android.customadapters.VoucherListAdapter;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10, 11 and 14: the shoppe and bookmarks lists (VoucherListFragment) and buying from them. */
@RunWith(RobolectricTestRunner.class)
public class VoucherListFragmentTest {

    /**
     * Reads from the adapter's item instead of a view, so it also works for rows that are not laid
     * out.
     */
    private static String title(RecyclerView rv, int position) {
        return ((VoucherListAdapter) rv.getAdapter()).getItemAtPosition(position).getTitle();
    }

    @Test
    public void shoppeShowsCataloguePagesTabsAndRefreshes() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.logInSeed();
        Fragment shoppe = AppDriver.tapRow(drawer, R.id.layout_shoppe);
        // 21 items are the points header plus the first 20 vouchers.
        RecyclerView rv = AppDriver.list(shoppe, 21);
        assertTrue(row(rv, 0, R.id.ctv_points).matches("\\d+ Points available"));
        assertEquals("Dinner for two", row(rv, 1, R.id.ctv_voucher_title));
        assertEquals("100 Points", row(rv, 1, R.id.ctv_points));
        assertEquals("Al Nakheel Grill", row(rv, 1, R.id.ctv_outlet_name));
        assertEquals("Purchase", row(rv, 1, R.id.cbtn_view_redeem));

        AppDriver.scrollDown(rv);
        // The second page brings four more vouchers, and the last one sits at position 24.
        AppDriver.list(shoppe, 25);
        assertEquals("Mocktail evening", title(rv, 24));
        AppDriver.pull(shoppe.getView());
        // Pulling to refresh reloads only the first page, so the count drops back to 21.
        AppDriver.list(shoppe, 21);
        assertFalse(((SwipeRefreshLayout) shoppe.getView().findViewById(R.id.layout_swipe)).isRefreshing());

        // The rewards tab reuses the same RecyclerView, and each reward's button reads Redeem or
        // Redeemed depending on its state.
        AppDriver.tab(shoppe, R.id.layout_rewards);
        assertEquals(21, rv.getAdapter().getItemCount());
        assertTrue(row(rv, 1, R.id.cbtn_view_redeem).matches("Redeem|Redeemed"));
        AppDriver.tab(shoppe, R.id.layout_catalogue);
        // Switching back shows the catalogue's first voucher again.
        assertEquals("Dinner for two", row(rv, 1, R.id.ctv_voucher_title));
    }

    @Test
    public void bookmarksFromListAndDetailAreListedAndRemovedAfterConfirm() throws Exception {
        // A new account, so the bookmarks list holds only what this test adds.
        NavigationDrawerActivity drawer = AppDriver.signUpNew();
        RecyclerView rv = AppDriver.list(AppDriver.tapRow(drawer, R.id.layout_shoppe), 21);
        tap(rv, 1, R.id.iv_bookmark);
        // The selected state of the bookmark icon marks the voucher as bookmarked.
        assertTrue(AppDriver.await(() -> rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_bookmark).isSelected()));

        // An id of 0 taps the row itself, which opens the detail screen.
        tap(rv, 2, 0);
        Activity detail = AppDriver.next(drawer);
        AppDriver.idleFor(1100);
        detail.findViewById(R.id.civ_bookmark).performClick();
        assertTrue(AppDriver.await(() -> "Added to bookmarks.".equals(AppDriver.lastToast())));
        detail.onBackPressed();
        // After going back from the detail screen, the list shows its bookmark on row 2.
        assertTrue(AppDriver.await(() -> rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_bookmark).isSelected()));

        Fragment bookmarks = AppDriver.tapRow(drawer, R.id.layout_bookmark);
        // The header plus the two bookmarked vouchers.
        RecyclerView list = AppDriver.list(bookmarks, 3);
        assertEquals("Dinner for two", row(list, 1, R.id.ctv_voucher_title));
        assertEquals("Lunch buffet", row(list, 2, R.id.ctv_voucher_title));
        tap(list, 1, R.id.iv_bookmark);
        Dialog confirm = AppDriver.prompt(drawer);
        assertEquals("Remove this bookmark?", AppDriver.text(confirm.getWindow().getDecorView(), R.id.ctv_msg));
        confirm.findViewById(R.id.cbtn_cancel).performClick();
        AppDriver.idleFor(20);
        // Cancelling the prompt keeps all three items.
        assertEquals(3, list.getAdapter().getItemCount());
        tap(list, 1, R.id.iv_bookmark);
        AppDriver.prompt(drawer).findViewById(R.id.cbtn_ok).performClick();
        AppDriver.list(bookmarks, 2);
        // Once "Dinner for two" is removed, "Lunch buffet" moves up to position 1.
        assertEquals("Lunch buffet", title(list, 1));
        // Reopening the bookmarks screen loads the list again and shows the same single bookmark.
        assertEquals("Lunch buffet", title(AppDriver.list(AppDriver.tapRow(drawer, R.id.layout_bookmark), 2), 1));
    }

    @Test
    public void bookmarkOfAVoucherWithoutSecondStreetLineIsStored() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.signUpNew();
        RecyclerView rv = AppDriver.list(AppDriver.tapRow(drawer, R.id.layout_shoppe), 21);
        ((VoucherListAdapter) rv.getAdapter()).getItemAtPosition(1).setStreet2(null);
        tap(rv, 1, R.id.iv_bookmark);
        assertTrue(AppDriver.await(() -> rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_bookmark).isSelected()));

        // With the network off, the bookmark can only come from what was stored when it was added.
        AppDriver.networkOff(drawer);
        assertEquals("Dinner for two", row(AppDriver.list(AppDriver.tapRow(drawer, R.id.layout_bookmark), 2), 1, R.id.ctv_voucher_title));
    }

    @Test
    public void purchaseDeductsPointsOnServerAndInHeader() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.logInSeed();
        Fragment shoppe = AppDriver.tapRow(drawer, R.id.layout_shoppe);
        RecyclerView rv = AppDriver.list(shoppe, 21);
        // The balance is the first word of the header, for example "500" from "500 Points
        // available".
        int points = Integer.parseInt(row(rv, 0, R.id.ctv_points).split(" ")[0]);

        tap(rv, 1, R.id.cbtn_view_redeem);
        Dialog alert = AppDriver.prompt(drawer);
        // Row 1 costs 100 points, as the catalogue test reads it.
        assertEquals("Purchase this voucher for 100 points?", AppDriver.text(alert.getWindow().getDecorView(), R.id.ctv_msg));
        alert.findViewById(R.id.cbtn_ok).performClick();
        // The header must drop by exactly that price.
        String left = (points - 100) + " Points available";
        assertTrue(AppDriver.await(() -> left.equals(row(rv, 0, R.id.ctv_points))));

        AppDriver.tab(shoppe, R.id.layout_rewards);
        assertEquals("Dinner for two", row(rv, 1, R.id.ctv_voucher_title));
        assertEquals("Redeem", row(rv, 1, R.id.cbtn_view_redeem));
        // The rewards tab shows the bought voucher as redeemable, and the header keeps the reduced
        // balance.
        assertEquals(left, row(rv, 0, R.id.ctv_points));
    }
}
