/*
 * Bean wrapping a single DialogBean, which stays null until setDialog is called.
 */
package com.galvovo.mcc.lend.confirm;

import com.galvovo.mcc.repository.http.entity.app.DialogBean;

public class LoanSuccessBean {

    private DialogBean dialog;

    public DialogBean getDialog() {
        return dialog;
    }

    public void setDialog(DialogBean dialog) {
        this.dialog = dialog;
    }
}
