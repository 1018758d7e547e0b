package com.garvenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvenix.android.controllers.LoginSignUpController;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.database.Database;
import com.garvenix.android.ui.activities.LogInActivity;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Drives the drawer screens of the rewards, shoppe, bookmark and voucher jobs: logs in through
 * LogInActivity (the seed account) or signs a new account up through LoginSignUpController as the
 * sign-up screen does, opens drawer rows and reads what the user sees.
 */
public final class ShoppeDriver {

    public static final String SEED_EMAIL = "concierge@grandpalm.example";
    private static int accounts;

    private ShoppeDriver() {
    }

    /** Clears the process-wide state a previous test's Application left: the open database and toast throttles. */
    public static void reset() throws Exception {
        AppDriver.server();
        Database.mdb = null;
        Database.mdbhelper = null;
        for (String name : new String[]{"showGreenMessage", "showRedMessage"}) {
            Field field = CustomToastMessage.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, Boolean.TRUE);
        }
    }

    /** Logs the seed account in from the login screen and returns the drawer it opens. */
    public static NavigationDrawerActivity logInSeed() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.cet_email_phone)).setText(SEED_EMAIL);
        ((TextView) login.findViewById(R.id.cet_password)).setText("concierge1");
        login.findViewById(R.id.cbtn_login).performClick();
        return drawerFrom(login);
    }

    /** Signs a new, empty account up (organization/create) and returns the drawer it opens. */
    public static NavigationDrawerActivity signUpNew() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        JsonObject in = new JsonObject();
        in.addProperty("full_name", "New Concierge");
        in.addProperty("organization_name", "Test Hotel");
        in.addProperty("email", "shoppe" + (++accounts) + "-" + System.nanoTime() + "@hotel.example");
        in.addProperty("country_code", "966");
        in.addProperty("phone_number", "50" + (1000000 + accounts));
        in.addProperty("password", "secret12");
        new LoginSignUpController(login).apiCallHotelCreate(in);
        return drawerFrom(login);
    }

    private static NavigationDrawerActivity drawerFrom(Activity login) throws Exception {
        assertTrue("drawer opened", AppDriver.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        return (NavigationDrawerActivity) AppDriver.next(login);
    }

    /** Taps a drawer header row and returns the fragment it shows. */
    public static Fragment open(NavigationDrawerActivity drawer, int rowId) {
        drawer.findViewById(rowId).performClick();
        drawer.getSupportFragmentManager().executePendingTransactions();
        AppDriver.idleFor(50);
        return drawer.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Text of the last toast (the app's toasts are custom views). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        TextView text = toast.getView().findViewById(R.id.toast_txtvw);
        return text.getText().toString();
    }

    /** Switches the device's network off: a disconnected active network, so NetworkUtils reports none. */
    public static void networkOff(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** The fragment's list, once its item count has reached the given one. */
    public static RecyclerView list(Fragment fragment, int count) throws Exception {
        RecyclerView rv = fragment.getView().findViewById(R.id.rv_items);
        AppDriver.await(() -> rv.getAdapter().getItemCount() == count);
        assertEquals("list size", count, rv.getAdapter().getItemCount());
        AppDriver.idleFor(20);
        return rv;
    }

    /** Taps a shoppe tab (layout_catalogue or layout_rewards) and returns the list once the tab's first page shows. */
    public static RecyclerView tab(Fragment shoppe, int tabId) throws Exception {
        RecyclerView rv = shoppe.getView().findViewById(R.id.rv_items);
        RecyclerView.Adapter before = rv.getAdapter();
        shoppe.getView().findViewById(tabId).performClick();
        assertTrue(shoppe.getView().findViewById(tabId).isSelected());
        assertTrue(AppDriver.await(() -> rv.getAdapter() != before && rv.getAdapter().getItemCount() > 1));
        AppDriver.idleFor(20);
        return rv;
    }

    /** Scrolls the list down as the user's finger would, to its end. */
    public static void scrollDown(RecyclerView rv) {
        rv.scrollBy(0, 20000);
        AppDriver.idleFor(20);
    }

    /** Pulls the list down to refresh, as SwipeRefreshLayout reports it to its listener. */
    public static void pull(Fragment fragment) throws Exception {
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.layout_swipe);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The text of the view with the given id in the list row at the position. */
    public static String row(RecyclerView rv, int position, int id) {
        return text(rv.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /** Taps the view with the given id in the list row at the position (the row itself for 0). */
    public static void tap(RecyclerView rv, int position, int id) {
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
        AppDriver.idleFor(20);
    }

    /** The app's prompt dialog (DialogPrompt) the activity shows, or null. */
    public static Dialog prompt(FragmentActivity activity) {
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.tag_dialog_alert));
        return prompt == null || prompt.getDialog() == null || !prompt.getDialog().isShowing() ? null : prompt.getDialog();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
