/*
 * Tests the notification list shown from the drawer row and from the home bell. The seed account
 * has 23 notices: the first page brings a header row plus 20, scrolling fetches the last 3, and
 * pulling to refresh goes back to the first page. A new account shows the empty state in place of
 * the list. The last test adds 12 notices to a new account's organization, every third with a
 * description, then scrolls down and back up. Each recycled row must show or hide its description
 * to match its own notice.
 */
package com.garvenix.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.customadapters.NotificationAdapter;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 16: the notification list with paging, pull to refresh and its empty state, from the drawer and the bell. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    @Test
    public void drawerRowListsNotificationsAndLoadsMore() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.logInSeed();
        AppDriver.tapRow(drawer, R.id.layout_notification);
        View view = shown(drawer, NotificationFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.rv_items);
        // The header row and the first page of 20, newest first.
        assertTrue(AppDriver.await(() -> list.getAdapter().getItemCount() == 21));
        // Position 1 is the first notice below the header; the newest is Notice 23.
        assertEquals("Notice 23", ((NotificationAdapter) list.getAdapter()).getItemAtPosition(1).getTitle());
        // Waits until the row at position 1 has been laid out and bound before reading its text.
        assertTrue(AppDriver.await(() -> list.findViewHolderForAdapterPosition(1) != null));
        assertEquals("Notice 23", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ctv_title)).getText().toString());

        // Scrolling down loads the last page of 3; the loading row goes away.
        for (int i = 0; i < 10; i++) {
            list.scrollBy(0, 2000);
            AppDriver.idleFor(50);
        }
        // 24 is the header plus all 23 notices, with the oldest, Notice 1, last at position 23.
        assertTrue(AppDriver.await(() -> list.getAdapter().getItemCount() == 24));
        assertEquals("Notice 1", ((NotificationAdapter) list.getAdapter()).getItemAtPosition(23).getTitle());

        // Pull to refresh starts again from the first page.
        AppDriver.pull(view);
        assertTrue(AppDriver.await(() -> list.getAdapter().getItemCount() == 21));
        assertEquals("Notice 23", ((NotificationAdapter) list.getAdapter()).getItemAtPosition(1).getTitle());
    }

    @Test
    public void homeBellOpensTheEmptyStateOfANewAccount() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.signUpNew();
        // clickMenuItem returns true only when the bell item was handled.
        assertTrue(shadowOf(drawer).clickMenuItem(R.id.menu_item_notification));
        AppDriver.idleFor(100);
        View view = shown(drawer, NotificationFragment.class).getView();
        // The empty-state layout shows while the list is hidden.
        assertTrue(AppDriver.await(() -> view.findViewById(R.id.layout_common).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, view.findViewById(R.id.rv_items).getVisibility());
        assertEquals(drawer.getString(R.string.no_notification), ((TextView) view.findViewById(R.id.ctv_no_data_title)).getText().toString());
    }

    @Test
    public void rowsReusedWhileScrollingShowTheirDescriptions() throws Exception {
        Map<?, ?> session = AppDriver.signUp("Notice Tester");
        // Notices are added to the organization's notifications array before the drawer opens, so
        // the first load includes them.
        JsonArray notices = AppDriver.organization(session).getAsJsonArray("notifications");
        for (int i = 1; i <= 12; i++) { // every third notification has a description
            JsonObject notice = new JsonObject();
            notice.addProperty("title", "Notice " + i);
            // Notices 3, 6, 9 and 12 get descriptions; the rest have none.
            if (i % 3 == 0) {
                notice.addProperty("description", "Details of notice " + i);
            }
            // The day is 10 plus i, so dates rise with the notice number.
            notice.addProperty("c_date", "2024-02-" + (10 + i) + " 10:00:00");
            notices.add(notice);
        }
        NavigationDrawerActivity drawer = AppDriver.openDrawer(session);
        AppDriver.tapRow(drawer, R.id.layout_notification);
        RecyclerView list = shown(drawer, NotificationFragment.class).getView().findViewById(R.id.rv_items);
        // 13 items are the header plus the 12 added notices.
        assertTrue(AppDriver.await(() -> list.getAdapter().getItemCount() == 13));
        for (int step = 0; step < 20; step++) { // down to the end and back up
            // Ten steps of 150 px down, then ten back up, so rows are recycled in both directions.
            list.scrollBy(0, step < 10 ? 150 : -150);
            AppDriver.idleFor(20);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Position 0 is the header, which has no title; rows without a position
                // (NO_POSITION, -1) are skipped too.
                if (list.getChildAdapterPosition(row) > 0) {
                    String title = ((TextView) row.findViewById(R.id.ctv_title)).getText().toString();
                    // substring(7) drops "Notice " to leave the number: "Notice 9" gives 9, a
                    // multiple of 3, so its description must be VISIBLE, while "Notice 10" must be
                    // GONE.
                    assertEquals(title, Integer.parseInt(title.substring(7)) % 3 == 0 ? View.VISIBLE : View.GONE,
                            row.findViewById(R.id.ctv_description_msg).getVisibility());
                }
            }
        }
    }

    /**
     * Both entry points must put NotificationFragment in the container under the notifications
     * tag.
     */
    private static Fragment shown(NavigationDrawerActivity drawer, Class<?> type) {
        Fragment fragment = drawer.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(type, fragment.getClass());
        assertEquals(drawer.getString(R.string.notifications), fragment.getTag());
        return fragment;
    }
}
