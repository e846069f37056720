// Stand-in for the gesture-lock library: paints one dot of the lock grid (outer ring, inner dot) in its state's colours.
package com.licai.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class JDLockView {
    public static final int NORMAL = 0;
    public static final int MATCHED = 1;
    public static final int UNMATCHED = 2;
    protected final Context context;

    public JDLockView(Context context) {
        this.context = context;
    }

    protected int outerColor(int state) {
        return state == MATCHED ? ColorSetting.outerMatchedColor
                : state == UNMATCHED ? ColorSetting.outerUnMatchedColor : 0xffcccccc;
    }

    protected int innerColor(int state) {
        return state == MATCHED ? ColorSetting.innerMatchedColor
                : state == UNMATCHED ? ColorSetting.innerUnMatchedColor : 0xffcccccc;
    }

    public void draw(Canvas canvas, Paint paint, float cx, float cy, float radius, int state) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 12);
        paint.setColor(outerColor(state));
        canvas.drawCircle(cx, cy, radius, paint);
        if (state != NORMAL) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(innerColor(state));
            canvas.drawCircle(cx, cy, radius / 3, paint);
        }
    }
}
