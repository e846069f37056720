/*
 * Shows a paged list of withdrawal records in a pull-to-refresh list, with a message panel in
 * place of the list when it has nothing to show. onCreateView creates recordList and the adapter
 * over it, registers the pull events, and starts the list's automatic refresh. Each pull sets page
 * and calls getData, whose callbacks append or replace rows in recordList, decide whether pull-up
 * remains enabled, and call connectException when no rows remain. The request uses the same
 * request bean type as the reward list, with a different HttpApi call.
 */
package com.galvovo.mcc.more.benefit.red_package;

import android.os.Bundle;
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
import com.galvovo.mcc.repository.http.entity.notice.WithdrawRecordResponseBean;
import com.galvovo.mcc.repository.http.param.notice.GetRedPackListRequestBean;
import com.galvovo.mcc.repository.http.param.notice.WithdrawRecordBean;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.pulltorefresh.PullToRefreshListView;
import com.galvovo.sdk.component.ui.pulltorefresh.interfaces.OnPullToRefreshEvent;
import com.galvovo.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordFragment extends MyBaseFragment {
    private View mView;
    private PullToRefreshListView mRefreshListView;
    private ListWithdrawRecordAdapter mBenefitAdapter;
    private LinearLayout ll_no_data;
    /**
     * Owned by the adapter as well: ListWithdrawRecordAdapter receives this same object, so rows
     * are changed in place and notifyDataSetChanged is what makes them appear; assigning a new
     * list would leave the adapter on the old one.
     */
    private List<WithdrawRecordBean> recordList;
    /**
     * page is the 1-based page most recently requested, read by getData; pageSize goes into each
     * request and also decides, by comparison with the reply size, whether more pages may follow.
     */
    private int page = 1, pageSize = 10;
    /**
     * May be null; supplied through setPullRefreshListener and called only from pull-down.
     */
    private RedPackageActivity.onPullRefreshListener pullRefreshListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_rewardrecord_layout, null);
        // Created ahead of initView because the adapter is built from it there.
        recordList = new ArrayList<>();
        initView();
        initListener();
        // Tapping the empty-state icon makes this same call, which is how the panel hands back to
        // the list.
        mRefreshListView.setIsNeedAutoRefresh(true, true, 500);
        return mView;
    }

    private void initView() {
        ll_no_data = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        mRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.refresh);
        mBenefitAdapter = new ListWithdrawRecordAdapter(activity, recordList);
        mRefreshListView.setAdapter(mBenefitAdapter);
        // Pull-up is disabled until a reply returns a full page.
        mRefreshListView.setPullLoadEnable(false);

    }

    private void initListener() {
        mRefreshListView.setOnPullToRefreshListener(new OnPullToRefreshEvent() {

            @Override
            public void onPullUpLoad() {
                // The page is advanced first; onFailed, and a reply without a list, step it back so
                // the same page is asked for again on retry.
                page++;
                getData();
            }

            @Override
            public void onPullDownRefresh() {
                // Page 1 is fetched and its reply replaces the rows in onSuccess; clearing them here
                // would leave the list without its rows, unnotified, until the reply comes.
                page = 1;
                getData();
                if (pullRefreshListener != null) {
                    // Fires once the request is sent, without waiting for its reply; pull-up does
                    // not call it.
                    pullRefreshListener.onRefreshData();
                }
            }
        });
    }

    private void getData() {
        GetRedPackListRequestBean requestBean = new GetRedPackListRequestBean();
        requestBean.setPage(page);
        requestBean.setPage_size(pageSize);
        HttpApi.notice().getRedPackCountMoneyList(this, requestBean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                // Ending the refresh indicator before parsing means it stops even when the reply
                // cannot be converted.
                mRefreshListView.onFinishRefresh();
                WithdrawRecordResponseBean responseBean = ConvertUtil.toObject(result, WithdrawRecordResponseBean.class);
                // A null or list-less reply is handled like a failure: page goes back one, and the
                // no-connection panel is shown only if recordList is still empty.
                if (responseBean == null || responseBean.getList() == null) {
                    page--;
                    showToast("网络出错,请稍候再试");
                    if (recordList.size() < 1) {
                        connectException(TYPE_NO_CONN);
                    }
                } else {
                    // With pageSize 10, 4 rows back means the last page and pull-up is disabled;
                    // 10 rows keeps it enabled, so one more pull may return nothing.
                    if (responseBean.getList().size() < pageSize) {
                        mRefreshListView.setPullLoadEnable(false);
                    } else {
                        mRefreshListView.setPullLoadEnable(true);
                    }
                    // A page-1 reply replaces the rows, and any later page is added after them.
                    if (page == 1) {
                        recordList.clear();
                    }
                    recordList.addAll(responseBean.getList());

                    // No rows after merging, so the no-data panel is shown instead and the adapter
                    // is left unnotified.
                    if (recordList.size() < 1) {
                        connectException(TYPE_NO_DATA);
                    } else {
                        mBenefitAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Undoes the pull-up advance: a failed page 4 leaves page at 3, and a failed page
                // 1 leaves 0 until pull-down sets it back to 1.
                page--;
                mRefreshListView.onFinishRefresh();
                showToast(error.getErrMessage());
                // Existing rows remain on screen; the panel is used only when there are none.
                if (recordList.size() < 1) {
                    connectException(TYPE_NO_CONN);
                }

            }
        });
    }

    /**
     * 无数据或无网络的情况
     */
    private static final int TYPE_NO_DATA = 0;
    private static final int TYPE_NO_CONN = 1;

    /**
     * Replaces the list with ll_no_data, picking icon and text by type; the list comes back only
     * when the icon is tapped.
     */
    private void connectException(int type) {
        ll_no_data.setVisibility(View.VISIBLE);
        mRefreshListView.setVisibility(View.GONE);
        ImageView iv_emotion = (ImageView) ll_no_data.findViewById(R.id.iv_emotion);
        TextView tv_message = (TextView) ll_no_data.findViewById(R.id.tv_message);
        if (type == TYPE_NO_DATA) {
            iv_emotion.setImageResource(R.drawable.stamp);
            tv_message.setText("暂无提现记录");
            // The text colour is set in this branch alone, so a no-connection message shown later
            // keeps whichever colour was set last.
            tv_message.setTextColor(getResources().getColor(R.color.text_color));
        } else if (type == TYPE_NO_CONN) {
            iv_emotion.setImageResource(R.drawable.no_connect);
            tv_message.setText(R.string.no_network_remind);
        }
        // Each call installs a fresh listener in place of the previous one.
        iv_emotion.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ll_no_data.setVisibility(View.GONE);
                mRefreshListView.setVisibility(View.VISIBLE);
                // The list becomes visible before the refresh is requested, through the same call
                // onCreateView makes.
                mRefreshListView.setIsNeedAutoRefresh(true, true, 500);
            }
        });
    }

    public RedPackageActivity.onPullRefreshListener getPullRefreshListener() {
        return pullRefreshListener;
    }

    /**
     * Only stored here; the hosting screen registers it, and it runs on pull-down alone.
     */
    public void setPullRefreshListener(RedPackageActivity.onPullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }
}
