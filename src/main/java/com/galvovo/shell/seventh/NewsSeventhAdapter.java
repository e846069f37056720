/*
 * Adapts a list of NewsInfo items to rows of the news list. Each row gets its item's image
 * resource, title, read-count text and time text in one row layout.
 */
package com.galvovo.shell.seventh;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovo.shell.R;

public class NewsSeventhAdapter extends ListBaseAdapter<NewsInfo> {
    private Context mContext;

    @BindView(R.id.shell_new_item_seventh_img)
    ImageView shellNewItemSeventhImg;
    @BindView(R.id.shell_new_item_seventh_title)
    TextView shellNewItemSeventhTitle;
    @BindView(R.id.shell_new_item_seventh_count)
    TextView shellNewItemSeventhCount;
    @BindView(R.id.shell_new_item_seventh_time)
    TextView shellNewItemSeventhTime;

    public NewsSeventhAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.shell_news_item_seventh;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // The adapter's own fields are rebound to this row's views on every call. They therefore
        // point only at the row being filled now, and are written before the next bind moves them.
        ButterKnife.bind(this, holder.itemView);
        NewsInfo item = mDataList.get(position);
        shellNewItemSeventhImg.setImageResource(item.getDrawableId());
        shellNewItemSeventhTitle.setText(item.getTitle());
        shellNewItemSeventhCount.setText(item.getCount());
        shellNewItemSeventhTime.setText(item.getTime());
    }
}
