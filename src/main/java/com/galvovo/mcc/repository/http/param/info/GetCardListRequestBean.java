/*
 * Has no fields; it only inherits from BaseRequestBean.
 */
package com.galvovo.mcc.repository.http.param.info;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class GetCardListRequestBean extends BaseRequestBean {
}
