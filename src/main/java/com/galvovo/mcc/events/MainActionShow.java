/*
 * Event carrying one integer type, fixed at construction and read with getType.
 */
package com.galvovo.mcc.events;

/**
 * 首页活动弹窗：type 1 每个时间段只取一次，3 总是去取
 */
public class MainActionShow {
    private int type;

    public MainActionShow(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
