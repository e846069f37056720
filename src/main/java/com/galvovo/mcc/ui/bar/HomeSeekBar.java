package com.galvovo.mcc.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Loan amount slider of the home page.
 */
public class HomeSeekBar extends SeekBar {
	/**
	 * Behaves exactly as SeekBar; the attrs constructor lets layouts inflate it.
	 */
	public HomeSeekBar(Context context) {
		super(context);
	}

	public HomeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
