/*
 * Operations a pull-to-refresh footer view offers: show, hide, state and bottom margin.
 */
package com.galvovo.sdk.component.ui.pulltorefresh.interfaces;

public interface IAbstractFooterView {
	public void show();

	public void hide();

	public void setState(int state);

	public int getBottomMargin();

	public void setBottomMargin(int height);
}
