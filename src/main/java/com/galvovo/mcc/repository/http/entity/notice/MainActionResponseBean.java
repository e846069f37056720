/*
 * Carries one RedPackageBean under item, which stays null until setItem stores one.
 */
package com.galvovo.mcc.repository.http.entity.notice;

public class MainActionResponseBean {

    private RedPackageBean item;

    public RedPackageBean getItem() {
        return item;
    }

    public void setItem(RedPackageBean item) {
        this.item = item;
    }
}
