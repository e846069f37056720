/*
 * Adds a header and a footer to a ListView it does not own and runs the refresh and load state
 * from the touch events the list forwards. Moves resize the header (pull down at the top) or the
 * footer's bottom padding (pull up at the end). Releasing either past its threshold starts a
 * refresh or load, and that calls out through OnPullToRefreshEvent. The flags refreshing and
 * loading stay set until finishRefresh or finishLoad, which the host list must call, and while
 * they are set no new refresh or load can start.
 */
package com.galvovo.sdk.component.ui.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovo.sdk.component.ui.pulltorefresh.interfaces.IAbstractFooterView;
import com.galvovo.sdk.component.ui.pulltorefresh.interfaces.IAbstractHeaderView;
import com.galvovo.sdk.component.ui.pulltorefresh.interfaces.OnPullToRefreshEvent;

/**
 * Pull gestures of a list: pulling the top past the header's height and letting go refreshes;
 * pulling up at the end (or tapping the footer) loads more while loading is enabled. The list
 * passes its touch events here and reports the end of each load.
 */
public class PullRefreshController {
	/**
	 * Shared by HeaderView and FooterView; each maps them to its own text.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;
	/**
	 * Finger movement is divided by this, so a 90 px drag grows the header by 50 px.
	 */
	private static final float RESISTANCE = 1.8f;

	private final ListView list;
	private final OnPullToRefreshEvent event;
	private final HeaderView header;
	private final FooterView footer;
	/**
	 * 60 dp in pixels, e.g. 120 px at density 2. The footer uses half of it (60 px) as its load
	 * threshold.
	 */
	private final int triggerHeight;
	/**
	 * -1 means no gesture is being tracked. A MOVE that arrives without a DOWN first sets lastY,
	 * so its first delta is 0.
	 */
	private float lastY = -1;
	private boolean refreshEnable = true;
	private boolean loadEnable;
	private boolean refreshing;
	private boolean loading;

	public PullRefreshController(ListView list, OnPullToRefreshEvent event) {
		this.list = list;
		this.event = event;
		Context context = list.getContext();
		triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new HeaderView(context);
		footer = new FooterView(context);
		list.addHeaderView(header, null, false);
		list.addFooterView(footer, null, false);
		// Load-more starts disabled (loadEnable is false), so the footer takes no space until
		// setLoadEnable(true).
		footer.hide();
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoad();
			}
		});
	}

	/**
	 * Returns true only while it is resizing the header, so the list does not also scroll. Footer
	 * pulls and other events return false and go on to the list's own handling.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getRawY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (lastY == -1) {
					lastY = y;
				}
				float dy = y - lastY;
				lastY = y;
				// The header resizes only at the top of the list, and only when it is already open
				// or the finger moves down. Moving up then shrinks an open header until it reaches
				// 0.
				if (refreshEnable && !refreshing && list.getFirstVisiblePosition() == 0
						&& (header.getVisibleHeight() > 0 || dy > 0)) {
					if (header.getVisibleHeight() == 0) {
						header.onStartPull();
					}
					header.setVisibleHeight((int) (header.getVisibleHeight() + dy / RESISTANCE));
					header.setState(header.getVisibleHeight() > triggerHeight ? STATE_READY : STATE_NORMAL);
					// Keeps the list pinned to its first row while the header grows above it.
					list.setSelection(0);
					return true;
				}
				// Pulling up makes dy negative, so subtracting it grows the bottom padding. For
				// example, dy = -36 adds 20 px. Unlike the header case the event is not consumed,
				// so the list still scrolls.
				if (loadEnable && !loading && list.getLastVisiblePosition() == list.getCount() - 1
						&& (footer.getBottomMargin() > 0 || dy < 0)) {
					footer.setBottomMargin((int) (footer.getBottomMargin() - dy / RESISTANCE));
					footer.setState(footer.getBottomMargin() > triggerHeight / 2 ? STATE_READY : STATE_NORMAL);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				// On release, a header taller than triggerHeight starts a refresh and is snapped
				// to triggerHeight. A shorter one collapses back to 0.
				if (!refreshing && header.getVisibleHeight() > 0) {
					if (header.getVisibleHeight() > triggerHeight) {
						startRefresh(true);
					} else {
						header.onFinishPull();
					}
				}
				// The footer padding is always reset on release. The decision to load is taken
				// before the reset, so it uses the pulled height.
				if (footer.getBottomMargin() > 0) {
					boolean load = footer.getBottomMargin() > triggerHeight / 2;
					footer.setBottomMargin(0);
					if (load) {
						startLoad();
					}
				}
				break;
		}
		return false;
	}

	/** Starts a refresh as if pulled, if refreshing is enabled and none is running. */
	public void startRefresh(boolean showHeader) {
		// A refresh started from code with showHeader false leaves the header closed. The callback
		// still fires, and finishRefresh is still needed to clear the flag.
		if (!refreshEnable || refreshing) {
			return;
		}
		refreshing = true;
		if (showHeader) {
			header.setVisibleHeight(triggerHeight);
			header.setState(STATE_REFRESHING);
		}
		if (event != null) {
			event.onPullDownRefresh();
		}
	}

	public void startLoad() {
		// A load is refused while a refresh is running, so the two never overlap from here.
		if (!loadEnable || loading || refreshing) {
			return;
		}
		loading = true;
		footer.setState(STATE_REFRESHING);
		if (event != null) {
			event.onPullUpLoad();
		}
	}

	/** Loads more when the list rests at its last row. */
	public void onScrollStateChanged(int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& list.getLastVisiblePosition() == list.getCount() - 1) {
			startLoad();
		}
	}

	public void finishRefresh() {
		refreshing = false;
		header.onFinishPull();
		// Ending a refresh also clears any loading state and resets the footer text.
		finishLoad();
	}

	public void finishLoad() {
		loading = false;
		footer.setState(STATE_NORMAL);
	}

	public void setRefreshEnable(boolean enable) {
		refreshEnable = enable;
	}

	public void setLoadEnable(boolean enable) {
		loadEnable = enable;
		// Hiding also sets the footer height to 0, so a disabled footer leaves no blank row.
		if (enable) {
			footer.show();
		} else {
			footer.hide();
		}
	}

	/**
	 * The header's visible height is its layout-params height, starting at 0, so the list lays it
	 * out at exactly the pulled size.
	 */
	static class HeaderView extends TextView implements IAbstractHeaderView {
		HeaderView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setTextColor(Color.GRAY);
			setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
			setState(STATE_NORMAL);
		}

		int getVisibleHeight() {
			return getLayoutParams().height;
		}

		void setVisibleHeight(int height) {
			AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
			// Clamped so a fast upward move cannot give a negative height.
			lp.height = Math.max(0, height);
			setLayoutParams(lp);
		}

		@Override
		public void setState(int state) {
			setText(state == STATE_REFRESHING ? "正在刷新..." : state == STATE_READY ? "松开立即刷新" : "下拉刷新");
		}

		@Override
		public void onStartPull() {
			setState(STATE_NORMAL);
		}

		@Override
		public void onFinishPull() {
			setVisibleHeight(0);
			setState(STATE_NORMAL);
		}
	}

	/**
	 * Its "bottom margin" is really bottom padding. The padding stretches the footer row while its
	 * text stays in the upper part.
	 */
	static class FooterView extends TextView implements IAbstractFooterView {
		private final int height;

		FooterView(Context context) {
			super(context);
			// 48 dp in pixels. This is the height the footer returns to when shown.
			height = (int) (48 * context.getResources().getDisplayMetrics().density);
			setGravity(Gravity.CENTER);
			setTextColor(Color.GRAY);
			setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
			setState(STATE_NORMAL);
		}

		@Override
		public void show() {
			setVisibility(VISIBLE);
			getLayoutParams().height = height;
			requestLayout();
		}

		@Override
		public void hide() {
			setVisibility(GONE);
			getLayoutParams().height = 0;
			requestLayout();
		}

		@Override
		public void setState(int state) {
			setText(state == STATE_REFRESHING ? "正在加载..." : state == STATE_READY ? "松开载入更多" : "上拉加载更多");
		}

		@Override
		public int getBottomMargin() {
			return getPaddingBottom();
		}

		@Override
		public void setBottomMargin(int height) {
			setPadding(0, 0, 0, Math.max(0, height));
		}
	}
}
