// Stand-in for the BaiRong risk SDK: keeps the api code and request code it is given; no data is collected or sent.
package com.bairong.mobile;

import android.content.Context;
import android.util.Log;

public final class BrAgent {
    private static int permissionRequestCode;
    private static String apiCode;

    private BrAgent() {
    }

    public static void setPermissionRequestCode(int requestCode) {
        permissionRequestCode = requestCode;
    }

    public static void brInit(Context context, String code) {
        apiCode = code;
        Log.i("BrAgent", "init " + context.getPackageName() + " apicode=" + apiCode + " requestCode=" + permissionRequestCode);
    }
}
