/*
 * One shared instance holds an activity set by setActivity, and setStatusBar uses it up. Every
 * call therefore needs a fresh setActivity first, and a repeated call does nothing. On API 21 and
 * up it colours the status bar, sets layout flags for immersion and dark icons, and can size a
 * spacer view to the status bar height.
 */
package com.galvovo.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 设置状态栏颜色与沉浸式：getInstance().setActivity(activity).setStatusBar(...)
 */
public class SystemBarTintAdjustManager {
    private static final SystemBarTintAdjustManager instance = new SystemBarTintAdjustManager();
    private Activity activity;

    public static SystemBarTintAdjustManager getInstance() {
        return instance;
    }

    public SystemBarTintAdjustManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void setStatusBar(int colorRes, boolean immersive) {
        setStatusBar(colorRes, immersive, null, false);
    }

    /**
     * @param colorRes   状态栏颜色资源
     * @param immersive  内容延伸到状态栏下面
     * @param paddingView 非空时高度设为状态栏高度，给内容让位
     * @param darkFont   状态栏用深色字（6.0起）
     */
    public void setStatusBar(int colorRes, boolean immersive, View paddingView, boolean darkFont) {
        Activity act = activity;
        // The field is cleared before any check, so the singleton keeps no activity after the
        // call, even on an early return.
        activity = null;
        if (act == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = act.getWindow();
        // Translucent status is removed and system bar backgrounds are enabled, because
        // setStatusBarColor has no effect otherwise.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(act.getResources().getColor(colorRes));
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // LAYOUT_STABLE is always set, and this call replaces every system UI flag set before on
        // the decor view.
        window.getDecorView().setSystemUiVisibility(flags);
        if (paddingView != null) {
            ViewGroup.LayoutParams params = paddingView.getLayoutParams();
            // Reads the platform status_bar_height dimension and uses 0 if it is not found.
            // paddingView must already have layout params, or this throws NullPointerException.
            int id = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
            params.height = id > 0 ? act.getResources().getDimensionPixelSize(id) : 0;
            paddingView.setLayoutParams(params);
        }
    }
}
