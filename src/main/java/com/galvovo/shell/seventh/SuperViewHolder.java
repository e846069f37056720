/*
 * A plain RecyclerView holder that only passes the row view to its base class.
 */
package com.galvovo.shell.seventh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SuperViewHolder extends RecyclerView.ViewHolder {
    public SuperViewHolder(View itemView) {
        super(itemView);
    }
}
