/*
 * The title feature is removed when the dialog is created, and the window background is made
 * transparent in onStart. Callbacks stay registered for the fragment's lifetime, so a callback
 * added once runs on every dismissal of this instance.
 */
package com.galvovo.mcc.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog fragment without frame or title that tells every registered callback when it closes
 * (DialogFragmentManager and the dialog's own user may both listen).
 */
public class BaseDialogFragment extends DialogFragment {
	public interface DismissCallBack {
		void dismiss();
	}

	private final List<DismissCallBack> dismissCallBacks = new ArrayList<>();

	/**
	 * Adding the same callback twice is ignored, based on equals.
	 */
	public void setDismissCallBack(DismissCallBack dismissCallBack) {
		if (!dismissCallBacks.contains(dismissCallBack)) {
			dismissCallBacks.add(dismissCallBack);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The feature must be requested before content is set, so it is done right after super
		// creates the dialog.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			Window window = getDialog().getWindow();
			// The transparent window background lets the layout's own background show instead of
			// the default frame.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Iterating a copy lets a callback register another callback during the loop without a
		// ConcurrentModificationException.
		for (DismissCallBack callBack : new ArrayList<>(dismissCallBacks)) {
			callBack.dismiss();
		}
	}
}
