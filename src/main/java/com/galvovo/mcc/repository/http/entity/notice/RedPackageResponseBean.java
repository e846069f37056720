/*
 * Plain holder for red-packet figures, a description, an invite link and an int status; amounts
 * are kept as strings and nothing here checks or relates them. Unlike the notice response bean, it
 * does not extend BaseResponseBean.
 */
package com.galvovo.mcc.repository.http.entity.notice;

public class RedPackageResponseBean {
    /**
     * Null until setInvite_url is called.
     */
    private String invite_url;
    //红包总额
    private String amount_remain;
    //状态
    private int pop_status;
    //红包描述
    private String pop_desc;
    //是否可拆红包
    private String amount_can_pop;
    //已拆红包
    private String amount_history;

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    /**
     * Stored as given; no parsing to a number happens here.
     */
    public String getAmount_remain() {
        return amount_remain;
    }

    public void setAmount_remain(String amount_remain) {
        this.amount_remain = amount_remain;
    }

    /**
     * Returns 0 when no status was set, since the field is a primitive int.
     */
    public int getPop_status() {
        return pop_status;
    }

    public void setPop_status(int pop_status) {
        this.pop_status = pop_status;
    }

    public String getAmount_can_pop() {
        return amount_can_pop;
    }

    public void setAmount_can_pop(String amount_can_pop) {
        this.amount_can_pop = amount_can_pop;
    }

    public String getAmount_history() {
        return amount_history;
    }

    public void setAmount_history(String amount_history) {
        this.amount_history = amount_history;
    }

    public String getPop_desc() {
        return pop_desc;
    }

    public void setPop_desc(String pop_desc) {
        this.pop_desc = pop_desc;
    }
}
