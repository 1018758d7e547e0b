/*
 * Deletes a file or directory tree depth-first. One variant also removes each deleted child's
 * MediaStore entry so media queries stop listing it.
 */
package com.garvenix.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class DeleteUtils {

	/**
	 * Deletion runs as a side effect of construction, and its boolean result is discarded.
	 */
	public  DeleteUtils(File fileOrDirectory)
    {
		DeleteRecursive(fileOrDirectory);
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. The result
     * reflects only the top item's delete, and any exception, such as iterating a null listFiles
     * result, yields false.
     */
    public static boolean DeleteRecursive(File fileOrDirectory)
    {
    	boolean result = false;

    	try {
    		if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles())
                {
                    DeleteRecursive(child);
                }

            result = fileOrDirectory.delete();

		} catch (Exception e) {
			result = false;
		}
        return result;
    }

	public static boolean DeleteRecursive(File fileOrDirectory, Context mContext)
	{
		boolean result = false;

		try {
			if (fileOrDirectory.isDirectory())
				for (File child : fileOrDirectory.listFiles())
				{
					DeleteRecursive(child, mContext);
					// Each child's MediaStore row is removed after the child itself is deleted,
					// while the top-level item passed in gets no MediaStore cleanup.
					deleteFileFromMediaStore(mContext.getContentResolver(), child);
				}

			result = fileOrDirectory.delete();

		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
		try {
			final String canonicalPath = file.getCanonicalPath();
			final Uri uri = MediaStore.Files.getContentUri("external");
			final int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] { canonicalPath });
			// A zero row count means the canonical path matched nothing, so the absolute path is
			// tried, but only when it differs, to avoid repeating an identical delete.
			if (result == 0) {
				final String absolutePath = file.getAbsolutePath();
				if (!absolutePath.equals(canonicalPath)) {
					contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] { absolutePath });
				}
			}
		} catch (IOException e) {
		}
	}

}
