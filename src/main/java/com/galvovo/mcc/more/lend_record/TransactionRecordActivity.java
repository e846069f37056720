/*
 * Activity that lists loan orders in a ListView and opens a tapped order's URL in
 * LoanWebViewActivity. loadData requests the orders, replaces the records list with the result and
 * refreshes the adapter. An empty result or a failed request shows a default pop-up whose refresh
 * callback calls loadData again. initListener uses views looked up in initView, so initView has to
 * run first.
 */
package com.galvovo.mcc.more.lend_record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.param.loan.TransactionRequestBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.ViewUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款记录
 */
public class TransactionRecordActivity extends MyBaseActivity {
    private TitleView mTitleView;
    private ListView listView;
    /**
     * The one list backing the adapter. loadData clears and refills it in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged after each change.
     */
    private final List<TransactionRecordBean.Item> records = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public TransactionRecordBean.Item getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id does not stay with a record across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered. A recycled row has all
            // three texts overwritten, so no stale values remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_record, parent, false);
            }
            TransactionRecordBean.Item item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getCreated_at());
            ((TextView) convertView.findViewById(R.id.tv_status)).setText(item.getStatus_zh());
            return convertView;
        }
    };
    /**
     * Passed to the default pop-up so that its refresh action repeats the whole request.
     */
    private final ViewUtil.IOnTouchRefresh reload = new ViewUtil.IOnTouchRefresh() {
        @Override
        public void refresh() {
            loadData();
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transaction_record);
        mTitleView = (TitleView) findViewById(R.id.title);
        mTitleView.setTitle("借款记录");
        mTitleView.setLeftImageButton(R.drawable.system_back);
        listView = (ListView) findViewById(R.id.list);
        // The list starts empty here and fills once loadData succeeds.
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        mTitleView.showLeftButton(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, LoanWebViewActivity.class);
                // Passes an empty title string rather than the record's title.
                intent.putExtra("title", "");
                // Reads by position from records, the same list the adapter draws from, so the
                // tapped row and the opened record match.
                intent.putExtra("url", records.get(position).getUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        HttpApi.loan().getMyLoanOrders(this, new TransactionRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                TransactionRecordBean bean = ConvertUtil.toObject(result, TransactionRecordBean.class);
                // Cleared before the null check, so an unconvertible reply or a missing item list
                // empties the screen. For example, a reload after 5 records that returns no items
                // leaves 0 rows and shows the no-record pop-up.
                records.clear();
                if (bean != null && bean.getItem() != null) {
                    records.addAll(bean.getItem());
                }
                adapter.notifyDataSetChanged();
                // Covers both a truly empty order list and a reply that failed to convert.
                if (records.isEmpty()) {
                    ViewUtil.showDefaultPopWin(activity, null, reload, ViewUtil.TAG_POP_STYLE_NORECORD);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the records list is left unchanged, so rows from an earlier load stay
                // under the no-connection pop-up.
                showToast(error.getErrMessage());
                ViewUtil.showDefaultPopWin(activity, error, reload, ViewUtil.TAG_POP_STYLE_NOCONNECT);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
