// Stand-in for the AndPermission library: one permission request; added to the activity as an invisible platform fragment so the system's answer comes back to it.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest extends Fragment {
    private static final int REQUEST_CODE = 0x5e7;
    private Activity activity;
    private String[] permissions;
    private Action granted;
    private Action denied;

    public PermissionRequest() {
    }

    PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest onGranted(Action granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        if (deniedOf(activity).isEmpty()) {
            deliver(activity);
        } else {
            activity.getFragmentManager().beginTransaction().add(this, "AndPermission").commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } else {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity host = getActivity();
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        deliver(host);
    }

    private void deliver(Activity host) {
        List<String> deniedList = deniedOf(host);
        if (deniedList.isEmpty()) {
            if (granted != null) {
                granted.onAction(Arrays.asList(permissions));
            }
        } else if (denied != null) {
            denied.onAction(deniedList);
        }
    }

    private List<String> deniedOf(Activity host) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (host.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }
}
