/*
 * Notice dialog configured through setContent, and optionally setCloseCallBack, before its view is
 * built. onCreateView reads the stored fields once: a zero image resource hides the top image, an
 * empty title hides the title, and hideClose hides the close icon. Changing a field after the view
 * exists has no effect until the view is created again.
 */
package com.galvovo.mcc.component.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.base.BaseDialogFragment;

/**
 * Notice with an optional top image, optional title, text and one button; the close icon is
 * hidden when asked. The button runs its callback and the dialog closes; the close icon reports
 * to the close callback.
 */
public class TipsDialog extends BaseDialogFragment {
	public interface ClickCallBack {
		void click();
	}

	public interface CloseCallBack {
		void close();
	}

	private String title;
	private String content;
	private String btnText;
	private ClickCallBack clickCallBack;
	private CloseCallBack closeCallBack;
	/**
	 * A value of 0 means no image, and any other value is passed to setImageResource as a resource
	 * id.
	 */
	private int imageRes;
	private boolean hideClose;

	/**
	 * Stores everything the next onCreateView reads. clickCallBack may be null, in which case the
	 * button only dismisses.
	 */
	public void setContent(String title, String content, String btnText, ClickCallBack clickCallBack, int imageRes, boolean hideClose) {
		this.title = title;
		this.content = content;
		this.btnText = btnText;
		this.clickCallBack = clickCallBack;
		this.imageRes = imageRes;
		this.hideClose = hideClose;
	}

	public void setCloseCallBack(CloseCallBack closeCallBack) {
		this.closeCallBack = closeCallBack;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_tips, container, false);
		ImageView image = (ImageView) view.findViewById(R.id.iv_top);
		if (imageRes != 0) {
			image.setImageResource(imageRes);
		} else {
			image.setVisibility(View.GONE);
		}
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText(title);
		tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		((TextView) view.findViewById(R.id.tv_content)).setText(content);
		TextView button = (TextView) view.findViewById(R.id.tv_confirm);
		button.setText(btnText);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickCallBack != null) {
					clickCallBack.click();
				}
				// Dismiss runs only when a dialog exists and is still showing, so the callback
				// above can close or replace it first without a second dismiss.
				if (getDialog() != null && getDialog().isShowing()) {
					dismiss();
				}
			}
		});
		View close = view.findViewById(R.id.iv_close);
		close.setVisibility(hideClose ? View.GONE : View.VISIBLE);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (closeCallBack != null) {
					closeCallBack.close();
				}
				// Unlike the confirm button, this path calls dismiss without checking the dialog
				// state.
				dismiss();
			}
		});
		return view;
	}
}
