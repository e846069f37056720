/*
 * Carries no fields of its own beyond the BaseRequestBean parent.
 */
package com.galvovo.mcc.repository.http.param.card;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class GetBankListRequestBean extends BaseRequestBean {
}
