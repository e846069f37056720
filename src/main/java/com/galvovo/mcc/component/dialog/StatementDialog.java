package com.galvovo.mcc.component.dialog;

import android.app.Activity;

import com.galvovo.sdk.component.ui.dailog.AlertDialog;

/**
 * Explanation text (title, message, its alignment) with one button that closes it.
 */
public class StatementDialog extends AlertDialog {
	public StatementDialog(Activity activity) {
		super(activity);
	}

	/**
	 * The button is set on every show, just before the dialog appears, and it has no click
	 * listener of its own.
	 */
	@Override
	public void show() {
		setPositiveButton("我知道了", null);
		super.show();
	}
}
