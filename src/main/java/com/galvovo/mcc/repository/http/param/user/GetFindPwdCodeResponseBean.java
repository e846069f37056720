/*
 * Holds one boolean real_verify_status, false until set; the class does not extend
 * BaseRequestBean.
 */
package com.galvovo.mcc.repository.http.param.user;

public class GetFindPwdCodeResponseBean {

    private boolean real_verify_status;

    public boolean getReal_verify_status() {
        return real_verify_status;
    }

    public void setReal_verify_status(boolean real_verify_status) {
        this.real_verify_status = real_verify_status;
    }
}
