/*
 * Shows a paged list of red-package reward records in a pull-to-refresh list, and swaps in a
 * message panel when there is nothing to show. onCreateView builds the list and its adapter over
 * redPackBeanList, wires the pull events, and starts the list's automatic refresh. Pull-down and
 * pull-up set page and call getData. Its callbacks merge the reply into redPackBeanList, switch
 * pull-up on or off, and call connectException when no rows remain. page must be set before
 * getData reads it, and the row list and the visibility of the list and the panel are shared by
 * all these steps.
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
import com.galvovo.mcc.repository.http.entity.notice.RedPackListResponseBean;
import com.galvovo.mcc.repository.http.param.notice.GetRedPackListRequestBean;
import com.galvovo.mcc.repository.http.param.notice.RedPackBean;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.pulltorefresh.PullToRefreshListView;
import com.galvovo.sdk.component.ui.pulltorefresh.interfaces.OnPullToRefreshEvent;
import com.galvovo.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class RewardRecordFragment extends MyBaseFragment {
    private View mView;
    private PullToRefreshListView mRefreshListView;
    private ListRedPackAdapter mBenefitAdapter;
    private LinearLayout ll_no_data;
    /**
     * Backs the adapter: initView hands this same object to ListRedPackAdapter, so it is filled in
     * place and only notifyDataSetChanged makes the list redraw; swapping in a new list would cut
     * the adapter off from the data.
     */
    private List<RedPackBean> redPackBeanList;
    /**
     * page is the 1-based page last asked for and is read by getData; pageSize is sent with each
     * request and is also the size below which a reply counts as the last page.
     */
    private int page = 1, pageSize = 10;
    /**
     * Set from outside through setPullRefreshListener; it may be null and only pull-down calls it.
     */
    private RedPackageActivity.onPullRefreshListener pullRefreshListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_rewardrecord_layout, null);
        // Must exist before initView, which gives it to the adapter.
        redPackBeanList = new ArrayList<>();
        initView();
        initListener();
        // The same call is made again when the empty-state icon is tapped, which is the only way
        // back from that panel to the list.
        mRefreshListView.setIsNeedAutoRefresh(true, true, 500);
        return mView;
    }

    private void initView() {
        ll_no_data = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        mRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.refresh);
        mBenefitAdapter = new ListRedPackAdapter(activity, redPackBeanList);
        mRefreshListView.setAdapter(mBenefitAdapter);
        // Pull-up starts off and is switched on only after a reply brings a full page.
        mRefreshListView.setPullLoadEnable(false);

    }


    private void initListener() {
        mRefreshListView.setOnPullToRefreshListener(new OnPullToRefreshEvent() {

            @Override
            public void onPullUpLoad() {
                // The page is advanced before the request is sent; onFailed, and a reply without a
                // list, step it back so a retry asks for the same page again.
                page++;
                getData();
            }

            @Override
            public void onPullDownRefresh() {
                // Page 1 is fetched and its reply replaces the list in onSuccess, so the rows stay
                // shown while it is on its way and after a failure.
                page = 1;
                getData();
                if (pullRefreshListener != null) {
                    // Runs as soon as the request is sent, not when it completes, and pull-up
                    // never triggers it.
                    pullRefreshListener.onRefreshData();
                }
            }
        });
    }

    private void getData() {
        GetRedPackListRequestBean requestBean = new GetRedPackListRequestBean();
        requestBean.setPage(page);
        requestBean.setPage_size(pageSize);
        HttpApi.notice().getRedPackCountList(this, requestBean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                // The refresh indicator is stopped first, so it ends on every path below,
                // including an unparseable reply.
                mRefreshListView.onFinishRefresh();
                RedPackListResponseBean responseBean = ConvertUtil.toObject(result, RedPackListResponseBean.class);
                // A reply that parses to null, or has no list, is treated as a failure: the page
                // is stepped back, and the no-connection panel appears only if no rows are left.
                if (responseBean == null || responseBean.getList() == null) {
                    page--;
                    showToast("网络出错,请稍候再试");
                    if (redPackBeanList.size() < 1) {
                        connectException(TYPE_NO_CONN);
                    }
                } else {
                    // With pageSize 10, a reply of 7 rows turns pull-up off, while a reply of
                    // exactly 10 leaves it on even if the next page turns out empty.
                    if (responseBean.getList().size() < pageSize) {
                        mRefreshListView.setPullLoadEnable(false);
                    } else {
                        mRefreshListView.setPullLoadEnable(true);
                    }
                    // Only a page-1 reply replaces the rows; later pages are appended after them.
                    if (page == 1) {
                        redPackBeanList.clear();
                    }
                    redPackBeanList.addAll(responseBean.getList());

                    // Nothing to show after merging, so the no-data panel takes the list's place
                    // and the adapter is not notified.
                    if (redPackBeanList.size() < 1) {
                        connectException(TYPE_NO_DATA);
                    } else {
                        mBenefitAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // For example, a failed request for page 3 leaves page at 2; a failed page 1
                // leaves it at 0 until the next pull-down resets it.
                page--;
                mRefreshListView.onFinishRefresh();
                showToast(error.getErrMessage());
                // Rows already shown stay visible; the panel replaces the list only when it is
                // empty.
                if (redPackBeanList.size() < 1) {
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
     * Hides the list and shows ll_no_data with an icon and message chosen by type; the list stays
     * hidden until that icon is tapped.
     */
    private void connectException(int type) {
        ll_no_data.setVisibility(View.VISIBLE);
        mRefreshListView.setVisibility(View.GONE);
        ImageView iv_emotion = (ImageView) ll_no_data.findViewById(R.id.iv_emotion);
        TextView tv_message = (TextView) ll_no_data.findViewById(R.id.tv_message);
        if (type == TYPE_NO_DATA) {
            iv_emotion.setImageResource(R.drawable.stamp);
            tv_message.setText("穷得一毛钱也没有啦～");
            // Only this branch sets the text colour, so a later no-connection message keeps the
            // colour set last.
            tv_message.setTextColor(getResources().getColor(R.color.text_color));
        } else if (type == TYPE_NO_CONN) {
            iv_emotion.setImageResource(R.drawable.no_connect);
            tv_message.setText(R.string.no_network_remind);
        }
        // A new listener replaces the previous one on each call.
        iv_emotion.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ll_no_data.setVisibility(View.GONE);
                mRefreshListView.setVisibility(View.VISIBLE);
                // The list is made visible again before it is asked to refresh, using the same
                // call as onCreateView.
                mRefreshListView.setIsNeedAutoRefresh(true, true, 500);
            }
        });
    }

    public RedPackageActivity.onPullRefreshListener getPullRefreshListener() {
        return pullRefreshListener;
    }

    /**
     * The fragment only stores this callback; the hosting screen supplies it, and pull-down is the
     * only caller.
     */
    public void setPullRefreshListener(RedPackageActivity.onPullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }
}
