/*
 * Wraps a list of CashVoucherBean under item; setItem keeps the given list without copying it.
 */
package com.galvovo.mcc.repository.http.entity.notice;

import java.util.List;

public class CashVoucherListBean {

    private List<CashVoucherBean> item;

    public List<CashVoucherBean> getItem() {
        return item;
    }

    public void setItem(List<CashVoucherBean> item) {
        this.item = item;
    }
}
