/*
 * Pairs an amount with a lock value, both strings, so numeric and flag checks are left to the
 * caller.
 */
package com.galvovo.mcc.repository.http.entity.card;

public class AmountListBean {

    private String amount;
    private String lock;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }
}
