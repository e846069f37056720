// Stand-in for the LRecyclerView library: told when the list is pulled down to refresh or refresh() is called.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
