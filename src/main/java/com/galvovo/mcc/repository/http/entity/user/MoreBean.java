/*
 * Wraps one MoreContentBean under item, null until setItem is called.
 */
package com.galvovo.mcc.repository.http.entity.user;

public class MoreBean {

    private MoreContentBean item;

    public MoreContentBean getItem() {
        return item;
    }

    public void setItem(MoreContentBean item) {
        this.item = item;
    }
}
