/*
 * Shows a credit quota screen: three totals at the top and a paged, pull-to-refresh list of quota
 * change records fetched from the server one page at a time. initView must run before initListener
 * and loadData, because both use the views and the list it creates. A refresh sets page to 1 and
 * calls loadData. On success, setData stores the page count and the help URL, then appends a
 * header row and the page's records to mList, which the adapter reads by reference. Load-more goes
 * on only while page stays within pageCount, and the right title button opens the help URL in a
 * web view.
 */
package com.galvovo.mcc.find;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.find.adapter.LimitUpRecordAdapter;
import com.galvovo.mcc.find.bean.QuotaRequestBean;
import com.galvovo.mcc.find.bean.QuotaResponseBean;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.Tool;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.pulltorefresh.pinnedSectionListView.PullRefreshPinnedSectionListView;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 额度管理
 * **/

public class LoanLimitUpActivity extends MyBaseActivity {
	private TextView quota_account, total,temp_quota_account;
	private PullRefreshPinnedSectionListView record;
	private LinearLayout no_record;
	private List<QuotaResponseBean.QuotaRecord> mList;
	private LimitUpRecordAdapter mAdapter;
	/**
	 * 1-based page being requested or last loaded; loadData reads it to build the request and to
	 * decide whether a response replaces or extends the list.
	 */
	private int page = 1;
	/**
	 * Total pages from the last successful response; it stays 0 until one arrives, so any earlier
	 * load-more stops at once.
	 */
	private int pageCount;
	private View paddingView;
	private TitleView mTopTitleView;
	/**
	 * Help page address from the last response; toInstructions ignores taps while it is null or
	 * empty.
	 */
	private String targetUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView(Bundle savedInstanceState) {

		setContentView(R.layout.activity_loan_limit_up);
		paddingView = findViewById(R.id.paddingView);

		mTopTitleView = findViewById(R.id.layout_title);
		mTopTitleView.setLeftImageButton(R.drawable.back_white);
		if(mTopTitleView.getRightTextView() != null){
			mTopTitleView.getRightTextView().setTextColor(Color.parseColor("#FFFFFF"));
		}
		mTopTitleView.setWhiteTitle("额度管理");
		mTopTitleView.setTitleBackDrawable(ContextCompat.getDrawable(activity, R.color.theme_color));
		mTopTitleView.showLeftButton(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				activity.finish();
			}
		});
		mTopTitleView.hideBottomLine();
		mTopTitleView.setRightTextButton("额度说明");

		initPaddingView();

		record = findViewById(R.id.record);
		no_record = findViewById(R.id.no_record);
		quota_account = findViewById(R.id.quota_account);
		temp_quota_account = findViewById(R.id.temp_quota_account);
		total = findViewById(R.id.total);
		mList = new ArrayList<>();
		mAdapter = new LimitUpRecordAdapter(activity, mList);
		record.setAdapter(mAdapter);
	}

	private void initPaddingView() {
		// The padding view takes the status bar height only from KitKat on; on older versions it
		// keeps its layout height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout.LayoutParams paddingViewLayoutParams =(LinearLayout.LayoutParams) paddingView.getLayoutParams();
			paddingViewLayoutParams.height = Tool.getStatusBarHeight(this);
			paddingView.setLayoutParams(paddingViewLayoutParams);
		}
	}
	@Override
	protected void initStatusView() {
	}

	@Override
	public void initListener() {
		record.setCanRefresh(true);
		record.setAutoLoadMore(true);
		record.setOnRefreshListener(new PullRefreshPinnedSectionListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts from the first page and turns load-more back on, since the
				// load-more handler turns it off after the last page.
				page = 1;
				record.setCanLoadMore(true);
				loadData();
			}
		});

		record.setOnLoadListener(new PullRefreshPinnedSectionListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Advance first, then roll back if out of range (or, in onFailed, if the request
				// fails), so after each load-more page names the last page actually loaded. With
				// pageCount 3 on page 3, page becomes 4, goes back to 3 and loading stops.
				page += 1;
				if (page > pageCount) {
					page -= 1;
					record.onLoadMoreComplete();
					record.setCanLoadMore(false);
				} else {
					loadData();
				}
			}
		});
		mTopTitleView.showRightButton(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				toInstructions(v);
			}
		});
	}

	@Override
	public void loadData() {
		MyApplication.loadingDefault(this);
		QuotaRequestBean bean = new QuotaRequestBean();
		bean.setPage(String.valueOf(page));
		HttpApi.find().getDiscoverQuota(activity, bean, new HttpResultInterface() {

			@Override
			public void onSuccess(String result) {
				ViewUtil.hideLoading();
				// Page 1 means the response answers a refresh, so old rows are cleared before
				// setData appends and the refresh indicator closes; later pages only close the
				// load-more indicator.
				if (page == 1) {
					mList.clear();
					record.onRefreshComplete();
				} else {
					record.onLoadMoreComplete();
				}
				QuotaResponseBean responseBean = ConvertUtil.toObject(result,QuotaResponseBean.class);
				setData(responseBean);
			}

			@Override
			public void onFailed(HttpError error) {
				ViewUtil.hideLoading();
				if (page == 1) {
					record.onRefreshComplete();
				} else {
					// Undoes the load-more increment so the next load-more retries the same page;
					// if page 2 fails, page returns to 1.
					page -= 1;
					record.onLoadMoreComplete();
				}
				showToast(error.getErrMessage());
			}
		});
	}

	public void setData(QuotaResponseBean responseBean){
		targetUrl = responseBean.getAbout_quota();
		pageCount = responseBean.getPage_count();
		total.setText(String.valueOf(responseBean.getTotal_quota()));
		quota_account.setText(String.valueOf(responseBean.getTotal_incre()));
		temp_quota_account.setText(String.valueOf(responseBean.getTemp_quota()));
		// A non-empty page shows the list and first appends a header item whose product type makes
		// the adapter draw the section row and whose pinned type 1 pins it. An empty page hides
		// the list and shows the empty view, and mList keeps what it held.
		if (responseBean.getList().size() != 0) {
			record.setVisibility(View.VISIBLE);
			no_record.setVisibility(View.GONE);
			QuotaResponseBean.QuotaRecord bean = new QuotaResponseBean.QuotaRecord();
			bean.setProductType(LimitUpRecordAdapter.PRODUCT_LIST_SUB);
			bean.setPinnedType(1);
			mList.add(bean);
			for(QuotaResponseBean.QuotaRecord record : responseBean.getList()){
				mList.add(record);
			}
			mAdapter.notifyDataSetChanged();
		} else {
			record.setVisibility(View.GONE);
			no_record.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void handleMessage(Message msg) {

	}

	/**
	 * Opens the help URL with an empty title in the web view.
	 */
	public void toInstructions(View v) {
		if(!TextUtils.isEmpty(targetUrl)){
			Intent intent = new Intent(this,LoanWebViewActivity.class);
			intent.putExtra("title","");
			intent.putExtra("url",targetUrl);
			startActivity(intent);
		}
	}
}
