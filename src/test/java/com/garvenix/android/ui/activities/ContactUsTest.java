/*
 * Exercises the contact-us row of the navigation drawer under Robolectric. device() fakes a build
 * name, a network location, a SIM country, a carrier, Wi-Fi and a mail handler before the row is
 * tapped. The first test grants every permission up front, then checks the exact text written to
 * log.txt on external storage and the chooser that wraps a send intent with that file attached
 * through the FileProvider. The second test leaves the permissions ungranted so the activity
 * starts its prompt, which answerPrompt answers, first with a refusal and then with a grant.
 */
package com.garvenix.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** Job 20: contact us writes the device info to log.txt and starts an e-mail chooser with it attached. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    /**
     * Every permission the contact flow touches; granting them all lets the first test skip the
     * prompt, while the second grants them only after its refusal has been checked.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void writesDeviceInfoAndAttachesItToAnEmail() throws Exception {
        NavigationDrawerActivity drawer = device(AppDriver.logInSeed());
        // Granted before the tap, so the activity finds the permissions already held and does not
        // start a prompt that would sit ahead of the chooser in the started-activity queue.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        AppDriver.tapRow(drawer, R.id.layout_contact_us);

        // Each line of the expected text comes from something device() planted. For example, the
        // location line pairs the SIM country "sa", written in upper case, with the simulated
        // latitude and longitude, and the connection line is the type name set on the Wi-Fi
        // NetworkInfo.
        File log = new File(Environment.getExternalStorageDirectory(), "ConciergeApp/Device Info/log.txt");
        assertEquals("Device: Google Pixel 8\nOS Version: 15\nApp Version: 1.0\nLocation: SA (24.7136, 46.6753)\n"
                        + "Language: English\nUser ID: 1\nCarrier: STC\nConnection: WIFI",
                new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));

        Intent chooser = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The expected package is the one device() registered as handling a mailto: view intent;
        // without that registration there would be no package to match here.
        assertEquals("com.example.mail", email.getPackage());
        assertEquals("contact@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Uri attached = email.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.garvenix.android.provider", attached.getAuthority());
        // Comparing with a URI built for the same file checks that the attachment points at the
        // log written above, not merely that it uses the right authority.
        assertEquals(FileProvider.getUriForFile(drawer, "com.garvenix.android.provider", log), attached);
    }

    @Test
    public void asksForThePermissionsAndGoesOnOnlyWhenGranted() throws Exception {
        NavigationDrawerActivity drawer = device(AppDriver.logInSeed());
        // Refused on the prompt: the settings prompt, no e-mail.
        AppDriver.tapRow(drawer, R.id.layout_contact_us);
        // The refusal comes back through the same result path the platform uses, after which an
        // AlertDialog must be showing and no activity may have been started.
        answerPrompt(drawer, PackageManager.PERMISSION_DENIED);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(shadowOf(drawer).getNextStartedActivity());
        // Dismissed before the second tap so this dialog does not stay over the activity during
        // the granted run.
        ShadowDialog.getLatestDialog().dismiss();

        // Granted on the prompt: the e-mail chooser follows.
        AppDriver.tapRow(drawer, R.id.layout_contact_us);
        // Both the application's granted set and the prompt's answer say yes, so the flow goes on
        // whether it reads the result array or checks the permission again itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        answerPrompt(drawer, PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(drawer).getNextStartedActivity().getAction());
    }

    /** Answers the system permission prompt the activity started, as the platform hands the answer back. */
    private static void answerPrompt(NavigationDrawerActivity drawer, int answer) {
        // In Robolectric the permission request appears as a started activity carrying the asked
        // names, and it is taken off the queue here so that the next started activity read by the
        // caller is the chooser.
        Intent prompt = shadowOf(drawer).getNextStartedActivity();
        String[] asked = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Only the storage-write permission has to be among those asked; the rest of the list is
        // not checked.
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        int[] results = new int[asked.length];
        // Every asked permission gets the same answer; for example, seven names answered with
        // PERMISSION_DENIED give an array of seven -1 values.
        Arrays.fill(results, answer);
        // Returning the names and results as the prompt's activity result is how Robolectric
        // delivers onRequestPermissionsResult to the activity.
        shadowOf(drawer).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Gives work posted by the permission callback time to run before the caller looks for
        // dialogs or started activities.
        AppDriver.idleFor(100);
    }

    /** A device with a name, a network location, a SIM country, a carrier, Wi-Fi and a mail app. */
    private static NavigationDrawerActivity device(NavigationDrawerActivity drawer) {
        // Build fields are static and final, so they are changed through reflection; the device
        // line of the log shows these two values joined by a space.
        ReflectionHelpers.setStaticField(android.os.Build.class, "BRAND", "Google");
        ReflectionHelpers.setStaticField(android.os.Build.class, "MODEL", "Pixel 8");
        LocationManager locations = (LocationManager) drawer.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(24.7136);
        here.setLongitude(46.6753);
        here.setTime(System.currentTimeMillis());
        // Simulating the fix on the enabled network provider makes it the location the log's
        // coordinates are read from.
        shadowOf(locations).simulateLocation(here);
        // No geocoder answer here: the country comes from the SIM.
        TelephonyManager phone = (TelephonyManager) drawer.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimCountryIso("sa");
        shadowOf(phone).setNetworkOperatorName("STC");
        // An active, connected Wi-Fi network; mTypeName is set by reflection because newInstance
        // takes no type name, and the log's connection line shows that name.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) drawer.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        // Registers a mail app as the handler of a mailto: view intent; the send intent in the
        // first test is expected to carry this package.
        shadowOf(drawer.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:")), mail);
        return drawer;
    }
}
