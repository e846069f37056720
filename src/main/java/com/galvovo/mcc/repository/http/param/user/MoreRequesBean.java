/*
 * Adds no fields or methods beyond those of BaseRequestBean.
 */
package com.galvovo.mcc.repository.http.param.user;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class MoreRequesBean extends BaseRequestBean {
}
