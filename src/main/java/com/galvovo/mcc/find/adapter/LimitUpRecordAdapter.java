/*
 * Draws the quota record list: header items appear as a section row and all other items as a
 * record with date, title, description and a signed amount. mList is the same list the caller
 * fills, so the caller calls notifyDataSetChanged after changing it. Items with pinned type 1 stay
 * pinned at the top while the list scrolls.
 */
package com.galvovo.mcc.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.find.bean.QuotaResponseBean;
import com.galvovo.sdk.component.ui.pulltorefresh.pinnedSectionListView.PinnedSectionListView;

import java.util.List;

public class LimitUpRecordAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	private Context context;
	private List<QuotaResponseBean.QuotaRecord> mList;
	private LayoutInflater inflater;
	/**
	 * Product type that marks an item as the section header row.
	 */
	public static final int PRODUCT_LIST_SUB = 2;

	public LimitUpRecordAdapter(Context activity, List<QuotaResponseBean.QuotaRecord> productList) {
		this.context = activity;
		this.mList = productList;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public QuotaResponseBean.QuotaRecord getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuotaResponseBean.QuotaRecord item = getItem(position);
		Viewholder viewholder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_limit_up_record, null);
			viewholder = new Viewholder();
			viewholder.rl_record = convertView.findViewById(R.id.rl_record);
			viewholder.record_sub = convertView.findViewById(R.id.record_sub);
			viewholder.date = convertView.findViewById(R.id.date);
			viewholder.record_title = convertView.findViewById(R.id.record_title);
			viewholder.desc = convertView.findViewById(R.id.desc);
			viewholder.account = convertView.findViewById(R.id.account);
			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}

		// Header items show only record_sub and set no record fields; a recycled row may keep old
		// text there, but that part stays hidden.
		if (PRODUCT_LIST_SUB == item.getProductType()) {
			viewholder.rl_record.setVisibility(View.GONE);
			viewholder.record_sub.setVisibility(View.VISIBLE);
		} else {
			viewholder.rl_record.setVisibility(View.VISIBLE);
			viewholder.record_sub.setVisibility(View.GONE);
			viewholder.date.setText(item.getDate());
			viewholder.record_title.setText(item.getTitle());
			viewholder.desc.setText(item.getDesc());
			// Symbol and amount are joined as given, so symbol "+" and amount 500 show "+500"
			// followed by the quota word.
			viewholder.account.setText(item.getSymbol() + item.getAmount() + "额度");
		}
		return convertView;
	}


	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Each item's pinned type must be 0 or 1, the range that getViewTypeCount of 2 allows.
		return getItem(position).getPinnedType();
	}

	class Viewholder {
		RelativeLayout rl_record;
		TextView record_sub,date,record_title,desc,account;
	}
}
