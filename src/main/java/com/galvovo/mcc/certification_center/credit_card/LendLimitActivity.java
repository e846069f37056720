/*
 * Shows a paged list of amounts from the card limit request in a pull-to-refresh list, drawn two
 * per row by LimitAdapter. initView(Bundle) inflates the layout, finds the views and builds the
 * adapter over beans; initListener uses those views, so it has to run after it. loadData, every
 * pull and every retry go through requestData, and getLimitListener handles each answer. The page
 * field is shared state: the pull handlers set it before the request, and onSuccess reads it to
 * choose between replacing and appending beans.
 */
package com.galvovo.mcc.certification_center.credit_card;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.card.AmountListBean;
import com.galvovo.mcc.repository.http.entity.card.LimitDetailBean;
import com.galvovo.mcc.repository.http.param.card.LimitRequestBean;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.ViewUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.pulltorefresh.PullToRefreshListView;
import com.galvovo.sdk.component.ui.pulltorefresh.interfaces.OnPullToRefreshEvent;
import com.galvovo.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class LendLimitActivity extends MyBaseActivity {
    TitleView title;//标题
    PullToRefreshListView refreshListView;//下拉刷新view
    LimitAdapter adapter;//适配器
    private LimitDetailBean mLimitDetailBean;
    /**
     * page is the last page requested; pageSize is never sent with the request and only judges
     * whether a reply was a full page.
     */
    private int page = 1, pageSize = 10;
    /**
     * The same list object is handed to LimitAdapter, so replies change it in place and
     * notifyDataSetChanged shows them.
     */
    private List<AmountListBean> beans = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lend_limit_main);
        initView();
        initTitle();
    }

    @Override
    public void initListener() {
        title.showLeftButton(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        refreshListView.setOnPullToRefreshListener(new OnPullToRefreshEvent() {

            @Override
            public void onPullUpLoad() {
                // Moves to the next page; onSuccess then sees page > 1 and appends the reply to
                // beans.
                page++;
                requestData(page);
            }

            @Override
            public void onPullDownRefresh() {
                // Resetting to 1 makes onSuccess clear beans before adding the reply.
                page = 1;
                requestData(page);
            }
        });
    }

    @Override
    public void loadData() {
        // Requests page 1 while page still holds its initial value of 1, so the reply replaces the
        // list.
        requestData(1);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 初始化布局
     */
    private void initView() {
        title = (TitleView) findViewById(R.id.title);
        refreshListView = (PullToRefreshListView) findViewById(R.id.refresh);
        adapter = new LimitAdapter(beans, this);
        refreshListView.setAdapter(adapter);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        title.setTitle("额度");
        title.setLeftImageButton(R.drawable.system_back);
    }

    /**
     * 获取数据
     *
     * @param num 页码
     */
    private void requestData(int num) {
        LimitRequestBean bean = new LimitRequestBean();
        bean.setPage(num);
        HttpApi.card().getLimitList(this, bean, getLimitListener);
    }

    HttpResultInterface getLimitListener = new HttpResultInterface() {

        @Override
        public void onSuccess(String successJson) {
            // Stops the refresh indicator first, whatever the reply holds.
            refreshListView.onFinishRefresh();
            mLimitDetailBean = ConvertUtil.toObject(successJson, LimitDetailBean.class);
            // A reply that cannot be parsed or has no item is handled like a network failure.
            if (mLimitDetailBean != null && mLimitDetailBean.getItem() != null) {
                // Each reply's base url is what the adapter appends an amount to when a slot is
                // tapped.
                adapter.setUrl(mLimitDetailBean.getItem().getUrl());
                if (page == 1) {
                    beans.clear();
                    beans.addAll(mLimitDetailBean.getItem().getAmount_list());
                } else {
                    beans.addAll(mLimitDetailBean.getItem().getAmount_list());
                }
                // A short page ends paging: with pageSize 10, a reply of 7 amounts turns pull-up
                // loading off, while 10 keeps it on.
                if (mLimitDetailBean.getItem().getAmount_list().size() < pageSize) {
                    refreshListView.setPullLoadEnable(false);
                } else {
                    refreshListView.setPullLoadEnable(true);
                }
                // getCount counts rows of two, so it is below 1 only when beans is empty, which
                // brings up the no-record popup.
                if (adapter.getCount() < 1) {
                    connectException(null, ViewUtil.TAG_POP_STYLE_NORECORD);
                }
                adapter.notifyDataSetChanged();
            } else {
                showToast("网络出错,请稍候再试");
                connectException(null, ViewUtil.TAG_POP_STYLE_NOCONNECT);
            }
        }

        @Override
        public void onFailed(HttpError error) {
            refreshListView.onFinishRefresh();
            showToast("网络出错,请稍候再试");
            connectException(null, ViewUtil.TAG_POP_STYLE_NOCONNECT);
        }
    };

    /**
     * 错误状态处理
     *
     * @param tag 错误标签 @ViewUtil
     */
    private void connectException(HttpError error, String tag) {
        // Shows the shared error popup for the given tag; its refresh callback is the user's
        // retry.
        ViewUtil.showDefaultPopWin(this, error, new ViewUtil.IOnTouchRefresh() {

            @Override
            public void refresh() {
                // The retry loads the first page again, so its answer replaces the list.
                page = 1;
                requestData(1);
            }
        }, tag);
    }

}
