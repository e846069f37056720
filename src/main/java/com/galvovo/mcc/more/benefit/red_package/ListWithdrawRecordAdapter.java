/*
 * Binds WithdrawRecordBean records to rows built from layout_withdraw_item, one row per list
 * element. It uses the same recycling scheme as the red-packet adapter: a row is inflated only
 * when none is passed in, and its five child views are cached in a BenefitHolder kept as the
 * view's tag. Each row shows a bank icon, the bank name with the card number in parentheses, the
 * creation time, a '-'-prefixed amount and an HTML-rendered status.
 */
package com.galvovo.mcc.more.benefit.red_package;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseAdapter;
import com.galvovo.mcc.repository.http.param.notice.WithdrawRecordBean;

import java.util.List;

public class ListWithdrawRecordAdapter extends MyBaseAdapter {

    Context context;

    /**
     * Held by reference and must be non-null, since getCount and getView read it directly.
     */
    private List<WithdrawRecordBean> datas;

    public ListWithdrawRecordAdapter(Context context, List<WithdrawRecordBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {

        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        WithdrawRecordBean bean = datas.get(i);

        BenefitHolder benefitHolder;
        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.layout_withdraw_item, viewGroup, false);

            benefitHolder = new BenefitHolder();
            benefitHolder.img_bank = (ImageView) view.findViewById(R.id.item_img);
            benefitHolder.tv_bank = (TextView) view.findViewById(R.id.tv_bank);
            benefitHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            benefitHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            // The layout id is tv_status; the holder field keeps the spelling tv_stutas.
            benefitHolder.tv_stutas = (TextView) view.findViewById(R.id.tv_status);

            view.setTag(benefitHolder);

        } else {
            benefitHolder = (BenefitHolder) view.getTag();

        }

        // Loads the bank icon from its URL without a transition animation.
        Glide.with(view.getContext()).load(bean.getIcon_url()).dontAnimate().into(benefitHolder.img_bank);

        // A bank name B and card number 1234 give "B(1234)"; the card number is shown exactly as
        // the bean holds it.
        benefitHolder.tv_bank.setText(bean.getBank_name() + "(" + bean.getCard_no() + ")");
        benefitHolder.tv_time.setText(bean.getCreated_at());
        // The minus sign marks money leaving; an amount of 20 shows as "-20".
        benefitHolder.tv_money.setText("-" + bean.getAmount());
        // The status is parsed as HTML, so markup such as colour tags becomes styled text rather
        // than showing literally.
        benefitHolder.tv_stutas.setText(Html.fromHtml(bean.getStatus_name()));
        return view;
    }

    class BenefitHolder {

        private ImageView img_bank;

        private TextView tv_bank;

        private TextView tv_time;

        private TextView tv_money;

        private TextView tv_stutas;

    }

    @Override
    public boolean isEnabled(int position) {
        // No row responds to clicks or selection.
        return false;
    }
}
