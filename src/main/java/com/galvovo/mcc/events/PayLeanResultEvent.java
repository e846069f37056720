/*
 * RefreshUIEvent subclass that adds an error code and message, both fixed at construction.
 */
package com.galvovo.mcc.events;

/**
 * 借款时交易密码被拒的结果，errCode为3时密码错误
 */
public class PayLeanResultEvent extends RefreshUIEvent {
    private int errCode;
    private String errMessage;

    public PayLeanResultEvent(int errCode, String errMessage) {
        // Fixes the inherited type at 3, so a receiver switching on getType sees every instance of
        // this class as type 3.
        super(3);
        this.errCode = errCode;
        this.errMessage = errMessage;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }
}
