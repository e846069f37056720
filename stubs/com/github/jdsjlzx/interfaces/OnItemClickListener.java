// Stand-in for the LRecyclerView library: told which item (position in the wrapped adapter, headers not counted) was clicked.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
