/*
 * Abstract multidex application base that holds shared pull-to-refresh text and a hook to start
 * crash recording. The text list is also handed to LoadingLayout, and changePullToRefreshText
 * picks a random entry from it as the current text.
 */
package com.galvovo.sdk.component;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.galvovo.framework.crash.CrashHandler;

import java.util.List;

/**
 * 项目BaseApplication基类父类，必须继承MultiDexApplication，使用方法如下：
 * 设置application，Application继承BaseApplication
 *      <application android:name=".Application"
 */
public abstract class BaseApplication extends MultiDexApplication {

    private static String PullToRefreshText = "用信用点亮生活";
    private static List<String> PullToRefreshTextList;

    public static void changePullToRefreshText() {
        if (PullToRefreshTextList != null && PullToRefreshTextList.size() > 0) {
            // floor(random × size) always lies in 0..size-1. For example, with three entries and
            // random 0.7, the product 2.1 floors to index 2. A null or empty list keeps the
            // current text.
            int index = (int) Math.floor(Math.random() * PullToRefreshTextList.size());
            PullToRefreshText = PullToRefreshTextList.get(index);
        }
    }

    public static String getPullToRefreshText() {
        return PullToRefreshText;
    }

    public static void setPullToRefreshTextList(List<String> list) {
        PullToRefreshTextList = list;
        LoadingLayout.setPullToRefreshTextList(list);
    }

    public void openCrashRecord(Context context) {
        CrashHandler.getInstance().init(context);
    }

}
