// Stand-in for the support library's MultiDexApplication: a plain platform Application (no secondary dex files to load here).
package android.support.multidex;

import android.app.Application;

/**
 * Unlike the library class, never calls MultiDex.install.
 */
public class MultiDexApplication extends Application {
}
