/*
 * Tests the referral dollars and bonus points histories for the seeded account, and the empty
 * states for a new account. checkHistory carries the shared steps: it reads the header totals, the
 * newest row, and the oldest row after a second page loads.
 */
package com.garvenix.android.ui.fragments;

import static com.garvenix.android.AppDriver.row;
import static com.garvenix.android.AppDriver.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.customadapters.RewardListAdapter;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 and 9: the referral dollars and bonus points rows of the drawer (RewardFragment). */
@RunWith(RobolectricTestRunner.class)
public class RewardFragmentTest {

    /** Header totals (total = transferred/redeemed + balance), newest row first, the second page on scrolling. */
    private static void checkHistory(NavigationDrawerActivity drawer, int rowId, String total, String amount,
                                     String newest, String oldest) throws Exception {
        Fragment fragment = AppDriver.tapRow(drawer, rowId);
        // 21 items are the header at position 0 plus a first page of 20 entries.
        RecyclerView rv = AppDriver.list(fragment, 21);
        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(total, text(header, R.id.ctv_total_rewards_value));
        // For example, the referral total of 650 must equal the redeemed value plus the current
        // balance.
        assertEquals(Integer.parseInt(total), Integer.parseInt(text(header, R.id.ctv_rewards_redeemed_value))
                + Integer.parseInt(text(header, R.id.ctv_current_balance_value)));
        assertEquals(amount, row(rv, 1, R.id.ctv_amount));
        assertEquals(newest, row(rv, 1, R.id.ctv_description_msg));

        AppDriver.scrollDown(rv);
        // Scrolling loads the last two of the 22 seeded entries, making 23 items with the header.
        AppDriver.list(fragment, 23);
        // The oldest entry is read from the adapter at position 22, the last one, since its row
        // may not be laid out.
        assertEquals(oldest, ((RewardListAdapter) rv.getAdapter()).getItemAtPosition(22).getDescription());
    }

    @Test
    public void referralDollarsShowTotalsAndPageOnScrolling() throws Exception {
        // Seeded referral history: total 650, newest entry +20.
        checkHistory(AppDriver.logInSeed(), R.id.layout_referrals, "650", "+20",
                "Guest 22 visited Olaya Coffee Roasters.", "Guest 1 visited Al Nakheel Grill.");
    }

    @Test
    public void bonusPointsShowTotalsAndPageOnScrolling() throws Exception {
        // Seeded bonus history: total 9700, newest entry +400.
        checkHistory(AppDriver.logInSeed(), R.id.layout_bonus_point, "9700", "+400",
                "Bonus for referral 22.", "Bonus for referral 1.");
    }

    @Test
    public void aNewAccountSeesEmptyStates() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.signUpNew();
        // Each pair is a drawer row and the string its empty state must show.
        int[][] cases = {{R.id.layout_referrals, R.string.no_referral_dollars}, {R.id.layout_bonus_point, R.string.no_bonus_points}};
        for (int[] c : cases) {
            View view = AppDriver.tapRow(drawer, c[0]).getView();
            AppDriver.await(() -> view.findViewById(R.id.layout_common).getVisibility() == View.VISIBLE);
            assertEquals(drawer.getString(c[1]), text(view, R.id.ctv_no_data_title));
            // When there is no data, the list is hidden and only the empty-state layout shows.
            assertEquals(View.GONE, view.findViewById(R.id.rv_items).getVisibility());
        }
    }
}
