/*
 * Holds six string fields with plain accessors for each record. It does not extend
 * BaseRequestBean, and WithdrawRecordResponseBean holds these records in its list.
 */
package com.galvovo.mcc.repository.http.param.notice;

public class WithdrawRecordBean {

    private String bank_name;
    /**
     * card_no is kept exactly as set: nothing here masks or shortens it, so getCard_no returns
     * whatever text was stored.
     */
    private String card_no;
    private String icon_url;
    private String created_at;
    /**
     * amount and created_at are strings, so sorting or summing records needs parsing first.
     */
    private String amount;
    private String status_name;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}
