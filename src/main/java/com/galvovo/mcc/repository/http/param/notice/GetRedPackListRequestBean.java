/*
 * Holds page and page_size ints over the request base. Both default to 0 and neither is
 * range-checked, so zero or negative values pass through unchanged.
 */
package com.galvovo.mcc.repository.http.param.notice;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class GetRedPackListRequestBean extends BaseRequestBean {

    private int page;
    private int page_size;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
