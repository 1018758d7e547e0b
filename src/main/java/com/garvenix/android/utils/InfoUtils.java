package com.garvenix.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Device details for the support/feedback text.
 */
public class InfoUtils {

    public static String getDeviceBrandName() {
        return Build.BRAND;
    }

    public static String getDeviceModelId() {
        return Build.MODEL;
    }

    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The versionName of this app, or "" if the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getDisplayLanguage();
    }

    /**
     * One carrier name per active SIM. The per-SIM list needs API 22 and READ_PHONE_STATE;
     * otherwise, or when it is empty, the single network operator name is used.
     */
    @SuppressLint("MissingPermission")
    public static List<String> getNetworkOperatorName(Context context) {
        List<String> operatorNames = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                List<SubscriptionInfo> subscriptions = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                if (subscriptions != null) {
                    for (SubscriptionInfo info : subscriptions) {
                        operatorNames.add(String.valueOf(info.getCarrierName()));
                    }
                }
            } catch (SecurityException e) {
                LogShowHide.LogShowHideMethod(context, "getNetworkOperatorName: " + e.getMessage());
            }
        }
        if (operatorNames.isEmpty()) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null && !telephonyManager.getNetworkOperatorName().isEmpty()) {
                operatorNames.add(telephonyManager.getNetworkOperatorName());
            }
        }
        return operatorNames;
    }

    /**
     * The active network's type, e.g. "WIFI", or "MOBILE LTE" with the mobile subtype; "None"
     * when there is no connection.
     */
    public static String getConnectionType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "None";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return networkInfo.getTypeName() + " " + networkInfo.getSubtypeName();
        }
        return networkInfo.getTypeName();
    }
}
