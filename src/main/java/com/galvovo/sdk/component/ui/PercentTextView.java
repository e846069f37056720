package com.galvovo.sdk.component.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for the rate and period values of the loan form.
 */
public class PercentTextView extends TextView {
	/**
	 * Only the one- and two-argument constructors are available.
	 */
	public PercentTextView(Context context) {
		super(context);
	}

	public PercentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
