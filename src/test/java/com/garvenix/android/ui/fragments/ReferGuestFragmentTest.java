package com.garvenix.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.customdialogs.DialogPrompt;
import com.garvenix.android.ui.activities.DetailActivity;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReferGuestFragmentTest {

    @Test
    public void refersGuestToSearchedMerchant() throws Exception {
        NavigationDrawerActivity drawer = DrawerSession.openDrawer(DrawerSession.signUp("Refer Tester"));
        ReferGuestFragment fragment = (ReferGuestFragment) DrawerSession.tapRow(drawer, R.id.layout_refer_guest);
        View form = fragment.getView();
        form.findViewById(R.id.ctv_merchant).performClick();
        android.app.Activity merchants = AppDriver.next(drawer);
        RecyclerView list = merchants.findViewById(R.id.rv_merchants);
        SearchView search = merchants.findViewById(R.id.sv_name);
        search.setQuery("grill", false);
        assertTrue(AppDriver.await(() -> list.getAdapter().getItemCount() == 1));
        search.findViewById(R.id.search_close_btn).performClick();
        assertTrue(AppDriver.await(() -> list.getAdapter().getItemCount() == 6));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertTrue(merchants.isFinishing());
        AppDriver.idleFor(0);
        assertEquals("Tahlia Steakhouse", ((TextView) form.findViewById(R.id.ctv_merchant)).getText().toString());

        type(form, R.id.cet_name, "Hana Guest");
        type(form, R.id.cet_email, "hana@guest.example");
        type(form, R.id.cet_country_code, "+966");
        type(form, R.id.cet_phone, "55512345");
        type(form, R.id.cet_num_of_pax, "3");
        pick(drawer, form, R.id.cet_date, R.string.tag_dialog_date_picker);
        pick(drawer, form, R.id.cet_time, R.string.tag_dialog_time_picker);
        form.findViewById(R.id.cbtn_submit).performClick();
        assertTrue(AppDriver.await(() -> ((TextView) form.findViewById(R.id.cet_name)).getText().length() == 0));

        DrawerSession.tapRow(drawer, R.id.layout_home);
        assertTrue(AppDriver.await(() -> "1".equals(((TextView) drawer.findViewById(R.id.ctv_value_guest_referred)).getText().toString())));
    }

    @Test
    public void upgradesPerksWithCredit() throws Exception {
        Map<?, ?> session = DrawerSession.signUp("Perk Tester");
        giveCredit(session, 12);
        NavigationDrawerActivity drawer = DrawerSession.openDrawer(session);
        View form = DrawerSession.tapRow(drawer, R.id.layout_refer_guest).getView();
        form.findViewById(R.id.ctv_merchant).performClick();
        Activity merchants = AppDriver.next(drawer);
        RecyclerView outlets = merchants.findViewById(R.id.rv_merchants);
        ((SearchView) merchants.findViewById(R.id.sv_name)).setQuery("nakheel", false);
        assertTrue(AppDriver.await(() -> outlets.getAdapter().getItemCount() == 1));
        row(outlets, 0).performClick();
        AppDriver.idleFor(0);

        form.findViewById(R.id.layout_r_upgrade).performClick();
        Activity upgrade = AppDriver.next(drawer);
        RecyclerView perks = upgrade.findViewById(R.id.rv_items);
        assertTrue(AppDriver.await(() -> perks.getAdapter().getItemCount() == 21));
        assertEquals("12 Credits available", text(row(perks, 0), R.id.ctv_points));
        row(perks, 1).findViewById(R.id.cbtn_view_redeem).performClick(); // Room upgrade, 5 credits
        AppDriver.idleFor(0);
        DialogPrompt prompt = (DialogPrompt) ((FragmentActivity) upgrade).getSupportFragmentManager()
                .findFragmentByTag(upgrade.getString(R.string.tag_dialog_alert));
        prompt.getView().findViewById(R.id.cbtn_ok).performClick();
        AppDriver.idleFor(0);
        assertEquals("7 Credits available", text(row(perks, 0), R.id.ctv_points));
        row(perks, 2).findViewById(R.id.cbtn_view_redeem).performClick(); // Late checkout, 10 credits: not enough
        assertEquals(DetailActivity.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
        upgrade.onBackPressed();
        shadowOf(drawer).receiveResult(upgrade.getIntent(), shadowOf(upgrade).getResultCode(), shadowOf(upgrade).getResultIntent());

        fill(drawer, form);
        form.findViewById(R.id.cbtn_submit).performClick();
        assertTrue(AppDriver.await(() -> text(form, R.id.cet_name).isEmpty()));
        DrawerSession.tapRow(drawer, R.id.layout_home);
        assertTrue(AppDriver.await(() -> "7".equals(text(drawer.getWindow().getDecorView(), R.id.ctv_value_dollars_earned))));
    }

    @Test
    public void missingFieldsGiveTheScreensToasts() throws Exception {
        NavigationDrawerActivity drawer = DrawerSession.openDrawer(DrawerSession.signUp("Form Tester"));
        View form = DrawerSession.tapRow(drawer, R.id.layout_refer_guest).getView();
        DrawerSession.allowToasts();
        form.findViewById(R.id.layout_r_upgrade).performClick();
        assertEquals("Please select a merchant before upgrading the perk", DrawerSession.lastToast());
        assertNull(shadowOf(drawer).getNextStartedActivity());
        submitSays(form, "Please enter guest name");
        type(form, R.id.cet_name, "Hana Guest");
        submitSays(form, "Please enter guest email");
        type(form, R.id.cet_email, "hana@");
        submitSays(form, "Please enter a valid email");
        type(form, R.id.cet_email, "hana@guest.example");
        type(form, R.id.cet_country_code, "+");
        submitSays(form, "Please enter country code");
        type(form, R.id.cet_country_code, "+999");
        submitSays(form, "Please enter a valid country code");
        type(form, R.id.cet_country_code, "+966");
        submitSays(form, "Please enter guest phone number");
        type(form, R.id.cet_phone, "555");
        submitSays(form, "Phone number must be at least 4 digits");
        type(form, R.id.cet_phone, "5551");
        submitSays(form, "Please select date");
        pick(drawer, form, R.id.cet_date, R.string.tag_dialog_date_picker);
        submitSays(form, "Please select time");
        pick(drawer, form, R.id.cet_time, R.string.tag_dialog_time_picker);
        submitSays(form, "Please enter number of pax");
        type(form, R.id.cet_num_of_pax, "2");
        submitSays(form, "Please select merchant");
    }

    private static void submitSays(View form, String toast) {
        AppDriver.idleFor(1000);
        form.findViewById(R.id.cbtn_submit).performClick();
        assertEquals(toast, DrawerSession.lastToast());
    }

    /** Referral dollars credited to the account by the server, as after a referred guest's visit. */
    private static void giveCredit(Map<?, ?> session, int amount) throws Exception {
        Field api = StubServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Object state = api.get(AppDriver.server());
        Field orgs = state.getClass().getDeclaredField("organizations");
        orgs.setAccessible(true);
        for (JsonElement org : (JsonArray) orgs.get(state)) {
            if (org.getAsJsonObject().get("organization_id").getAsString().equals(session.get("organization_id"))) {
                JsonObject credit = new JsonObject();
                credit.addProperty("credit", String.valueOf(amount));
                org.getAsJsonObject().getAsJsonArray("referrel_dollars").add(credit);
            }
        }
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void fill(NavigationDrawerActivity drawer, View form) {
        type(form, R.id.cet_name, "Hana Guest");
        type(form, R.id.cet_email, "hana@guest.example");
        type(form, R.id.cet_country_code, "+966");
        type(form, R.id.cet_phone, "55512345");
        type(form, R.id.cet_num_of_pax, "3");
        pick(drawer, form, R.id.cet_date, R.string.tag_dialog_date_picker);
        pick(drawer, form, R.id.cet_time, R.string.tag_dialog_time_picker);
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Opens the field's picker and confirms its preset (today; now plus 15 minutes). */
    private static void pick(NavigationDrawerActivity drawer, View form, int field, int tag) {
        form.findViewById(field).performClick();
        drawer.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) drawer.getFragmentManager().findFragmentByTag(drawer.getString(tag));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        AppDriver.idleFor(0);
    }
}
