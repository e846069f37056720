/*
 * Eager singleton holding the display metrics passed to init; the field stays null until init is
 * called.
 */
package com.galvovo.mcc.util;

import android.util.DisplayMetrics;

/**
 * 记录屏幕尺寸，供按屏幕适配的界面取用
 */
public class UIDisplayAdaptiveUtil {
    private static final UIDisplayAdaptiveUtil instance = new UIDisplayAdaptiveUtil();
    private DisplayMetrics displayMetrics;

    public static UIDisplayAdaptiveUtil getInstance() {
        return instance;
    }

    public void init(DisplayMetrics dm) {
        displayMetrics = dm;
    }
}
