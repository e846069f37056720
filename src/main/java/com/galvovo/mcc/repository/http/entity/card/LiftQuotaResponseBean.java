/*
 * Wraps a single LiftQuotaBean under item, which is null until set.
 */
package com.galvovo.mcc.repository.http.entity.card;

public class LiftQuotaResponseBean {

    private LiftQuotaBean item;

    public LiftQuotaBean getItem() {
        return item;
    }

    public void setItem(LiftQuotaBean item) {
        this.item = item;
    }
}
