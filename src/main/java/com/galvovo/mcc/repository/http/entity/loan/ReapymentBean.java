/*
 * Holds one ReapymentItemBean under item, null until set, and adds no logic of its own.
 */
package com.galvovo.mcc.repository.http.entity.loan;

public class ReapymentBean {

    private ReapymentItemBean item;

    public ReapymentItemBean getItem() {
        return item;
    }

    public void setItem(ReapymentItemBean item) {
        this.item = item;
    }
}
