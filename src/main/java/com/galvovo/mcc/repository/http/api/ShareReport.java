/*
 * Reports daily exposure and share statistics as a GET of a ShareReportBean to the URL under the
 * visit_stat_url key, through a lazily created singleton.
 */
package com.galvovo.mcc.repository.http.api;

import android.content.Context;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.mcc.repository.http.HttpApiBase;
import com.galvovo.mcc.repository.http.param.share_report.ShareReportBean;

/**
 * 描述曝光引入和分享上报<br>
 */
public class ShareReport extends HttpApiBase {
    /**
     * Paired with double-checked locking in obtain(): volatile keeps other threads from seeing a
     * half-built instance, and the inner check stops two threads from both constructing one.
     */
    private static volatile ShareReport instance = null;

    private ShareReport() {

    }

    public static ShareReport obtain() {
        if (instance == null) {
            synchronized (ShareReport.class) {
                if (instance == null) {
                    instance = new ShareReport();
                }
            }
        }
        return instance;
    }

    /**
     * Describe: 每日曝光引入数据上报及获得微信分享上报
     */
    public void updateShareReport(Context context, Object requestTag, ShareReportBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("visit_stat_url");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }
}
