/*
 * Event object that carries only a context.
 */
package com.galvovo.mcc.events;

import android.content.Context;

public class LoanEvent {
    private Context context;

    public LoanEvent(Context context) {
        this.context = context;
    }
}
