/*
 * Loads and shows a pull-to-refresh list of coupons, either the current ones or the history ones
 * depending on the is_coupon_history argument. onCreateView reads that flag, builds the views and
 * listeners, then asks the list to auto-refresh. A pull-down refresh calls getData, which posts a
 * request and on success hands the items to ListCouponAdapter. An empty or failed result replaces
 * the list with a panel whose image, when tapped, brings the list back and refreshes again. The
 * isHistory flag drives the request type, the adapter's row layout and the visibility of the rules
 * link.
 */
package com.galvovo.mcc.more.benefit.cash_voucher;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseFragment;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.notice.CashVoucherListBean;
import com.galvovo.mcc.repository.http.param.notice.GetCouponRequestBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.pulltorefresh.PullToRefreshListView;
import com.galvovo.sdk.component.ui.pulltorefresh.interfaces.OnPullToRefreshEvent;
import com.galvovo.utils.ConvertUtil;

/**
 * //优惠券列表fragment
 */
public class CouponFragment extends MyBaseFragment {
    /**
     * Modes for connectException: TYPE_NO_DATA for an empty coupon list, TYPE_NO_CONN for a failed
     * or unreadable response.
     */
    private static final int TYPE_NO_DATA = 0;
    private static final int TYPE_NO_CONN = 1;

    private PullToRefreshListView mRefreshListView;
    private ListCouponAdapter mBenefitAdapter;
    /**
     * False unless the arguments bundle carries is_coupon_history = true.
     */
    private boolean isHistory = false;

    private TextView tv_chakan;
    private LinearLayout ll_no_data;

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_voucher_layout, null);

        // The flag is read before initView, which passes it to the adapter and uses it to hide or
        // show the rules link.
        if (getArguments() != null) {
            isHistory = getArguments().getBoolean("is_coupon_history", false);
        }
        initView();
        initListener();

        // Loading is left to this auto-refresh request. Pull-load is disabled in initView and
        // onPullUpLoad does nothing, so getData is reached only from onPullDownRefresh.
        mRefreshListView.setIsNeedAutoRefresh(true, true, 500);

        return mView;
    }

    private void initView() {
        ll_no_data = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        mRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.refresh);
        tv_chakan = (TextView) mView.findViewById(R.id.tv_chakan);

        mBenefitAdapter = new ListCouponAdapter(activity, isHistory);
        mRefreshListView.setAdapter(mBenefitAdapter);
        mRefreshListView.setPullLoadEnable(false);

        if (isHistory) {
            tv_chakan.setVisibility(View.GONE);
        } else {
            tv_chakan.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        tv_chakan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), LoanWebViewActivity.class);
                // The rules page URL is read from shared preferences under voucher_rules_url at
                // click time, so a value stored later is still picked up.
                intent.putExtra("url", SharePreferenceUtil.getInstance(activity.getApplicationContext()).getData("voucher_rules_url"));
                getActivity().startActivity(intent);
            }
        });

        mRefreshListView.setOnPullToRefreshListener(new OnPullToRefreshEvent() {
            @Override
            public void onPullUpLoad() {

            }

            @Override
            public void onPullDownRefresh() {
                getData();
            }
        });
    }

    private void getData() {
        final GetCouponRequestBean requestBean = new GetCouponRequestBean();

        // Type 1 asks for the history coupons, 0 for the current ones.
        requestBean.setType(isHistory ? 1 : 0);
        HttpApi.notice().getMyPacketSlow(this, requestBean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                // The refresh indicator is stopped first on every success path, and also in
                // onFailed.
                mRefreshListView.onFinishRefresh();
                CashVoucherListBean cashVoucherFragmentListBean = ConvertUtil.toObject(result, CashVoucherListBean.class);
                // A response that cannot be converted, or that has no item list, is treated like a
                // connection failure: the user gets a toast and the no-connection panel.
                if (cashVoucherFragmentListBean == null || cashVoucherFragmentListBean.getItem() == null) {
                    showToast("网络出错,请稍候再试");
                    connectException(TYPE_NO_CONN);
                } else {
                    // Example: an item list of size 0 shows the no-coupon panel, while a list of
                    // size 3 fills the adapter with those three beans.
                    if (cashVoucherFragmentListBean.getItem().size() < 1) {
                        connectException(TYPE_NO_DATA);
                    } else {
                        mBenefitAdapter.setData(cashVoucherFragmentListBean.getItem());
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                Log.w("packet", "error");
                mRefreshListView.onFinishRefresh();
                showToast(error.getErrMessage());
                connectException(TYPE_NO_CONN);
            }
        });
    }

    private void connectException(int type) {
        ll_no_data.setVisibility(View.VISIBLE);
        mRefreshListView.setVisibility(View.GONE);

        // The panel's child views are looked up again on each call, and their listeners are set
        // each time, replacing any previous ones.
        ImageView iv_emotion = (ImageView) ll_no_data.findViewById(R.id.iv_emotion);
        TextView tv_message = (TextView) ll_no_data.findViewById(R.id.tv_message);
        TextView btn_confirm = (TextView) ll_no_data.findViewById(R.id.btn_confirm);

        if (type == TYPE_NO_DATA) {
            iv_emotion.setImageResource(R.drawable.no_coupon);
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setText("去活动中心看看");
            btn_confirm.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(getActivity(), LoanWebViewActivity.class);
                    intent.putExtra("url", SharePreferenceUtil.getInstance(activity.getApplicationContext()).getData("msg_center"));
                    getActivity().startActivity(intent);
                }
            });

            tv_message.setText("没有优惠券哦~");
        } else if (type == TYPE_NO_CONN) {
            iv_emotion.setImageResource(R.drawable.no_connect);
            tv_message.setText(R.string.no_network_remind);
            // In no-connection mode the action button is hidden; the no-data branch shows it
            // again with its own text and listener.
            btn_confirm.setVisibility(View.GONE);
        }

        // Tapping the image undoes the panel: the list is shown again and the same auto-refresh
        // request as in onCreateView is issued, so the user can retry after an empty or failed
        // load.
        iv_emotion.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ll_no_data.setVisibility(View.GONE);
                mRefreshListView.setVisibility(View.VISIBLE);
                mRefreshListView.setIsNeedAutoRefresh(true, true, 500);
            }
        });
    }

}
