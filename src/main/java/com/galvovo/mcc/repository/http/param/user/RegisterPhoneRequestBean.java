/*
 * Holds phone, random and sign strings over the request base. GetBCardPhoneVerifyRequestBean has
 * fields with the same three names, but the classes share no code, so a change to one does not
 * carry over to the other.
 */
package com.galvovo.mcc.repository.http.param.user;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class RegisterPhoneRequestBean extends BaseRequestBean {

    private String phone;
    private String random;
    private String sign;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
