/*
 * Checks whether a permission is granted and fetches user-facing denial and rationale texts from
 * the given activity's string resources.
 */
package com.garvenix.android.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.garvenix.android.R;

public class MarshMallowPermissionMessage {

	public static boolean hasPermission(Activity mActivity,String permision) {
		// checkCallingOrSelfPermission also counts a permission held by the calling IPC process,
		// not only this app's own grant.
		return mActivity.checkCallingOrSelfPermission(permision)== PackageManager.PERMISSION_GRANTED;
	}

	public static String getDefaultDeniedMessage(Activity mActivity) {
		return mActivity.getResources().getString(R.string.msg_denied_permission_default);
	}

	public static String getStorageAccessDeniedMessage(Activity mActivity) {
		return mActivity.getResources().getString(R.string.msg_denied_permission_storage);
	}

	public static String getCameraPermissionDeniedMessage(Activity mActivity) {
		// Returns the same storage resource as getStorageAccessDeniedMessage.
		return mActivity.getResources().getString(R.string.msg_denied_permission_storage);
	}

	public static String getPhoneStateDeniedMessage(Activity mActivity) {
		// The phone-state denial shares the default message text.
		return mActivity.getResources().getString(R.string.msg_denied_permission_default);
	}

	public static String getStorageAccessRationalMessage(Activity mActivity) {
		return mActivity.getResources().getString(R.string.msg_rational_permission_storage);
	}

	public static String getCameraPermissionRationalMessage(Activity mActivity) {
		// Shares the storage rationale resource.
		return mActivity.getResources().getString(R.string.msg_rational_permission_storage);
	}

	public static String getPhoneStateRationalMessage(Activity mActivity) {
		// Phone state has its own rationale text, unlike its denial message.
		return mActivity.getResources().getString(R.string.msg_rational_permission_phone_state);
	}

	public static String getLocationRationalMessage(Activity mActivity) {
		return mActivity.getResources().getString(R.string.msg_rational_permission_location);
	}

}
