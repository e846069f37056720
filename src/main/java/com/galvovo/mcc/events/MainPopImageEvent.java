/*
 * Event holding a context and an integer type. Only the type is exposed, through getType.
 */
package com.galvovo.mcc.events;

import android.content.Context;

public class MainPopImageEvent {
    private Context context;
    private int type;

    public MainPopImageEvent(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
