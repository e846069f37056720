/*
 * Draws an upload slot with three states chosen from current and total: an add icon, an uploading
 * icon whose overlay shrinks as progress grows, and a finished icon with a remove badge. Callers
 * push progress through setTotal and setCurrent. Clicks are passed to the UploadCallBack as add or
 * remove, depending on the state. With wrap_content, the size comes from the add bitmap.
 */
package com.galvovo.mcc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.galvovo.mcc.R;
import com.galvovo.mcc.util.Tool;

public class UploadAudioView extends View {

    /**
     * The bitmaps are decoded once in init, which every constructor calls, so they exist before
     * onMeasure and onDraw read them.
     */
    Bitmap add, uploading, uploaded, cancel;

    private Paint mPaint, mPaintBg;

    private UploadCallBack uploadCallBack;

    private int total = 100;

    private int current = 0;

    public UploadAudioView(Context context) {
        super(context);
        init();
    }

    public UploadAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UploadAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click reports add only when nothing has been uploaded, and remove only when
                // current equals a positive total. Clicks in any other state do nothing.
                if (current == 0) {
                    if (uploadCallBack != null)
                        uploadCallBack.add();
                } else if (current == total && total > 0) {
                    if (uploadCallBack != null)
                        uploadCallBack.remove();
                }
            }
        });
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBg = new Paint(Paint.ANTI_ALIAS_FLAG);

        add = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.audio_add);
        uploading = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.audio_updating);
        uploaded = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.audio_uploaded);
        cancel = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.audio_remove);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A total of 0 also shows the add icon, which keeps the division below from dividing by
        // zero.
        if (current == 0 || total == 0) {

            canvas.drawBitmap(add, 0, Tool.dip2px(getContext(), 5), mPaint);

        } else if (current < total) {
            //绘制图片
            canvas.drawBitmap(uploading, 0, Tool.dip2px(getContext(), 5), mPaint);
            // The translucent rectangle covers the icon from rate × height down to its bottom.
            // With 30 of 100 done and a 100 px icon, the lower 70 px stay greyed.
            float rate = current * 1.0f / total;
            Rect r = new Rect(0, (int) (Tool.dip2px(getContext(), 5) + uploading.getHeight() * rate), uploading.getWidth(), Tool.dip2px(getContext(), 5) + uploading.getHeight());
            mPaintBg.setColor(Color.parseColor("#80cccccc"));//需要透明的话，记得加上透明度
            canvas.drawRect(r, mPaintBg);

        } else if (current >= total) {

            //绘制已完成
            canvas.drawBitmap(uploaded, 0, Tool.dip2px(getContext(), 5), mPaint);
            // The remove badge is drawn at the top, 15dp in from the finished icon's right edge.
            canvas.drawBitmap(cancel, uploaded.getWidth() - Tool.dip2px(getContext(), 15), 0, mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getMeasuredSize(widthMeasureSpec, true);
        int height = getMeasuredSize(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }


    /**
     * 宽度跟高度的测量基本上都可以在这个里面完成。
     */
    private int getMeasuredSize(int length, boolean isWidth) {

        int padding;
        int measureSize;
        int specMode = MeasureSpec.getMode(length);
        int specSize = MeasureSpec.getSize(length);

        if (isWidth) {
            padding = getPaddingLeft() + getPaddingRight();
        } else {
            padding = getPaddingTop() + getPaddingBottom();
        }

        if (specMode == MeasureSpec.EXACTLY) {//表明是具体值或者match_parent。
            measureSize = specSize;
        } else {//表明是wrap_content。
            if (isWidth) {
                // wrap_content reserves the add icon plus the same 5dp top offset that onDraw
                // uses, plus padding. AT_MOST then caps this at the given size.
                measureSize = add.getWidth() + Tool.dip2px(getContext(), 5) + padding;
            } else {
                measureSize = add.getHeight() + Tool.dip2px(getContext(), 5) + padding;
            }
            if (specMode == MeasureSpec.AT_MOST) {//取测量值与给定上限中的较小者。
                measureSize = Math.min(measureSize, specSize);
            }
        }
        return measureSize;
    }

    public void setTotal(int total) {
        this.total = total;
        // postInvalidate queues a redraw, so progress can be pushed from a thread other than the
        // UI thread. The measured size does not depend on these values, so no new layout is
        // requested.
        postInvalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        postInvalidate();
    }

    public void setUploadCallBack(UploadCallBack uploadCallBack) {
        this.uploadCallBack = uploadCallBack;
    }

    public interface UploadCallBack {
        void add();

        void remove();
    }

}
