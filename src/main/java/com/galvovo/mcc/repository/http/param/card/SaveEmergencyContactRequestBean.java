/*
 * Holds type, name and mobile as strings over the request base. type is text rather than an int,
 * so no set of allowed values is enforced here.
 */
package com.galvovo.mcc.repository.http.param.card;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class SaveEmergencyContactRequestBean extends BaseRequestBean {

    private String type;
    private String name;
    private String mobile;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
