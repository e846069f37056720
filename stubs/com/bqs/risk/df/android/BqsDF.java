// Stand-in for the BaiQiShi device-fingerprint SDK: lists the runtime permissions it would need and issues a token key per process; nothing is sent.
package com.bqs.risk.df.android;

import android.Manifest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class BqsDF {
    private static String tokenKey;

    private BqsDF() {
    }

    public static String[] getRuntimePermissions(boolean location, boolean contacts, boolean callLog) {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.READ_PHONE_STATE);
        if (location) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (contacts) {
            list.add(Manifest.permission.READ_CONTACTS);
        }
        if (callLog) {
            list.add(Manifest.permission.READ_CALL_LOG);
        }
        return list.toArray(new String[list.size()]);
    }

    public static synchronized String getTokenKey() {
        if (tokenKey == null) {
            tokenKey = UUID.randomUUID().toString().replace("-", "");
        }
        return tokenKey;
    }
}
