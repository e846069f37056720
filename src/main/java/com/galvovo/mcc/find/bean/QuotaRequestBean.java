/*
 * Request bean that adds a page value, kept as a string, to the BaseRequestBean fields.
 */
package com.galvovo.mcc.find.bean;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class QuotaRequestBean extends BaseRequestBean {

    private String page;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
