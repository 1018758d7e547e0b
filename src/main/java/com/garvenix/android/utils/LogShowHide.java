/*
 * Writes error-level log lines tagged with AppConstants.APP_TITLE. Each line is prefixed by the
 * simple class name of the given Activity or Context followed by =>, or has no prefix when that
 * argument is null.
 */
package com.garvenix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.garvenix.android.constants.AppConstants;

public class LogShowHide {

	/**
	 * Activity-typed arguments bind to this overload, and its output matches the Context version.
	 */
	public static void LogShowHideMethod(Activity mActivity, String message) {

		try {

			String activity_name = "";
			if(mActivity != null) {
				activity_name = mActivity.getClass().getSimpleName() + "=>";
			}

			Log.e(AppConstants.APP_TITLE, activity_name + message);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void LogShowHideMethod(Context mContext, String message) {

		try {

			String context_name = "";
			if(mContext != null) {
				context_name = mContext.getClass().getSimpleName() + "=>";
			}

			Log.e(AppConstants.APP_TITLE, context_name + message);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
