package com.garvenix.android.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.getfile.FileUtils;

/**
 * Picks an image from the gallery, copies it into the app's Images folder, crops the copy with
 * the system crop screen when IntentKeys.cropImage is true, and returns it as
 * TakeImgCameraScreen returns a photo.
 */
public class TakeImgGalleryScreen extends TakeImgCameraScreen {

    @Override
    public void iniControl() {
        super.iniControl();
        // Unlike the camera screen, cropping is off unless the caller asks for it.
        crop = getIntent().getBooleanExtra(IntentKeys.cropImage, false);
    }

    @Override
    void openSource() {
        // No file is created here. captureFile comes from the copy made in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_SOURCE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The copy is made before delegating, so the base class crops and returns a file in the
        // Images folder.
        if (requestCode == REQUEST_SOURCE && resultCode == RESULT_OK) {
            Uri uri = data != null ? data.getData() : null;
            captureFile = uri != null ? FileUtils.saveFile(this, getImagesDir(), uri,
                    FileUtils.getFileName(this, uri), false) : null;
            if (captureFile == null) {
                // A missing URI or a failed copy is reported like a cancel.
                resultCode = RESULT_CANCELED;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
