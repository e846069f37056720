/*
 * Binds discovery items into a pinned-section list, drawing each one as a section header row or a
 * product row according to its product type. Recycled rows come back through a holder stored in
 * the view tag, and both sub-layouts live in one row, so every bind sets which one is visible.
 * Product rows show a name, a loan range, a Glide-loaded logo and descriptions. Tapping a product
 * row or a header's more link opens the item's URL in the web view. Pin state comes from each
 * item's pinned type.
 */
package com.galvovo.mcc.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovo.mcc.R;
import com.galvovo.mcc.find.bean.FindPageResponseBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.pulltorefresh.pinnedSectionListView.PinnedSectionListView;
import com.galvovo.utils.StringUtil;

import java.util.List;

public class FindProductAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{

	private Context context;
	private List<FindPageResponseBean.FindList.Item> productList;
	private LayoutInflater inflater;
	/**
	 * Product type that marks an item as a section header instead of a product.
	 */
	public static final int PRODUCT_LIST_SUB = 2;

	public FindProductAdapter(Context activity, List<FindPageResponseBean.FindList.Item> productList) {
		this.context = activity;
		this.productList = productList;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public FindPageResponseBean.FindList.Item getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final FindPageResponseBean.FindList.Item item = productList.get(position);
		Viewholder viewholder = null;
		// A new row finds its children once and keeps them in the holder on its tag; recycled rows
		// read the holder back instead of searching again.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_find_products, null);
			viewholder = new Viewholder();
			viewholder.products_sub = (RelativeLayout) convertView
					.findViewById(R.id.products_sub);
			viewholder.rl_product = (RelativeLayout) convertView
					.findViewById(R.id.rl_product);
			viewholder.iv_logo = (ImageView) convertView
					.findViewById(R.id.iv_logo);

			viewholder.more_products = (TextView) convertView
					.findViewById(R.id.more_products);
			viewholder.sub_name = (TextView) convertView
					.findViewById(R.id.sub_name);

			viewholder.tv_product_name = (TextView) convertView
					.findViewById(R.id.tv_product_name);
			viewholder.tv_product_money = (TextView) convertView
					.findViewById(R.id.tv_product_money);
			viewholder.tv_product_money_fuhao = (TextView) convertView
					.findViewById(R.id.tv_product_money_fuhao);
			viewholder.tv_product_success_info = (TextView) convertView
					.findViewById(R.id.tv_product_success_info);
			viewholder.tv_product_tips = (TextView) convertView
					.findViewById(R.id.tv_product_tips);
			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}

		if (PRODUCT_LIST_SUB == item.getProductType()) {
			viewholder.products_sub.setVisibility(View.VISIBLE);
			viewholder.rl_product.setVisibility(View.GONE);
			viewholder.sub_name.setText(item.getSubName());
			// Items of type "1" hide the more link on their header; any other type shows it.
			if("1".equals(item.getType())){
				viewholder.more_products.setVisibility(View.GONE);
			}else{
				viewholder.more_products.setVisibility(View.VISIBLE);
			}

		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewholder.iv_logo
					.getLayoutParams();
			viewholder.products_sub.setVisibility(View.GONE);
			viewholder.rl_product.setVisibility(View.VISIBLE);
			viewholder.tv_product_name.setText(item.getName());

			// Without a minimum loan amount, the range and its symbol are hidden and the logo gets
			// 288 by 180 pixels instead of 180 by 180.
			if (StringUtil.isBlank(item.getLoan_min())){
				viewholder.tv_product_money.setVisibility(View.GONE);
				viewholder.tv_product_money_fuhao.setVisibility(View.GONE);
				params.width = 288;
				params.height = 180;
			}else{
				viewholder.tv_product_money.setVisibility(View.VISIBLE);
				viewholder.tv_product_money_fuhao.setVisibility(View.VISIBLE);
				// With loan_min "500" and loan_max "3000" the text reads "500 ~ 3000".
				viewholder.tv_product_money.setText(item.getLoan_min()+" ~ "+item.getLoan_max());
				params.width = 180;
				params.height = 180;
			}
			viewholder.iv_logo.setLayoutParams(params);
			Glide.with(context).load(item.getLogo()).asBitmap().placeholder(R.drawable.product_default).into(viewholder.iv_logo);
			// Items of type "1" show the apply description, all others the loan description.
			if("1".equals(item.getType())){
				viewholder.tv_product_success_info.setText(item.getApply_desc());
			}else{
				viewholder.tv_product_success_info.setText(item.getLoan_desc());
			}

			viewholder.tv_product_tips.setText(item.getDesc());
			convertView.setOnClickListener(new NoDoubleClickListener() {

				@Override
				public void onNoDoubleClick(View v) {
					context.startActivity(new Intent(context,
							LoanWebViewActivity.class).putExtra("url", item.getUrl()));
				}
			});

		}

		// The more link gets a listener on every bind, header or product, so it opens the URL of
		// the item currently bound to the row.
		viewholder.more_products.setOnClickListener(new NoDoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
				context.startActivity(new Intent(context,
						LoanWebViewActivity.class).putExtra("url",item.getUrl()));

			}
		});
		return convertView;
	}


	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// View type 1 is pinned; getItemViewType passes each item's pinned type through unchanged.
		return viewType == 1;
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires getItemViewType to return a value from 0 to this count minus one, so
		// an item's pinned type must be 0 or 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getPinnedType();
	}

	class Viewholder {

		private RelativeLayout products_sub, rl_product;
		private ImageView iv_logo;
		private TextView more_products, sub_name, tv_product_name,
		tv_product_money,tv_product_money_fuhao,tv_product_success_info,
		tv_product_tips;
	}
}
