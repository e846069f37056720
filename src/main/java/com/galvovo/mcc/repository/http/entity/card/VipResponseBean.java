/*
 * Holds an int status, a title and a URL. status reads 0 when unset, so a real 0 looks the same as
 * a missing value.
 */
package com.galvovo.mcc.repository.http.entity.card;

public class VipResponseBean {

    private int status;
    private String title;
    private String url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
