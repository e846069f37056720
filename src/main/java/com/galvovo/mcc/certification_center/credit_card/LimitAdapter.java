/*
 * Lays out the amount list two per row: row p shows beans[2p] in its left slot and beans[2p+1] in
 * its right slot. The list is the reference passed to the constructor, so the activity's changes
 * to it appear once it calls notifyDataSetChanged. An amount whose lock is "0" is drawn active
 * and, when tapped, highlights its slot and opens LoanWebViewActivity with url plus the amount;
 * any other lock value is drawn grey and a tap only shows a toast. url stays null until setUrl is
 * called.
 */
package com.galvovo.mcc.certification_center.credit_card;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseAdapter;
import com.galvovo.mcc.repository.http.entity.card.AmountListBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.utils.ToastUtil;

import java.util.List;

public class LimitAdapter extends MyBaseAdapter {
    private List<AmountListBean> beans;
    private int sumCount;
    Context context;
    private LayoutInflater mInflater = null;
    private boolean isOnclick = false;
    private boolean isOnclick2 = false;
    private int type = 0;
    private String url;//网络地址

    public LimitAdapter(List<AmountListBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getCount() {
        int sum = beans.size();
        if (sum % 2 == 0) {
            sumCount = sum / 2;
        } else {
            sumCount = (int) Math.floor(sum / 2.0D) + 1;
        }
        return sumCount;
    }

    @Override
    public AmountListBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LimitHolder mLimitHolder;
        getItem(position);
        // Row views are inflated once and then reused; the holder stored as the tag spares
        // repeated findViewById calls on reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.limit_item_list, parent, false);
            mLimitHolder = new LimitHolder();
            mLimitHolder.mRlLimitTag1 = (RelativeLayout) convertView.findViewById(R.id.rl_limit_tag1);
            mLimitHolder.mRlLimitTag2 = (RelativeLayout) convertView.findViewById(R.id.rl_limit_tag2);
            mLimitHolder.mTvText1 = (TextView) convertView.findViewById(R.id.tv_limit_text1);
            mLimitHolder.mTvText2 = (TextView) convertView.findViewById(R.id.tv_limit_text2);
            mLimitHolder.mTvLimitTag1 = (TextView) convertView.findViewById(R.id.tv_limit_tag1);
            mLimitHolder.mTvLimitTag2 = (TextView) convertView.findViewById(R.id.tv_limit_tag2);
            convertView.setTag(mLimitHolder);
        } else {
            mLimitHolder = (LimitHolder) convertView.getTag();
        }
        // A reused row still carries the colours, background and listener of the row it showed
        // before, so each branch below sets them again for the left slot.
        if (beans.get(position * 2).getLock().equals("0")) {
            mLimitHolder.mRlLimitTag1.setBackgroundResource(R.drawable.shape_black);
            mLimitHolder.mTvLimitTag1.setTextColor(context.getResources().getColor(R.color.text_color));
            mLimitHolder.mTvText1.setTextColor(context.getResources().getColor(R.color.text_color));
            // The listener captures this call's position and holder; because getView replaces it
            // each time the row is bound, a tap reads the amount the slot currently shows.
            mLimitHolder.mRlLimitTag1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights the tapped slot and resets its neighbour in the same row; slots
                    // in other rows keep whatever they showed.
                    mLimitHolder.mRlLimitTag1.setBackgroundResource(R.drawable.shape_blue);
                    mLimitHolder.mRlLimitTag2.setBackgroundResource(R.drawable.shape_black);
                    mLimitHolder.mTvText1.setTextColor(context.getResources().getColor(R.color.theme_color));
                    mLimitHolder.mTvText2.setTextColor(context.getResources().getColor(R.color.text_color));
                    mLimitHolder.mTvLimitTag1.setTextColor(context.getResources().getColor(R.color.theme_color));
                    mLimitHolder.mTvLimitTag2.setTextColor(context.getResources().getColor(R.color.text_color));
                    Intent intent = new Intent(context, LoanWebViewActivity.class);
                    intent.putExtra("title", "");
                    // The amount is appended directly to url with no separator.
                    intent.putExtra("url", url + beans.get(position * 2).getAmount());
                    context.startActivity(intent);
                }
            });
        } else {
            mLimitHolder.mRlLimitTag1.setBackgroundResource(R.drawable.shape_ashen);
            mLimitHolder.mTvLimitTag1.setTextColor(context.getResources().getColor(R.color.dividing_color));
            mLimitHolder.mTvText1.setTextColor(context.getResources().getColor(R.color.dividing_color));
            mLimitHolder.mTvText2.setTextColor(context.getResources().getColor(R.color.text_color));
            // Locked amount: the slot stays grey and a tap only reports that the limit cannot be
            // raised to this amount.
            mLimitHolder.mRlLimitTag1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showToast(context, "暂无法提额至" + beans.get(position * 2).getAmount() + "元");
                }
            });
        }
        mLimitHolder.mTvLimitTag1.setText(beans.get(position * 2).getAmount() + "元");
        // With an odd count the last row has only a left amount: for 5 amounts, row 2 shows index
        // 4, 2*2+1 equals 5, and the right slot is hidden. INVISIBLE keeps its space, so the left
        // slot keeps its width.
        if ((position * 2 + 1) == beans.size()) {
            mLimitHolder.mRlLimitTag2.setVisibility(View.INVISIBLE);
        } else {
            // Made visible again because a reused row may have been a hidden last row.
            mLimitHolder.mRlLimitTag2.setVisibility(View.VISIBLE);
            mLimitHolder.mTvLimitTag2.setText(beans.get(position * 2 + 1).getAmount() + "元");
            if (beans.get(position * 2 + 1).getLock().equals("0")) {
                mLimitHolder.mRlLimitTag2.setBackgroundResource(R.drawable.shape_black);
                mLimitHolder.mTvLimitTag2.setTextColor(context.getResources().getColor(R.color.text_color));
                mLimitHolder.mTvText2.setTextColor(context.getResources().getColor(R.color.text_color));
                type = 1;
                mLimitHolder.mRlLimitTag2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same highlight as the left slot, mirrored to the right.
                        mLimitHolder.mRlLimitTag2.setBackgroundResource(R.drawable.shape_blue);
                        mLimitHolder.mRlLimitTag1.setBackgroundResource(R.drawable.shape_black);
                        mLimitHolder.mTvText2.setTextColor(context.getResources().getColor(R.color.theme_color));
                        mLimitHolder.mTvText1.setTextColor(context.getResources().getColor(R.color.text_color));
                        mLimitHolder.mTvLimitTag2.setTextColor(context.getResources().getColor(R.color.theme_color));
                        mLimitHolder.mTvLimitTag1.setTextColor(context.getResources().getColor(R.color.text_color));

                        Intent intent = new Intent(context, LoanWebViewActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", url + beans.get(position * 2 + 1).getAmount());
                        context.startActivity(intent);
                    }
                });

            } else {
                mLimitHolder.mRlLimitTag2.setBackgroundResource(R.drawable.shape_ashen);
                mLimitHolder.mTvLimitTag2.setTextColor(context.getResources().getColor(R.color.dividing_color));
                mLimitHolder.mTvText2.setTextColor(context.getResources().getColor(R.color.dividing_color));
                // Same locked handling as the left slot, for the amount at index 2p+1.
                mLimitHolder.mRlLimitTag2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(context, "暂无法提额至" + beans.get(position * 2 + 1).getAmount() + "元");
                    }
                });
            }
        }
        return convertView;
    }


    /**
     * Caches the two slot containers and their four text views for one row view.
     */
    class LimitHolder {
        private RelativeLayout mRlLimitTag1;//额度范例1
        private RelativeLayout mRlLimitTag2;//额度范例2
        private TextView mTvText1;//额度文字1
        private TextView mTvText2;//额度文字2
        private TextView mTvLimitTag1;//额度金额1
        private TextView mTvLimitTag2;//额度金额2
    }
}
