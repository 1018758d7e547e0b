package com.garvenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvenix.android.api.RestClient;
import com.garvenix.android.controllers.LoginSignUpController;
import com.garvenix.android.ui.activities.LogInActivity;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android would in Robolectric: one stand-in API server per JVM that RestClient is
 * pointed at, activities started by the app are created in turn, and the main looper is idled
 * while real time passes for network calls. It reaches the drawer as a user does (the seed
 * account's login, a new account's sign-up, or a stored session), taps its rows, lists and
 * prompts, and reads what the user sees.
 */
public final class AppDriver {

    /**
     * An account the server already knows; logInSeed logs in with it, and RestClientTest asks for
     * its password reset.
     */
    public static final String SEED_EMAIL = "concierge@grandpalm.example";
    public static final String SEED_PASSWORD = "concierge1";
    /** The password of every account signed up here. */
    public static final String PASSWORD = "secret12";

    /**
     * One per JVM, shared by every test. TestConciergeApp calls server() for each new Application,
     * so after the first call it only returns this one.
     */
    private static StubServer server;

    private AppDriver() {
    }

    /** Starts the stand-in server once and points the app's api.base.url setting at it. */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port; baseUrl() then carries the port actually
            // bound.
            server = StubServer.start(0);
            // Set once, before the first app start reads it. TestConciergeApp calls server() ahead
            // of super.onCreate().
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    /** Creates, starts and resumes the activity the given one started last, or returns null. */
    public static Activity next(Activity from) {
        // Robolectric removes the intent it returns, so each started activity is built once. A
        // second call gives the next intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // Only explicit intents work here, since an implicit one has no component. A class
            // that is not an Activity fails asSubclass.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets posted delays of up to the given time run on the main looper. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper while real time passes, until the condition holds (10 s at most). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Real time, not looper time: replies come from the server's threads, and the work that
        // reaches the main looper runs only when it is idled.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Gives other threads time to deliver without spinning the CPU.
            Thread.sleep(20);
        }
        // A last idle and check after the deadline, so a reply that came during the final sleep
        // still counts. Returns false rather than throwing; callers assert.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Types the e-mail or phone and the password on a new login screen and taps log in; returns that screen. */
    public static LogInActivity logIn(String emailPhone, String password) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.cet_email_phone, emailPhone);
        type(login.getWindow().getDecorView(), R.id.cet_password, password);
        login.findViewById(R.id.cbtn_login).performClick();
        return login;
    }

    /** Logs the seed account in on the login screen and returns the drawer it opens. */
    public static NavigationDrawerActivity logInSeed() throws Exception {
        return drawer(logIn(SEED_EMAIL, SEED_PASSWORD));
    }

    /** Signs a new, empty account up through the login screen's controller and returns the drawer it opens. */
    public static NavigationDrawerActivity signUpNew() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // Calls the controller directly and skips the sign-up form; newAccount gives a unique
        // e-mail and phone each time.
        new LoginSignUpController(login).apiCallHotelCreate(newAccount("New Concierge"));
        return drawer(login);
    }

    private static NavigationDrawerActivity drawer(LogInActivity login) throws Exception {
        // A one-slot array because the lambda may only capture effectively final locals. It keeps
        // the activity next() built last.
        final Activity[] next = new Activity[1];
        // Each try consumes one started intent, so an activity the login starts before the drawer
        // is built and then passed over.
        if (!await(() -> (next[0] = next(login)) instanceof NavigationDrawerActivity)) {
            throw new AssertionError("no drawer after login");
        }
        return (NavigationDrawerActivity) next[0];
    }

    /** The account as the stand-in server holds it in its state. */
    public static JsonObject organization(Map<?, ?> session) throws Exception {
        // Reads the server's private fields by name ("api", then "organizations"), so renaming
        // them in StubServer breaks this.
        Object api = ReflectionHelpers.getField(server(), "api");
        for (JsonElement org : ReflectionHelpers.<JsonArray>getField(api, "organizations")) {
            if (org.getAsJsonObject().get("organization_id").getAsString().equals(session.get("organization_id"))) {
                return org.getAsJsonObject();
            }
        }
        throw new AssertionError("no such organization on the server");
    }

    /** Signs a new organization up on the server (organization/create); returns the server's session data. */
    public static Map<?, ?> signUp(String name) {
        // toBlocking().first() holds the test thread until the reply and throws if the call errors
        // or emits nothing.
        return (Map<?, ?>) RestClient.getClient().organizationCreate(newAccount(name)).toBlocking().first().getResult().getData();
    }

    /** Sign-up data of a new account named so, with a unique e-mail and phone and PASSWORD. */
    private static JsonObject newAccount(String name) {
        JsonObject in = new JsonObject();
        in.addProperty("full_name", name);
        in.addProperty("organization_name", name + " Hotel");
        // nanoTime keeps e-mails unique across calls in one JVM. Spaces become dots, e.g. "New
        // Concierge" gives "New.Concierge" + nanoTime + "@test.example".
        in.addProperty("email", name.replace(' ', '.') + System.nanoTime() + "@test.example");
        in.addProperty("country_code", "966");
        // At most nine digits, e.g. a nanoTime of 12345678901234 gives "5" + 78901234 =
        // "578901234". Leading zeros of the remainder are dropped, so it can be shorter.
        in.addProperty("phone_number", "5" + System.nanoTime() % 100000000L);
        in.addProperty("password", PASSWORD);
        return in;
    }

    /** Logs in on the server (organization/login); returns the session data it answers. */
    public static Map<?, ?> logInOnServer(String emailPhone, String password) {
        JsonObject in = new JsonObject();
        in.addProperty("email_phone", emailPhone);
        in.addProperty("password", password);
        return (Map<?, ?>) RestClient.getClient().organizationlLogin(in).toBlocking().first().getResult().getData();
    }

    /** Stores the session data in the app's private preferences as LoginSignUpController stores a login. */
    public static void storeSession(Context context, Map<?, ?> session) {
        SharedPreferences.Editor editor = new AppSharedPreferences(context).getprefsPrivate().edit();
        // String.valueOf stores a missing key as the text "null", not as an absent entry.
        for (String key : new String[]{"organization_id", "outlet_id", "full_name", "organization_name", "email", "country_code",
                "phone_number", "photo", "login_token", "currency_code", "device_token"}) {
            editor.putString(key, String.valueOf(session.get(key)));
        }
        // commit() writes synchronously, so a drawer started right after reads the stored session.
        editor.putString("login_type", String.valueOf(session.get("login_with"))).putBoolean("is_login", true).commit();
    }

    /** Stores the session and starts the drawer as LogInActivity starts it. */
    public static NavigationDrawerActivity openDrawer(Map<?, ?> session) {
        storeSession(RuntimeEnvironment.getApplication(), session);
        // Carries the same screenName extra LogInActivity puts on the drawer's intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class)
                .putExtra(IntentKeys.screenName, LogInActivity.class.getSimpleName());
        return Robolectric.buildActivity(NavigationDrawerActivity.class, intent).setup().get();
    }

    /** The drawer's header, which holds its rows and the avatar. */
    public static View header(NavigationDrawerActivity drawer) {
        // The rows live in header view 0 of the NavigationView, not in its menu.
        return drawer.<NavigationView>findViewById(R.id.nav_view).getHeaderView(0);
    }

    /** Taps a drawer header row (or the avatar); returns the fragment it shows. */
    public static Fragment tapRow(NavigationDrawerActivity drawer, int rowId) {
        header(drawer).findViewById(rowId).performClick();
        // Runs the row's fragment transaction now, so findFragmentById sees the new fragment. The
        // short idle then runs work it posted.
        drawer.getSupportFragmentManager().executePendingTransactions();
        idleFor(50);
        return drawer.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Hands a finished screen's result to the activity that started it. */
    public static void returnResult(Activity from, Activity to) {
        // Only a finishing activity has set its result code and intent.
        assertTrue(from.isFinishing());
        // The finished activity's own intent is passed so the shadow can match it to the original
        // startActivityForResult request.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idleFor(0);
    }

    /** The app's prompt dialog (DialogPrompt) the activity shows, or null. */
    public static Dialog prompt(FragmentActivity activity) {
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.tag_dialog_alert));
        // A dismissed prompt may still be found by its tag, so only a showing dialog is returned.
        return prompt == null || prompt.getDialog() == null || !prompt.getDialog().isShowing() ? null : prompt.getDialog();
    }

    /** The text of the latest custom toast (CustomToastMessage), or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Only custom toasts have a view holding toast_txtvw; a plain text toast gives null here.
        return toast == null || toast.getView() == null ? null : text(toast.getView(), R.id.toast_txtvw);
    }

    /** Types the value (unless null) into the field, taps submit and waits for the toast. */
    public static void says(View form, int field, String value, String toast) throws InterruptedException {
        if (value != null) {
            type(form, field, value);
        }
        idleFor(1000); // CustomToastMessage shows one red toast a second
        form.findViewById(R.id.cbtn_submit).performClick();
        // The expected text is the failure message, so a wrong or missing toast names what was
        // awaited.
        assertTrue(toast, await(() -> toast.equals(lastToast())));
    }

    /** Switches the device's network off: a disconnected active network, so NetworkUtils reports none. */
    public static void networkOff(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Subtype 0 and available true; only the DISCONNECTED state makes it count as no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** The fragment's list, once its item count has reached the given one. */
    public static RecyclerView list(Fragment fragment, int count) throws Exception {
        RecyclerView rv = fragment.getView().findViewById(R.id.rv_items);
        // await's result is ignored on purpose: the assertEquals below then reports the count
        // actually reached.
        await(() -> rv.getAdapter().getItemCount() == count);
        assertEquals("list size", count, rv.getAdapter().getItemCount());
        // Lets the RecyclerView lay its rows out, so findViewHolderForAdapterPosition finds them.
        idleFor(20);
        return rv;
    }

    /** Taps a shoppe tab (layout_catalogue or layout_rewards) and returns the list once the tab's first page shows. */
    public static RecyclerView tab(Fragment shoppe, int tabId) throws Exception {
        RecyclerView rv = shoppe.getView().findViewById(R.id.rv_items);
        RecyclerView.Adapter before = rv.getAdapter();
        shoppe.getView().findViewById(tabId).performClick();
        assertTrue(shoppe.getView().findViewById(tabId).isSelected());
        // Each tab gets its own adapter, so the wait is for a new adapter with more than one item,
        // not a reload of the old one.
        assertTrue(await(() -> rv.getAdapter() != before && rv.getAdapter().getItemCount() > 1));
        idleFor(20);
        return rv;
    }

    /** Scrolls the list down as the user's finger would, to its end. */
    public static void scrollDown(RecyclerView rv) {
        // 20000 px exceeds any list height here; scrollBy stops at the end.
        rv.scrollBy(0, 20000);
        idleFor(20);
    }

    /** Pulls the screen's list down to refresh, as SwipeRefreshLayout reports it to its listener. */
    public static void pull(View screen) {
        SwipeRefreshLayout swipe = screen.findViewById(R.id.layout_swipe);
        // setRefreshing(true) shows the spinner but never calls the listener, so onRefresh is
        // invoked below by hand.
        swipe.setRefreshing(true);
        // mListener is a private field of the support SwipeRefreshLayout and must keep that name.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    /** The text of the view with the given id in the list row at the position. */
    public static String row(RecyclerView rv, int position, int id) {
        // Only laid-out rows have a holder; a row off screen gives null and this throws.
        return text(rv.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /** Taps the view with the given id in the list row at the position (the row itself for 0). */
    public static void tap(RecyclerView rv, int position, int id) {
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
        idleFor(20);
    }

    /** Types the text into the field with the given id. */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The text of the view with the given id. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
