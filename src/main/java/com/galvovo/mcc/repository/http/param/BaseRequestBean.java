/*
 * Common parent for the request beans here; it adds nothing to RequestBean.
 */
package com.galvovo.mcc.repository.http.param;

import com.galvovo.framework.http.bean.RequestBean;

public class BaseRequestBean extends RequestBean {
}
