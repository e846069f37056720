/*
 * Wraps a single ConfirmLoanBean in an item field, which stays null until setItem stores one.
 */
package com.galvovo.mcc.repository.http.entity.loan;

import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanBean;

public class ConfirmLoanResponseBean {

    private ConfirmLoanBean item;

    public ConfirmLoanBean getItem() {
        return item;
    }

    public void setItem(ConfirmLoanBean item) {
        this.item = item;
    }
}
