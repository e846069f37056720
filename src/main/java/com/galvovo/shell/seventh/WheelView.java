/*
 * Keeps a list of items and the index of the centred one. Rows are drawn around that index,
 * shifted by the current drag offset, and touch gestures are turned into a new centred index. Data
 * changes through clearData and addData. setCenterItem clamps the index and resets the offset, so
 * every finished gesture leaves the wheel at rest. The height is always five item heights,
 * whatever the measure spec asks.
 */
package com.galvovo.shell.seventh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: five rows are visible and the middle one is the chosen item. Dragging moves
 * the rows and snaps to the nearest item on release; tapping a row brings it to the middle.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final List<Object> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private final int mTouchSlop;
    private int mCenter;
    private float mDownY;
    private float mOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Row height and touch slop are fixed once from density: 40dp and 8dp, which is 120px and
        // 24px at density 3.
        mItemHeight = (int) (40 * density);
        mTouchSlop = (int) (8 * density);
        mPaint.setTextSize(17 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void clearData() {
        mData.clear();
        mCenter = 0;
        invalidate();
    }

    public void addData(Object item) {
        mData.add(item);
        invalidate();
    }

    public void setCenterItem(int index) {
        // Clamps into range; on an empty list size()-1 is -1 and max turns it into 0.
        mCenter = Math.max(0, Math.min(index, mData.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public Object getCenterItem() {
        // Data must be added first; on an empty list get(0) throws IndexOutOfBoundsException.
        return mData.get(mCenter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mItemHeight * VISIBLE_ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, middle - mItemHeight / 2f, getWidth(), middle - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, middle + mItemHeight / 2f, getWidth(), middle + mItemHeight / 2f, mPaint);
        // i runs from -3 to 3, one row past each visible edge, so rows sliding in during a drag
        // are drawn; indices outside the list are skipped.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = mCenter + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            // Only the centre row at rest is black; while mOffset is not zero, every row is grey.
            mPaint.setColor(i == 0 && mOffset == 0 ? Color.BLACK : Color.GRAY);
            float y = middle + i * mItemHeight + mOffset;
            // Adding a third of the text size to the baseline roughly centres the text on y.
            canvas.drawText(mData.get(index).toString(), getWidth() / 2f, y + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = event.getY() - mDownY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A drag past the slop moves the centre by the rounded number of rows, against the
                // drag: 100px down with 120px rows rounds 0.83 to 1 and centres the previous item.
                // Otherwise it counts as a tap, and the tap's distance from the middle picks the
                // row: 130px below the middle rounds to 1, the next item.
                if (Math.abs(mOffset) > mTouchSlop) {
                    setCenterItem(mCenter - Math.round(mOffset / mItemHeight));
                } else {
                    setCenterItem(mCenter + Math.round((event.getY() - getHeight() / 2f) / mItemHeight));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel snaps back to the current item and drops the offset.
                setCenterItem(mCenter);
                break;
        }
        // Consuming every event, including DOWN, is what keeps MOVE and UP coming to this view.
        return true;
    }
}
