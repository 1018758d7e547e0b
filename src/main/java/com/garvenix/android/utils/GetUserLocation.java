/*
 * Reads a one-shot latitude and longitude from a newly created GPSTracker, optionally asks for
 * location settings, then stops the tracker.
 */
package com.garvenix.android.utils;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;

public class GetUserLocation {

    public static GPSTracker gpsTracker;
    public static LatLng latLng;

    public static LatLng getCurrentLocation(Activity mActivity, boolean pIsEnableSettings) {
        gpsTracker = new GPSTracker(mActivity);
        double latitude = gpsTracker.getLatitude();
        double longitude = gpsTracker.getLongitude();
        // The coordinates are captured before this check, so a settings prompt does not change the
        // value returned.
        if (pIsEnableSettings) {
            if (!gpsTracker.canGetLocation()) {
                gpsTracker.checkLocationSettings();
            }
        }

        latLng = new LatLng(latitude, longitude);
        gpsTracker.stopUsingGPS();

        return latLng;
    }
}
