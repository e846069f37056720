/*
 * Builds a full-width dialog anchored at the bottom from an inflated layout and fills it with text
 * rows. builder() must run before any other call, since it creates the dialog and finds the title,
 * list and cancel views the setters use. addSheetItem only records items; show() rebuilds the rows
 * from that list each time, clearing old rows first, so items added after one show appear on the
 * next. Each row calls its listener with its index and then dismisses the dialog.
 */
package com.galvovo.sdk.component.ui.dailog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovo.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of choices with a cancel button. builder() first; an item click reports the item's
 * index (from 0, in the order added) and closes the sheet.
 */
public class ActionSheetDialog {
	public enum SheetItemColor {
		BLACK("#333333"), Red("#FD4A2E");

		/**
		 * Hex strings parsed with Color.parseColor when rows are built.
		 */
		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private TextView txtTitle;
	private TextView txtCancel;
	private LinearLayout content;
	/**
	 * Each entry is {name, color, listener}; show() reads them back by these positions.
	 */
	private final List<Object[]> items = new ArrayList<>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
		txtTitle = (TextView) view.findViewById(R.id.txt_title);
		content = (LinearLayout) view.findViewById(R.id.ll_content);
		txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The default cancel action only closes the sheet; setNegativeButton replaces this
				// listener.
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Bottom gravity plus MATCH_PARENT width makes the sheet span the bottom edge of the
		// screen.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		txtTitle.setText(title);
		txtTitle.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
		// A null color falls back to BLACK, so show() can always cast and read it.
		items.add(new Object[]{name, color == null ? SheetItemColor.BLACK : color, listener});
		return this;
	}

	public ActionSheetDialog setNegativeButton(String text, boolean bold, final View.OnClickListener listener) {
		txtCancel.setText(text);
		txtCancel.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// The caller's listener runs before the dismiss, and a null listener just closes
				// the sheet.
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		// Clearing first lets show() be called again without duplicating rows.
		content.removeAllViews();
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			final Object[] item = items.get(i);
			TextView tv = new TextView(context);
			tv.setText((String) item[0]);
			// setTextSize with a bare number is in sp.
			tv.setTextSize(18);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.parseColor(((SheetItemColor) item[1]).color));
			tv.setBackgroundResource(R.drawable.w_bg_white);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A row without a listener still dismisses the sheet on click.
					if (item[2] != null) {
						((OnSheetItemClickListener) item[2]).onClick(index);
					}
					dialog.dismiss();
				}
			});
			// Row height is 50dp in pixels, for example 150px at density 3.0, and each row has a
			// 1px gap above it.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
			lp.topMargin = 1;
			content.addView(tv, lp);
		}
		dialog.show();
	}
}
