/*
 * Small helpers that forward to ViewUtils and StringUtil, or convert dp to pixels.
 */
package com.galvovo.mcc.util;

import android.content.Context;

import com.galvovo.utils.StringUtil;

public class Tool {
    public static int getStatusBarHeight(Context context) {
        return ViewUtils.getStatusBarHeight(context);
    }

    public static boolean isBlank(String str) {
        return StringUtil.isBlank(str);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 2.5dp at density 3.0
        // gives 7.5 + 0.5 = 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
