/*
 * Carries content, an int type and an order_id string over the request base. If never set, type
 * reads 0 and the strings read null, and nothing here checks content for emptiness or length.
 */
package com.galvovo.mcc.repository.http.param.info;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class FeedBackBean extends BaseRequestBean {

    private String content;
    private int type;
    private String order_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
