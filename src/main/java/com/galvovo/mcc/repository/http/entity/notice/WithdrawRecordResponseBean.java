/*
 * Holds a list of WithdrawRecordBean entries. The list is stored by reference, so edits to it
 * after setList show through getList.
 */
package com.galvovo.mcc.repository.http.entity.notice;

import com.galvovo.mcc.repository.http.param.notice.WithdrawRecordBean;
import java.util.List;

public class WithdrawRecordResponseBean {

    private List<WithdrawRecordBean> list;

    public List<WithdrawRecordBean> getList() {
        return list;
    }

    public void setList(List<WithdrawRecordBean> list) {
        this.list = list;
    }
}
