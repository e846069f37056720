/*
 * Eager singleton that sends click events with a label to the analytics SDK, using the application
 * object as context.
 */
package com.galvovo.mcc.util.um;

import com.galvovo.mcc.component.MyApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 统计事件上报（事件id见UMCountConfig）
 */
public class UMCountUtil {
    private static final UMCountUtil instance = new UMCountUtil();

    public static UMCountUtil instance() {
        return instance;
    }

    public void onClick(String eventId, String label) {
        // Reads MyApplication.app at call time, so that field must be set before the first report.
        MobclickAgent.onEvent(MyApplication.app, eventId, label);
    }
}
