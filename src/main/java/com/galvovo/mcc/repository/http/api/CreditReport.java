/*
 * Exposes a single shared instance of this API group. It is created lazily when instance() first
 * loads the holder class.
 */
package com.galvovo.mcc.repository.http.api;

import com.galvovo.mcc.repository.http.HttpApiBase;

/**
 * Describe: 征信报告
 */
public class CreditReport extends HttpApiBase {

    private CreditReport() {
    }

    public static CreditReport instance() {
        return Helper.instance;
    }

    private static final class Helper {
        static final CreditReport instance = new CreditReport();
    }
}
