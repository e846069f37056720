/*
 * Adds platform and token_key strings to the request base. Both are stored as given and stay null
 * until their setters run.
 */
package com.galvovo.mcc.repository.http.param.user;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class BqsRequesBean extends BaseRequestBean {

    private String platform;
    private String token_key;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getToken_key() {
        return token_key;
    }

    public void setToken_key(String token_key) {
        this.token_key = token_key;
    }
}
