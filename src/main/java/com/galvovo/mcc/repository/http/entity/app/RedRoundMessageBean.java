/*
 * Keeps one time field as raw text.
 */
package com.galvovo.mcc.repository.http.entity.app;

public class RedRoundMessageBean {

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
