/*
 * Request parameters for changing a bank card: it extends BaseRequestBean and adds a card id and a
 * code, each held as a String with a plain getter and setter.
 */
package com.galvovo.mcc.ucenter.bank.card.bean;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class ModifyBankCardBean extends BaseRequestBean {

    private String card_id;
    private String code;

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
