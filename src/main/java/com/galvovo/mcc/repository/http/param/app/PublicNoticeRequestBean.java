/*
 * Declares nothing beyond what it inherits from BaseRequestBean.
 */
package com.galvovo.mcc.repository.http.param.app;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class PublicNoticeRequestBean extends BaseRequestBean {
}
