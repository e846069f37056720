// Stand-in for the gesture-lock library: a dotCount x dotCount grid the user strokes a pattern over; mode 1 checks the pattern (dot ids joined, e.g. "0124") against the answer with a limited number of tries, any other mode takes it as the new answer.
package com.licai.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GestureLockLayout extends View {
    public interface OnLockVerifyListener {
        void onGestureSelected(int id);

        void onGestureFinished(boolean success);

        void onGestureTryTimesBoundary();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> path = new ArrayList<>();
    private JDLockView lockView;
    private OnLockVerifyListener listener;
    private int mode;
    private int dotCount = 3;
    private int tryTimes = 5;
    private String answer;
    private Integer birthdayColor;
    private int resultState = JDLockView.MATCHED;
    private boolean finished;
    private float touchX;
    private float touchY;

    public GestureLockLayout(Context context) {
        this(context, null);
    }

    public GestureLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        lockView = new JDLockView(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        resetGesture();
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setLockView(JDLockView lockView) {
        this.lockView = lockView;
        invalidate();
    }

    public void setBirthdayColor(String color) {
        birthdayColor = Color.parseColor(color);
        invalidate();
    }

    public void setOnLockVerifyListener(OnLockVerifyListener listener) {
        this.listener = listener;
    }

    public void resetGesture() {
        path.clear();
        finished = false;
        resultState = JDLockView.MATCHED;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        setMeasuredDimension(width, height);
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / (float) dotCount;
    }

    private float centerX(int id) {
        return (getWidth() - cell() * dotCount) / 2 + cell() * (id % dotCount + 0.5f);
    }

    private float centerY(int id) {
        return (getHeight() - cell() * dotCount) / 2 + cell() * (id / dotCount + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cell() * 0.3f;
        if (!path.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 8);
            paint.setColor(resultState == JDLockView.UNMATCHED ? ColorSetting.innerUnMatchedColor
                    : birthdayColor != null ? birthdayColor : ColorSetting.innerMatchedColor);
            for (int i = 1; i < path.size(); i++) {
                canvas.drawLine(centerX(path.get(i - 1)), centerY(path.get(i - 1)),
                        centerX(path.get(i)), centerY(path.get(i)), paint);
            }
            if (!finished) {
                int last = path.get(path.size() - 1);
                canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
            }
        }
        for (int id = 0; id < dotCount * dotCount; id++) {
            lockView.draw(canvas, paint, centerX(id), centerY(id), radius,
                    path.contains(id) ? resultState : JDLockView.NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == 1 && tryTimes <= 0) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetGesture();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                hit();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!finished) {
                    hit();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!finished && !path.isEmpty()) {
                    finish();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void hit() {
        float radius = cell() * 0.3f;
        for (int id = 0; id < dotCount * dotCount; id++) {
            float dx = touchX - centerX(id);
            float dy = touchY - centerY(id);
            if (!path.contains(id) && dx * dx + dy * dy <= radius * radius) {
                path.add(id);
                if (listener != null) {
                    listener.onGestureSelected(id);
                }
            }
        }
    }

    private void finish() {
        finished = true;
        StringBuilder pattern = new StringBuilder();
        for (int id : path) {
            pattern.append(id);
        }
        if (mode != 1) {
            answer = pattern.toString();
            if (listener != null) {
                listener.onGestureFinished(true);
            }
            return;
        }
        boolean success = pattern.toString().equals(answer);
        if (!success) {
            resultState = JDLockView.UNMATCHED;
            tryTimes--;
        }
        if (listener == null) {
            return;
        }
        if (!success && tryTimes <= 0) {
            listener.onGestureTryTimesBoundary();
        } else {
            listener.onGestureFinished(success);
        }
    }
}
