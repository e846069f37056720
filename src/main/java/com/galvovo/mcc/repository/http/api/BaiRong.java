/*
 * Exposes one shared instance of this API group. The holder class creates it lazily and
 * thread-safely the first time instance() runs.
 */
package com.galvovo.mcc.repository.http.api;

import com.galvovo.mcc.repository.http.HttpApiBase;

/**
 * Describe: 百融
 */
public class BaiRong extends HttpApiBase {

    private BaiRong() {
    }

    public static BaiRong instance() {
        return Helper.instance;
    }

    private static final class Helper {
        static final BaiRong instance = new BaiRong();
    }
}
