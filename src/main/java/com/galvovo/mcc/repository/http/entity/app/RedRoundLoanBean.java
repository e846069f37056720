/*
 * Holds a single time string and does no parsing.
 */
package com.galvovo.mcc.repository.http.entity.app;

public class RedRoundLoanBean {

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
