/*
 * Gives every API group subclass one shared BaseHttp tied to the current MyApplication.app, and
 * resolves request keys to URLs through the loaded configuration.
 */
package com.galvovo.mcc.repository.http;

import android.content.Context;

import com.galvovo.mcc.component.MyApplication;

/**
 * 接口分组的基类：共用一个 BaseHttp（在主线程首次取用时创建），地址按请求 key 从已加载的配置中取
 */
public class HttpApiBase {

    private static BaseHttp http;
    private static Context httpContext;

    protected BaseHttp getHttp() {
        synchronized (HttpApiBase.class) {
            // Rebuilds when none exists or when MyApplication.app is no longer the context it was
            // built with. Holding the class lock makes the check and creation one step across
            // threads.
            if (http == null || httpContext != MyApplication.app) {
                httpContext = MyApplication.app;
                http = new BaseHttp(httpContext);
            }
            return http;
        }
    }

    protected String getServiceUrl(String key) {
        return MyApplication.getConfig().getServiceUrl(key);
    }
}
