/*
 * Static values shared across screens; the two mutable fields live only for the process, and
 * notices is null until some code assigns it.
 */
package com.galvovo.mcc.util;

import com.galvovo.mcc.repository.http.entity.app.PublicNoticeBean;

import java.util.List;

public class Constant {
    /**
     * 升级、通知等提示框正在显示
     */
    public static boolean IS_SHOW_UPDATE_DIALOG = false;
    /**
     * 登录返回的是否显示分期（SharePreferenceUtil的int键）
     */
    public static final String IS_SHOW_INSTALLMENT = "is_show_installment";
    /**
     * 最近一次取到的公告列表
     */
    public static List<PublicNoticeBean> notices;
}
