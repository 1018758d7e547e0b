/*
 * Tests the edit-profile form opened from the drawer's avatar, including picking a photo through
 * the camera and gallery picker screens. Photos are fake: redJpeg builds solid red JPEGs, and
 * answer writes one to where a capture or crop request's output Uri points and replies RESULT_OK.
 * returnResult then hands the picker's result back to the drawer. Saved values are checked in the
 * drawer header and by logging in on the server, whose photo URL must serve exactly the written
 * bytes. isRed samples the centre pixel to tell whether a shown image is the red photo.
 */
package com.garvenix.android.ui.fragments;

import static com.garvenix.android.AppDriver.text;
import static com.garvenix.android.AppDriver.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.garvenix.android.AppDriver;
import com.garvenix.android.R;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.ui.activities.TakeImgCameraScreen;
import com.garvenix.android.ui.activities.TakeImgGalleryScreen;
import com.garvenix.android.utils.AppSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileFragmentTest {

    @Test
    public void savesProfileWithCameraPhoto() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.openDrawer(AppDriver.signUp("Profile Tester"));
        View form = openProfile(drawer);
        // The camera row starts the camera picker screen, which then asks for a capture followed
        // by a crop.
        Activity camera = startPicker(drawer, form, R.id.tv_dialog_cg_camera);
        assertEquals(TakeImgCameraScreen.class, camera.getClass());
        byte[] photo = redJpeg(40);
        // The capture and the crop get the same bytes, so the stored photo must equal photo
        // exactly.
        answer(camera, MediaStore.ACTION_IMAGE_CAPTURE, photo);
        answer(camera, "com.android.camera.action.CROP", photo);
        // Passes the picker's result back to the drawer so the open form receives the photo.
        AppDriver.returnResult(camera, drawer);

        type(form, R.id.cet_name, "Renamed Tester");
        type(form, R.id.cet_hotel_name, "Renamed Hotel");
        // A nanoTime-based email keeps the new address unregistered on every run.
        String email = "renamed" + System.nanoTime() + "@test.example";
        type(form, R.id.cet_email, email);
        type(form, R.id.cet_phone, "512345678");
        form.findViewById(R.id.cbtn_submit).performClick();
        View header = AppDriver.header(drawer);
        // The header changes only after the save, so the test waits on the name before checking
        // the rest.
        assertTrue(AppDriver.await(() -> "Renamed Tester".equals(text(header, R.id.ctv_name))));
        assertEquals("Renamed Hotel", text(header, R.id.ctv_hotel_name));
        ImageView avatar = header.findViewById(R.id.iv_profile);
        // A red channel above 200 at pixel (36, 36) shows the header avatar now draws the red
        // photo.
        assertTrue(AppDriver.await(() -> Color.red(((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(36, 36)) > 200));

        // A fresh server login reads back what the server stored for the account.
        Map<?, ?> stored = AppDriver.logInOnServer(email, AppDriver.PASSWORD);
        assertEquals("Renamed Tester", stored.get("full_name"));
        assertEquals("Renamed Hotel", stored.get("organization_name"));
        assertEquals("512345678", stored.get("phone_number"));
        // The stored photo URL must serve the very JPEG bytes that were written for capture and
        // crop.
        assertArrayEquals(photo, new URL((String) stored.get("photo")).openStream().readAllBytes());

        // Opened again, the form shows the stored photo, and a cancelled picker leaves it there.
        View again = openProfile(drawer);
        ImageView logo = again.findViewById(R.id.iv_logo);
        assertTrue(AppDriver.await(() -> isRed(logo)));
        // The picker's first request is answered RESULT_CANCELED with no data, as a user backing
        // out of the camera would.
        Activity cancelled = startPicker(drawer, again, R.id.tv_dialog_cg_camera);
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        AppDriver.returnResult(cancelled, drawer);
        AppDriver.idleFor(100);
        // The stored red photo must still show after the cancel.
        assertTrue(isRed(logo));
    }

    @Test
    public void galleryPhotoAfterCancelledCamera() throws Exception {
        Map<?, ?> session = AppDriver.signUp("Gallery Tester");
        NavigationDrawerActivity drawer = AppDriver.openDrawer(session);
        View form = openProfile(drawer);
        Activity camera = startPicker(drawer, form, R.id.tv_dialog_cg_camera);
        // The camera is cancelled first, so the gallery choice below runs after a picker that
        // returned nothing.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        AppDriver.returnResult(camera, drawer);

        Activity gallery = startPicker(drawer, form, R.id.tv_dialog_cg_gallery);
        assertEquals(TakeImgGalleryScreen.class, gallery.getClass());
        Intent pick = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image is written under external storage so the gallery screen can read it
        // from its file Uri.
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/beach.jpg");
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), redJpeg(40));
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop answer is a distinct 20-pixel image, so matching bytes on the server prove the
        // crop's output was uploaded rather than the 40-pixel pick.
        byte[] cropped = redJpeg(20);
        answer(gallery, "com.android.camera.action.CROP", cropped);
        AppDriver.returnResult(gallery, drawer);
        form.findViewById(R.id.cbtn_submit).performClick();
        // A non-empty stored photo preference marks the end of the save before the server is
        // asked.
        assertTrue(AppDriver.await(() -> !new AppSharedPreferences(drawer).getString("photo").isEmpty()));
        assertArrayEquals(cropped, new URL((String) AppDriver.logInOnServer((String) session.get("email"), AppDriver.PASSWORD).get("photo")).openStream().readAllBytes());
    }

    @Test
    public void badInputIsRefused() throws Exception {
        NavigationDrawerActivity drawer = AppDriver.openDrawer(AppDriver.signUp("Refused Tester"));
        View form = openProfile(drawer);
        // A single space counts as no name, so blank values are treated as empty.
        AppDriver.says(form, R.id.cet_name, " ", "Please enter name");
        type(form, R.id.cet_name, "Renamed");
        AppDriver.says(form, R.id.cet_email, "", "Please enter email");
        AppDriver.says(form, R.id.cet_email, "renamed@", "Please enter a valid email");
        type(form, R.id.cet_email, "concierge@grandpalm.example");
        // A lone "+" counts as no country code, while "+999" is rejected as invalid.
        AppDriver.says(form, R.id.cet_country_code, "+", "Please enter country code");
        AppDriver.says(form, R.id.cet_country_code, "+999", "Please enter a valid country code");
        type(form, R.id.cet_country_code, "+966");
        AppDriver.says(form, R.id.cet_phone, " ", "Please enter phone number");
        AppDriver.says(form, R.id.cet_phone, "123", "Phone number must be at least 4 digits");
        // "123456" passes every local check, so the request reaches the server, which refuses the
        // taken email typed earlier.
        AppDriver.says(form, R.id.cet_phone, "123456", "This e-mail is already registered.");
        // The header keeps the sign-up name although "Renamed" was typed, so nothing was saved by
        // the refused attempts.
        assertEquals("Refused Tester", text(AppDriver.header(drawer), R.id.ctv_name));
    }

    /** Opens the profile from the drawer's avatar, with the permissions its photo dialog asks for granted. */
    private static View openProfile(NavigationDrawerActivity drawer) throws Exception {
        // Granting these permissions up front lets the photo dialog go on without permission
        // prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return AppDriver.tapRow(drawer, R.id.iv_profile).getView();
    }

    /** Taps the profile photo, then the dialog's camera or gallery row; returns the screen it starts. */
    private static Activity startPicker(NavigationDrawerActivity drawer, View form, int row) {
        form.findViewById(R.id.iv_logo).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        return AppDriver.next(drawer);
    }

    /** Answers the screen's request as the camera or crop app does: the photo written to its output. */
    private static void answer(Activity screen, String action, byte[] photo) throws Exception {
        // The next intent the screen started must carry the expected action; its EXTRA_OUTPUT Uri
        // says where the photo goes.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(action, request.getAction());
        // Example: an output path of /external/Pictures/a.jpg becomes Pictures/a.jpg under the
        // external storage root.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The provider's "external" path is the external storage root (res/xml/provider_paths.xml).
        Files.write(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())).toPath(), photo);
        // The reply is an empty intent, so the screen gets the photo only through the written
        // file.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent());
    }

    private static boolean isRed(ImageView image) {
        // Anything that is not yet a bitmap, such as a placeholder, counts as not red.
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Samples the centre pixel, for a 40 by 40 bitmap the one at (20, 20); above 200 allows
        // for JPEG shifting pure red slightly.
        return Color.red(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) > 200;
    }

    /**
     * Builds a size by size JPEG filled with 0xFF0000, pure red in RGB.
     */
    private static byte[] redJpeg(int size) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) for (int y = 0; y < size; y++) image.setRGB(x, y, 0xFF0000);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }
}
