package com.galvovo.mcc.more.benefit.cash_voucher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseAdapter;
import com.galvovo.mcc.repository.http.entity.notice.CashVoucherBean;
import com.galvovo.mcc.ui.RotateTextView;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds coupon beans to list rows in one of two layouts, chosen by isHistory. History rows show a
 * stamp image for the coupon's status, and current rows show a rotated label taken from
 * coupon_status. setData swaps in a new list and asks the list to redraw. getView inflates a row
 * and its holder once, then reuses the holder through the view tag when a row is recycled. When
 * isDialog is true and a selectEvent is set, tapping a row reports its bean and position 200 ms
 * later.
 */
public class ListCouponAdapter extends MyBaseAdapter {
    Context context;
    /**
     * Chooses both the row layout and the holder class. It must not change after rows exist,
     * because recycled views would carry the other holder type and the cast in getView would fail.
     */
    public boolean isHistory;
    /**
     * Only the three-argument constructor sets this; otherwise it stays false and rows get no
     * click listener.
     */
    public boolean isDialog;
    /**
     * Stays non-null only as long as setData is given a non-null list, since getCount and getView
     * read it without a check.
     */
    private List<CashVoucherBean> datas;

    public ListCouponAdapter(Context context, boolean isHistory) {
        this.context = context;
        this.isHistory = isHistory;
        datas = new ArrayList<>();
    }

    public ListCouponAdapter(Context context, boolean isHistory, boolean isDialog) {
        this.context = context;
        this.isHistory = isHistory;
        this.isDialog = isDialog;
        datas = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show up at the
     * next redraw.
     */
    public void setData(List<CashVoucherBean> items) {
        datas = items;
        notifyDataSetChanged();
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are reported as disabled, so the list view's own item-click handling does not fire;
        // dialog mode instead attaches a listener to each row view.
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final CashVoucherBean cashVoucherFragmentBean = datas.get(position);
        // After this block only one of the two holders is non-null, the one matching isHistory,
        // and only that one is used below.
        CouponDefalutHolder couponDefalutHolder = null;
        CouponHistoryHolder couponHistoryHolder = null;
        if (convertView == null) {
            if (isHistory) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_item_enable, viewGroup, false);
                couponHistoryHolder = new CouponHistoryHolder();
                couponHistoryHolder.coupon_type_name = (TextView) convertView.findViewById(R.id.coupon_type_name);
                couponHistoryHolder.title = (TextView) convertView.findViewById(R.id.title);
                couponHistoryHolder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                couponHistoryHolder.loan_amount = (TextView) convertView.findViewById(R.id.loan_amount);
                couponHistoryHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                couponHistoryHolder.iv_depresed_reason = (ImageView) convertView.findViewById(R.id.iv_unavailable_reason);
                convertView.setTag(couponHistoryHolder);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_item_default, viewGroup, false);
                couponDefalutHolder = new CouponDefalutHolder();
                couponDefalutHolder.coupon_type_name = (TextView) convertView.findViewById(R.id.coupon_type_name);
                couponDefalutHolder.title = (TextView) convertView.findViewById(R.id.title);
                couponDefalutHolder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                couponDefalutHolder.loan_amount = (TextView) convertView.findViewById(R.id.loan_amount);
                couponDefalutHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                couponDefalutHolder.tv_time_left = (RotateTextView) convertView.findViewById(R.id.tv_time_left);
                convertView.setTag(couponDefalutHolder);
            }
        } else {
            if (isHistory) {
                couponHistoryHolder = (CouponHistoryHolder) convertView.getTag();
            } else {
                couponDefalutHolder = (CouponDefalutHolder) convertView.getTag();
            }
        }
        if (isHistory) {
            Drawable imageDrawable;
            Resources resources = context.getResources();
            // Status "1" shows the used stamp and "2" the other stamp. Any other status clears the
            // stamp, so a recycled row does not keep the previous row's one.
            if ("1".equals(cashVoucherFragmentBean.getStatus())) {
                imageDrawable = resources.getDrawable(R.drawable.coupon_used);
                couponHistoryHolder.iv_depresed_reason.setBackground(imageDrawable);
            } else if ("2".equals(cashVoucherFragmentBean.getStatus())) {
                imageDrawable = resources.getDrawable(R.drawable.coupon_depressed);
                couponHistoryHolder.iv_depresed_reason.setBackground(imageDrawable);
            } else {
                couponHistoryHolder.iv_depresed_reason.setBackground(null);
            }
            couponHistoryHolder.tv_time.setText(cashVoucherFragmentBean.getTime());
            couponHistoryHolder.coupon_type_name.setText(cashVoucherFragmentBean.getTitle());
            couponHistoryHolder.title.setText(cashVoucherFragmentBean.getExplain());
            couponHistoryHolder.loan_amount.setText(cashVoucherFragmentBean.getLoan_amount_new());

            // A null or empty amount hides the amount view, and a non-empty one makes it visible
            // again, since a recycled row may have hidden it.
            if (!TextUtils.isEmpty(cashVoucherFragmentBean.getAmount_v3())) {
                couponHistoryHolder.tv_amount.setVisibility(View.VISIBLE);
                couponHistoryHolder.tv_amount.setText(cashVoucherFragmentBean.getAmount_v3());
            } else {
                couponHistoryHolder.tv_amount.setVisibility(View.GONE);
            }

        } else {
            couponDefalutHolder.tv_time.setText(cashVoucherFragmentBean.getTime());
            couponDefalutHolder.coupon_type_name.setText(cashVoucherFragmentBean.getTitle());
            couponDefalutHolder.title.setText(cashVoucherFragmentBean.getExplain());
            couponDefalutHolder.loan_amount.setText(cashVoucherFragmentBean.getLoan_amount_new());

            // Any coupon_status other than "0", including null, is shown as the label text; "0"
            // hides the label.
            if (!"0".equals(cashVoucherFragmentBean.getCoupon_status())) {
                couponDefalutHolder.tv_time_left.setVisibility(View.VISIBLE);
                couponDefalutHolder.tv_time_left.setText(cashVoucherFragmentBean.getCoupon_status());
            } else {
                couponDefalutHolder.tv_time_left.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(cashVoucherFragmentBean.getAmount_v3())) {
                couponDefalutHolder.tv_amount.setVisibility(View.VISIBLE);
                couponDefalutHolder.tv_amount.setText(cashVoucherFragmentBean.getAmount_v3());
            } else {
                couponDefalutHolder.tv_amount.setVisibility(View.GONE);
            }

        }

        if (isDialog) {
            // The listener is set on every bind and replaces the one from the row's previous
            // position, so a click reports the bean and position bound most recently.
            convertView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    notifyDataSetChanged();
                    //实现一个click事件，然后在需要用到的地方重写，建议采用handler 方式延迟返回NoDoubleClickListener消息。
                    if (selectEvent != null) {
                        // The Handler is bound to the calling thread's looper, and the selection
                        // callback runs 200 ms after the redraw request above.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                selectEvent.selected(cashVoucherFragmentBean, position);
                            }
                        }, 200);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Cached in the row's tag for history rows; the current-coupon layout uses
     * CouponDefalutHolder, with a rotated time label in place of a stamp.
     */
    class CouponHistoryHolder {
        private TextView coupon_type_name;
        private TextView title;
        private TextView loan_amount, tv_amount;
        private TextView tv_time;
        private ImageView iv_depresed_reason;
    }

    class CouponDefalutHolder {
        private TextView coupon_type_name;
        private TextView title;
        private TextView loan_amount, tv_amount;
        private TextView tv_time;
        private RotateTextView tv_time_left;
    }
}
