/*
 * Runs a two-step hand-off to other apps: otherStuffs launches openSource once, and
 * onActivityResult sends the answer either to cropImage or straight to sendResult. A crop answer
 * also ends in sendResult, with the cropped file. The started flag and the two File fields are the
 * state shared across these steps; they are saved and restored so that a re-created screen resumes
 * instead of launching again. TakeImgGalleryScreen reuses the flow by overriding openSource and
 * onActivityResult.
 */
package com.garvenix.android.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.garvenix.android.constants.AppConstants;
import com.garvenix.android.customdialogs.CameraGalleryDialog;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.ui.baseui.BaseActivity;
import com.garvenix.android.utils.DeleteUtils;
import com.garvenix.android.utils.IntentKeys;

import java.io.File;

/**
 * Takes a photo with the camera app into the app's Images folder, crops it with the system crop
 * screen unless IntentKeys.cropImage is false, and returns Uri.fromFile(file) under
 * IntentKeys.IK_URI and the path under CameraGalleryDialog.imageFilePath; a cancel returns
 * RESULT_CANCELED. Extras: "outputx"/"outputy" (0 = free size) and "criculeCrop" (round crop).
 * Has no layout of its own.
 */
public class TakeImgCameraScreen extends BaseActivity {

    /**
     * Must equal the authority of the app's declared FileProvider, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.garvenix.android.provider";
    /**
     * Package-private, so the gallery subclass starts its picker under the same code that
     * onActivityResult routes.
     */
    static final int REQUEST_SOURCE = 1;
    private static final int REQUEST_CROP = 2;
    private static final String KEY_STARTED = "started";
    private static final String KEY_CAPTURE = "capture";
    private static final String KEY_CROP = "crop";

    private int outputX;
    private int outputY;
    private boolean circleCrop;
    boolean crop;
    private boolean started;
    /**
     * The photo taken (or, in TakeImgGalleryScreen, the copy of the picked image).
     */
    File captureFile;
    private File cropFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After a re-creation the camera or crop screen is already running; only the files are
        // restored and nothing is started again.
        if (savedInstanceState != null) {
            started = savedInstanceState.getBoolean(KEY_STARTED);
            captureFile = (File) savedInstanceState.getSerializable(KEY_CAPTURE);
            cropFile = (File) savedInstanceState.getSerializable(KEY_CROP);
        }
        // Restoring must happen before super.onCreate, because BaseActivity.onCreate runs
        // otherStuffs, which reads started; in the reverse order, a re-created screen would open a
        // second camera.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_STARTED, started);
        // File is Serializable, so the paths survive a process kill while the camera app runs;
        // onActivityResult still needs captureFile and cropFile afterwards.
        outState.putSerializable(KEY_CAPTURE, captureFile);
        outState.putSerializable(KEY_CROP, cropFile);
    }

    @Override
    public void injectComponent(DaggerComponent daggerComponent) {

    }

    @Override
    public int setLayout() {
        return 0;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setLeftText() {
        return null;
    }

    @Override
    public String setRightText() {
        return null;
    }

    @Override
    public boolean setToolbarVisible() {
        return false;
    }

    @Override
    public void setCustomTitleBar() {

    }

    @Override
    public void iniControl() {
        outputX = getIntent().getIntExtra("outputx", 0);
        outputY = getIntent().getIntExtra("outputy", 0);
        // The key is the value of CameraGalleryDialog.isCriculeCrop.
        circleCrop = getIntent().getBooleanExtra("criculeCrop", false);
        // Crop defaults to on here; TakeImgGalleryScreen calls this method and then rereads the
        // same extra with a default of off.
        crop = getIntent().getBooleanExtra(IntentKeys.cropImage, true);
    }

    @Override
    public void handleViews() {

    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void otherStuffs() {
        if (!started) {
            started = true;
            openSource();
        }
    }

    void openSource() {
        // The path is only named here; the camera app writes the file through the content URI.
        captureFile = newImageFile("IMG_");
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The URI is also set as clip data because the grant flags apply to the intent's data and
        // clip data, not to a URI held only in an extra.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_SOURCE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, from either step, cancels the whole screen; for example,
        // backing out of the crop screen returns RESULT_CANCELED even though a photo was taken.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (requestCode == REQUEST_SOURCE && crop) {
            // This branch is tested before the plain REQUEST_SOURCE branch below, which would
            // otherwise return the uncropped photo.
            cropImage(captureFile);
        } else if (requestCode == REQUEST_SOURCE) {
            sendResult(captureFile);
        } else if (requestCode == REQUEST_CROP) {
            // Only the cropped copy is kept.
            DeleteUtils.DeleteRecursive(captureFile);
            sendResult(cropFile);
        }
    }

    /**
     * Opens the system crop screen on the photo; where no app handles it, the photo is returned
     * uncropped.
     */
    private void cropImage(File source) {
        cropFile = newImageFile("CROP_");
        Uri sourceUri = FileProvider.getUriForFile(this, AUTHORITY, source);
        Uri outputUri = FileProvider.getUriForFile(this, AUTHORITY, cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        // Size applies only when both values are positive. With outputx 300 and outputy 200, a 3:2
        // frame scaled to 300 by 200 pixels is requested; with 300 and 0, no size is sent, only
        // the square frame if circleCrop is set.
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("aspectX", outputX);
            intent.putExtra("aspectY", outputY);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        } else if (circleCrop) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        if (circleCrop) {
            intent.putExtra("circleCrop", "true");
        }
        intent.putExtra("scale", true);
        // With return-data false, the crop screen writes to outputUri instead of putting a bitmap
        // in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            sendResult(source);
        }
    }

    private File newImageFile(String prefix) {
        return new File(getImagesDir(), prefix + System.currentTimeMillis() + ".jpg");
    }

    File getImagesDir() {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator
                + AppConstants.APPLICATION_DIR_NAME + AppConstants.IMAGES_DIR);
        // mkdirs returns false both when the folder already exists and when it cannot be made.
        dir.mkdirs();
        return dir;
    }

    private void sendResult(File file) {
        Intent data = new Intent();
        // The result carries a file URI and the plain path; the FileProvider URIs were used only
        // for the camera and crop apps.
        data.putExtra(IntentKeys.IK_URI, Uri.fromFile(file));
        data.putExtra(CameraGalleryDialog.imageFilePath, file.getPath());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void animGreenTextMethod(String message) {

    }

    @Override
    public void animRedTextMethod(String message) {

    }
}
