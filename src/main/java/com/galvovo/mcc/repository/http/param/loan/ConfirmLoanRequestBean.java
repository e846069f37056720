/*
 * Holds money, period and card_type as ints over the request base. All three read 0 until set, and
 * nothing here limits their range or rejects negative values.
 */
package com.galvovo.mcc.repository.http.param.loan;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class ConfirmLoanRequestBean extends BaseRequestBean {

    private int money;
    private int period;
    private int card_type;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }
}
