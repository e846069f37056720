/*
 * The constructor builds the key grid into the container once, clearing it first. Each key's click
 * calls press, which edits the bound field's Editable at its selection. showKeyboard, hideKeyboard
 * and isShowing only change or read the container's visibility. The container must be a ViewGroup,
 * because the constructor casts it.
 */
package com.galvovo.mcc.ui.keyboard;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.sdk.component.ui.ClearEditText;

/**
 * In-app number keyboard: fills the given container with the keys 1-9, "收起", 0 and "删除" and
 * types into the bound field at its cursor (replacing a selection), within the field's length
 * limit; "收起" hides the keyboard.
 */
public class KeyboardNumberUtil {
	public enum CUSTOMER_KEYBOARD_TYPE {
		NUMBER
	}

	static final String KEY_HIDE = "收起";
	static final String KEY_DELETE = "删除";
	/**
	 * The grid is filled row by row in this order, giving 1 2 3 / 4 5 6 / 7 8 9 / 收起 0 删除.
	 */
	private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", KEY_HIDE, "0", KEY_DELETE};

	private final View container;
	private final EditText editText;

	public KeyboardNumberUtil(View container, CUSTOMER_KEYBOARD_TYPE type, EditText editText) {
		this.container = container;
		this.editText = editText;
		if (editText instanceof ClearEditText) {
			((ClearEditText) editText).setBindToCustomerKb(true);
		}
		ViewGroup group = (ViewGroup) container;
		// Clearing first means that building another instance on the same container replaces the
		// grid instead of adding a second one.
		group.removeAllViews();
		Context context = container.getContext();
		// Each row is 52dp tall. For example, density 3 gives 156 px.
		int height = (int) (52 * context.getResources().getDisplayMetrics().density);
		LinearLayout row = null;
		for (int i = 0; i < KEYS.length; i++) {
			// A new row starts at i = 0, 3, 6 and 9, so the 12 keys form 4 rows of 3.
			if (i % 3 == 0) {
				row = new LinearLayout(context);
				group.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			}
			final String key = KEYS[i];
			TextView button = new TextView(context);
			button.setText(key);
			button.setGravity(Gravity.CENTER);
			// Single-character digit keys use 22sp. The two-character labels use 16sp.
			button.setTextSize(key.length() == 1 ? 22 : 16);
			button.setTextColor(context.getResources().getColor(R.color.w_text));
			button.setBackgroundResource(R.drawable.w_bg_white);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					press(key);
				}
			});
			// Zero width with weight 1 gives three equal columns. The 1px margins leave gaps
			// between the keys.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			lp.setMargins(1, 1, 1, 1);
			row.addView(button, lp);
		}
	}

	void press(String key) {
		if (KEY_HIDE.equals(key)) {
			hideKeyboard();
			return;
		}
		Editable text = editText.getText();
		// min and max put a backward selection in order, so start ≤ end.
		int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
		int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
		// A negative start means the field has no cursor, so input goes at the end of the text.
		if (start < 0) {
			start = end = text.length();
		}
		if (KEY_DELETE.equals(key)) {
			// A selection is deleted as a whole. With none, the character before the cursor is
			// removed, and at position 0 nothing happens.
			if (start != end) {
				text.delete(start, end);
			} else if (start > 0) {
				text.delete(start - 1, start);
			}
		} else {
			// With start == end this inserts at the cursor; otherwise the digit replaces the
			// selection.
			text.replace(start, end, key);
		}
	}

	public void showKeyboard() {
		container.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		container.setVisibility(View.GONE);
	}

	public boolean isShowing() {
		return container.getVisibility() == View.VISIBLE;
	}
}
