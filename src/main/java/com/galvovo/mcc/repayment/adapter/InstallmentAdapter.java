/*
 * Binds repayment installment rows into a RecyclerView. Each ReapymentListBean supplies an amount
 * suffixed with "元", an HTML description and an HTML status. UpdateData swaps the list and redraws
 * all rows. When a row with status 1 is bound, it also tries to add a calendar reminder for that
 * installment's repay time.
 */
package com.galvovo.mcc.repayment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.repository.http.entity.loan.ReapymentListBean;
import com.galvovo.mcc.util.CalendarManager;
import com.galvovo.mcc.util.CollectionUtils;
import com.galvovo.sdk.component.BaseRecyclerAdapter;

import java.util.List;

public class InstallmentAdapter extends BaseRecyclerAdapter<InstallmentAdapter.ViewHolder> {

    private Context mContext;
    private List<ReapymentListBean> mList;

    public InstallmentAdapter(Context context, List<ReapymentListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Replaces the stored list reference, so later changes to the caller's list show up on the
     * next bind, and then refreshes every row.
     */
    public void UpdateData(List<ReapymentListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public InstallmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.repayment_staging_item, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(InstallmentAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.repay_money.setText(mList.get(position).getRepay_money() + "元");
        holder.repay_desc.setText(Html.fromHtml(mList.get(position).getRepay_desc()));
        holder.status_zh.setText(Html.fromHtml(mList.get(position).getStatus_zh()));

        // The divider is reset to visible first because holders are recycled. Only the last row
        // (position size - 1) hides it.
        holder.line.setVisibility(View.VISIBLE);
        if (position == mList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        }

        // Status 1 rows add a calendar event only when checkAndAddCalendarAccount does not return
        // -1. The event title includes the item's current period, and this runs on every bind of
        // such a row.
        if (mList.get(position).getStatus() == 1) {
            //待还
            if (CalendarManager.INSTANCE.checkAndAddCalendarAccount(mContext) != -1) {
                CalendarManager.INSTANCE.addCalEvent(mContext, mList.get(position).getRepay_time(),
                        "人人快借还款提醒第" + mList.get(position).getCurrent_period() + "期");
            }
        }

    }


    @Override
    public int getItemCount() {
        // Shows zero rows when CollectionUtils.isEmpty reports the list empty, so mList.size() is
        // read only otherwise.
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView repay_money;
        TextView repay_desc;
        TextView status_zh;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            repay_money = itemView.findViewById(R.id.repay_money);
            // The description text goes into the view with id late_account.
            repay_desc = itemView.findViewById(R.id.late_account);
            status_zh = itemView.findViewById(R.id.status_zh);
            line = itemView.findViewById(R.id.line);
        }
    }

}
