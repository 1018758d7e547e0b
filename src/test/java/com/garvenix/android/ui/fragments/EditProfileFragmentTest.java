package com.garvenix.android.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.api.RestClient;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.ui.activities.TakeImgCameraScreen;
import com.garvenix.android.ui.activities.TakeImgGalleryScreen;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileFragmentTest {

    @Test
    public void savesProfileWithCameraPhoto() throws Exception {
        NavigationDrawerActivity drawer = DrawerSession.openDrawer(DrawerSession.signUp("Profile Tester"));
        View form = openProfile(drawer);
        Activity camera = startPicker(drawer, form, R.id.tv_dialog_cg_camera);
        assertEquals(TakeImgCameraScreen.class, camera.getClass());
        byte[] photo = redJpeg();
        answer(camera, MediaStore.ACTION_IMAGE_CAPTURE, photo);
        answer(camera, "com.android.camera.action.CROP", photo);
        deliver(drawer, camera);

        type(form, R.id.cet_name, "Renamed Tester");
        type(form, R.id.cet_hotel_name, "Renamed Hotel");
        String email = "renamed" + System.nanoTime() + "@test.example";
        type(form, R.id.cet_email, email);
        type(form, R.id.cet_phone, "512345678");
        form.findViewById(R.id.cbtn_submit).performClick();
        View header = drawer.<NavigationView>findViewById(R.id.nav_view).getHeaderView(0);
        assertTrue(AppDriver.await(() -> "Renamed Tester".equals(text(header, R.id.ctv_name))));
        assertEquals("Renamed Hotel", text(header, R.id.ctv_hotel_name));
        ImageView avatar = header.findViewById(R.id.iv_profile);
        assertTrue(AppDriver.await(() -> Color.red(((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(36, 36)) > 200));

        Map<?, ?> stored = logIn(email);
        assertEquals("Renamed Tester", stored.get("full_name"));
        assertEquals("Renamed Hotel", stored.get("organization_name"));
        assertEquals("512345678", stored.get("phone_number"));
        assertArrayEquals(photo, read(new URL((String) stored.get("photo")).openStream()));
    }

    /** Opens the profile from the drawer's avatar, with the camera and storage permissions granted. */
    private static View openProfile(NavigationDrawerActivity drawer) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        EditProfileFragment profile = (EditProfileFragment) DrawerSession.tapRow(drawer, R.id.iv_profile);
        assertEquals(profile, drawer.getSupportFragmentManager().findFragmentByTag(drawer.getString(R.string.profile)));
        return profile.getView();
    }

    /** Taps the profile photo, then the dialog's camera or gallery row; returns the screen it starts. */
    private static Activity startPicker(NavigationDrawerActivity drawer, View form, int row) {
        form.findViewById(R.id.iv_logo).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        return AppDriver.next(drawer);
    }

    /** Answers the screen's request of the given action by writing the photo to its output, as the camera or crop app does. */
    private static void answer(Activity screen, String action, byte[] photo) throws Exception {
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(action, request.getAction());
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The provider's "external" path is the external storage root (res/xml/provider_paths.xml).
        Files.write(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())).toPath(), photo);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent());
    }

    /** Hands the finished picker's result back to the drawer that started it. */
    private static void deliver(NavigationDrawerActivity drawer, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(drawer).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static Map<?, ?> logIn(String email) {
        JsonObject in = new JsonObject();
        in.addProperty("email_phone", email);
        in.addProperty("password", DrawerSession.PASSWORD);
        return (Map<?, ?>) RestClient.getClient().organizationlLogin(in).toBlocking().first().getResult().getData();
    }

    private static byte[] redJpeg() throws Exception {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) image.setRGB(x, y, 0xFF0000);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
