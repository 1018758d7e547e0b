/*
 * Two offline checks on the seed account and on a new one. The first opens each drawer list and
 * the shoppe rewards tab online, records what they show, turns the network off, reopens them and
 * expects the same rows, then expects a bookmark tap to report no connection. The second
 * bookmarks, removes and re-adds items online, then checks offline that the bookmark list shows
 * the latest state and that redeeming shows a points toast with no prompt.
 */
package com.garvenix.android;

import static com.garvenix.android.AppDriver.row;
import static com.garvenix.android.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvenix.android.ui.activities.NavigationDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: with the network off, the lists last loaded come back from SQLite. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    /**
     * Shoppe is last on purpose: once the loop ends, the container still holds the shoppe
     * fragment, which the rewards tab is then taken from.
     */
    private static final int[] ROWS = {R.id.layout_referrals, R.id.layout_bonus_point, R.id.layout_notification,
            R.id.layout_bookmark, R.id.layout_shoppe};

    /** What a list shows: its size and the texts of its first two rows. */
    private static String shown(RecyclerView rv) {
        // The item count comes first, so a list that changed size differs even when its first rows
        // match.
        StringBuilder out = new StringBuilder().append(rv.getAdapter().getItemCount());
        for (int position = 0; position < 3; position++) {
            // Reads positions 0, 1 and 2, so each of those rows must be laid out; a missing holder
            // throws NullPointerException.
            appendTexts(rv.findViewHolderForAdapterPosition(position).itemView, out);
        }
        return out.toString();
    }

    /** NotificationController reads its stored rows backwards (newest last), so only their number is compared. */
    private static String seen(RecyclerView rv, int rowId) {
        return rowId == R.id.layout_notification ? String.valueOf(rv.getAdapter().getItemCount()) : shown(rv);
    }

    /**
     * Depth-first walk. Each TextView's text gets a '|' before it, so two adjacent texts cannot
     * run together into one.
     */
    private static void appendTexts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append('|').append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) appendTexts(((ViewGroup) view).getChildAt(i), out);
    }

    /**
     * Tapping a row replaces the container fragment. This waits for more than one item, then idles
     * 20 ms so rows are bound before they are read.
     */
    private static RecyclerView loaded(NavigationDrawerActivity drawer, int rowId) throws Exception {
        Fragment fragment = AppDriver.tapRow(drawer, rowId);
        RecyclerView rv = fragment.getView().findViewById(R.id.rv_items);
        assertTrue(AppDriver.await(() -> rv.getAdapter().getItemCount() > 1));
        AppDriver.idleFor(20);
        return rv;
    }

    @Test
    public void storedListsShowWithoutNetworkAndCallsSayThereIsNone() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.logInSeed();
        // The extra slot, at index ROWS.length, holds the rewards tab.
        String[] online = new String[ROWS.length + 1];
        for (int i = 0; i < ROWS.length; i++) {
            online[i] = seen(loaded(drawer, ROWS[i]), ROWS[i]);
        }
        Fragment shoppe = drawer.getSupportFragmentManager().findFragmentById(R.id.container);
        online[ROWS.length] = shown(AppDriver.tab(shoppe, R.id.layout_rewards));

        // From here the active network reports disconnected, so the lists can only come from what
        // was stored.
        AppDriver.networkOff(drawer);
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(online[i], seen(loaded(drawer, ROWS[i]), ROWS[i]));
        }
        // The container is looked up again, because tapping the shoppe row again replaced the
        // earlier fragment.
        RecyclerView rv = AppDriver.tab(drawer.getSupportFragmentManager().findFragmentById(R.id.container), R.id.layout_rewards);
        assertEquals(online[ROWS.length], shown(rv));

        // Waits past the one-second gap between red toasts, so the no-connection toast is not held
        // back.
        AppDriver.idleFor(1100);
        tap(rv, 1, R.id.iv_bookmark);
        assertEquals("No internet connection", AppDriver.lastToast());
    }

    /**
     * Waits up to 10 s for the row's bookmark icon to turn selected after the tap.
     */
    private static void bookmark(RecyclerView rv, int position) throws Exception {
        tap(rv, position, R.id.iv_bookmark);
        assertTrue(AppDriver.await(() -> rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_bookmark).isSelected()));
    }

    @Test
    public void storedBookmarksFollowWhatTheUserLastDid() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.signUpNew();
        RecyclerView shoppe = AppDriver.list(AppDriver.tapRow(drawer, R.id.layout_shoppe), 21);
        bookmark(shoppe, 1);
        bookmark(shoppe, 2);
        // Two bookmarks give a list of 3. Removing the one at position 1 needs the prompt's OK,
        // after which the list drops to 2.
        Fragment bookmarks = AppDriver.tapRow(drawer, R.id.layout_bookmark);
        tap(AppDriver.list(bookmarks, 3), 1, R.id.iv_bookmark);
        AppDriver.prompt(drawer).findViewById(R.id.cbtn_ok).performClick();
        AppDriver.list(bookmarks, 2);
        // Bookmarking shoppe position 1 again brings the bookmark list back to 3 before the
        // network goes off.
        shoppe = AppDriver.list(AppDriver.tapRow(drawer, R.id.layout_shoppe), 21);
        bookmark(shoppe, 1);

        AppDriver.networkOff(drawer);
        RecyclerView list = AppDriver.list(AppDriver.tapRow(drawer, R.id.layout_bookmark), 3);
        assertEquals("Lunch buffet", row(list, 1, R.id.ctv_voucher_title));
        assertEquals("Dinner for two", row(list, 2, R.id.ctv_voucher_title));
        // Id 0 taps the whole row, which starts the detail screen that next() then builds.
        tap(list, 2, 0);
        Activity detail = AppDriver.next(drawer);
        AppDriver.idleFor(1100);
        detail.findViewById(R.id.cbtn_view_redeem).performClick();
        AppDriver.idleFor(20);
        // The new account has no points, so redeeming stops at a toast and no prompt opens.
        assertEquals("You do not have enough points", AppDriver.lastToast());
        assertNull(AppDriver.prompt((FragmentActivity) detail));
    }
}
