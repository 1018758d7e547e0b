/*
 * Checks the dashboard's four counts against what home/view returns for the seed login, then
 * refresh, the tiles and an offline restart. VALUES and KEYS are parallel arrays: the i-th text
 * view must show the i-th field of the response data, and serverCounts and shows both rely on that
 * pairing. The test empties the counts and pulls to refresh to see them refilled, then opens each
 * tile and comes back. Last, it starts a second drawer with the network off to show the counts
 * were kept.
 */
package com.garvenix.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.api.RestClient;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.IntentKeys;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Job 6: the dashboard's four counts from home/view, kept for the next start, its tiles and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Same order as KEYS; reordering one array without the other breaks both helpers.
     */
    private static final int[] VALUES = {R.id.ctv_value_guest_referred, R.id.ctv_value_dollars_earned,
            R.id.ctv_value_bonus_points, R.id.ctv_value_shoppe};
    private static final String[] KEYS = {"guest_count", "credit", "total_point", "point"};

    @Test
    public void dashboardShowsServerCountsKeepsThemAndOpensTiles() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.logInSeed();
        View home = drawer.getSupportFragmentManager().findFragmentByTag(drawer.getString(R.string.home)).getView();
        // Asks the server directly with the stored organization and token, giving the values the
        // screen must show.
        String[] expected = serverCounts(drawer);
        assertTrue(AppDriver.await(() -> shows(home, expected)));

        // Pull to refresh asks the server again and fills the emptied counts.
        for (int id : VALUES) ((TextView) home.findViewById(id)).setText("");
        SwipeRefreshLayout swipe = home.findViewById(R.id.layout_swipe);
        AppDriver.pull(home);
        assertTrue(AppDriver.await(() -> shows(home, expected)));
        // The refresh spinner must have stopped once the counts are back.
        assertFalse(swipe.isRefreshing());

        // Each tile opens its screen under its tag.
        Object[][] tiles = {{R.id.layout_in_guest_referred, R.string.refer_a_guest, ReferGuestFragment.class},
                {R.id.layout_in_credits_earned, R.string.referral_dollars, RewardFragment.class},
                {R.id.layout_in_bonus_points, R.string.bonus_points, RewardFragment.class},
                {R.id.layout_in_reward_shoppe, R.string.shoppe, VoucherListFragment.class}};
        for (Object[] tile : tiles) {
            // Back returns to the home fragment each time, so the tile is looked up in whatever
            // the container shows now.
            Fragment shown = drawer.getSupportFragmentManager().findFragmentById(R.id.container);
            shown.getView().findViewById((Integer) tile[0]).performClick();
            AppDriver.idleFor(100);
            Fragment opened = drawer.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(tile[2], opened.getClass());
            assertEquals(drawer.getString((Integer) tile[1]), opened.getTag());
            drawer.onBackPressed();
            AppDriver.idleFor(100);
        }

        // The next start, offline, shows the kept counts.
        AppDriver.networkOff(RuntimeEnvironment.getApplication());
        NavigationDrawerActivity again = Robolectric.buildActivity(NavigationDrawerActivity.class,
                new Intent(drawer, NavigationDrawerActivity.class).putExtra(IntentKeys.screenName, "LogInActivity")).setup().get();
        View kept = again.getSupportFragmentManager().findFragmentByTag(again.getString(R.string.home)).getView();
        assertTrue(shows(kept, expected));
    }

    private static String[] serverCounts(NavigationDrawerActivity drawer) {
        AppSharedPreferences prefs = new AppSharedPreferences(drawer);
        JsonObject in = new JsonObject();
        in.addProperty("organization_id", prefs.getString("organization_id"));
        in.addProperty("login_token", prefs.getString("login_token"));
        Map<?, ?> data = (Map<?, ?>) RestClient.getClient().homeView(in).toBlocking().first().getResult().getData();
        String[] counts = new String[KEYS.length];
        // String.valueOf turns a missing key into "null", which then fails the compare instead of
        // throwing.
        for (int i = 0; i < KEYS.length; i++) counts[i] = String.valueOf(data.get(KEYS[i]));
        return counts;
    }

    /**
     * True only when all four views match their counts; returns at the first mismatch.
     */
    private static boolean shows(View home, String[] counts) {
        for (int i = 0; i < VALUES.length; i++)
            if (!counts[i].equals(((TextView) home.findViewById(VALUES[i])).getText().toString())) return false;
        return true;
    }
}
