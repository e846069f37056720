/*
 * Declares no fields; only inherited state is present.
 */
package com.galvovo.mcc.repository.http.param.loan;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class UseVoucherRequestBean extends BaseRequestBean {
}
