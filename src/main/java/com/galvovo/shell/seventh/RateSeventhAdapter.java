/*
 * Shows one row for each entry of the names array, filled with the name and the number at the same
 * index. Taps and long presses on a row go to an optional listener together with that row's
 * position. The row count comes only from the names array, so the numbers array must be at least
 * as long. Each holder is inflated from one layout and looks up its two text views once.
 */
package com.galvovo.shell.seventh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovo.shell.R;

/**
 * Rows of a name and its value, both taken by position from the two arrays.
 */
public class RateSeventhAdapter extends RecyclerView.Adapter<RateSeventhAdapter.ViewHolder> {
    private Context mContext;
    private String[] mNames;
    private String[] mNumbers;
    private OnRecyclerViewItemListener mListener;

    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);
    }

    public RateSeventhAdapter(Context context, String[] names, String[] numbers) {
        mContext = context;
        mNames = names;
        mNumbers = numbers;
    }

    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shell_rate_item_seventh, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(mNames[position]);
        holder.number.setText(mNumbers[position]);
        // The listener is read when the click happens, so a listener set after binding still gets
        // clicks; the position is the one captured when this holder was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClickListener(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClickListener(v, position);
                }
                // Returning true consumes the long press, so a normal click does not also fire
                // when the finger lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNames.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView number;

        ViewHolder(View itemView) {
            super(itemView);
            // The casts assume both ids are TextViews in the inflated row layout.
            name = (TextView) itemView.findViewById(R.id.shell_rate_item_name_seventh);
            number = (TextView) itemView.findViewById(R.id.shell_rate_item_number_seventh);
        }
    }
}
