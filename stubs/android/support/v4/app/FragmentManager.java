// Stand-in for the support library's FragmentManager, wrapping the platform android.app.FragmentManager (one wrapper per platform manager).
package android.support.v4.app;

import java.util.Map;
import java.util.WeakHashMap;

public class FragmentManager {
    private static final Map<android.app.FragmentManager, FragmentManager> WRAPPERS = new WeakHashMap<>();
    final android.app.FragmentManager mFm;

    private FragmentManager(android.app.FragmentManager fm) {
        mFm = fm;
    }

    static synchronized FragmentManager of(android.app.FragmentManager fm) {
        if (fm == null) {
            return null;
        }
        FragmentManager wrapper = WRAPPERS.get(fm);
        if (wrapper == null) {
            wrapper = new FragmentManager(fm);
            WRAPPERS.put(fm, wrapper);
        }
        return wrapper;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mFm.beginTransaction());
    }

    /**
     * Support tags live apart from platform ones (Glide uses the same tag in both managers)
     */
    static String tag(String tag) {
        return tag == null ? null : "support:" + tag;
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(mFm.findFragmentByTag(tag(tag)));
    }
}
