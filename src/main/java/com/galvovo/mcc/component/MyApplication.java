/*
 * Application object that holds process-wide state: a static app reference, the shared ConfigUtil
 * and the splash-image directory. onCreate resets the activity stack in
 * com.galvovo.mcc.util.ViewUtil and subscribes the instance to EventBus. From then on, LoginEvent
 * and LogoutEvent update the user in ConfigUtil and the stored session id. loadConfig fetches the
 * server configuration and copies chosen values into SharePreferenceUtil for pages to read. When
 * ads are enabled, it goes on to loadSplashAd, which downloads the image on a background thread.
 */
package com.galvovo.mcc.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.events.LoginEvent;
import com.galvovo.mcc.events.LogoutEvent;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.app.ConfigItemBean;
import com.galvovo.mcc.repository.http.entity.notice.NoticePopResponseBean;
import com.galvovo.mcc.repository.http.entity.user.UserInfoBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.app.ConfigRequestBean;
import com.galvovo.mcc.util.ConfigUtil;
import com.galvovo.mcc.util.SchemeTool;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.sdk.component.BaseApplication;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

public class MyApplication extends BaseApplication {

    private static final String TAG = "MyApplication";

    /**
     * Assigned in onCreate, so it is null for any code that runs before the application is
     * created.
     */
    public static MyApplication app;

    /**
     * Created in onCreate; getConfig returns this same static instance, which is null until then.
     */
    public static ConfigUtil configUtil;

    /**
     * 开屏广告图片所在目录
     */
    public String imgPath;

    @Override
    public void onCreate() {
        super.onCreate();
        // An earlier instance that is still registered with EventBus is unregistered first, so
        // login and logout events are not handled twice.
        if (app != null && EventBus.getDefault().isRegistered(app)) {
            EventBus.getDefault().unregister(app);
        }
        app = this;
        // Empties the stack that MyBaseActivity pushes onto, so getCurActivity does not return
        // activities held over from before this onCreate.
        com.galvovo.mcc.util.ViewUtil.activities.clear();
        imgPath = new File(getFilesDir(), "img").getAbsolutePath();
        configUtil = new ConfigUtil(this);
        openCrashRecord(this);
        // Registration comes last, so the event handlers, which use configUtil, can only run once
        // configUtil exists.
        EventBus.getDefault().register(this);
    }

    public static ConfigUtil getConfig() {
        return configUtil;
    }

    /**
     * The top activity is the last one added; the method returns null when the list is null or
     * empty.
     */
    public MyBaseActivity getCurActivity() {
        List<MyBaseActivity> list = com.galvovo.mcc.util.ViewUtil.activities;
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * Returns true when the key has never been written; GuideActivity sets it to false.
     */
    public boolean isFirstIn() {
        return SharePreferenceUtil.getInstance(this).getBoolData("isFirstIn", true);
    }

    /**
     * 从 selectUrl 设置（缺省为 ConfigUtil.CUR_SERVICE_CONFIG_URL）加载服务配置，并记下页面用到的配置项
     */
    public void loadConfig(String configVersion) {
        // A non-blank override is written to a static field, so it stays in effect for later
        // requests in this process; a blank or missing value leaves the current URL unchanged.
        String selectUrl = SharePreferenceUtil.getInstance(this).getData("selectUrl");
        if (!StringUtil.isBlank(selectUrl)) {
            ConfigUtil.CUR_SERVICE_CONFIG_URL = selectUrl;
        }
        ConfigRequestBean bean = new ConfigRequestBean();
        bean.setConfigVersion(configVersion);
        HttpApi.app().getServiceConfig(null, bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                ConfigItemBean item = ConvertUtil.toObject(result, ConfigItemBean.class);
                // A response that does not parse is ignored, and the values stored from any
                // earlier load stay in place.
                if (item == null) return;
                configUtil.setConfig(item);
                SharePreferenceUtil sp = SharePreferenceUtil.getInstance(MyApplication.this);
                sp.setData("activity_url", item.getActivity_url());
                sp.setData("repayment_detail_help_url", item.getRepayment_detail_help_url());
                sp.setData("help_url", item.getHelp_url());
                sp.setData("voucher_rules_url", item.getVoucher_rules_url());
                sp.setData("msg_center", item.getMsg_center());
                sp.setData("br_apicode", item.getBr_apicode());
                sp.setIntData("is_show_ad", item.getIs_show_ad());
                // Only 1 counts as on; any other value stores false. For example, is_show_hotdot 0
                // stores false for "boolean_show_hot_dot".
                sp.setBoolData("boolean_show_hot_dot", item.getIs_show_hotdot() == 1);
                sp.setBoolData("boolean_show_mine_dot", item.getIs_mine_hotdot() == 1);
                // update_msg is stored as a fastjson string, or null when absent, so readers have
                // to parse the string back into an object.
                sp.setData("update_msg", item.getUpdate_msg() == null ? null : JSON.toJSONString(item.getUpdate_msg()));
                // Marks that at least one configuration has been applied in storage.
                sp.setBoolData("loadconfig", true);
                setPullToRefreshTextList(item.getRefresh_text());
                // Only an is_show_ad value of 1 starts a new download; any other value leaves an
                // earlier splash image on disk.
                if (item.getIs_show_ad() == 1) {
                    loadSplashAd();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                Log.w(TAG, "loadConfig " + error.getErrCode() + " " + error.getErrMessage());
            }
        });
    }

    /**
     * 取开屏广告，图片存为 imgPath/splash.9.png，点击地址存于 KEY_NOTICE_ACTION_URL
     */
    private void loadSplashAd() {
        HttpApi.notice().getStartPop(null, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                NoticePopResponseBean bean = ConvertUtil.toObject(result, NoticePopResponseBean.class);
                // Nothing is done unless at least one image is returned, and only the first entry
                // of img_list is used.
                if (bean == null || bean.getImg_list() == null || bean.getImg_list().isEmpty()) return;
                final NoticePopResponseBean.NoticePop pop = bean.getImg_list().get(0);
                // The download runs on its own thread because URL.openStream blocks and Android
                // does not allow network access on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File dir = new File(imgPath);
                        // The image is written to a temp file and then renamed, so splash.9.png is
                        // only ever a complete file. The action URL is stored only if the rename
                        // succeeds, which keeps it paired with the image.
                        File tmp = new File(dir, "splash.tmp");
                        try {
                            dir.mkdirs();
                            InputStream in = new URL(pop.getImg_url()).openStream();
                            OutputStream out = new FileOutputStream(tmp);
                            byte[] buf = new byte[4096];
                            for (int n; (n = in.read(buf)) != -1; ) {
                                out.write(buf, 0, n);
                            }
                            out.close();
                            in.close();
                            if (tmp.renameTo(new File(dir, "splash.9.png"))) {
                                SharePreferenceUtil.getInstance(MyApplication.this).setData("KEY_NOTICE_ACTION_URL", pop.getAction_url());
                            }
                        } catch (Exception e) {
                            // On any exception the partial temp file is deleted, and the previous
                            // splash image and action URL are left as they were.
                            tmp.delete();
                            Log.w(TAG, "splash ad: " + e.getMessage());
                        }
                    }
                }).start();
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
    }

    /**
     * EventBus calls this on the main thread. The user is always passed to configUtil, even when
     * null, but the name and session preferences are written only for a non-null user.
     */
    public void onEventMainThread(LoginEvent event) {
        UserInfoBean user = event.getUserInfo();
        configUtil.setUserInfo(user);
        if (user != null) {
            SharePreferenceUtil sp = SharePreferenceUtil.getInstance(this);
            sp.setData("Uname", user.getUsername());
            sp.setData("Rname", user.getRealname());
            sp.setData("sessionid", user.getSessionid());
        }
    }

    /**
     * Clears the user and the stored "sessionid"; the stored "Uname" and "Rname" are not touched.
     */
    public void onEventMainThread(LogoutEvent event) {
        configUtil.setUserInfo(null);
        SharePreferenceUtil.getInstance(this).setData("sessionid", null);
    }

    /**
     * 渠道名取自 manifest 的 UMENG_CHANNEL，未配置时为 official
     */
    public static String getAppChannel(Context context) {
        // A failed lookup, missing meta-data or a null UMENG_CHANNEL value falls back to
        // "official"; a non-string value, such as a number, is turned into text with
        // String.valueOf.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "official";
    }

    /**
     * 当天日期 yyyy-MM-dd，弹窗按天只请求一次
     */
    public static String getAppCurrentTime() {
        // A new SimpleDateFormat is built on each call because the class is not thread-safe; the
        // date comes from the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Shows the shared loading indicator with the default text; callers close it with
     * ViewUtil.hideLoading.
     */
    public static void loadingDefault(Activity activity) {
        ViewUtil.showLoading(activity, "加载中...");
    }

    public static void toLogin(Activity activity) {
        SchemeTool.goLogin(activity);
    }
}
