// Stand-in for the support library's ActivityCompat, calling the platform's runtime permission methods.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Needs API 23; the library class also handles older platforms.
        activity.requestPermissions(permissions, requestCode);
    }
}
