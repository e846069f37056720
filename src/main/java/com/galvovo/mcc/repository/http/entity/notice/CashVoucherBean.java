/*
 * Holds seven strings with getters and setters, all null until set. The class implements
 * Serializable, and since every field is a String, an instance can go through standard Java
 * serialization as it stands.
 */
package com.galvovo.mcc.repository.http.entity.notice;

import java.io.Serializable;

public class CashVoucherBean implements Serializable {

    private String title;
    private String explain;
    private String time;
    /**
     * status and coupon_status are two separate strings, and nothing here keeps them in step or
     * limits them to a set of values.
     */
    private String status;
    private String coupon_status;
    private String loan_amount_new;
    private String amount_v3;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(String coupon_status) {
        this.coupon_status = coupon_status;
    }

    public String getLoan_amount_new() {
        return loan_amount_new;
    }

    public void setLoan_amount_new(String loan_amount_new) {
        this.loan_amount_new = loan_amount_new;
    }

    public String getAmount_v3() {
        return amount_v3;
    }

    public void setAmount_v3(String amount_v3) {
        this.amount_v3 = amount_v3;
    }
}
