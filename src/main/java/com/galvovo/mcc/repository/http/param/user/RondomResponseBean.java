/*
 * Holds a single string, random, with a plain getter and setter.
 */
package com.galvovo.mcc.repository.http.param.user;

public class RondomResponseBean {

    private String random;

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }
}
