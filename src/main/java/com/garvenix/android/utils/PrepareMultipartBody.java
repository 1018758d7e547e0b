package com.garvenix.android.utils;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PrepareMultipartBody {
    /**
     * Shared static state: each call overwrites file, requestFile and body, so concurrent calls
     * can see each other's values.
     */
    public static File file;


    public static MultipartBody.Part body = null;
    public static RequestBody requestFile = null;

    public static MultipartBody.Part prepareFilePart(Activity activity, int index, Uri fileUri) {
        file = FileUtils.getFile(activity, fileUri);

        // create RequestBody instance from file
        String mime = activity.getContentResolver().getType(fileUri);
        // The detected mime is sent; multipart/form-data only when the type is unknown.
        requestFile = RequestBody.create(MediaType.parse(mime != null ? mime : "multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        // "photo" + (index + 1) is key of file for server
        body = MultipartBody.Part.createFormData("photo"+(index+1), file.getName(), requestFile);
        return body;


    }

    /**
     * Same as the index overload, but the caller picks the form field name.
     */
    public static MultipartBody.Part prepareFilePart(Activity activity,String fieldName, Uri fileUri) {
        file = FileUtils.getFile(activity, fileUri);

        // create RequestBody instance from file
        String mime = activity.getContentResolver().getType(fileUri);
        requestFile = RequestBody.create(MediaType.parse(mime != null ? mime : "multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        // fieldName is key of file for server
        body = MultipartBody.Part.createFormData(fieldName, file.getName(), requestFile);
        return body;
    }
}
