/*
 * A single callback, checkRefresh, taking no arguments and returning nothing.
 */
package com.galvovo.sdk.component.ui.pulltorefresh.pinnedSectionListView;

public interface ICheckIsNeededRefresh {
	void checkRefresh();
}
