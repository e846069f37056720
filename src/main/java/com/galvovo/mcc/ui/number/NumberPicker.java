/*
 * Custom view that draws values and handles touch itself. setMinValue, setMaxValue and setValue
 * keep value within minValue..maxValue and never notify. Only touch goes through changeValue,
 * which reports to the listener. offset is the drag shift in pixels: it is kept within ±half a row
 * during a move and reset to 0 on up or cancel. onDraw places the row for value at the centre,
 * shifted by offset, with up to three neighbours on each side.
 */
package com.galvovo.mcc.ui.number;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of values from min to max shown as their display texts (text index = value - min), the
 * chosen one in the middle. Dragging moves one value per row height, tapping a row chooses it;
 * each change made by the user reports (old, new) to the listener. Values stay within min..max.
 */
public class NumberPicker extends View {
	public interface OnValueChangeListener {
		void onValueChange(NumberPicker picker, int oldVal, int newVal);
	}

	private static final int VISIBLE_ROWS = 5;
	/**
	 * setDisplayedValues stores the given list itself; null becomes an empty list, so label falls
	 * back to numbers.
	 */
	private List<String> displayedValues = new ArrayList<>();
	private int minValue;
	private int maxValue;
	private int value;
	/**
	 * The current drag shift in pixels, applied to every drawn row. It is kept within ±rowHeight/2
	 * while moving and reset to 0 on up or cancel.
	 */
	private float offset;
	/**
	 * lastY gives the per-event drag delta, and downY is used on release to tell a tap from a
	 * drag.
	 */
	private float lastY;
	private float downY;
	private final int rowHeight;
	private final int touchSlop;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnValueChangeListener listener;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		rowHeight = (int) (44 * density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * density);
	}

	public void setDisplayedValues(List<String> values) {
		displayedValues = values == null ? new ArrayList<String>() : values;
		invalidate();
	}

	public List<String> getDisplayedValues() {
		return displayedValues;
	}

	/**
	 * A minimum above the current maximum raises the maximum too, and the value is raised to at
	 * least the minimum. For example, with range 0..10 and value 3, setMinValue(5) gives 5..10
	 * with value 5.
	 */
	public void setMinValue(int min) {
		minValue = min;
		if (maxValue < min) {
			maxValue = min;
		}
		value = Math.max(value, min);
		invalidate();
	}

	/**
	 * A maximum below the minimum becomes the minimum, and the value is lowered to fit.
	 */
	public void setMaxValue(int max) {
		maxValue = Math.max(max, minValue);
		value = Math.min(value, maxValue);
		invalidate();
	}

	/**
	 * Clamps without notifying. For example, with range 1..12, setValue(15) gives 12.
	 */
	public void setValue(int newValue) {
		value = Math.max(minValue, Math.min(maxValue, newValue));
		invalidate();
	}

	public void setOnValueChangedListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	private void changeValue(int newValue) {
		int old = value;
		setValue(newValue);
		// Reports only when the clamped value really changed, so pushing past either end produces
		// no callback.
		if (old != value && listener != null) {
			listener.onValueChange(this, old, value);
		}
	}

	private String label(int v) {
		// The label index is the value minus minValue. For example, with min 1, value 3 uses entry
		// 2; a missing entry shows the number itself.
		int index = v - minValue;
		return index < displayedValues.size() ? displayedValues.get(index) : String.valueOf(v);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default height is five rows (220dp). resolveSize lets an exact spec override it and
		// an at-most spec cap it.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, paint);
		canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, paint);
		// VISIBLE_ROWS / 2 is 2, so i runs from -3 to 3. The extra row on each side lets a row
		// sliding in during a drag be drawn.
		for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
			int v = value + i;
			if (v < minValue || v > maxValue) {
				continue;
			}
			float y = centerY + i * rowHeight + offset;
			paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
			// ascent is negative, so subtracting half of descent + ascent centres the text
			// vertically on y.
			canvas.drawText(label(v), x, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = downY = y;
				if (getParent() != null) {
					// Stops scrolling parents from taking over the vertical drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				// A drag past half a row steps the value and takes one row off offset. For
				// example, with rowHeight 132, offset 70 becomes value−1 and offset −62; dragging
				// down moves to lower values.
				offset += y - lastY;
				lastY = y;
				while (offset > rowHeight / 2f && value > minValue) {
					offset -= rowHeight;
					changeValue(value - 1);
				}
				while (offset < -rowHeight / 2f && value < maxValue) {
					offset += rowHeight;
					changeValue(value + 1);
				}
				// At the ends the loops stop, so this clamp holds the wheel within half a row
				// beyond the first or last value.
				offset = Math.max(-rowHeight / 2f, Math.min(rowHeight / 2f, offset));
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				offset = 0;
				if (Math.abs(y - downY) < touchSlop) {
					// For a tap, the row is found from its distance to the centre. For example,
					// with centre 330, rowHeight 132 and a tap at y 470, round(140/132) = 1 gives
					// value+1; setValue clamps the result.
					changeValue(value + Math.round((y - getHeight() / 2f) / rowHeight));
				}
				invalidate();
				return true;
			// Cancel drops the drag shift without changing the value.
			case MotionEvent.ACTION_CANCEL:
				offset = 0;
				invalidate();
				return true;
		}
		return super.onTouchEvent(event);
	}
}
