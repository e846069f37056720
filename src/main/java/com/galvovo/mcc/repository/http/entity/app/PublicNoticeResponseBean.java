/*
 * Wraps the notice list. getNotices returns null until a list is set, so check before iterating.
 */
package com.galvovo.mcc.repository.http.entity.app;

import java.util.List;

public class PublicNoticeResponseBean {

    private List<PublicNoticeBean> notices;

    public List<PublicNoticeBean> getNotices() {
        return notices;
    }

    public void setNotices(List<PublicNoticeBean> notices) {
        this.notices = notices;
    }
}
