/*
 * UIBaseEvent carrying a type and an optional gotoLiftquota value. Both are set only through the
 * constructors.
 */
package com.galvovo.mcc.events;

/**
 * type 0 刷新当前tab，1 切到借款tab并刷新，2 回到首页刷新，3 交易密码结果（PayLeanResultEvent），4 交易密码已设置；
 * gotoLiftquota为6时刷新后打开认证中心
 */
public class RefreshUIEvent extends UIBaseEvent {
    private int type;
    /**
     * Stays 0 unless the two-argument constructor is used.
     */
    private int gotoLiftquota;

    public RefreshUIEvent(int type) {
        this.type = type;
    }

    public RefreshUIEvent(int type, int gotoLiftquota) {
        this.type = type;
        this.gotoLiftquota = gotoLiftquota;
    }

    public int getType() {
        return type;
    }

    public int getGotoLiftquota() {
        return gotoLiftquota;
    }
}
