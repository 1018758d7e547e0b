/*
 * Robolectric tests that drive the refer-a-guest form in the navigation drawer through AppDriver.
 * They cover choosing a merchant from a searchable list, spending credits on perks, the form's
 * validation toasts, the date and time pickers, and a submission that shows up on the home screen.
 * The private helpers at the bottom are combined into these flows. formWithMerchant opens the form
 * with an outlet already chosen, and fillGuest types valid guest details. open, pick and tap find
 * picker dialogs by their tag and press their buttons, confirm presses OK on a DialogPrompt, and
 * row lays a list out so its view holders exist. A merchant must be on the form before the upgrade
 * screen opens, and a date and time must be picked before a submission can succeed.
 */
package com.garvenix.android.ui.fragments;

import static com.garvenix.android.AppDriver.text;
import static com.garvenix.android.AppDriver.type;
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

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.customdialogs.DialogPrompt;
import com.garvenix.android.models.Outlet;
import com.garvenix.android.models.Voucher;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Each test signs up under its own name, and the tests that need credits add them with giveCredit
 * before the drawer opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferGuestFragmentTest {

    @Test
    public void refersGuestToSearchedMerchant() throws Exception {
        // signUp returns the session map that openDrawer and the server-data helpers take.
        NavigationDrawerActivity drawer = AppDriver.openDrawer(AppDriver.signUp("Refer Tester"));
        // tapRow returns the form's fragment, and its view holds the fields read and clicked
        // below.
        View form = AppDriver.tapRow(drawer, R.id.layout_refer_guest).getView();
        form.findViewById(R.id.ctv_merchant).performClick();
        // Tapping the merchant field starts the merchant list activity, and AppDriver.next picks
        // it up from the drawer.
        Activity merchants = AppDriver.next(drawer);
        RecyclerView outlets = merchants.findViewById(R.id.rv_merchants);
        SearchView search = merchants.findViewById(R.id.sv_name);
        search.setQuery("grill", true); // submitted from the keyboard; the search goes on after it
        assertTrue(AppDriver.await(() -> outlets.getAdapter().getItemCount() == 1));
        // This query is not submitted, yet the list still filters, which the no-data view shows.
        search.setQuery("no such merchant", false);
        assertTrue(AppDriver.await(() -> merchants.findViewById(R.id.ctv_no_data).getVisibility() == View.VISIBLE));
        search.findViewById(R.id.search_close_btn).performClick(); // an empty search
        // An empty query lists all six outlets.
        assertTrue(AppDriver.await(() -> outlets.getAdapter().getItemCount() == 6));
        // Position 5 is the last of the six outlets, and clicking it sets the Outlet as the result
        // under the "parcel" key.
        row(outlets, 5).performClick();
        assertEquals("Tahlia Steakhouse", shadowOf(merchants).getResultIntent().<Outlet>getParcelableExtra("parcel").getName());
        // The result only reaches the form once it is delivered back to the drawer, so the field
        // is checked after this call.
        AppDriver.returnResult(merchants, drawer);
        assertEquals("Tahlia Steakhouse", text(form, R.id.ctv_merchant));

        // After one referral, the home screen's guests-referred value reads 1.
        assertTrue(submitAndSeeOnHome(drawer, form, R.id.ctv_value_guest_referred, "1"));
    }

    @Test
    public void upgradesPerksWithCredit() throws Exception {
        Map<?, ?> session = AppDriver.signUp("Perk Tester");
        // The credit is added to the server data before the drawer opens, so the upgrade screen's
        // header starts at 12.
        giveCredit(session, 12);
        NavigationDrawerActivity drawer = AppDriver.openDrawer(session);
        View form = formWithMerchant(drawer);

        form.findViewById(R.id.layout_r_upgrade).performClick();
        Activity upgrade = AppDriver.next(drawer);
        RecyclerView perks = upgrade.findViewById(R.id.rv_items);
        // Position 0 is the balance header, so 21 items are the header plus 20 perks.
        assertTrue(AppDriver.await(() -> perks.getAdapter().getItemCount() == 21));
        assertEquals("12 Credits available", text(row(perks, 0), R.id.ctv_points));
        row(perks, 1).findViewById(R.id.cbtn_view_redeem).performClick(); // Room upgrade, 5 credits
        // Confirming spends 5, leaving 12 − 5 = 7.
        confirm(upgrade);
        assertEquals("7 Credits available", text(row(perks, 0), R.id.ctv_points));
        row(perks, 2).findViewById(R.id.cbtn_view_redeem).performClick(); // Late checkout, 10: not enough
        // This tap opens a second screen, and the refusal toast comes from that screen's redeem
        // button rather than from a prompt.
        AppDriver.next(upgrade).findViewById(R.id.cbtn_view_redeem).performClick();
        assertEquals("You do not have enough credits", AppDriver.lastToast());
        row(perks, 5).performClick(); // Free dessert, 5 credits, picked on its detail screen
        Activity detail = AppDriver.next(upgrade);
        detail.findViewById(R.id.cbtn_view_redeem).performClick();
        confirm(detail);
        // The detail screen's result goes back to the upgrade list, which then charges 7 − 5 = 2.
        AppDriver.returnResult(detail, upgrade);
        assertEquals("2 Credits available", text(row(perks, 0), R.id.ctv_points));
        // Pressing back sets the upgrade screen's result, and returnResult hands it to the drawer
        // for the form.
        upgrade.onBackPressed();
        AppDriver.returnResult(upgrade, drawer);

        // Of the 12 credits given, 10 were spent on two perks, so home shows 2.
        assertTrue(submitAndSeeOnHome(drawer, form, R.id.ctv_value_dollars_earned, "2"));
    }

    @Test
    public void missingFieldsGiveTheScreensToasts() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.openDrawer(AppDriver.signUp("Form Tester"));
        View form = AppDriver.tapRow(drawer, R.id.layout_refer_guest).getView();
        form.findViewById(R.id.layout_r_upgrade).performClick();
        assertEquals("Please select a merchant before upgrading the perk", AppDriver.lastToast());
        // Without a merchant the upgrade tap only toasts and starts no activity.
        assertNull(shadowOf(drawer).getNextStartedActivity());
        // Each says call gives one field a value and names the toast expected next, so the order
        // of calls follows the form's checks: each bad value ("hana@", "+999", "555") is followed
        // by one that passes.
        AppDriver.says(form, R.id.cet_name, "", "Please enter guest name");
        AppDriver.says(form, R.id.cet_name, "Hana", "Please enter guest email");
        AppDriver.says(form, R.id.cet_email, "hana@", "Please enter a valid email");
        AppDriver.says(form, R.id.cet_email, "hana@guest.example", "Please enter country code");
        AppDriver.says(form, R.id.cet_country_code, "+999", "Please enter a valid country code");
        AppDriver.says(form, R.id.cet_country_code, "+966", "Please enter guest phone number");
        // Three digits fail and four pass, so 4 is the lowest accepted length.
        AppDriver.says(form, R.id.cet_phone, "555", "Phone number must be at least 4 digits");
        AppDriver.says(form, R.id.cet_phone, "5551", "Please select date");
        pick(drawer, form, R.id.cet_date, R.string.tag_dialog_date_picker);
        // A null value leaves the picked date as it is and only checks for the next toast.
        AppDriver.says(form, R.id.cet_date, null, "Please select time");
        pick(drawer, form, R.id.cet_time, R.string.tag_dialog_time_picker);
        AppDriver.says(form, R.id.cet_time, null, "Please enter number of pax");
        // The merchant is the last field checked, after the party size.
        AppDriver.says(form, R.id.cet_num_of_pax, "2", "Please select merchant");
    }

    @Test
    public void timePickerAtMinute50OpensInTheNextHour() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.openDrawer(AppDriver.signUp("Clock Tester"));
        View form = AppDriver.tapRow(drawer, R.id.layout_refer_guest).getView();
        TimeZone zone = TimeZone.getDefault();
        // The minute of the day in UTC, from 0 to 1439.
        long minuteOfDay = System.currentTimeMillis() / 60000 % 1440;
        // Example: at 23:20 UTC, minuteOfDay is 1400, (650 − 1400 + 2160) % 1440 is 1410, and 1410
        // − 720 gives an offset of 690, so GMT+11:30 reads 10:50. Adding 1440 keeps the remainder
        // non-negative, and the ±720 keeps the offset between −12:00 and +11:59.
        int offset = (int) ((10 * 60 + 50 - minuteOfDay + 1440 + 720) % 1440) - 720; // local clock reads 10:50
        // The sign and the absolute hours and minutes are written separately, so an offset of −50
        // becomes "GMT-00:50".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        try {
            TimePickerDialog picker = (TimePickerDialog) open(drawer, form, R.id.cet_time, R.string.tag_dialog_time_picker);
            // The picker opens at now plus 15 minutes, so 10:50 becomes 11:05 and the hour is 11.
            assertEquals(11, picker.getSelectedTime().getHour());
            // 10:15 is earlier than the current 10:50, so the picker rejects it.
            assertTrue(picker.isOutOfRange(new Timepoint(10, 15)));
        } finally {
            // The default zone is restored even when an assertion fails, so later tests run on the
            // real zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aCancelledPickerKeepsTheChosenDateAndTime() throws Exception {
        Map<?, ?> session = AppDriver.signUp("Date Tester");
        NavigationDrawerActivity drawer = AppDriver.openDrawer(session);
        View form = formWithMerchant(drawer);
        Calendar day = Calendar.getInstance();
        // A day three days ahead, so the chosen date differs from the picker's preset of today.
        day.add(Calendar.DAY_OF_MONTH, 3);
        DatePickerDialog date = (DatePickerDialog) open(drawer, form, R.id.cet_date, R.string.tag_dialog_date_picker);
        date.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(date, com.wdullaer.materialdatetimepicker.R.id.mdtp_ok);
        // Reopening the picker and cancelling must leave the date chosen before.
        tap(open(drawer, form, R.id.cet_date, R.string.tag_dialog_date_picker), com.wdullaer.materialdatetimepicker.R.id.mdtp_cancel);
        DialogFragment time = open(drawer, form, R.id.cet_time, R.string.tag_dialog_time_picker);
        ((RadialPickerLayout) time.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker)).setTime(new Timepoint(20, 0));
        // 20:00 is confirmed, and the next line then opens and cancels the time picker.
        tap(time, com.wdullaer.materialdatetimepicker.R.id.mdtp_ok);
        tap(open(drawer, form, R.id.cet_time, R.string.tag_dialog_time_picker), com.wdullaer.materialdatetimepicker.R.id.mdtp_cancel);
        // The field shows 20:00 in 12-hour form.
        assertEquals("08:00 PM", text(form, R.id.cet_time));

        fillGuest(form);
        form.findViewById(R.id.cbtn_submit).performClick();
        // The form clears the name after a successful submit, so an empty name marks that the
        // submit has finished.
        assertTrue(AppDriver.await(() -> text(form, R.id.cet_name).isEmpty()));
        JsonArray guests = AppDriver.organization(session).getAsJsonArray("guests");
        // The newest guest is the last one in the organization's "guests" array.
        String sent = guests.get(guests.size() - 1).getAsJsonObject().get("guest_date").getAsString();
        // The first 16 characters are "yyyy-MM-dd HH:mm" (10 + 1 + 5), so the seconds part is
        // ignored.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + " 20:00", sent.substring(0, 16));
    }

    @Test
    public void perkPickedWhileTheNextPageLoadsIsReturnedAndNotChargedAgainOffline() throws Exception {
        Map<?, ?> session = AppDriver.signUp("Page Tester");
        // 45 credits: after the 20-credit perk, 25 remain.
        giveCredit(session, 45);
        NavigationDrawerActivity drawer = AppDriver.openDrawer(session);
        View form = formWithMerchant(drawer);

        form.findViewById(R.id.layout_r_upgrade).performClick();
        Activity upgrade = AppDriver.next(drawer);
        RecyclerView perks = upgrade.findViewById(R.id.rv_items);
        // The header plus the first 20 perks.
        assertTrue(AppDriver.await(() -> perks.getAdapter().getItemCount() == 21));
        AppDriver.idleFor(20);
        perks.scrollBy(0, 20000); // to the end: the last 2 perks start loading
        // The last perk on the first page is picked while the next page is still loading.
        perks.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.cbtn_view_redeem).performClick(); // Souvenir photo, 20 credits
        // The second page adds two perks, making 23 items.
        assertTrue(AppDriver.await(() -> perks.getAdapter().getItemCount() == 23));
        // Only called for the layout it forces, so the new rows are bound before the prompt is
        // confirmed.
        row(perks, 22);
        confirm(upgrade);
        // 45 − 20 = 25, charged once even though a page loaded between the pick and the confirm.
        assertEquals("25 Credits available", text(row(perks, 0), R.id.ctv_points));
        upgrade.onBackPressed();
        // The picks come back as a list under "parcel_list".
        ArrayList<Voucher> picks = shadowOf(upgrade).getResultIntent().getParcelableArrayListExtra("parcel_list");
        assertEquals("Souvenir photo", picks.get(0).getTitle());
        AppDriver.returnResult(upgrade, drawer);

        // With the network off, the reopened screen must build its list and balance from what was
        // kept after the purchase.
        AppDriver.networkOff(drawer);
        form.findViewById(R.id.layout_r_upgrade).performClick();
        RecyclerView stored = AppDriver.next(drawer).findViewById(R.id.rv_items);
        assertTrue(AppDriver.await(() -> stored.getAdapter().getItemCount() == 23));
        // Still 25 and not 5, so the stored pick is not charged again.
        assertEquals("25 Credits available", text(row(stored, 0), R.id.ctv_points));
    }

    /** Opens the refer-a-guest form and picks the Al Nakheel outlet on the merchant screen. */
    private static View formWithMerchant(NavigationDrawerActivity drawer) throws Exception {
        View form = AppDriver.tapRow(drawer, R.id.layout_refer_guest).getView();
        form.findViewById(R.id.ctv_merchant).performClick();
        Activity merchants = AppDriver.next(drawer);
        RecyclerView outlets = merchants.findViewById(R.id.rv_merchants);
        ((SearchView) merchants.findViewById(R.id.sv_name)).setQuery("nakheel", false);
        // Only the Al Nakheel outlet matches "nakheel".
        assertTrue(AppDriver.await(() -> outlets.getAdapter().getItemCount() == 1));
        row(outlets, 0).performClick();
        // Without this, the form would not receive the outlet.
        AppDriver.returnResult(merchants, drawer);
        return form;
    }

    /** Types the guest's name, e-mail, phone and party size. */
    private static void fillGuest(View form) {
        // These values pass every check that the validation test walks through, for example the
        // eight-digit phone number and the +966 code.
        type(form, R.id.cet_name, "Hana Guest");
        type(form, R.id.cet_email, "hana@guest.example");
        type(form, R.id.cet_country_code, "+966");
        type(form, R.id.cet_phone, "55512345");
        type(form, R.id.cet_num_of_pax, "3");
    }

    /** Fills the guest's details, submits, and opens home; true once home shows the expected value. */
    private static boolean submitAndSeeOnHome(NavigationDrawerActivity drawer, View form, int homeValue, String expected) throws Exception {
        fillGuest(form);
        // Date and time are taken at their presets, today and now plus 15 minutes, which the form
        // accepts.
        pick(drawer, form, R.id.cet_date, R.string.tag_dialog_date_picker);
        pick(drawer, form, R.id.cet_time, R.string.tag_dialog_time_picker);
        form.findViewById(R.id.cbtn_submit).performClick();
        // Waits for the form to clear, showing that the server accepted the referral.
        assertTrue(AppDriver.await(() -> text(form, R.id.cet_name).isEmpty()));
        View home = AppDriver.tapRow(drawer, R.id.layout_home).getView();
        // Returns the result of waiting instead of asserting, so each caller asserts on its own
        // home value.
        return AppDriver.await(() -> expected.equals(text(home, homeValue)));
    }

    /** Referral dollars credited to the account by the server, as after a referred guest's visit. */
    private static void giveCredit(Map<?, ?> session, int amount) throws Exception {
        JsonObject credit = new JsonObject();
        // The amount is stored as a string under "credit".
        credit.addProperty("credit", String.valueOf(amount));
        // One credit entry appended to the session's organization data under "referrel_dollars".
        AppDriver.organization(session).getAsJsonArray("referrel_dollars").add(credit);
    }

    /** Confirms the screen's prompt. */
    private static void confirm(Activity screen) {
        // Idles first so the prompt fragment is added and can be found by its tag.
        AppDriver.idleFor(0);
        ((DialogPrompt) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(screen.getString(R.string.tag_dialog_alert)))
                .getView().findViewById(R.id.cbtn_ok).performClick();
        // Idles again so the work started by OK runs before the caller asserts.
        AppDriver.idleFor(0);
    }

    /** Opens the field's picker and confirms its preset (today; now plus 15 minutes). */
    private static void pick(NavigationDrawerActivity drawer, View form, int field, int tag) {
        // Pressing OK without changing anything keeps the picker's preset.
        tap(open(drawer, form, field, tag), com.wdullaer.materialdatetimepicker.R.id.mdtp_ok);
    }

    /** Taps the picker's button (OK or cancel). */
    private static void tap(DialogFragment picker, int button) {
        picker.getDialog().findViewById(button).performClick();
        // Lets the button's work finish before the caller reads the field.
        AppDriver.idleFor(0);
    }

    /** Taps the field and returns the picker it shows. */
    private static DialogFragment open(NavigationDrawerActivity drawer, View form, int field, int tag) {
        form.findViewById(field).performClick();
        // Runs the pending show transaction so the dialog fragment can be found by its tag right
        // away, through the platform fragment manager the pickers use.
        drawer.getFragmentManager().executePendingTransactions();
        return (DialogFragment) drawer.getFragmentManager().findFragmentByTag(drawer.getString(tag));
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView has no view holders until it is measured and laid out, so this 1000×5000
        // pass lets findViewHolderForAdapterPosition return the row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


}
