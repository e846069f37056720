/*
 * Callbacks fired for a pull-down refresh and a pull-up load-more.
 */
package com.galvovo.sdk.component.ui.pulltorefresh.interfaces;

public interface OnPullToRefreshEvent {
	/**
	 * 发动下拉刷新操作时调用的方法
	 */
	public void onPullDownRefresh();

	/**
	 * 发动上拉加载更多操作时调用的方法
	 */
	public void onPullUpLoad();
}
