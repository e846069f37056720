/*
 * Requests several Android runtime permissions at once and reports the outcome through a single
 * PermissionGrant callback. requestMultiPermissions first drops the permissions that are already
 * granted. If none are left, or the device is below API 23, it calls back at once. Otherwise it
 * attaches a headless RequestFragment to the activity. The fragment asks for the remaining
 * permissions in onStart, passes the platform's answer to the callback together with the caller's
 * full list, and then removes itself.
 */
package com.galvovo.baiqishi;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次申请多个运行时权限；申请结束（或本来都已授予）后回调PermissionGrant
 */
public class PermissionUtils {
    /**
     * This request code goes to the platform and comes back in onPermissionGranted, including on
     * the shortcut path where no dialog is shown.
     */
    public static final int CODE_MULTI_PERMISSION = 100;
    private static final String TAG = "baiqishi_permission";

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode, String[] permissions, int[] grantResults, String[] requestPermissions);
    }

    public static void requestMultiPermissions(Activity activity, String[] requestPermissions, PermissionGrant grant) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : requestPermissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            // A new int array is zero-filled, and zero equals PackageManager.PERMISSION_GRANTED,
            // so every entry reads as granted.
            int[] results = new int[requestPermissions.length];
            grant.onPermissionGranted(CODE_MULTI_PERMISSION, requestPermissions, results, requestPermissions);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // Only the permissions still missing are asked for, while requestPermissions keeps the
        // full list. For example, if the caller asks for three permissions and one is already
        // granted, the dialog covers two and the callback receives both the two and the three.
        fragment.permissions = denied.toArray(new String[denied.size()]);
        fragment.requestPermissions = requestPermissions;
        fragment.grant = grant;
        FragmentManager fm = activity.getFragmentManager();
        // The fragment has no view and is found only by TAG. commitAllowingStateLoss lets the add
        // go through even after the activity has saved its state.
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * 无界面的Fragment，代宿主Activity接收申请结果
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        String[] requestPermissions;
        PermissionGrant grant;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null && Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissions, CODE_MULTI_PERMISSION);
                // Clearing the field stops the request from firing again when onStart runs a
                // second time, for example after the app returns from the background.
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (grant != null) {
                // The permissions and grantResults here cover only the subset that was asked for.
                // requestPermissions is the caller's original full list.
                grant.onPermissionGranted(requestCode, permissions, grantResults, requestPermissions);
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
