/*
 * Holds phone, bank_id, random and sign strings over the shared request base. random and sign are
 * only stored: nothing here generates the random value or computes the sign, so both carry
 * whatever the caller set, or null.
 */
package com.galvovo.mcc.repository.http.param.card;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class GetBCardPhoneVerifyRequestBean extends BaseRequestBean {

    private String phone;
    private String bank_id;
    private String random;
    private String sign;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
