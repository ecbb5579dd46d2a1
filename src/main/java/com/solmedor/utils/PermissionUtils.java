/*
 * Checks and requests runtime permission groups for an Activity or support Fragment and reports
 * the outcome through OnPermissionResponse. The host must implement that interface, because both
 * constructors cast the host to it. requestPermissions reports granted at once when every
 * permission is already held. Otherwise it asks the system, and the host must forward its own
 * onRequestPermissionsResult to this object's method of that name so the result arrives with the
 * same request code. Below API 23 every check passes.
 */
package com.solmedor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * The caller passes these codes, and they come back unchanged in the callbacks so that results
     * can be told apart.
     */
    public static final int REQUEST_CODE_CAMERA_GALLERY_PERMISSION = 101;
    public static final int REQUEST_CODE_LOCATION_PERMISSION = 102;
    public static final int REQUEST_CODE_EXTERNAL_STORAGE = 103;
    public static final int REQUEST_CODE_EXTERNAL_STORAGE2 = 104;
    public static final int REQUEST_CODE_FINGER_SCANNER = 111;

    public static final String[] REQUEST_CAMERA_GALLERY_PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    public static final String[] REQUEST_LOCATION_PERMISSION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    public static final String[] REQUEST_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] REQUEST_FINGER_SCANNER = {
            Manifest.permission.USE_FINGERPRINT
    };

    private OnPermissionResponse onPermissionResponse;
    private Activity activity;
    private Fragment fragment;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
        // Throws ClassCastException if the activity does not implement OnPermissionResponse.
        onPermissionResponse = (OnPermissionResponse) activity;
    }

    public PermissionUtils(Fragment fragment) {
        // getActivity() returns null when the fragment is not attached, and checkPermission then
        // uses that null as the context.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        onPermissionResponse = (OnPermissionResponse) fragment;
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        if (checkPermission(permissions)) {
            if (onPermissionResponse != null)
                onPermissionResponse.onPermissionGranted(requestCode);
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                // When a fragment is set, the request goes through the fragment so the system
                // delivers the result to the fragment and not to its activity.
                if (fragment != null) {
                    fragment.requestPermissions(permissions, requestCode);
                } else
                    activity.requestPermissions(permissions, requestCode);
            }
        }
    }

    public boolean checkPermission(String[] permissions) {
        boolean isPermit = true;
        // Runtime permissions exist only from API 23, so older versions keep the initial true.
        if (Build.VERSION.SDK_INT >= 23) {

            for (String permission : permissions) {
                // Stops at the first permission not granted; one missing permission marks the
                // whole group as not held.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    isPermit = false;
                    break;
                }
            }
        }
        return isPermit;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (verifyPermissionResults(grantResults)) {
            if (onPermissionResponse != null)
                onPermissionResponse.onPermissionGranted(requestCode);
        } else {
            if (onPermissionResponse != null)
                onPermissionResponse.onPermissionDenied(requestCode);
        }
    }

    public boolean verifyPermissionResults(int[] grantResults) {
        boolean isPermit = false;
        // An empty result array, as when a request is cancelled, stays false and is reported as
        // denied.
        if (grantResults.length >= 1) {
            for (int result : grantResults) {
                // All results must be granted: {GRANTED, DENIED} gives false at the second entry.
                isPermit = result == PackageManager.PERMISSION_GRANTED;
                if (!isPermit)
                    break;
            }

        }
        return isPermit;
    }

    /**
     * Implemented by the Activity or Fragment passed to the constructor.
     */
    public interface OnPermissionResponse {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);
    }
}
