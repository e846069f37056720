/*
 * Event object carrying a context, an integer type and, through the second constructor, a
 * RedPackageBean. The shorter constructor leaves the bean null.
 */
package com.galvovo.mcc.events;

import android.content.Context;

import com.galvovo.mcc.repository.http.entity.notice.RedPackageBean;

/**
 * 首页福利弹窗：type 2 开始请求，1 取到红包
 */
public class BenefitEvent {
    private Context context;
    private int type;
    private RedPackageBean redPackageBean;

    public BenefitEvent(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public BenefitEvent(Context context, int type, RedPackageBean redPackageBean) {
        this(context, type);
        this.redPackageBean = redPackageBean;
    }
}
