package com.garvenix.android.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public class ImplicitIntentUtil {

    /**
     * File picker for API levels below 19; mimes is a "|"-joined list of types.
     */
    public static void accessStorageBelowApi19(Activity activity, String mimes, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimes);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Storage Access Framework picker, API 19 and up, limited to the given types.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void accessStorageApi19(Activity activity, String[] mimeTypes, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        activity.startActivityForResult(intent, requestCode);
    }
}
