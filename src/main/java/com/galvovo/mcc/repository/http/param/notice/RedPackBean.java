/*
 * Holds name, icon_url, invite_at and amount, all as strings. Unlike the request beans beside it,
 * this class does not extend BaseRequestBean. Because amount is text, any arithmetic on it needs
 * parsing and null handling.
 */
package com.galvovo.mcc.repository.http.param.notice;

public class RedPackBean {

    private String name;
    private String icon_url;
    private String invite_at;
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getInvite_at() {
        return invite_at;
    }

    public void setInvite_at(String invite_at) {
        this.invite_at = invite_at;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
