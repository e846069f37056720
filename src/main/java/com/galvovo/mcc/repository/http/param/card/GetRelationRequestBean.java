/*
 * An empty subclass of BaseRequestBean with no added state.
 */
package com.galvovo.mcc.repository.http.param.card;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class GetRelationRequestBean extends BaseRequestBean {
}
