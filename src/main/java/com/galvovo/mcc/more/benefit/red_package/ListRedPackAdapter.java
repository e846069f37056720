/*
 * Binds a list of RedPackBean records to list rows built from layout_redpack_item, one row per
 * list element. getView inflates a row only when no recycled view is passed in, and keeps the
 * row's four child views in a BenefitHolder stored as the view's tag. It then fills in the icon,
 * name, invite time and a '+'-prefixed amount. The list is kept by reference, so later changes to
 * it show up on the next getView.
 */
package com.galvovo.mcc.more.benefit.red_package;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseAdapter;
import com.galvovo.mcc.repository.http.param.notice.RedPackBean;

import java.util.List;

public class ListRedPackAdapter extends MyBaseAdapter {

    Context context;

    /**
     * Must be non-null: getCount and getView index into it directly.
     */
    private List<RedPackBean> mDatas;

    public ListRedPackAdapter( Context context,List<RedPackBean> datas) {
        this.context = context;
        this.mDatas = datas;

    }

    @Override
    public int getCount() {

        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        RedPackBean bean = mDatas.get(i);

        BenefitHolder benefitHolder;
        // A null view means the list has no recycled row to offer, so a new one is inflated;
        // otherwise the holder saved on the recycled row is reused and no child lookups run.
        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.layout_redpack_item, viewGroup, false);

            benefitHolder = new BenefitHolder();
            benefitHolder.img_account = (ImageView) view.findViewById(R.id.item_img);
            benefitHolder.tv_account = (TextView) view.findViewById(R.id.tv_account);
            benefitHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            benefitHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);

            view.setTag(benefitHolder);

        } else {
            benefitHolder = (BenefitHolder) view.getTag();

        }

        // dontAnimate makes the icon appear without a transition; the request uses the row's own
        // context.
        Glide.with(view.getContext()).load(bean.getIcon_url()).dontAnimate().into(benefitHolder.img_account);

        benefitHolder.tv_account.setText(bean.getName());
        benefitHolder.tv_time.setText(bean.getInvite_at());
        // An amount of 5.00 shows as "+5.00"; the text is concatenated, not formatted.
        benefitHolder.tv_money.setText("+" + bean.getAmount());
        return view;
    }

    class BenefitHolder {

        private ImageView img_account;

        private TextView tv_account;

        private TextView tv_time;

        private TextView tv_money;

    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position keeps all rows from being clicked or selected.
        return false;
    }
}
