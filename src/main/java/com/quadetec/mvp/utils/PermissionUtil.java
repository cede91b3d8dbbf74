package com.quadetec.mvp.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the answer to a RequestPermission.
 */
public class PermissionUtil {

    private static final int REQUEST_CODE = 0x5e1;

    public interface RequestPermission {

        void onRequestPermissionSuccess();

        /**
         * Denied, but the system may ask again.
         */
        void onRequestPermissionFailure(List<String> permissions);

        /**
         * Denied with "don't ask again": only the settings page can grant them now.
         */
        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    /**
     * Holds one activity's pending request; the activity passes its permission results to it.
     */
    public static class Requester {

        private RequestPermission pending;

        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            RequestPermission callback = pending;
            pending = null;
            List<String> denied = new ArrayList<>();
            boolean neverAgain = false;
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    neverAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                }
            }
            if (permissions.length == 0) {
                // An interrupted request returns no results: counts as a denial.
                callback.onRequestPermissionFailure(denied);
            } else if (denied.isEmpty()) {
                callback.onRequestPermissionSuccess();
            } else if (neverAgain) {
                callback.onRequestPermissionFailureWithAskNeverAgain(denied);
            } else {
                callback.onRequestPermissionFailure(denied);
            }
        }
    }

    /**
     * Succeeds at once when all are granted; otherwise asks for the missing ones.
     */
    public static void requestPermission(RequestPermission callback, Requester requester, Activity activity, String... permissions) {
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            callback.onRequestPermissionSuccess();
        } else {
            requester.pending = callback;
            ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
