/*
 * Adapts a list of Bank items plus one trailing footer row for a RecyclerView. Card rows show
 * name, number and a main-card badge; a main card's click fetches the user's card info and opens
 * BankCardActivity with it, while other cards use the listener given through
 * setOnItemClickListener. The footer shows the tips text and forwards its add-card tap to the
 * hosting MyBankCardActivity.
 */
package com.galvovo.mcc.ucenter.bank.card;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.card.GetUserAddBankInfoResponseBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.ucenter.bank.card.bean.MyBankCardBean;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.ToastUtil;

import java.util.List;

/**
 * 银行卡列表，末行为提示与“更换银行卡”；卡片行的 tag 为对应的 Bank，点主卡看其详情(BankCardActivity)
 */
public class MyBankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CARD = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    /**
     * May be null, which counts as zero cards; the list is kept by reference, not copied.
     */
    private List<MyBankCardBean.Bank> data;
    private String tips;
    /**
     * Receives the tapped row view; the Bank is read from its tag.
     */
    private View.OnClickListener onItemClickListener;

    public MyBankCardAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MyBankCardBean.Bank> data) {
        this.data = data;
        // Both setters redraw the whole list, footer included.
        notifyDataSetChanged();
    }

    public void setTips(String tips) {
        this.tips = tips;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Shared by every main-card row; the card info is fetched fresh on each tap and its parsed
     * response is passed as the "cardInfo" extra.
     */
    private final View.OnClickListener openMainCard = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpApi.card().getUserAddBankInfo(context, new BaseRequestBean(), new HttpResultInterface() {
                @Override
                public void onSuccess(String result) {
                    context.startActivity(new Intent(context, BankCardActivity.class)
                            .putExtra("cardInfo", ConvertUtil.toObject(result, GetUserAddBankInfoResponseBean.class)));
                }

                @Override
                public void onFailed(HttpError error) {
                    ToastUtil.showToast(context, error.getErrMessage());
                }
            });
        }
    };

    private int cardCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer. Example: two cards give three items, positions 0 and 1 as
        // cards and 2 as the footer; null data gives the footer alone.
        return cardCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < cardCount() ? TYPE_CARD : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CARD ? R.layout.item_my_bank_card : R.layout.item_my_bank_card_footer;
        // No view fields are kept in the holder; onBindViewHolder looks views up on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_CARD) {
            MyBankCardBean.Bank bank = data.get(position);
            ((TextView) view.findViewById(R.id.tv_bank_name)).setText(bank.getBank_name());
            ((TextView) view.findViewById(R.id.tv_card_no)).setText(bank.getCard_no());
            view.findViewById(R.id.tv_main_card).setVisibility(bank.getIs_main_card() == 1 ? View.VISIBLE : View.GONE);
            // The tag and listener are set on every bind, so a recycled row never keeps the
            // previous card's values.
            view.setTag(bank);
            // A main card ignores onItemClickListener and always opens its detail screen.
            view.setOnClickListener(bank.getIs_main_card() == 1 ? openMainCard : onItemClickListener);
        } else {
            TextView tipsView = (TextView) view.findViewById(R.id.tv_tips);
            tipsView.setText(tips);
            // Only null hides the tips; an empty string keeps the view visible with no text.
            tipsView.setVisibility(tips == null ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.tv_add_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyBankCardActivity) context).check();
                }
            });
        }
    }
}
