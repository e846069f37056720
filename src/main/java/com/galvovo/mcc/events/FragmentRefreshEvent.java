/*
 * Event built either with an integer type or with an UpdateBean. Each constructor leaves the other
 * field at its default, so getUpdateBean returns null for an event built with a type.
 */
package com.galvovo.mcc.events;

import com.galvovo.mcc.repository.http.entity.app.UpdateBean;

/**
 * 通知各tab刷新；带UpdateBean时由MainActivity提示升级
 */
public class FragmentRefreshEvent {
    private int type;
    private UpdateBean updateBean;

    public FragmentRefreshEvent(int type) {
        this.type = type;
    }

    public FragmentRefreshEvent(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    public UpdateBean getUpdateBean() {
        return updateBean;
    }
}
