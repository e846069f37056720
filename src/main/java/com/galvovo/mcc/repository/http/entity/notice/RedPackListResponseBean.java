/*
 * Wraps a list of RedPackBean entries from the param.notice package; setList keeps the caller's
 * list rather than a copy.
 */
package com.galvovo.mcc.repository.http.entity.notice;

import com.galvovo.mcc.repository.http.param.notice.RedPackBean;
import java.util.List;

public class RedPackListResponseBean {

    private List<RedPackBean> list;

    public List<RedPackBean> getList() {
        return list;
    }

    public void setList(List<RedPackBean> list) {
        this.list = list;
    }
}
