/*
 * Shows one bill's repayment details. loadData requests the bill using the "Id" extra from the
 * launching Intent, and getMyBillsListener parses the JSON result into mBillsBean and fills the
 * views looked up in initView. The click handlers set in initListener read mBillsBean, so before a
 * successful response the repay and detail taps do nothing and only the help link works. initView
 * has to run before initListener, because the listeners are attached to views it assigns. The
 * repay and detail actions open LoanWebViewActivity with a URL taken from the parsed bill.
 */
package com.galvovo.mcc.repayment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.more.lend_record.TransactionRecordActivity;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.loan.BillsBean;
import com.galvovo.mcc.repository.http.param.loan.BillsRequestBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.utils.ConvertUtil;

/**
 * Description: 账单明细
 */

public class BillsDetailsActivity extends MyBaseActivity {
    TitleView title;
    private TextView tv_status;
    private TextView overdue;
    private TextView repay_date;
    private TextView repay_account;
    private TextView periods_num;
    private TextView principal;
    private TextView coupon_fee_interest;
    private TextView coupon_fee_service;
    private TextView true_repay;
    private TextView overdue_days;
    private TextView late_fee;
    private TextView use_type;
    private RelativeLayout rl_overdue;
    private TextView btn_repay;
    private TextView txt_help;
    private LinearLayout ll_repay;

    /**
     * Parsed bill from the last successful response. It stays null until then, which is why the
     * click handlers test it before use.
     */
    private BillsBean mBillsBean;

    /**
     * Bill id read from the launching Intent's "Id" extra in loadData and set on the request.
     */
    private String Id;

    /**
     * Left empty because this screen does not react to any messages.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they would not find these
        // views.
        setContentView(R.layout.activity_bills_details);

        title = findViewById(R.id.title);
        tv_status = findViewById(R.id.tv_status);
        overdue = findViewById(R.id.overdue);
        repay_date = findViewById(R.id.repay_date);
        repay_account = findViewById(R.id.repay_account);
        periods_num = findViewById(R.id.periods_num);
        principal = findViewById(R.id.principal);
        coupon_fee_interest = findViewById(R.id.coupon_fee_interest);
        coupon_fee_service = findViewById(R.id.coupon_fee_service);
        true_repay = findViewById(R.id.true_repay);
        overdue_days = findViewById(R.id.overdue_days);
        late_fee = findViewById(R.id.late_fee);
        use_type = findViewById(R.id.use_type);
        rl_overdue = findViewById(R.id.rl_overdue);
        btn_repay = findViewById(R.id.btn_repay);

        txt_help = findViewById(R.id.txt_help);
        ll_repay = findViewById(R.id.ll_repay);

        // Configures the title bar only after the title view has been found.
        initTitle();

    }

    /**
     * The left button closes the screen through a NoDoubleClickListener. The right "历史" button
     * opens TransactionRecordActivity with no extras.
     */
    private void initTitle() {
        title.setTitle("账单明细");
        title.setLeftImageButton(R.drawable.system_back);
        title.setRightTextButton("历史");
        title.showLeftButton(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        title.showRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillsDetailsActivity.this, TransactionRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Wires the three clickable areas, relying on initView having assigned btn_repay, txt_help and
     * ll_repay.
     */
    @Override
    public void initListener() {
        btn_repay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If repay_url is non-empty, it opens in LoanWebViewActivity under the "url"
                // extra. If the URL is empty, the bill's notice is shown as a toast. If no bill
                // has loaded yet, the tap is ignored.
                if (mBillsBean != null && !TextUtils.isEmpty(mBillsBean.getRepay_url())) {
                    startActivity(new Intent(BillsDetailsActivity.this, LoanWebViewActivity.class).putExtra("url", mBillsBean.getRepay_url()));
                } else if (mBillsBean != null) {
                    showToast(mBillsBean.getNotice());
                }
            }
        });

        txt_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a click event under "main_repay" before opening the help page.
                UMCountUtil.instance().onClick("main_repay","还款帮助");

                Intent it = new Intent(BillsDetailsActivity.this, LoanWebViewActivity.class);
                it.putExtra("title","");
                // The help URL comes from the "repayment_detail_help_url" preference rather than
                // from the bill, so this link works before the bill loads. The title extra is an
                // empty string.
                it.putExtra("url",SharePreferenceUtil.getInstance(MyApplication.app).getData("repayment_detail_help_url"));
                startActivity(it);
            }
        });

        ll_repay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens detail_url only when a bill is loaded and the URL is non-empty; otherwise
                // the tap is ignored.
                if (mBillsBean != null && !TextUtils.isEmpty(mBillsBean.getDetail_url())) {
                    startActivity(new Intent(BillsDetailsActivity.this, LoanWebViewActivity.class).putExtra("url", mBillsBean.getDetail_url()));
                }
            }
        });
    }

    @Override
    public void loadData() {
        // A missing "Id" extra yields null, and setId then receives null.
        Id = getIntent().getStringExtra("Id");
        BillsRequestBean billsRequestBean = new BillsRequestBean();
        billsRequestBean.setId(Id);
        // The result arrives in getMyBillsListener. This activity is passed as the first argument.
        HttpApi.loan().getMyBills(this, billsRequestBean, getMyBillsListener);
    }

    HttpResultInterface getMyBillsListener = new HttpResultInterface() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onSuccess(String result) {
            // Turns the JSON string into a BillsBean. A null result sets mBillsBean to null and
            // leaves every view unchanged.
            mBillsBean = ConvertUtil.toObject(result, BillsBean.class);
            if (mBillsBean != null) {
                // Status "2" hides the repay button. Any other status leaves the button's
                // visibility as it was.
                if (mBillsBean.getStatus().equals("2")) {
                    btn_repay.setVisibility(View.GONE);
                }

                BillsBean.Item item = mBillsBean.getItem();
                // The order state is rendered as HTML, so markup in the server text shows as
                // styled text.
                tv_status.setText(Html.fromHtml(item.getOrder_state()));
                // Only is_overdue == 1 shows the overdue label and row; any other value hides
                // both. For example, overdue_day 3 and late_fee 15 give "逾期(3天)" and "15元".
                if (item.getIs_overdue() == 1) {
                    overdue.setVisibility(View.VISIBLE);
                    rl_overdue.setVisibility(View.VISIBLE);

                    overdue_days.setText("逾期(" + item.getOverdue_day() + "天)");
                    late_fee.setText(item.getLate_fee() + "元");
                } else {
                    overdue.setVisibility(View.GONE);
                    rl_overdue.setVisibility(View.GONE);
                }

                repay_date.setText(item.getRepay_day());

                // Amount fields get a "元" suffix by string concatenation, so principal 1000 shows
                // "1000元". repay_date, periods_num and use_type are shown without any suffix.
                repay_account.setText(item.getDebit_money() + "元");
                periods_num.setText(item.getRepay_period());
                principal.setText(item.getPrincipal() + "元");
                coupon_fee_interest.setText(item.getInterests() + "元");
                coupon_fee_service.setText(item.getService_fee() + "元");
                true_repay.setText(item.getTrue_total_money() + "元");

                use_type.setText(item.getUse_type());
            }
        }

        @Override
        public void onFailed(HttpError error) {
            // A failure only shows the error message as a toast. The views and mBillsBean keep
            // whatever they held before.
            showToast(error.getErrMessage());
        }
    };
}
