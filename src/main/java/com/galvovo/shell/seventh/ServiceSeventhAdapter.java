package com.galvovo.shell.seventh;

import android.content.Context;

/**
 * Bank name and service number rows, laid out like the rate rows.
 */
public class ServiceSeventhAdapter extends RateSeventhAdapter {
    /**
     * Same layout, binding and click handling as the rate rows, with bank names and numbers as the
     * two arrays.
     */
    public ServiceSeventhAdapter(Context context, String[] bankName, String[] bankNumber) {
        super(context, bankName, bankNumber);
    }
}
