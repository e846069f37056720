/*
 * Holds a username, realname, sessionid, a special int and a verification flag, each with a plain
 * getter and setter.
 */
package com.galvovo.mcc.repository.http.entity.user;

public class UserInfoBean {

    private String username;
    private String realname;
    private String sessionid;
    private int special;
    /**
     * Unlike the int of the same name in MoreContentBean.VerifyInfo, this flag is a boolean and
     * reads false when never set.
     */
    private boolean real_verify_status;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public boolean getReal_verify_status() {
        return real_verify_status;
    }

    public void setReal_verify_status(boolean real_verify_status) {
        this.real_verify_status = real_verify_status;
    }
}
