/*
 * Shows the signed-in user's current loan on the repayment tab. On each resume, or when the tab is
 * shown again, it requests the loan list, parses the reply into a ReapymentBean and makes one
 * panel visible: the review or declined card (ll_check), the refusal card (ll_refuse), the
 * installment list (installment) or the single-bill card (ll_repay). If none applies it shows the
 * empty or no-network panel instead. The banner status and the can-loan-time string choose the
 * card; total_data chooses between the two bill panels. Click handlers read the stored reply when
 * tapped, so they follow the latest refresh. A public notice bar is drawn on top, and closing it
 * stores a per-notice flag in SharePreferenceUtil.
 */
package com.galvovo.mcc.repayment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.FragmentFactory;
import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.certification_center.VerifyGuideActivity;
import com.galvovo.mcc.certification_center.bean.NotificationReportBean;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseFragment;
import com.galvovo.mcc.more.lend_record.TransactionRecordActivity;
import com.galvovo.mcc.repayment.adapter.InstallmentAdapter;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.app.PublicNoticeBean;
import com.galvovo.mcc.repository.http.entity.loan.ReapymentBean;
import com.galvovo.mcc.repository.http.entity.loan.ReapymentItemBean;
import com.galvovo.mcc.repository.http.entity.loan.ReapymentListBean;
import com.galvovo.mcc.repository.http.param.loan.RepaymentRequestBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.CalendarManager;
import com.galvovo.mcc.util.CheckPermissionUtils;
import com.galvovo.mcc.util.CollectionUtils;
import com.galvovo.mcc.util.Constant;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.Tool;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.BaseRecyclerAdapter;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as one shared instance held in sFragment; every panel switch hides the other panels
 * explicitly, so each reply fully decides what is on screen.
 */
public class RepaymentFragment extends MyBaseFragment {
    /**
     * Set lazily by getInstance and set back to null in onDestroyView, so the next getInstance
     * call after the view is destroyed builds a new fragment.
     */
    public static RepaymentFragment sFragment;
    private View mView;
    private MainActivity mActivity;
    private TitleView mTitle;
    private LinearLayout ll_repay, installment, ll_check, ll_refuse, layout_nodata;
    private LinearLayout ll_details;
    private RelativeLayout rl_overdue, rl_service, rl_interest;
    private TextView tvStatus, repay_title;
    private TextView overdue;
    private TextView repay_date;
    private TextView repay_account, amount_money, total_period, late_account;
    private TextView principal;
    private TextView true_repay;
    private TextView overdue_days;
    private TextView coupon_fee, coupon_fee_interest;
    private TextView coupon_fee_service;
    private TextView late_fee;
    private TextView btn_repay, btn_next, btn_friendly_help, txt_friendly_help, txt_help;
    private TextView result_desc;
    private ImageView result_icon;
    /**
     * Copied from the banner on every successful reply before any branch runs. The empty-state
     * confirm button reads it when tapped: 1 switches to the Lend tab, and any other value
     * (including the initial 0) opens VerifyGuideActivity.
     */
    private int button;

    /**
     * Last parsed reply. The detail, repay and help handlers read URLs from this field at click
     * time rather than copying them, so a later refresh changes where an already-set button leads.
     */
    private ReapymentBean mReapymentBean;
    private View no_data;
    private List<ReapymentListBean> mbean = new ArrayList<>();
    /**
     * The same list object the adapter was built with; onSuccess clears and refills it in place,
     * and item clicks index into it, so row positions match what the adapter shows.
     */
    private List<ReapymentListBean> mList;
    private LinearLayout ll_no_data;
    private View paddingView;
    private InstallmentAdapter installmentAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView my_recycler_view;

    private View public_Notice;
    private TextView tv_notice;
    private ImageView iv_close;

    /**
     * Returns the shared instance, creating it on the first call or after onDestroyView has
     * cleared it.
     */
    public static RepaymentFragment getInstance() {
        if (sFragment == null) sFragment = new RepaymentFragment();
        return sFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment machinery attaches the returned view.
        mView = inflater.inflate(R.layout.fragment_repayment_detail_main, null);
        mActivity = (MainActivity) getActivity();
        // initView must run first because initSize and initTitle use paddingView and mTitle found
        // there; initSize also needs mActivity, which is set on the line above.
        initView();
        initSize();
        initTitle();
        initLister();
        return mView;
    }

    private void initView() {
        mTitle = (TitleView) mView.findViewById(R.id.title);
        ll_repay = (LinearLayout) mView.findViewById(R.id.ll_repay);
        ll_check = (LinearLayout) mView.findViewById(R.id.ll_check);
        ll_refuse = (LinearLayout) mView.findViewById(R.id.ll_refuse);

        ll_details = (LinearLayout) mView.findViewById(R.id.ll_details);
        rl_overdue = (RelativeLayout) mView.findViewById(R.id.rl_overdue);
        overdue = (TextView) mView.findViewById(R.id.overdue);
        repay_date = (TextView) mView.findViewById(R.id.repay_date);
        repay_account = (TextView) mView.findViewById(R.id.repay_account);
        tvStatus = (TextView) mView.findViewById(R.id.tv_status);
        principal = (TextView) mView.findViewById(R.id.principal);
        true_repay = (TextView) mView.findViewById(R.id.true_repay);
        overdue_days = (TextView) mView.findViewById(R.id.overdue_days);
        coupon_fee = (TextView) mView.findViewById(R.id.coupon_fee);
        late_fee = (TextView) mView.findViewById(R.id.late_fee);
        btn_repay = (TextView) mView.findViewById(R.id.btn_repay);
        txt_help = (TextView) mView.findViewById(R.id.txt_help);
        result_desc = (TextView) mView.findViewById(R.id.result_desc);
        btn_next = (TextView) mView.findViewById(R.id.btn_next);
        btn_friendly_help = (TextView) mView.findViewById(R.id.btn_friendly_help);
        txt_friendly_help = (TextView) mView.findViewById(R.id.txt_friendly_help);
        coupon_fee_interest = (TextView) mView.findViewById(R.id.coupon_fee_interest);
        coupon_fee_service = (TextView) mView.findViewById(R.id.coupon_fee_service);
        result_icon = (ImageView) mView.findViewById(R.id.result_icon);
        rl_service = (RelativeLayout) mView.findViewById(R.id.rl_service);
        rl_interest = (RelativeLayout) mView.findViewById(R.id.rl_interest);
        // Its height is set to the status bar height in initSize.
        paddingView = mView.findViewById(R.id.paddingView);

        installment = (LinearLayout) mView.findViewById(R.id.installment);
        repay_title = (TextView) mView.findViewById(R.id.repay_title);
        amount_money = (TextView) mView.findViewById(R.id.amount_money);
        total_period = (TextView) mView.findViewById(R.id.total_period);
        late_account = (TextView) mView.findViewById(R.id.late_account);
        layout_nodata = (LinearLayout) mView.findViewById(R.id.layout_no_data);
        ll_no_data = (LinearLayout) mView.findViewById(R.id.ll_no_data);

        ll_no_data.setBackgroundColor(Color.WHITE);
        public_Notice = mView.findViewById(R.id.public_Notice);
        // The notice text and close icon are looked up inside the public_Notice view, not in mView
        // directly.
        tv_notice = (TextView) public_Notice.findViewById(R.id.tv_notice);
        iv_close = (ImageView) public_Notice.findViewById(R.id.iv_close_info);

        my_recycler_view = (RecyclerView) mView.findViewById(R.id.my_recycler_view);
        // Vertical and not reversed, so the first installment appears at the top.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Created once here and handed to the adapter; later refreshes mutate this list instead of
        // replacing it.
        mList = new ArrayList<>();
        installmentAdapter = new InstallmentAdapter(getActivity(), mList);
        installmentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the bill detail screen with the tapped row's repay id under the extra key
                // "Id".
                startActivity(new Intent(getActivity(), BillsDetailsActivity.class).putExtra("Id", mList.get(position).getRepay_id()));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        my_recycler_view.setLayoutManager(mLayoutManager);
        my_recycler_view.setAdapter(installmentAdapter);


    }

    private void initSize() {
        // From API 19 onward paddingView takes exactly the status bar height, reserving that space
        // above the content; on older versions it keeps its layout height. The cast requires
        // paddingView's parent to be a RelativeLayout.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams paddingViewLayoutParams = (RelativeLayout.LayoutParams) paddingView.getLayoutParams();
            paddingViewLayoutParams.height = Tool.getStatusBarHeight(mActivity);
            paddingView.setLayoutParams(paddingViewLayoutParams);
        }
    }


    private void initTitle() {
        // The right-hand "history" text button opens TransactionRecordActivity.
        mTitle.setTitle("还款账单");
        mTitle.setRightTextButton("历史");
        mTitle.showRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, TransactionRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Empty; every listener is attached in initView, initTitle or the reply handlers.
     */
    private void initLister() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // A request is sent only when logged in, but the notice bar is refreshed on every resume
        // from the notices held in Constant.notices.
        if (MyApplication.configUtil.getLoginStatus())
            requestData();
        showPublicNotice(Constant.notices);
    }

    private void requestData() {
        // Hides the empty/no-network panel before the request; the reply handlers or showNoNetWork
        // bring up the next panel.
        layout_nodata.setVisibility(View.GONE);
        RepaymentRequestBean bean = new RepaymentRequestBean();
        // Sends an empty RepaymentRequestBean; the reply arrives at getRepaymentListener, and this
        // fragment is passed as the caller.
        HttpApi.loan().getMyLoanList(this, bean, getRepaymentListener);
    }

    /**
     * Handles the loan-list reply: onSuccess chooses and fills one panel, and onFailed shows the
     * no-network panel.
     */
    HttpResultInterface getRepaymentListener = new HttpResultInterface() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onSuccess(String result) {
            // If parsing yields null or the reply has no item, no view is changed, so the panels
            // from the previous reply stay as they were.
            mReapymentBean = ConvertUtil.toObject(result, ReapymentBean.class);
            if (mReapymentBean != null && mReapymentBean.getItem() != null) {
                // Stored before branching so that a showNodata call from this same reply sees this
                // button value.
                button = mReapymentBean.getItem().getBanner().getButton();
                // Because && binds tighter than ||, this reads as "list non-empty, or status not
                // 4, 3 or 0". For example, status 3 with an empty list gives showNodata(false),
                // and status 4 with an empty list gives showNodata(true). Status 0 with one list
                // item passes, and since it is neither 1 nor 2 it reaches the bill panels.
                if (mReapymentBean.getItem().getList() != null && mReapymentBean.getItem().getList().size() != 0
                        || mReapymentBean.getItem().getBanner().getStatus() != 4 && mReapymentBean.getItem().getBanner().getStatus() != 3 && mReapymentBean.getItem().getBanner().getStatus() != 0) {
                    // Status 1 shows the review card with the borrow_examine icon, and its button
                    // opens the loan's detail_url.
                    if (mReapymentBean.getItem().getBanner().getStatus() == 1) {
                        //审核中
                        ll_repay.setVisibility(View.GONE);
                        installment.setVisibility(View.GONE);
                        ll_refuse.setVisibility(View.GONE);
                        ll_check.setVisibility(View.VISIBLE);
                        result_icon.setImageResource(R.drawable.borrow_examine);
                        if (!TextUtils.isEmpty(mReapymentBean.getItem().getBanner().getMessage())) {
                            result_desc.setText(mReapymentBean.getItem().getBanner().getMessage());
                        } else {
                            // Default text used when the server sends an empty or null message.
                            result_desc.setText("您的借款正在极速申请中\n请耐心等待审核结果");
                        }

                        btn_next.setText("查看详情");
                        // Hides the help link, which the countdown branch of status 2 may have
                        // shown on an earlier reply.
                        txt_friendly_help.setVisibility(View.GONE);
                        // Re-enabled here because the countdown branch disables btn_next.
                        btn_next.setEnabled(true);
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mActivity, LoanWebViewActivity.class);
                                intent.putExtra("url", mReapymentBean.getItem().getDetail_url());
                                startActivity(intent);
                            }
                        });

                    } else if (mReapymentBean.getItem().getBanner().getStatus() == 2) {
                        // Status 2 splits on can_loan_time as a string: "0" allows a new
                        // application now, "-1" shows the refusal card, and any other value is
                        // treated as days to wait. For example, "7" gives a message asking to
                        // retry after 7 days and a disabled button labelled with 7 days.
                        if ("0".equals(mReapymentBean.getItem().getBanner().getCan_loan_time())) {
                            // The "0" case shows the failure card with an enabled button that
                            // switches MainActivity to the Lend tab.
                            ll_repay.setVisibility(View.GONE);
                            installment.setVisibility(View.GONE);
                            ll_refuse.setVisibility(View.GONE);
                            ll_check.setVisibility(View.VISIBLE);
                            result_icon.setImageResource(R.drawable.borrow_failure);
                            result_desc.setText("很遗憾，您的信用评分不足\n本次借款未能通过");
                            btn_next.setText("再次申请");
                            btn_next.setEnabled(true);
                            btn_next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mActivity.radioGroup.check(mActivity.getCheckIdByStatus(FragmentFactory.FragmentStatus.None));
                                    mActivity.changeTab(FragmentFactory.FragmentStatus.Lend);
                                }
                            });
                        } else if ("-1".equals(mReapymentBean.getItem().getBanner().getCan_loan_time())) {
                            // The "-1" case shows the refusal card. The help button appears only
                            // when export_title is non-empty, and it opens export_url.
                            ll_repay.setVisibility(View.GONE);
                            installment.setVisibility(View.GONE);
                            ll_refuse.setVisibility(View.VISIBLE);
                            ll_check.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(mReapymentBean.getItem().getBanner().getExport_title())) {
                                btn_friendly_help.setVisibility(View.VISIBLE);
                                btn_friendly_help.setText(mReapymentBean.getItem().getBanner().getExport_title());
                                btn_friendly_help.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mActivity, LoanWebViewActivity.class);
                                        intent.putExtra("url", mReapymentBean.getItem().getBanner().getExport_url());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                btn_friendly_help.setVisibility(View.GONE);
                            }

                        } else {
                            // Wait-period case: the declined card with the failure icon and the
                            // day count. The help link appears only when export_title is
                            // non-empty, and it opens export_url.
                            ll_repay.setVisibility(View.GONE);
                            installment.setVisibility(View.GONE);
                            ll_refuse.setVisibility(View.GONE);
                            ll_check.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(mReapymentBean.getItem().getBanner().getExport_title())) {
                                txt_friendly_help.setVisibility(View.VISIBLE);
                                txt_friendly_help.setText(mReapymentBean.getItem().getBanner().getExport_title());
                                txt_friendly_help.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mActivity, LoanWebViewActivity.class);
                                        intent.putExtra("url", mReapymentBean.getItem().getBanner().getExport_url());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                txt_friendly_help.setVisibility(View.GONE);
                            }
                            result_icon.setImageResource(R.drawable.borrow_failure);
                            result_desc.setText("很遗憾，您的信用评分不足\n请" + mReapymentBean.getItem().getBanner().getCan_loan_time() + "天后再尝试");
                            btn_next.setText("再次申请（" + mReapymentBean.getItem().getBanner().getCan_loan_time() + "天）");
                            // Left disabled until a later reply reaches the status 1 or "0"
                            // branch, which enables it again.
                            btn_next.setEnabled(false);
                        }

                    } else {
                        // Reached for any status other than 1 or 2 that passed the outer check,
                        // which is where bills are shown.
                        ll_refuse.setVisibility(View.GONE);
                        ll_check.setVisibility(View.GONE);
                        // If total_data is present, the installment list is shown; otherwise the
                        // first list entry fills the single-bill card.
                        ReapymentItemBean.Total_data total_data = mReapymentBean.getItem().getTotal_data();
                        if (total_data != null) {
                            ll_repay.setVisibility(View.GONE);
                            installment.setVisibility(View.VISIBLE);
                            repay_title.setText(total_data.getOrder_title());
                            // Amounts are shown as received from the server with a yuan suffix; no
                            // number formatting is applied.
                            amount_money.setText(total_data.getMoney_amount() + "元");
                            late_account.setText(total_data.getLate_money() + "元");
                            total_period.setText(total_data.getTotal_period());
                            // Cleared before refilling so a reload never appends to the previous
                            // list; the adapter is told to update even when no items came, so no
                            // old rows stay visible.
                            mList.clear();
                            if (!CollectionUtils.isEmpty(mReapymentBean.getItem().getList())) {
                                mList.addAll(mReapymentBean.getItem().getList());
                            }
                            installmentAdapter.UpdateData(mList);
                            // The help link gets the same handler in both bill panels. Its URL is
                            // read at click time from SharePreferenceUtil under
                            // "repayment_detail_help_url", and each tap is counted under
                            // "main_repay".
                            txt_help.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UMCountUtil.instance().onClick("main_repay", "还款帮助");
                                    Intent intent = new Intent(mActivity, LoanWebViewActivity.class);
                                    intent.putExtra("title", "");
                                    intent.putExtra("url", SharePreferenceUtil.getInstance(MyApplication.app).getData(
                                            "repayment_detail_help_url"));
                                    startActivity(intent);
                                }
                            });
                        } else if (!CollectionUtils.isEmpty(mReapymentBean.getItem().getList())) {
                            ll_repay.setVisibility(View.VISIBLE);
                            installment.setVisibility(View.GONE);
                            // Reached when total_data is null and there is a bill to show; the
                            // outer check also lets another status through with no list, which
                            // ends in the empty state below.
                            final ReapymentListBean reapymentListBean = mReapymentBean.getItem().getList().get(0);
                            // Only the first entry of the list fills this card. A pay_state of 1
                            // gives the amber "processing" label; any other value gives the grey
                            // "awaiting repayment" label.
                            if (reapymentListBean.getPay_state() == 1) {
                                tvStatus.setTextColor(Color.parseColor("#FDB32B"));
                                tvStatus.setText("还款处理中");
                            } else {
                                tvStatus.setTextColor(Color.parseColor("#666666"));
                                tvStatus.setText("待还款");
                            }
                            // is_overdue is compared as the string "1"; only then are the overdue
                            // tag and the overdue row with day count and late fee shown, otherwise
                            // both are hidden.
                            if ("1".equals(reapymentListBean.getIs_overdue())) {
                                overdue.setVisibility(View.VISIBLE);
                                rl_overdue.setVisibility(View.VISIBLE);
                                overdue_days.setText("逾期(" + reapymentListBean.getOverdue_day() + "天)");
                                late_fee.setText("¥" + reapymentListBean.getLate_fee());
                            } else {
                                overdue.setVisibility(View.GONE);
                                rl_overdue.setVisibility(View.GONE);
                            }

                            //未在处理中且未逾期时，添加日历还款提醒
                            if (reapymentListBean.getPay_state() != 1 && !TextUtils.equals("1",
                                    reapymentListBean.getIs_overdue())) {
                                // A result of -1 means no calendar account could be used, so no
                                // event is added. This step runs on every successful reply that
                                // reaches this panel.
                                if (CalendarManager.INSTANCE.checkAndAddCalendarAccount(getActivity()) != -1) {
                                    CalendarManager.INSTANCE.addCalEvent(getActivity(),
                                            reapymentListBean.getPlan_repayment_time(), "示例应用还款提醒");
                                }
                            }
                            // Money fields get a ¥ prefix and the server strings unchanged.
                            repay_date.setText(reapymentListBean.getPlan_repayment_time());
                            repay_account.setText("¥" + reapymentListBean.getDebt());
                            principal.setText("¥" + reapymentListBean.getPrincipal());
                            coupon_fee.setText("¥" + reapymentListBean.getCoupon_fee());
                            true_repay.setText("¥" + reapymentListBean.getTrue_total_money());
                            // The interest and service-fee rows are hidden when the value is
                            // empty; TextUtils.isEmpty also treats null as empty.
                            if (!TextUtils.isEmpty(reapymentListBean.getInterests())) {
                                rl_interest.setVisibility(View.VISIBLE);
                                coupon_fee_interest.setText("¥" + reapymentListBean.getInterests());
                            } else {
                                rl_interest.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(reapymentListBean.getService_fee())) {
                                rl_service.setVisibility(View.VISIBLE);
                                coupon_fee_service.setText("¥" + reapymentListBean.getService_fee());
                            } else {
                                rl_service.setVisibility(View.GONE);
                            }

                            // Opens the loan detail page using detail_url as it stands at click
                            // time.
                            ll_details.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mActivity, LoanWebViewActivity.class);
                                    intent.putExtra("url", mReapymentBean.getItem().getDetail_url());
                                    startActivity(intent);
                                }
                            });
                            // Before opening the repayment page, reports the current permission
                            // states. The page opens on both success and failure of the report, so
                            // the report's outcome never blocks repayment.
                            btn_repay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final Intent intent = new Intent(mActivity, LoanWebViewActivity.class);
                                    intent.putExtra("url", mReapymentBean.getItem().getRepayment_url());
                                    NotificationReportBean bean = new NotificationReportBean();
                                    // Each permission flag is sent as 1 when granted or enabled
                                    // and 0 otherwise, with type 1.
                                    bean.setAddress(CheckPermissionUtils.isContacts(activity) ? 1 : 0);
                                    bean.setCamera(CheckPermissionUtils.isCamera(activity) ? 1 : 0);
                                    bean.setLocation(CheckPermissionUtils.isGpsOpen(activity) ? 1 : 0);
                                    bean.setPush(CheckPermissionUtils.isNotification(activity) ? 1 : 0);
                                    // Uses the same calendar-account test as the reminder step, so
                                    // the calendar flag is 1 exactly when reminders could be
                                    // added.
                                    bean.setCalendar(CalendarManager.INSTANCE.checkAndAddCalendarAccount(activity) != -1 ? 1 : 0);
                                    bean.setType(1);
                                    HttpApi.loan().notificationReport(RepaymentFragment.this, bean, new HttpResultInterface() {
                                        @Override
                                        public void onSuccess(String result) {
                                            startActivity(intent);
                                        }
                                        @Override
                                        public void onFailed(HttpError error) {
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                            txt_help.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UMCountUtil.instance().onClick("main_repay", "还款帮助");
                                    Intent intent = new Intent(mActivity, LoanWebViewActivity.class);
                                    intent.putExtra("title", "");
                                    intent.putExtra("url", SharePreferenceUtil.getInstance(MyApplication.app).getData(
                                            "repayment_detail_help_url"));
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Reached when there is no total_data and no list, for example an
                            // unlisted status that passed the outer check only by not being 0, 3
                            // or 4. It shows the "no bill yet" wording.
                            showNodata(false);
                        }
                    }
                } else {
                    // Status 4 selects the paid-off wording and the reapply label; status 0 or 3
                    // selects the nothing-due wording.
                    showNodata(mReapymentBean.getItem().getBanner().getStatus() == 4);
                }
            }

        }

        @Override
        public void onFailed(HttpError error) {
            // Hides any loading indicator, because no success branch runs to replace it.
            ViewUtil.hideLoading();
            mbean.clear();
            // The error code is compared as text with "-2". That code suppresses the toast, but
            // the no-network panel is still shown.
            if (!"-2".equals("" + error.getErrCode())) {
                Toast.makeText(mActivity, error.getErrMessage(), Toast.LENGTH_LONG).show();
            }
            showNoNetWork();
        }
    };

    /**
     * Shows the no-network panel over the four content panels. Its confirm button switches to the
     * Lend tab, and tapping the icon hides the panel and retries if the user is logged in.
     */
    private void showNoNetWork() {
        layout_nodata.setVisibility(View.VISIBLE);
        ll_repay.setVisibility(View.GONE);
        installment.setVisibility(View.GONE);
        ll_refuse.setVisibility(View.GONE);
        ll_check.setVisibility(View.GONE);
        ((ImageView) mView.findViewById(R.id.iv_emotion)).setImageResource(R.drawable.no_connect);
        ((TextView) mView.findViewById(R.id.tv_message)).setText(R.string.no_network_remind);
        // showNodata uses the same confirm button and icon, so whichever of the two ran last owns
        // their listeners.
        mView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMCountUtil.instance().onClick("main_repay", "马上借款");
                mActivity.radioGroup.check(mActivity.getCheckIdByStatus(FragmentFactory.FragmentStatus.None));
                mActivity.changeTab(FragmentFactory.FragmentStatus.Lend);
            }
        });
        ((ImageView) mView.findViewById(R.id.iv_emotion)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_nodata.setVisibility(View.GONE);
                if (MyApplication.configUtil.getLoginStatus()) {
                    requestData();
                }
            }
        });
    }

    /**
     * loaned is true only for banner status 4 and switches both the message and the button label
     * to the paid-off wording.
     */
    private void showNodata(boolean loaned) {
        layout_nodata.setVisibility(View.VISIBLE);
        ll_repay.setVisibility(View.GONE);
        installment.setVisibility(View.GONE);
        ll_refuse.setVisibility(View.GONE);
        ll_check.setVisibility(View.GONE);
        ((ImageView) mView.findViewById(R.id.iv_emotion)).setImageResource(R.drawable.no_record);
        ((TextView) mView.findViewById(R.id.tv_message)).setText(loaned ? "您的账单已经还清啦～" : "您目前还没有待还款的账单哦~");
        ((TextView) mView.findViewById(R.id.btn_confirm)).setText(loaned ? "再次申请" : "马上申请");

        // The button value is read at tap time, so it follows the latest reply. The icon's
        // listener set next is a no-op, which removes the retry action that showNoNetWork may have
        // attached.
        mView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (button == 1) {
                    mActivity.radioGroup.check(mActivity.getCheckIdByStatus(FragmentFactory.FragmentStatus.None));
                    mActivity.changeTab(FragmentFactory.FragmentStatus.Lend);
                } else {
                    UMCountUtil.instance().onClick("certification_pageview", "认证引导");

                    final Intent intent = new Intent(getActivity(), VerifyGuideActivity.class);
                    startActivityToLogin(intent);
                }
            }
        });
        ((ImageView) mView.findViewById(R.id.iv_emotion)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /***
     * 将字符串中指定的片段标为主题色
     */

    public void StringInterceptionChangeRed(TextView numtext, String string, String String_red,
                                            String String_red2) {
        // Only the first occurrence of each fragment is coloured. For example, string "共3期" with
        // fragment "3" gives fstart 1 and fend 2. EXCLUSIVE_INCLUSIVE means text inserted at a
        // span's end would take the colour too.
        int fstart = string.indexOf(String_red);
        int fend = fstart + String_red.length();

        SpannableStringBuilder style = new SpannableStringBuilder(string);

        // The second fragment is optional and skipped when it is empty or null.
        if (!"".equals(String_red2) && String_red2 != null) {
            int bstart = string.indexOf(String_red2);
            int bend = bstart + String_red2.length();
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.theme_color)), bstart, bend,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.theme_color)), fstart, fend,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        numtext.setText(style);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeStatus();
        // Cleared so that getInstance builds a fresh fragment instead of returning one whose view
        // has been destroyed.
        sFragment = null;
    }

    /**
     * Shows the first notice whose position_id is "3". The bar stays hidden when there are no
     * notices, when none match, or when this notice id was closed before.
     */
    private void showPublicNotice(List<PublicNoticeBean> beans) {
        if (beans == null || beans.size() == 0) {
            public_Notice.setVisibility(View.GONE);
            return;
        }
        PublicNoticeBean homeBean = null;
        // The loop stops at the first match, so later notices with the same position are ignored.
        for (PublicNoticeBean indexBean : beans) {
            if ("3".equals(indexBean.getPosition_id())) {
                homeBean = indexBean;
                break;
            }
        }
        if (homeBean == null) {
            public_Notice.setVisibility(View.GONE);
            return;
        }

        // Looks up the dismissal flag for this notice id; it defaults to false, so a notice that
        // was never closed is shown.
        if (SharePreferenceUtil.getInstance(getActivity()).getBoolData(
                "RepayMentNoticeId=" + homeBean.getId(),
                false)) {
            public_Notice.setVisibility(View.GONE);
            return;
        }

        final String noticeId = homeBean.getId();
        // Whenever tv_notice loses focus it asks for focus again. Together with the requestFocus
        // at the end, this keeps the notice text focused.
        tv_notice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (!focused) {
                    tv_notice.requestFocus();
                }

            }
        });

        // 3dp, converted to pixels, is added on every side of the close icon's touch area.
        int dp3 = ConvertUtil.dip2px(MyApplication.app, 3);
        ViewUtil.expandViewTouchDelegate(iv_close, dp3, dp3, dp3, dp3);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored under the same key tested above, so later calls hide this notice id; a
                // notice with a different id is shown again.
                SharePreferenceUtil.getInstance(getActivity()).setBoolData(
                        "RepayMentNoticeId=" + noticeId,
                        true);
                public_Notice.setVisibility(View.GONE);
            }
        });


        tv_notice.setText(homeBean.getTitle());
        public_Notice.setVisibility(View.VISIBLE);

        // A click opens the notice URL only when one is present; NoDoubleClickListener handles
        // repeated taps.
        if (!TextUtils.isEmpty(homeBean.getUrl())) {
            final String url = homeBean.getUrl();
            tv_notice.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    Intent intent = new Intent(getActivity(), LoanWebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });
        } else {
            // Removes a click handler that an earlier notice with a URL may have left.
            tv_notice.setOnClickListener(null);
        }
        tv_notice.requestFocus();
    }

    /**
     * Show and hide tab switches call this and not onResume, so the list is refreshed here when
     * the tab becomes visible and the user is logged in; the notice bar is not refreshed on this
     * path.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && MyApplication.configUtil.getLoginStatus()) {
            requestData();
        }
    }
}
