/*
 * Provides one instance of this API group. The JVM builds it on the first call to instance(), when
 * the holder class initialises.
 */
package com.galvovo.mcc.repository.http.api;

import com.galvovo.mcc.repository.http.HttpApiBase;

/**
 * Describe: 信息采集
 */
public class InfoCapture extends HttpApiBase {

    private InfoCapture() {
    }

    public static InfoCapture instance() {
        return Helper.instance;
    }

    private static final class Helper {
        static final InfoCapture instance = new InfoCapture();
    }
}
