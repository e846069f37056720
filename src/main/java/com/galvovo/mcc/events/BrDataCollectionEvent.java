/*
 * Event object holding a context and an integer type, both set once in the constructor.
 */
package com.galvovo.mcc.events;

import android.content.Context;

/**
 * 百融数据采集，type 1 登录
 */
public class BrDataCollectionEvent {
    private Context context;
    private int type;

    public BrDataCollectionEvent(Context context, int type) {
        this.context = context;
        this.type = type;
    }
}
