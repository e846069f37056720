// Stand-in for the support library's FragmentActivity, built on the platform Activity and its fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return FragmentManager.of(getFragmentManager());
    }
}
