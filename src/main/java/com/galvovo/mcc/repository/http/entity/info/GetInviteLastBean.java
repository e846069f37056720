/*
 * Holds a single int named item, which reads 0 until set.
 */
package com.galvovo.mcc.repository.http.entity.info;

public class GetInviteLastBean {

    private int item;

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }
}
