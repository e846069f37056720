/*
 * Callbacks a pull-to-refresh header view receives for its state and for pull start and end.
 */
package com.galvovo.sdk.component.ui.pulltorefresh.interfaces;

public interface IAbstractHeaderView {
	public void setState(int state);

	public void onStartPull();

	public void onFinishPull();
}
