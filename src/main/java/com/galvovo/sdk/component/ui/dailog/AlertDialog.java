/*
 * Wraps a platform Dialog built from the view_alert_dialog layout and configured through chained
 * setters. builder() creates the views and the dialog, and every setter writes into those views,
 * so builder() has to run first. The setters also record which parts have content in four flags.
 * show() reads those flags to hide empty parts and the divider before it displays the dialog.
 */
package com.galvovo.sdk.component.ui.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvovo.framework.R;

/**
 * Builder-style alert: call builder() first, then the setters, then show(). Empty title or
 * message is left out; without both it shows "提示"; without buttons it shows a "确定" that only
 * closes. Each button runs its listener and then closes the dialog.
 */
public class AlertDialog {
	private final Activity activity;
	private Dialog dialog;
	private TextView txtTitle;
	private TextView txtMsg;
	private TextView btnNeg;
	private TextView btnPos;
	private View line;
	/**
	 * Each flag starts false and is set by a setter. show() reads the flags to choose each part's
	 * visibility and may set showTitle or showPos itself.
	 */
	private boolean showTitle, showMsg, showPos, showNeg;

	public AlertDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Creates the views and the dialog that every other method uses. A setter called before this
	 * throws NullPointerException, because its view field is still null.
	 */
	public AlertDialog builder() {
		View root = LayoutInflater.from(activity).inflate(R.layout.view_alert_dialog, null);
		txtTitle = (TextView) root.findViewById(R.id.txt_title);
		txtMsg = (TextView) root.findViewById(R.id.txt_msg);
		btnNeg = (TextView) root.findViewById(R.id.btn_neg);
		btnPos = (TextView) root.findViewById(R.id.btn_pos);
		line = root.findViewById(R.id.img_line);
		dialog = new Dialog(activity);
		// The title feature must be requested before setContentView, because the platform rejects
		// feature requests once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		// The transparent window background lets the layout's own background and corners show
		// instead of the default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The dialog is 85% of the screen width, so a 1080 px wide display gives 918 px. Its
		// height follows the content.
		int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85);
		root.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public AlertDialog setTitle(String title) {
		// A null or empty title hides the title view in show(). Its text is still set, so an empty
		// string clears any earlier title.
		showTitle = !TextUtils.isEmpty(title);
		txtTitle.setText(title);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		showMsg = !TextUtils.isEmpty(msg);
		txtMsg.setText(msg);
		return this;
	}

	/** Alignment of the message text, a {@link android.view.Gravity} value. */
	public AlertDialog setGravity(int gravity) {
		txtMsg.setGravity(gravity);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialog setPositiveBold() {
		btnPos.setTypeface(Typeface.DEFAULT_BOLD);
		return this;
	}

	public AlertDialog setPositiveBackground(Drawable background) {
		btnPos.setBackground(background);
		return this;
	}

	/** Text colour of the positive button, given as a colour resource. */
	public AlertDialog setPositiveColor(int colorRes) {
		btnPos.setTextColor(activity.getResources().getColor(colorRes));
		return this;
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		showPos = true;
		bind(btnPos, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		showNeg = true;
		bind(btnNeg, text, listener);
		return this;
	}

	/**
	 * Replaces any earlier listener on the button. The caller's listener runs first and the dialog
	 * is then dismissed. A null listener only dismisses.
	 */
	private void bind(TextView button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	public void show() {
		// With neither a title nor a message, the title view is reused to show the default text,
		// so the dialog is never blank.
		if (!showTitle && !showMsg) {
			txtTitle.setText("提示");
			showTitle = true;
		}
		txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
		// This goes through setPositiveButton, so the default button gets the same dismiss wiring
		// and sets showPos before the visibility lines below read it.
		if (!showPos && !showNeg) {
			setPositiveButton("确定", null);
		}
		btnPos.setVisibility(showPos ? View.VISIBLE : View.GONE);
		btnNeg.setVisibility(showNeg ? View.VISIBLE : View.GONE);
		// The divider between the buttons appears only when both buttons are visible.
		line.setVisibility(showPos && showNeg ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	/**
	 * Returns false before builder() has run, because dialog is still null.
	 */
	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public Activity getActivity() {
		return activity;
	}
}
