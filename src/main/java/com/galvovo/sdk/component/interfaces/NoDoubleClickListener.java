/*
 * Click listener base that drops rapid repeat clicks and forwards the rest to onNoDoubleClick.
 */
package com.galvovo.sdk.component.interfaces;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：距上次生效的点击不足MIN_CLICK_DELAY_TIME毫秒的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at minus the delay lets the first click always pass: at elapsedRealtime 0, 0 -
     * (-1000) = 1000 meets the threshold.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // An ignored click does not move lastClickTime, so the window is measured from the last
        // accepted click.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
