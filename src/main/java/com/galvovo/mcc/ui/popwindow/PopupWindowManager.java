/*
 * Builder collects the content view, size, focus, optional parent and animation. builder() calls
 * the private constructor, which creates the PopupWindow and shows it at once unless the activity
 * is finishing. The remaining methods act on that one window: setPopupWindowAttributes dims the
 * activity and restores it on dismiss, and the others query or close it.
 */
package com.galvovo.mcc.ui.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Pop-up built by {@link Builder} and shown centred over the parent view (the activity's window
 * while that view is not on screen) as soon as it is built.
 */
public class PopupWindowManager {
	private final PopupWindow popupWindow;

	private PopupWindowManager(Builder builder) {
		popupWindow = new PopupWindow(builder.contentView, builder.width, builder.height, builder.focusable);
		// Together with outside-touchable, the background drawable lets a touch outside the pop-up
		// close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		// 0 means none was set, so the window keeps its default animation.
		if (builder.animationStyle != 0) {
			popupWindow.setAnimationStyle(builder.animationStyle);
		}
		// showAtLocation needs a view attached to a window. A missing parent, or one with no
		// window token yet, falls back to the activity's decor view.
		View parent = builder.parentView != null && builder.parentView.getWindowToken() != null
				? builder.parentView : builder.activity.getWindow().getDecorView();
		// Showing over a finishing activity is skipped, so the manager then holds a window that is
		// not showing.
		if (!builder.activity.isFinishing()) {
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Dims the activity to showAlpha while the pop-up is up and sets dismissAlpha back when it
	 * closes.
	 */
	public void setPopupWindowAttributes(final Activity activity, float showAlpha, final float dismissAlpha) {
		// Call after the manager is built. This replaces any earlier dismiss listener. For
		// example, 0.5f and 1f dim the screen to half while the pop-up is up and restore it when
		// it closes.
		setAlpha(activity, showAlpha);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setAlpha(activity, dismissAlpha);
			}
		});
	}

	/**
	 * The attributes are set back on the window so the new alpha takes effect.
	 */
	private static void setAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	public boolean isPopupWindowShowing() {
		return popupWindow.isShowing();
	}

	/**
	 * Does nothing if the window is already closed or was never shown.
	 */
	public void clickDismissPopupWindow() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public static class Builder {
		private final Activity activity;
		private final View contentView;
		private final int width;
		private final int height;
		private final boolean focusable;
		private View parentView;
		/**
		 * Left at 0 unless animationStyle is called, and 0 is treated as no style.
		 */
		private int animationStyle;

		public Builder(Activity activity, View contentView, int width, int height, boolean focusable) {
			this.activity = activity;
			this.contentView = contentView;
			this.width = width;
			this.height = height;
			this.focusable = focusable;
		}

		public Builder parentView(View parentView) {
			this.parentView = parentView;
			return this;
		}

		public Builder animationStyle(int animationStyle) {
			this.animationStyle = animationStyle;
			return this;
		}

		public PopupWindowManager builder() {
			return new PopupWindowManager(this);
		}
	}
}
