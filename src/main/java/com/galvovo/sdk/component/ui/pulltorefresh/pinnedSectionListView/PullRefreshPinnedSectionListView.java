/*
 * Adds the shared PullRefreshController to the pinned-section list and translates its two
 * callbacks into this class's OnRefreshListener and OnLoadMoreListener. Touch events go to the
 * controller first and reach the list only when it does not consume them. Callers report the end
 * of work with onRefreshComplete or onLoadMoreComplete. Until then no new refresh or load starts.
 */
package com.galvovo.sdk.component.ui.pulltorefresh.pinnedSectionListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.galvovo.sdk.component.ui.pulltorefresh.PullRefreshController;
import com.galvovo.sdk.component.ui.pulltorefresh.interfaces.OnPullToRefreshEvent;

/**
 * Pinned-section list with pull-down refresh and load-more (by pulling up, tapping the footer
 * or, with auto load, coming to rest at the end). Load-more starts enabled.
 */
public class PullRefreshPinnedSectionListView extends PinnedSectionListView implements ICheckIsNeededRefresh {
	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	/**
	 * False by default, so coming to rest at the end loads more only after setAutoLoadMore(true).
	 */
	private boolean autoLoadMore;
	private final PullRefreshController controller;

	public PullRefreshPinnedSectionListView(Context context) {
		this(context, null);
	}

	public PullRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The listeners are read when each callback fires, so they may be set after construction.
		// A null listener makes the event a no-op, but the controller still stays refreshing or
		// loading until it is told to finish.
		controller = new PullRefreshController(this, new OnPullToRefreshEvent() {
			@Override
			public void onPullDownRefresh() {
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}

			@Override
			public void onPullUpLoad() {
				if (loadMoreListener != null) {
					loadMoreListener.onLoadMore();
				}
			}
		});
		controller.setLoadEnable(true);
		// This list installs its own scroll listener. A later setOnScrollListener call by a caller
		// replaces it and stops auto load-more.
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (autoLoadMore) {
					controller.onScrollStateChanged(scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		controller.setRefreshEnable(canRefresh);
	}

	public void setCanLoadMore(boolean canLoadMore) {
		controller.setLoadEnable(canLoadMore);
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public void onRefreshComplete() {
		// Also clears any running load, because finishRefresh calls finishLoad.
		controller.finishRefresh();
	}

	public void onLoadMoreComplete() {
		controller.finishLoad();
	}

	@Override
	public void checkRefresh() {
		// Starts a refresh with the header shown, unless refreshing is disabled or one is already
		// running.
		controller.startRefresh(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return controller.onTouchEvent(ev) || super.onTouchEvent(ev);
	}
}
