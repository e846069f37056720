/*
 * Holds a list of PopImage entries in pop_list, stored by reference and null until set.
 */
package com.galvovo.mcc.repository.http.entity.notice;

import java.util.List;

public class NoticePopListResponseBean {

    private List<PopImage> pop_list;

    public List<PopImage> getPop_list() {
        return pop_list;
    }

    public void setPop_list(List<PopImage> pop_list) {
        this.pop_list = pop_list;
    }
}
