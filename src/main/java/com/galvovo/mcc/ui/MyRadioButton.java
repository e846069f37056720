package com.galvovo.mcc.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Tab button with its icon above the text; the icon can be swapped (e.g. for the red-dot one).
 */
public class MyRadioButton extends RadioButton {
	public MyRadioButton(Context context) {
		super(context);
	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces all four compound drawables, clearing any left, right or bottom one, and sizes the
	 * icon to its intrinsic bounds.
	 */
	public void setTopDrawable(Drawable drawable) {
		setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	}
}
