package com.galvovo.sdk.component.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.galvovo.sdk.component.ui.pulltorefresh.interfaces.OnPullToRefreshEvent;

/**
 * List with pull-down refresh and pull-up loading; see {@link PullRefreshController}.
 */
public class PullToRefreshListView extends ListView {
	private OnPullToRefreshEvent listener;
	private final PullRefreshController controller;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The outside listener is read at each call, so it may be set or replaced later. While it
		// is null, events are dropped.
		controller = new PullRefreshController(this, new OnPullToRefreshEvent() {
			@Override
			public void onPullDownRefresh() {
				if (listener != null) {
					listener.onPullDownRefresh();
				}
			}

			@Override
			public void onPullUpLoad() {
				if (listener != null) {
					listener.onPullUpLoad();
				}
			}
		});
	}

	public void setOnPullToRefreshListener(OnPullToRefreshEvent listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		controller.setLoadEnable(enable);
	}

	/** Ends the running refresh or load. */
	public void onFinishRefresh() {
		controller.finishRefresh();
	}

	/**
	 * Refreshes on its own delayMillis after this call (once shown), with the refreshing header
	 * visible when showHeader is set.
	 */
	public void setIsNeedAutoRefresh(boolean isNeed, final boolean showHeader, int delayMillis) {
		if (!isNeed) {
			return;
		}
		// startRefresh still ignores this if refreshing is disabled or a refresh is already
		// running.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				controller.startRefresh(showHeader);
			}
		}, delayMillis);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The controller consumes the event only while the header is being pulled; otherwise the
		// list handles it as usual.
		return controller.onTouchEvent(ev) || super.onTouchEvent(ev);
	}
}
