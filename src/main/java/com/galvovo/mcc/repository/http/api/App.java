/*
 * Groups the app-level HTTP calls for device reporting, channel configuration, home page, tab bar,
 * red dot, notice and Zhima data behind one lazily created singleton. Each method finds an
 * endpoint URL, mostly by key through the inherited getServiceUrl. It then passes the request tag,
 * bean and callback to getHttp(), so results arrive only through the callback and nothing is
 * returned. All calls but updateDeviceReport use GET.
 */
package com.galvovo.mcc.repository.http.api;

import android.util.Log;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.mcc.repository.http.HttpApiBase;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.app.ConfigRequestBean;
import com.galvovo.mcc.repository.http.param.app.DeviceRepoetRequestBean;
import com.galvovo.mcc.util.ConfigUtil;

public class App extends HttpApiBase {
    private final String TAG = App.class.getSimpleName();

    /**
     * Private so that instances come only through instance().
     */
    private App() {
    }

    /**
     * Returns the single instance; the nested Helper class is initialised only on the first call,
     * and JVM class initialisation makes that creation happen once even with concurrent callers.
     */
    public static App instance() {
        return Helper.instance;
    }

    private static final class Helper {
        static final App instance = new App();
    }

    /**
     * 设备设备上报服务信息
     */
    public void updateDeviceReport(Object requestTag, DeviceRepoetRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditAppDeviceReport");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * m站获取各种渠道配置
     *
     * @param requestTag 请求Tag
     * @param bean       请求bean
     * @param callBack   回调
     */
    public void getServiceConfig(Object requestTag, ConfigRequestBean bean, HttpResultInterface callBack) {
        // Unlike the other methods, this URL comes straight from ConfigUtil rather than from a
        // getServiceUrl key, and it is logged before the GET is sent.
        String url = ConfigUtil.CUR_SERVICE_CONFIG_URL;
        Log.e(TAG, "getServiceConfig: url=" + url);

        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }

    /**
     * 获取首页数据
     */
    public void getIndex(Object requestTag, BaseRequestBean bean, HttpResultInterface callBack) {
        // getIndex and getMultiIndex differ only in the service key, creditAppAppIndex versus
        // creditAppMultiIndex; both send the same BaseRequestBean type.
        String url = getServiceUrl("creditAppAppIndex");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }

    /**
     * 获取新的首页数据
     */
    public void getMultiIndex(Object requestTag, BaseRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditAppMultiIndex");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }

    /**
     * 获取TabBar数据
     */
    public void getTabbarList(Object requestTag, BaseRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditTabBarList");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }

    /**
     * 获取红点信息
     */
    public void getHotDot(Object requestTag, BaseRequestBean bean, HttpResultInterface callBack) {
        String redRoundUrl = getServiceUrl("creditHotDot");
        getHttp().onGetRequest(requestTag, redRoundUrl, bean, callBack);
    }

    /**
     * 获取公告信息
     */
    public void getPubilcNoticeList(Object requestTag, BaseRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("publicNoticeList");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }

    /**
     * 获取芝麻分数
     */
    public void zhiMaAuth(Object requestTag, BaseRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardSaveZmxy");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }

}
