/*
 * Base list adapter holding an optional selection callback that subclasses can call with the
 * chosen item and its position.
 */
package com.galvovo.mcc.component;

import android.widget.BaseAdapter;

/**
 * 应用内列表适配器的共同父类；用作选择列表时，选中的项交给selectEvent
 */
public abstract class MyBaseAdapter extends BaseAdapter {
    protected SelectEvent selectEvent;

    public interface SelectEvent {
        void selected(Object bean, int position);
    }
}
