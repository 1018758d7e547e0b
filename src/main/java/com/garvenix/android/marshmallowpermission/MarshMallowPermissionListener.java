package com.garvenix.android.marshmallowpermission;

import java.util.ArrayList;

/**
 * Outcome of a MarshMallowPermission check.
 */
public interface MarshMallowPermissionListener {

    /**
     * Every requested permission is held.
     */
    void onPermissionGranted();

    /**
     * @param deniedPermissions the requested permissions the user refused
     */
    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
