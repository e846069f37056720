package com.galvovo.mcc.ui.keyboard;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeyboardNumberUtilTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final LinearLayout container = new LinearLayout(activity);
	private final EditText phone = new EditText(activity);

	@Test
	public void keysTypeIntoTheFieldWithinItsLimit() {
		container.setOrientation(LinearLayout.VERTICAL);
		phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		KeyboardNumberUtil keyboard = new KeyboardNumberUtil(container, KeyboardNumberUtil.CUSTOMER_KEYBOARD_TYPE.NUMBER, phone);
		keyboard.showKeyboard();
		assertTrue(keyboard.isShowing());
		for (String key : "1380".split("")) {
			press(key);
		}
		press("删除");
		assertEquals("138", phone.getText().toString());
		for (int i = 0; i < 10; i++) {
			press("9");
		}
		assertEquals("13899999999", phone.getText().toString());
		press("收起");
		assertFalse(keyboard.isShowing());
		assertEquals(View.GONE, container.getVisibility());
	}

	private void press(String key) {
		for (int r = 0; r < container.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) container.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				TextView button = (TextView) row.getChildAt(c);
				if (key.contentEquals(button.getText())) {
					button.performClick();
					return;
				}
			}
		}
		throw new AssertionError("no key " + key);
	}
}
