package com.galvovo.sdk.component.ui.dailog;

/**
 * Button callbacks of a two-button confirm dialog.
 */
public interface OnDialogClickEvent {
	/**
	 * Implementations must handle both buttons, because neither method has a default.
	 */
	void onPositiveClick();

	void onNegativeClick();
}
