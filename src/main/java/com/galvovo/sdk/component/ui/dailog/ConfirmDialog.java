package com.galvovo.sdk.component.ui.dailog;

import android.app.Activity;

/**
 * Alert used for a single confirm button: set only the positive button.
 */
public class ConfirmDialog extends AlertDialog {
	/**
	 * Adds no behaviour of its own; builder() and the setters come from AlertDialog.
	 */
	public ConfirmDialog(Activity activity) {
		super(activity);
	}
}
