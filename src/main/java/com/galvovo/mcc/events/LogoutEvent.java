/*
 * Event object that carries only a context.
 */
package com.galvovo.mcc.events;

import android.content.Context;

public class LogoutEvent {
    private Context context;

    public LogoutEvent(Context context) {
        this.context = context;
    }
}
