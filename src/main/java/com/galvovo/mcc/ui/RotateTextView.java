/*
 * Rotates the canvas about the view's centre around TextView's own drawing, so only what onDraw
 * paints is turned; View draws the background before onDraw, so the background stays upright.
 */
package com.galvovo.mcc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn turned 45 degrees about its centre, for corner tags.
 */
public class RotateTextView extends TextView {
	private static final int DEGREES = 45;

	public RotateTextView(Context context) {
		super(context);
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The save/restore pair keeps the rotation from carrying over to anything drawn after
		// onDraw.
		canvas.save();
		// The pivot is the view centre. For example, a 200×60 view turns about (100, 30).
		canvas.rotate(DEGREES, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
