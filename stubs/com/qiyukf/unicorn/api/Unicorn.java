// Stand-in for the Qiyu customer-service SDK: holds the signed-in user's info (null after logout); no service is contacted.
package com.qiyukf.unicorn.api;

public final class Unicorn {
    private static Object userInfo;

    private Unicorn() {
    }

    public static void setUserInfo(Object info) {
        userInfo = info;
    }
}
