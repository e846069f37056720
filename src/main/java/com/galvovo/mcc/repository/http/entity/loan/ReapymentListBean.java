/*
 * Describes one entry of the list held by ReapymentItemBean as plain fields with paired getters
 * and setters. Only status and pay_state are ints. Every other value, including amounts, day
 * counts, times and the overdue flag, is a String, so callers must parse them and handle null when
 * a field was never set. The class does no checks or conversions, so it does not keep fields such
 * as debt, principal, interests and the fees consistent with each other.
 */
package com.galvovo.mcc.repository.http.entity.loan;

public class ReapymentListBean {

    private String repay_id;
    /**
     * status and pay_state are separate ints that both default to 0. Nothing here ties them
     * together or ties status to the text in status_zh.
     */
    private int status;
    private String status_zh;
    private int pay_state;
    /**
     * is_overdue is text, not a boolean, so testing it means comparing strings, and both a null
     * value and an unexpected string need handling by the caller.
     */
    private String is_overdue;
    private String overdue_day;
    private String late_fee;
    private String plan_repayment_time;
    private String repay_time;
    private String current_period;
    /**
     * The money fields from repay_money down to true_total_money are all strings and no total is
     * derived here. A sum such as principal plus interests plus service_fee is not computed by
     * this class, so a caller who needs it has to parse each field.
     */
    private String repay_money;
    private String repay_desc;
    private String debt;
    private String principal;
    private String interests;
    private String service_fee;
    private String coupon_fee;
    private String true_total_money;

    public String getRepay_id() {
        return repay_id;
    }

    public void setRepay_id(String repay_id) {
        this.repay_id = repay_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public int getPay_state() {
        return pay_state;
    }

    public void setPay_state(int pay_state) {
        this.pay_state = pay_state;
    }

    public String getIs_overdue() {
        return is_overdue;
    }

    public void setIs_overdue(String is_overdue) {
        this.is_overdue = is_overdue;
    }

    public String getOverdue_day() {
        return overdue_day;
    }

    public void setOverdue_day(String overdue_day) {
        this.overdue_day = overdue_day;
    }

    public String getLate_fee() {
        return late_fee;
    }

    public void setLate_fee(String late_fee) {
        this.late_fee = late_fee;
    }

    public String getPlan_repayment_time() {
        return plan_repayment_time;
    }

    public void setPlan_repayment_time(String plan_repayment_time) {
        this.plan_repayment_time = plan_repayment_time;
    }

    public String getRepay_time() {
        return repay_time;
    }

    public void setRepay_time(String repay_time) {
        this.repay_time = repay_time;
    }

    public String getCurrent_period() {
        return current_period;
    }

    public void setCurrent_period(String current_period) {
        this.current_period = current_period;
    }

    public String getRepay_money() {
        return repay_money;
    }

    public void setRepay_money(String repay_money) {
        this.repay_money = repay_money;
    }

    public String getRepay_desc() {
        return repay_desc;
    }

    public void setRepay_desc(String repay_desc) {
        this.repay_desc = repay_desc;
    }

    public String getDebt() {
        return debt;
    }

    public void setDebt(String debt) {
        this.debt = debt;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public String getCoupon_fee() {
        return coupon_fee;
    }

    public void setCoupon_fee(String coupon_fee) {
        this.coupon_fee = coupon_fee;
    }

    public String getTrue_total_money() {
        return true_total_money;
    }

    public void setTrue_total_money(String true_total_money) {
        this.true_total_money = true_total_money;
    }
}
