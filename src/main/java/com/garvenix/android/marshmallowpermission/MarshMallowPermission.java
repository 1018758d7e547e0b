package com.garvenix.android.marshmallowpermission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.garvenix.android.R;

import java.util.ArrayList;

/**
 * Runtime permission check: new MarshMallowPermission(activity).setPermissionListener(..)
 * .setDeniedMessage(..).setPermissions(..).check(). Missing permissions are requested through a
 * headless fragment added to the activity, which must be a FragmentActivity.
 */
public class MarshMallowPermission {

    /**
     * Each check adds a new fragment under this tag, even if one is already present.
     */
    private static final String FRAGMENT_TAG = "MarshMallowPermission";

    private Activity activity;
    private MarshMallowPermissionListener permissionListener;
    private String deniedMessage;
    private String[] permissions;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public MarshMallowPermission setPermissionListener(MarshMallowPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        return this;
    }

    /**
     * Shown when any permission is refused, with a button that opens the app's settings page.
     */
    public MarshMallowPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public MarshMallowPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Grants at once below API 23 or when every permission is already held; otherwise asks for
     * the missing ones and reports the outcome to the listener.
     */
    public void check() {
        ArrayList<String> missing = new ArrayList<>();
        // Below API 23 permissions are granted at install, so the list stays empty and the
        // listener hears of the grant at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setPermissions must come before check; on API 23 and above a null array throws here.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                    missing.add(permission);
            }
        }

        if (missing.isEmpty()) {
            // Called before check returns. A null listener throws here.
            permissionListener.onPermissionGranted();
            return;
        }

        PermissionFragment fragment = new PermissionFragment();
        fragment.permissionListener = permissionListener;
        fragment.deniedMessage = deniedMessage;
        // Only the missing permissions are asked for, so the denied list never holds any that were
        // already granted.
        fragment.permissions = missing.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Asks for the permissions once, hands the result on and removes itself. Retained so a
     * rotation during the system prompt keeps the listener.
     */
    public static class PermissionFragment extends Fragment {

        /**
         * Results for any other request code are ignored.
         */
        private static final int REQUEST_CODE = 7001;

        MarshMallowPermissionListener permissionListener;
        String deniedMessage;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained fragment keeps these fields across rotation and onCreate does not run
            // again, so the request is made only once.
            setRetainInstance(true);
            // Recreated by the system after the process died: the caller is gone, so drop out.
            if (permissionListener == null) {
                // Removed without asking, so neither a result nor a listener call follows.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE)
                return;

            // Re-checked rather than read from grantResults, which are empty when the request was
            // interrupted.
            final Activity activity = getActivity();
            // Final so the dialog's click handlers can use it.
            final ArrayList<String> denied = new ArrayList<>();
            for (String permission : this.permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                    denied.add(permission);
            }
            // Removed before the listener runs, so the fragment is gone whichever button the user
            // taps.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();

            if (denied.isEmpty()) {
                permissionListener.onPermissionGranted();
                return;
            }

            // Not cancellable, so the user must tap a button and onPermissionDenied is always
            // called.
            new AlertDialog.Builder(activity)
                    .setMessage(deniedMessage)
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionListener.onPermissionDenied(denied);
                        }
                    })
                    .setPositiveButton(R.string.tedpermission_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A grant made later on the settings page is not reported back, so the
                            // listener is told of the denial now.
                            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null)));
                            permissionListener.onPermissionDenied(denied);
                        }
                    })
                    .show();
        }
    }
}
