/*
 * Adds one int type to the request base, which reads 0 until setType runs.
 */
package com.galvovo.mcc.repository.http.param.notice;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class GetCouponRequestBean extends BaseRequestBean {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
