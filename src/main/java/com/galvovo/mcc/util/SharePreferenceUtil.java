/*
 * Process-wide wrapper over one private preferences file. getInstance builds the singleton from
 * the application context and rebuilds it when a different application context appears. When the
 * given context is null, or is a ContextWrapper not yet attached to a base, no application context
 * can be read, so the existing instance is returned. Every setter writes with apply(), so readers
 * see the value at once while the disk write happens in the background.
 */
package com.galvovo.mcc.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

/**
 * 应用内的键值存储，全部存在同一个SharedPreferences文件里
 */
public class SharePreferenceUtil {
    private static final String SP_NAME = "mcc_sp";
    private static SharePreferenceUtil instance;
    private final Context context;
    private final SharedPreferences sp;

    private SharePreferenceUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 尚未attach的Activity（如字段初始化时）没有Application可取，此时沿用已有实例（MyApplication启动时已建好）
     */
    public static synchronized SharePreferenceUtil getInstance(Context context) {
        Context app = null;
        // getApplicationContext on an unattached ContextWrapper would dereference its null base,
        // so the base is checked first.
        if (context != null && !(context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null)) {
            app = context.getApplicationContext();
        }
        if (instance == null || (app != null && app != instance.context)) {
            instance = new SharePreferenceUtil(app);
        }
        return instance;
    }

    public String getData(String key) {
        // Returns null for a missing key.
        return sp.getString(key, null);
    }

    public void setData(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolData(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolData(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getIntData(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setIntData(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
