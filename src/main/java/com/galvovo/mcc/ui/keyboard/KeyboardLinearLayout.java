package com.galvovo.mcc.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout that tells when the soft keyboard opens or closes, judged by its own height
 * shrinking or growing back by more than a quarter of the screen height.
 */
public class KeyboardLinearLayout extends LinearLayout {
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_SHOW = -3;

	public interface onKybdsChangeListener {
		void onSoftKeyboardShown(boolean isShowing, int softKeyboardHeight);

		void onKeyBoardStateChange(int state);
	}

	private onKybdsChangeListener listener;
	private boolean keyboardShown;

	public KeyboardLinearLayout(Context context) {
		super(context);
	}

	public KeyboardLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first layout. A width change means rotation, not the keyboard.
		if (listener == null || oldh == 0 || w != oldw) {
			return;
		}
		// For example, a 1920 px tall screen gives a 480 px threshold.
		int threshold = getResources().getDisplayMetrics().heightPixels / 4;
		// keyboardShown keeps a repeated shrink or growth from being reported twice.
		if (oldh - h > threshold && !keyboardShown) {
			keyboardShown = true;
			listener.onSoftKeyboardShown(true, oldh - h);
			listener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
		} else if (h - oldh > threshold && keyboardShown) {
			keyboardShown = false;
			listener.onSoftKeyboardShown(false, 0);
			listener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
		}
	}
}
