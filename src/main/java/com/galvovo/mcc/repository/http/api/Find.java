/*
 * Sends the discover page's two POST requests, page info and quota log, through a lazily created
 * singleton; each looks up its URL by service key and leaves the response to the caller's
 * callback.
 */
package com.galvovo.mcc.repository.http.api;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.mcc.find.bean.QuotaRequestBean;
import com.galvovo.mcc.repository.http.HttpApiBase;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class Find extends HttpApiBase {
    private Find() {
    }

    public static Find instance() {
        // The Helper holder creates the instance once, on the first call.
        return Helper.instance;
    }

    private static final class Helper {
        static final Find instance = new Find();
    }

    /**
     * Describe: 获取发现页信息
     */
    public void getDiscoverInfo(Object requestTag, BaseRequestBean requestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("discoverGetInfo");
        getHttp().onPostRequest(requestTag, url, requestBean, callBack);
    }

    /**
     * Describe: 获取发现页额度记录
     */
    public void getDiscoverQuota(Object requestTag, QuotaRequestBean requestBean, HttpResultInterface callBack) {
        // Needs a QuotaRequestBean from the find package rather than a repository param bean.
        String url = getServiceUrl("discoverQuotaLog");
        getHttp().onPostRequest(requestTag, url, requestBean, callBack);
    }
}
