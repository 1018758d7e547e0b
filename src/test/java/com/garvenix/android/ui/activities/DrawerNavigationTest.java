/*
 * Checks the navigation drawer of NavigationDrawerActivity under Robolectric, where the drawer's
 * slide has to be stepped by hand through settle(). The first test taps each drawer row in turn
 * and checks the fragment class and tag in the container and that the drawer closes; it then walks
 * the back-press rules from another fragment, from home and from an open drawer. The second test
 * recreates the activity as a rotation would and checks that a profile edit reaches only the
 * header of the new instance.
 */
package com.garvenix.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.ui.fragments.ChangePasswordFragment;
import com.garvenix.android.ui.fragments.EditProfileFragment;
import com.garvenix.android.ui.fragments.HomeFragment;
import com.garvenix.android.ui.fragments.NotificationFragment;
import com.garvenix.android.ui.fragments.ReferGuestFragment;
import com.garvenix.android.ui.fragments.RewardFragment;
import com.garvenix.android.ui.fragments.VoucherListFragment;
import com.garvenix.android.utils.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** Job 7: each drawer row opens its fragment under its tag; back returns home; two backs on home exit; the header follows profile edits. */
@RunWith(RobolectricTestRunner.class)
public class DrawerNavigationTest {

    @Test
    public void rowsOpenTheirFragmentsAndBackGoesHomeThenExits() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.logInSeed();
        DrawerLayout layout = drawer.findViewById(R.id.drawer_layout);
        View header = AppDriver.header(drawer);
        // Each entry is a view id, the string resource expected as the fragment's tag, and the
        // fragment class. Two classes appear twice, so the tag is what tells those rows apart.
        // Home comes last, so the loop ends on home.
        Object[][] rows = {
                {R.id.layout_refer_guest, R.string.refer_a_guest, ReferGuestFragment.class},
                {R.id.layout_referrals, R.string.referral_dollars, RewardFragment.class},
                {R.id.layout_bonus_point, R.string.bonus_points, RewardFragment.class},
                {R.id.layout_shoppe, R.string.shoppe, VoucherListFragment.class},
                {R.id.layout_notification, R.string.notifications, NotificationFragment.class},
                {R.id.layout_bookmark, R.string.bookmarks, VoucherListFragment.class},
                {R.id.layout_change_password, R.string.change_password, ChangePasswordFragment.class},
                {R.id.iv_profile, R.string.profile, EditProfileFragment.class},
                {R.id.layout_home, R.string.home, HomeFragment.class}};
        for (Object[] row : rows) {
            // Opened on every pass because each row click closes it, which the last assert of the
            // pass checks.
            drawer.openDrawer();
            settle(layout);
            assertTrue(layout.isDrawerOpen(GravityCompat.START));
            header.findViewById((Integer) row[0]).performClick();
            settle(layout);
            Fragment shown = drawer.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(row[2], shown.getClass());
            assertEquals(drawer.getString((Integer) row[1]), shown.getTag());
            assertFalse(layout.isDrawerOpen(GravityCompat.START));
        }

        // Back from another fragment returns home; on home the first back only warns, the second exits.
        AppDriver.tapRow(drawer, R.id.layout_bookmark);
        drawer.onBackPressed();
        AppDriver.idleFor(100);
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        drawer.onBackPressed();
        AppDriver.idleFor(2100); // the exit window has passed: warns again
        // This press comes after the exit window, so it only warns, like the first press on home.
        drawer.onBackPressed();
        drawer.openDrawer();
        settle(layout);
        drawer.onBackPressed(); // an open drawer is closed first
        settle(layout);
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
        // Only about 1020 ms of idling, from the two settle calls, separate this press from the
        // last warning, less than the 2100 ms waited above, yet it does not exit. The back that
        // closed the drawer therefore counted as no warning, so this press is a first press again.
        drawer.onBackPressed();
        assertFalse(drawer.isFinishing());
        // The second press on home within the window finishes the activity.
        drawer.onBackPressed();
        assertTrue(drawer.isFinishing());
    }

    @Test
    public void afterARotationOnlyTheNewDrawerFollowsAProfileEdit() throws Exception {
        Map<?, ?> session = AppDriver.signUp("Turning Tester");
        // The session is stored before the activity is built so it starts logged in; the
        // screenName extra names LogInActivity as the screen it came from.
        AppDriver.storeSession(RuntimeEnvironment.getApplication(), session);
        ActivityController<NavigationDrawerActivity> controller = Robolectric.buildActivity(NavigationDrawerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class)
                        .putExtra(IntentKeys.screenName, LogInActivity.class.getSimpleName())).setup();
        NavigationDrawerActivity before = controller.get();
        // recreate() destroys the first instance and builds a new one, as a rotation would; before
        // still holds the old object.
        controller.recreate();
        NavigationDrawerActivity drawer = controller.get();

        View form = AppDriver.tapRow(drawer, R.id.iv_profile).getView();
        AppDriver.type(form, R.id.cet_name, "Turned Tester");
        form.findViewById(R.id.cbtn_submit).performClick();
        assertTrue(AppDriver.await(() -> "Turned Tester".equals(AppDriver.text(AppDriver.header(drawer), R.id.ctv_name))));
        // The old header keeps the sign-up name, so the edit updated only the live instance and
        // not one left on the destroyed activity.
        assertEquals("Turning Tester", AppDriver.text(AppDriver.header(before), R.id.ctv_name));
    }

    /** Lets the drawer's slide run to its end (Robolectric draws no frames, where DrawerLayout steps it). */
    private static void settle(DrawerLayout layout) {
        AppDriver.idleFor(500);
        // computeScroll advances the drawer's settling slide, which normally runs on each drawn
        // frame; the short idle after it runs the callbacks posted when the slide ends.
        layout.computeScroll();
        AppDriver.idleFor(10);
    }
}
