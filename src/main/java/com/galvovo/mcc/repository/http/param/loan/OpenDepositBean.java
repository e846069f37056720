/*
 * Carries card_no and phone_num strings over the request base. Both are stored as given, with no
 * trimming or format check.
 */
package com.galvovo.mcc.repository.http.param.loan;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class OpenDepositBean extends BaseRequestBean {

    private String card_no;
    private String phone_num;

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }
}
