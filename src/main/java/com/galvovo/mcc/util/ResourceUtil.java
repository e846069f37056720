/*
 * Reads a dimension resource's raw number as written in XML, ignoring its unit and screen density.
 */
package com.galvovo.mcc.util;

import android.content.Context;
import android.util.TypedValue;

public class ResourceUtil {
    /**
     * 按xml里写的单位取dimen的数值，如18sp得18
     */
    public static int getXmlDef(Context context, int dimenId) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(dimenId, value, true);
        // complexToFloat unpacks the number without converting units; the cast truncates, so
        // 12.5dp gives 12.
        return (int) TypedValue.complexToFloat(value.data);
    }
}
