package com.galvovo.mcc.ui.number;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerTest {
	private final NumberPicker picker = new NumberPicker(RuntimeEnvironment.getApplication());

	@Test
	public void valueStaysWithinMinAndMax() {
		picker.setDisplayedValues(new ArrayList<>(Arrays.asList("1个月", "3个月", "6个月")));
		picker.setMinValue(0);
		picker.setMaxValue(2);
		picker.setValue(5);
		assertEquals(2, picker.getValue());
		picker.setValue(-1);
		assertEquals(0, picker.getValue());
		picker.setValue(2);
		picker.setMaxValue(1);
		assertEquals(1, picker.getValue());
	}

	@Test
	public void draggingUpOneRowReportsTheNextValue() {
		picker.setDisplayedValues(new ArrayList<>(Arrays.asList("1个月", "3个月", "6个月")));
		picker.setMinValue(0);
		picker.setMaxValue(2);
		final int[] change = {-1, -1};
		picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker p, int oldVal, int newVal) {
				change[0] = oldVal;
				change[1] = newVal;
			}
		});
		picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		picker.layout(0, 0, 300, picker.getMeasuredHeight());
		float row = picker.getMeasuredHeight() / 5f;
		float y = picker.getMeasuredHeight() / 2f;
		touch(MotionEvent.ACTION_DOWN, y);
		touch(MotionEvent.ACTION_MOVE, y - row * 0.6f);
		touch(MotionEvent.ACTION_MOVE, y - row * 1.1f);
		touch(MotionEvent.ACTION_UP, y - row * 1.1f);
		assertEquals(0, change[0]);
		assertEquals(1, change[1]);
		assertEquals("3个月", picker.getDisplayedValues().get(picker.getValue()));
	}

	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 150, y, 0);
		picker.onTouchEvent(event);
		event.recycle();
	}
}
