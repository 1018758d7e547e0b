/*
 * Drives the voucher detail screen reached from the shoppe list. Opening a row shows the voucher
 * and the points still needed, and the redeem button opens a code prompt. Once a redemption
 * succeeds, the list row changes its label. Each test first sets the drawer field, from a newly
 * signed-up user or from the seeded user, and then finds its row through shoppe() and toRedeem().
 * Waits of 1100 ms come before each redeem click, and a 20 ms idle follows each click.
 */
package com.garvenix.android.ui.activities;

import static com.garvenix.android.AppDriver.row;
import static com.garvenix.android.AppDriver.tap;
import static com.garvenix.android.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.customadapters.VoucherListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 12, 13 and 14: the voucher detail opened from a list, redeeming with a code, buying short of points. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Assigned at the start of each test; shoppe() reads it, so it must be set before that helper
     * is called.
     */
    private NavigationDrawerActivity drawer;

    /** The shoppe list, on the rewards tab when asked. */
    private RecyclerView shoppe(boolean rewards) throws Exception {
        Fragment shoppe = AppDriver.tapRow(drawer, R.id.layout_shoppe);
        RecyclerView rv = AppDriver.list(shoppe, 21);
        // On the rewards branch the list returned is the one AppDriver.tab gives for the rewards
        // tab, not rv; rv is still fetched first in both cases.
        return rewards ? AppDriver.tab(shoppe, R.id.layout_rewards) : rv;
    }

    /** The first shown row of the rewards tab still to be redeemed. */
    private static int toRedeem(RecyclerView rv) {
        // Picks position 1 if its button reads Redeem, otherwise position 2; for example, if the
        // first row is already Redeemed, row 2 is used, and the assert fails the test if that row
        // is not redeemable either.
        int position = "Redeem".equals(row(rv, 1, R.id.cbtn_view_redeem)) ? 1 : 2;
        assertEquals("Redeem", row(rv, position, R.id.cbtn_view_redeem));
        return position;
    }

    private static void enterCode(Dialog prompt, String code) {
        ((TextView) prompt.findViewById(R.id.cet_redeem_code)).setText(code);
        prompt.findViewById(R.id.cbtn_ok).performClick();
        // Lets the OK click's handling run before the caller checks toasts or the prompt.
        AppDriver.idleFor(20);
    }

    @Test
    public void listItemOpensItsDetailWithPointsStillNeeded() throws Exception {
        drawer = AppDriver.signUpNew();
        tap(shoppe(false), 2, 0);
        View detail = AppDriver.next(drawer).getWindow().getDecorView();
        assertEquals("Lunch buffet", text(detail, R.id.ctv_title));
        // The shortfall depends on the voucher and the user's balance: a new user sees 150 for
        // this row and 100 for row 1 in the last test.
        assertEquals("You need 150 more Points to get this voucher", text(detail, R.id.ctv_subtitle));
        assertEquals("Lunch buffet at Al Nakheel Grill.", text(detail, R.id.ctv_description_value));
        assertEquals("01 Jan 2024 - 31 Dec 2030", text(detail, R.id.ctv_validity_value));
        assertEquals("Valid once per guest. Show the redeem code at the outlet.", text(detail, R.id.ctv_tc_value));
        assertEquals("Al Nakheel Grill", text(detail, R.id.ctv_outlet_name));
        assertEquals("King Fahd Road, Olaya, Riyadh 12211, Riyadh Province, Saudi Arabia", text(detail, R.id.ctv_outlet_address));
        assertEquals("Purchase", text(detail, R.id.cbtn_view_redeem));
    }

    @Test
    public void theRightCodeRedeemsTheVoucherAndTheListShowsIt() throws Exception {
        drawer = AppDriver.logInSeed();
        RecyclerView rv = shoppe(true);
        int position = toRedeem(rv);
        // The id is read from the adapter before the tap because the accepted code is this id with
        // a leading "0".
        String voucherId = ((VoucherListAdapter) rv.getAdapter()).getItemAtPosition(position).getVoucherId();
        tap(rv, position, 0);
        Activity detail = AppDriver.next(drawer);
        // A voucher the user can redeem hides the points subtitle instead of showing a shortfall.
        assertEquals(View.GONE, detail.findViewById(R.id.ctv_subtitle).getVisibility());
        assertEquals("Redeem", text(detail.getWindow().getDecorView(), R.id.cbtn_view_redeem));

        AppDriver.idleFor(1100);
        detail.findViewById(R.id.cbtn_view_redeem).performClick();
        AppDriver.idleFor(20);
        enterCode(AppDriver.prompt((FragmentActivity) detail), "0" + voucherId);
        // Redemption finishes asynchronously, so both the toast and the refreshed row label are
        // polled rather than read once.
        assertTrue(AppDriver.await(() -> "Voucher redeemed.".equals(AppDriver.lastToast())));
        assertTrue(AppDriver.await(() -> "Redeemed".equals(row(rv, position, R.id.cbtn_view_redeem))));
    }

    @Test
    public void aWrongOrEmptyCodeIsRefused() throws Exception {
        drawer = AppDriver.logInSeed();
        RecyclerView rv = shoppe(true);
        int position = toRedeem(rv);

        AppDriver.idleFor(1100);
        tap(rv, position, R.id.cbtn_view_redeem);
        // An empty code is refused on the device: the toast is read at once without await, and the
        // prompt must be closed afterwards.
        enterCode(AppDriver.prompt(drawer), "");
        assertEquals("Please enter redeem code", AppDriver.lastToast());
        assertNull(AppDriver.prompt(drawer));

        AppDriver.idleFor(1100);
        tap(rv, position, R.id.cbtn_view_redeem);
        // A wrong code gets an answer through await, and the row must still read Redeem after it.
        enterCode(AppDriver.prompt(drawer), "9999");
        assertTrue(AppDriver.await(() -> "Invalid redeem code.".equals(AppDriver.lastToast())));
        assertEquals("Redeem", row(rv, position, R.id.cbtn_view_redeem));
    }

    @Test
    public void shortOfPointsTheDetailSaysSoAndSendsNothing() throws Exception {
        drawer = AppDriver.signUpNew();
        RecyclerView rv = shoppe(false);
        // For a user short of points, row 1's button reads View instead of Redeem, yet tapping it
        // still opens the detail.
        assertEquals("View", row(rv, 1, R.id.cbtn_view_redeem));
        tap(rv, 1, R.id.cbtn_view_redeem);
        Activity detail = AppDriver.next(drawer);
        assertEquals("You need 100 more Points to get this voucher", text(detail.getWindow().getDecorView(), R.id.ctv_subtitle));

        AppDriver.idleFor(1100);
        detail.findViewById(R.id.cbtn_view_redeem).performClick();
        AppDriver.idleFor(20);
        // Short of points, the click ends in a toast only: no prompt opens and the detail stays
        // open.
        assertEquals("You do not have enough points", AppDriver.lastToast());
        assertNull(AppDriver.prompt((FragmentActivity) detail));
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        View view = drawer.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // Back on the drawer, the rewards tab shows its empty state, since nothing was bought or
        // redeemed.
        view.findViewById(R.id.layout_rewards).performClick();
        assertTrue(AppDriver.await(() -> view.findViewById(R.id.layout_common).getVisibility() == View.VISIBLE));
        assertEquals("No Vouchers", text(view, R.id.ctv_no_data_title));
    }
}
