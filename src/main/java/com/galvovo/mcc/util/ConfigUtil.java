/*
 * Holds the loaded service config and the logged-in user for one instance. The constructor
 * restores both from the shared preferences store, and each setter writes its value back as JSON,
 * so a new instance after a restart sees the last saved values. getServiceUrl resolves a request
 * key against the config's URL table, and login status is simply whether a user object is held.
 * The two static fields are process-wide values read elsewhere.
 */
package com.galvovo.mcc.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.repository.http.entity.app.ConfigItemBean;
import com.galvovo.mcc.repository.http.entity.user.UserInfoBean;
import com.galvovo.utils.ConvertUtil;

/**
 * 应用的运行配置：配置地址、已加载的服务配置（请求 key 到地址）、登录用户。
 * 配置与用户存于 SharePreferenceUtil，重启后沿用
 */
public class ConfigUtil {

    /**
     * 当前配置地址；loadConfig 时取 SelectURLActivity 写入的 selectUrl 设置
     */
    public static String CUR_SERVICE_CONFIG_URL = ServiceConfig.SERVICE_URL_CONFIG_ONLINE;

    /**
     * 首发渠道的特殊开屏
     */
    public static boolean needFirstRelease = false;

    private static final String KEY_CONFIG = "service_config";
    private static final String KEY_USER_INFO = "user_info";

    private final Context context;
    private ConfigItemBean config;
    private UserInfoBean userInfo;

    public ConfigUtil(Context context) {
        this.context = context;
        // Both fields are read only here, so a write made through another ConfigUtil instance is
        // not seen by this one until a new instance is created.
        config = ConvertUtil.toObject(SharePreferenceUtil.getInstance(context).getData(KEY_CONFIG), ConfigItemBean.class);
        userInfo = ConvertUtil.toObject(SharePreferenceUtil.getInstance(context).getData(KEY_USER_INFO), UserInfoBean.class);
    }

    public void setConfig(ConfigItemBean config) {
        this.config = config;
        SharePreferenceUtil.getInstance(context).setData(KEY_CONFIG, JSON.toJSONString(config));
    }

    /**
     * 请求 key 对应的地址，配置未加载或无此 key 时为 null
     */
    public String getServiceUrl(String key) {
        if (config == null || config.getDataUrl() == null) return null;
        return config.getDataUrl().get(key);
    }

    public boolean getLoginStatus() {
        return userInfo != null;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        // A null user is stored as a null string, which SharedPreferences treats as removing the
        // key; getLoginStatus on this instance turns false at once.
        SharePreferenceUtil.getInstance(context).setData(KEY_USER_INFO, userInfo == null ? null : JSON.toJSONString(userInfo));
    }

    public String getChannelName() {
        return MyApplication.getAppChannel(context);
    }
}
