/*
 * Shows loan products. Each row gets a circular-cropped logo and the product name, and its tag
 * container is emptied. Rows are reused through a holder kept in the view tag, so the children are
 * looked up once per inflated row. The list given to the constructor is kept by reference and read
 * on every getCount and getView call, so changes to it show after the adapter is notified.
 */
package com.galvovo.mcc.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseAdapter;
import com.galvovo.mcc.find.bean.LoanProductBean;
import com.galvovo.mcc.ui.roundimageview.glide.GlideCircleTransform;

import java.util.List;

public class LoanProductAdapter extends MyBaseAdapter {
	private List<LoanProductBean.Product> loanProductBeanList ;
	private Context mContext;
	private LayoutInflater mInflater = null;
	public LoanProductAdapter(List<LoanProductBean.Product> beans, Context context) {
		loanProductBeanList = beans;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return loanProductBeanList.size();
	}

	@Override
	public
	LoanProductBean.Product getItem(int position) {
		return loanProductBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoanHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_loan_products, null);
			viewHolder = new LoanHolder();
			viewHolder.quota = (TextView) convertView.findViewById(R.id.quota);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.ll_tags = (LinearLayout) convertView.findViewById(R.id.ll_tags);
			viewHolder.loan_num = (TextView) convertView.findViewById(R.id.loan_num);
			viewHolder.interest_rate = (TextView) convertView.findViewById(R.id.interest_rate);
			viewHolder.interest_rate_name = (TextView) convertView.findViewById(R.id.interest_rate_name);
			viewHolder.limit = (TextView) convertView.findViewById(R.id.limit);
			viewHolder.limit_unit = (TextView) convertView.findViewById(R.id.limit_unit);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LoanHolder) convertView.getTag();
		}
		LoanProductBean.Product product = getItem(position);
		// GlideCircleTransform crops the logo to a circle; Glide ties the load to the image view,
		// so this request replaces any earlier one on a recycled row.
		Glide.with(mContext).load(product.getLogo_url())
				.transform(new GlideCircleTransform(mContext))
				.into(viewHolder.logo);
		viewHolder.name.setText(product.getName());
		// Clears tag views left in a recycled row so one product's tags never appear under
		// another.
		viewHolder.ll_tags.removeAllViews();

		return convertView;
	}

	class LoanHolder {
		TextView quota,name,loan_num,interest_rate,
		interest_rate_name,limit,limit_unit,desc;
		LinearLayout ll_tags;
		ImageView logo;
	}
}
