package com.galvovo.mcc.ui;

import android.content.Context;

import com.licai.lock.JDLockView;

/**
 * Lock dots for the user's birthday: touched dots light up in the birthday pink.
 */
public class BirthdayGestureLockView extends JDLockView {
	private static final int BIRTHDAY_COLOR = 0xffe87a90;

	public BirthdayGestureLockView(Context context) {
		super(context);
	}

	/**
	 * Only the MATCHED state gets the pink; every other state keeps JDLockView's colours.
	 */
	@Override
	protected int outerColor(int state) {
		return state == MATCHED ? BIRTHDAY_COLOR : super.outerColor(state);
	}

	@Override
	protected int innerColor(int state) {
		return state == MATCHED ? BIRTHDAY_COLOR : super.innerColor(state);
	}
}
