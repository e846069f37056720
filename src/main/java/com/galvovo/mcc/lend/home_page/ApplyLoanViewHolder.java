/*
 * Runs the home-page loan application panel. setData stores the home index bean, and
 * showContentView then fills the amount slider, the rate, the period label and the apply button
 * from it. The slider maps progress onto the amounts list in steps of 100. The period comes back
 * from PickerActivity through a static callback. The apply click branches on the bean's
 * amount_button. State 1 checks the amount and period, then posts a confirm-loan request and
 * routes to the confirm page, a credit-expired choice dialog or an error handler. setData must run
 * before showContentView, which reads the bean without a null check.
 */
package com.galvovo.mcc.lend.home_page;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.certification_center.CertificationCenterActivityV2;
import com.galvovo.mcc.certification_center.VerifyGuideActivity;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.PickerActivity;
import com.galvovo.mcc.component.dialog.TipsDialog;
import com.galvovo.mcc.component.dialog.TipsDialogWithProtocol;
import com.galvovo.mcc.lend.HomePageFragment;
import com.galvovo.mcc.lend.confirm.LendConfirmLoanActivity;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.app.NewHomeIndexResponseBean;
import com.galvovo.mcc.repository.http.entity.card.GetPersonalDetailBean;
import com.galvovo.mcc.repository.http.entity.loan.ConfirmLoanResponseBean;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanBean;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanRequestBean;
import com.galvovo.mcc.ui.bar.HomeSeekBar;
import com.galvovo.mcc.util.CollectionUtils;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.PercentTextView;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.LogUtil;
import com.galvovo.utils.ViewUtil;
import com.socks.library.KLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请借款子页面
 */

public class ApplyLoanViewHolder {
    /**
     * Container for this panel: every view lookup through $ searches inside it, and setVisibility
     * toggles it as a whole.
     */
    private final LinearLayout root;
    private TextView tv_money;
    private HomeSeekBar hsb_selected_money;
    private PercentTextView tv_interest_per_month;
    private PercentTextView tv_loan_period;


    /**
     * Holds the pk of the chosen period entry, not its list index; 0 means nothing chosen yet,
     * which checkCanLoan rejects and initTimeLimitView replaces with the first period.
     */
    private int loanMonth;
    /**
     * Amount in whole units (list value divided by 100), written only by the slider listener;
     * checkCanLoan refuses anything not above 0.
     */
    private int loanMoney;

    private TextView tv_start_money;
    private TextView tv_end_money;

    private TextView tv_rent_btn;
    /**
     * Latest home index data from setData; null until then, so each listener path checks it before
     * use.
     */
    private NewHomeIndexResponseBean bean;
    private HomePageFragment fragment;
    private LoanDaysViewHolder loanDaysViewHolder;
    private NewHomeIndexResponseBean.LoanDetailBean selectLoanDetail = null;

    /**
     * Views are bound before listeners are attached because initLisenter dereferences the slider
     * and the button found by initView.
     */
    public ApplyLoanViewHolder(HomePageFragment fragment, LinearLayout root) {
        loanMonth = 0;
        this.fragment = fragment;
        this.root = root;
        initView();
        initLisenter();
    }

    private void initView() {
        tv_money = $(R.id.tv_money);
        hsb_selected_money = $(R.id.hsb_selected_money);
        tv_interest_per_month = $(R.id.tv_interest_per_month);
        tv_loan_period = $(R.id.tv_loan_period);

        tv_start_money = $(R.id.tv_start_money);
        tv_end_money = $(R.id.tv_end_money);

        tv_rent_btn = $(R.id.tv_rent_btn);

        //借款期限
        tv_loan_period.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to pick before data arrives or when the server sends no periods; this
                // guard also makes the monthIndex call below safe.
                if (bean == null || CollectionUtils.isEmpty(bean.getPeriod_num())) {
                    return;
                }

                ArrayList<CharSequence> loanDurations = new ArrayList<>();
                for (int i = 0; i < bean.getPeriod_num().size(); i++) {
                    loanDurations.add(bean.getPeriod_num().get(i).getPv());
                }
                // monthIndex gives -1 when loanMonth is not in the current period list, so the
                // picker then opens on the first entry instead of an invalid position.
                int pos = Math.max(0, monthIndex());
                intentPickerActivity(pos, loanDurations);
            }
        });

        loanDaysViewHolder = new LoanDaysViewHolder($(R.id.lend_loan_day_recycler), new LoanDaysViewHolder.Callback() {
            @Override
            public void onLoanDaySelected(int position, NewHomeIndexResponseBean.LoanDetailBean loanDay) {
                selectLoanDetail = loanDay;
            }
        });
    }

    /**
     * Unchecked cast whose type comes from the assignment target; a wrong view type fails with
     * ClassCastException where the result is assigned.
     */
    private <T> T $(@IdRes int id) {
        return (T) root.findViewById(id);
    }

    private void initLisenter() {
        hsb_selected_money.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (bean == null) return;
                List<String> moneyRanges = bean.getAmounts();
                if (moneyRanges == null || moneyRanges.isEmpty()) {
                    KLog.e("amounts is null or empty");

                } else {

                    // Rounds progress to the nearest step of 100 and clamps to the last index. For
                    // example, with amounts "50000","100000","150000" (max 200), progress 149
                    // gives (199)/100 = 1, so loanMoney becomes 100000/100 = 1000 and the label
                    // shows "1000.00".
                    int pos = (progress + 50) / 100;
                    if (pos >= moneyRanges.size()) {
                        pos = moneyRanges.size() - 1;
                    }
                    // Amounts are strings in hundredths, and integer division drops any remainder;
                    // a non-numeric entry throws NumberFormatException here.
                    loanMoney = Integer.parseInt(moneyRanges.get(pos)) / 100;

                    tv_money.setText(loanMoney + ".00");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.Log("onStopTrackingTouch", "onStopTrackingTouch");
                // Snaps the thumb to the nearest multiple of 100 on release (149 becomes 100),
                // which fires onProgressChanged again with the same rounded index.
                hsb_selected_money.setProgress((hsb_selected_money.getProgress() + 50) / 100 * 100);
                UMCountUtil.instance().onClick("main_loan", "额度滑动条");
            }
        });

        //点击租借
        tv_rent_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                UMCountUtil.instance().onClick("main_loan", "极速申请／登录发现额度惊喜");
                // The login check comes before the button state, so a logged-out user always goes
                // to login; a logged-in user with no bean gets no action.
                if (!MyApplication.getConfig().getLoginStatus()) {
                    MyApplication.toLogin(fragment.getActivity());
                } else if (bean != null) {
                    // State 0 goes to login, 1 applies, 2 opens the certification center, 5 opens
                    // the verify guide, and 3 does nothing; initRentButton disables the button for
                    // any state other than 0, 1, 2 and 5.
                    switch (bean.getAmount_button()) {
                        case 0:
                            MyApplication.toLogin(fragment.getActivity());
                            break;
                        case 1:
                            if (checkCanLoan()) {
                                toLoan();
                            }
                            break;
                        case 2:
                            UMCountUtil.instance().onClick("certification_pageview", "认证中心");

                            Intent intent_authentication = new Intent(fragment.getActivity(), CertificationCenterActivityV2.class);
                            fragment.startActivityToLogin(intent_authentication);
                            break;
                        case 3:
                            break;
                        case 5:
                            UMCountUtil.instance().onClick("certification_pageview", "认证引导");

                            Intent intent_verify_guide = new Intent(fragment.getActivity(), VerifyGuideActivity.class);
                            fragment.startActivityToLogin(intent_verify_guide);
                            break;
                        default:
                            KLog.d("xuyt", "error amount button state:" + bean.getAmount_button());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Checks run in this order and only the first failure shows a toast. From the click path the
     * bean is already non-null, so the last check matters only for other callers.
     */
    private boolean checkCanLoan() {
        if (loanMoney <= 0) {
            fragment.showToast("借款金额错误");
        } else if (loanMonth <= 0) {
            fragment.showToast("借款期限错误");
        } else if (bean == null) {
            fragment.showToast("网络数据错误，请刷新重试");
        } else {
            return true;
        }
        return false;
    }


    /**
     * Card type is fixed at 1. The loading indicator shown here is hidden first thing in both
     * callbacks, so every response ends it.
     */
    private void toLoan() {
        ConfirmLoanRequestBean request = new ConfirmLoanRequestBean();
        request.setMoney(loanMoney);
        request.setPeriod(loanMonth);
        request.setCard_type(1);
        MyApplication.loadingDefault(fragment.getActivity());
        HttpApi.loan().getConfirmLoan(fragment, request, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                ViewUtil.hideLoading();
                // This local shadows the home data field; from here on, bean means the
                // confirm-loan response.
                final ConfirmLoanResponseBean bean = ConvertUtil.toObject(result, ConfirmLoanResponseBean.class);
                if (bean != null && bean.getItem() != null) {
                    // When the response carries a credit-expired notice, the user chooses between
                    // continuing to the confirm page with the same item and going to the
                    // certification center; without it, the confirm page opens directly.
                    if (bean.getItem().getDialog_credit_expired() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                        final View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.diaog_layout_new, null);
                        TextView txt_dialog_mag = (TextView) view.findViewById(R.id.txt_dialog_mag);
                        txt_dialog_mag.setText(bean.getItem().getDialog_credit_expired().getTitle());

                        builder.setView(view);
                        final AlertDialog alertDialog = builder.create();
                        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ConfirmLoanBean data = bean.getItem();
                                UMCountUtil.instance().onClick("loan_apply_pageview", "借款申请页");
                                Intent intent = new Intent(fragment.getActivity(), LendConfirmLoanActivity.class);
                                intent.putExtra("BEAN", data);
                                fragment.startActivity(intent);
                                alertDialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UMCountUtil.instance().onClick("certification_pageview", "认证中心");

                                Intent intent_authentication = new Intent(fragment.getActivity(), CertificationCenterActivityV2.class);
                                fragment.startActivityToLogin(intent_authentication);
                                alertDialog.dismiss();
                            }
                        });
                        ((TextView) view.findViewById(R.id.btn_dialog_ok)).setText("去完善");
                        ((TextView) view.findViewById(R.id.btn_dialog_cancel)).setText("继续借款");
                        // A transparent window background lets the inflated layout's own shape
                        // show. The width is set after show(), once the dialog window is laid out,
                        // to 80% of the display width: 1080 px gives 864.
                        Window dialogWindow = alertDialog.getWindow();
                        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8);//宽高可设置具体大小
                        alertDialog.getWindow().setAttributes(lp);
                    } else {
                        ConfirmLoanBean data = bean.getItem();
                        UMCountUtil.instance().onClick("loan_apply_pageview", "借款申请页");
                        Intent intent = new Intent(fragment.getActivity(), LendConfirmLoanActivity.class);
                        intent.putExtra("BEAN", data);
                        fragment.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailed(HttpError err) {
                ViewUtil.hideLoading();
                // Error 1005 shows the server message with an ok button relabelled to go to
                // verification. Both buttons share one DialogListener, and only ok opens the
                // certification center.
                if (1005 == err.getErrCode()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.diaog_layout_new, null);
                    TextView txt_dialog_mag = (TextView) view.findViewById(R.id.txt_dialog_mag);
                    txt_dialog_mag.setText(err.getErrMessage());
                    builder.setView(view);
                    final AlertDialog dialog = builder.create();
                    DialogListener dialogListener = new DialogListener(dialog);
                    view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(dialogListener);
                    view.findViewById(R.id.btn_dialog_ok).setOnClickListener(dialogListener);
                    TextView textView = (TextView) view.findViewById(R.id.btn_dialog_ok);
                    textView.setText("去认证");
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8);//宽高可设置具体大小
                    dialog.getWindow().setAttributes(lp);
                } else if (1006 == err.getErrCode()) {
                    // For 1006 the error message body is parsed as a ZhiMa object. If parsing
                    // yields null, the dialog shows without the protocol link.
                    final GetPersonalDetailBean.ZhiMa zhima = ConvertUtil.toObject(err.getErrMessage(), GetPersonalDetailBean.ZhiMa.class);
                    final TipsDialogWithProtocol tipsDialog = new TipsDialogWithProtocol();
                    // Not cancelable, so only the authorize button closes it, after calling the
                    // fragment's saveZhiMa.
                    tipsDialog.setCancelable(false);
                    tipsDialog.setContent("", "为了更好为您服务，请先授权芝麻信用", "授权",
                            new TipsDialog.ClickCallBack() {
                                @Override
                                public void click() {
                                    fragment.saveZhiMa();
                                    tipsDialog.dismiss();
                                }
                            }, R.drawable.bg_dialog_zhima, false);
                    if (zhima != null)
                        tipsDialog.setProtocol(zhima.getProtocol_name(), zhima.getProtocol_url());
                    tipsDialog.show(fragment.getActivity().getSupportFragmentManager(), "zhima");
                } else {
                    // Any other error code is only shown as a toast with the server message.
                    fragment.showToast(err.getErrMessage());
                }
            }
        });
    }


    public void setVisibility(int visibility) {
        root.setVisibility(visibility);
    }


    /**
     * Only stores the data; nothing on screen changes until showContentView is called.
     */
    public void setData(NewHomeIndexResponseBean bean) {
        this.bean = bean;
    }

    /**
     * The amount and period views refresh only when the amounts list is non-empty, while the
     * button state always refreshes.
     */
    public void showContentView() {
        if (bean.getAmounts() != null && !bean.getAmounts().isEmpty()) {
            initMoneyViews();
            initTimeLimitView();
        }
        initRentButton();
    }

    private void initMoneyViews() {
        int delta = 0;
        int maxMoney = 0;
        String startText = "0元";
        String endText = "0元";
        List<String> moneyRanges = bean.getAmounts();


        if (moneyRanges == null || moneyRanges.isEmpty()) {
            delta = 0;
            startText = "0元";
            endText = "0元";
        } else if (moneyRanges.size() == 1) {
            delta = 0;
            maxMoney = bean.getAmounts_max() / 100;
            startText = bean.getAmounts_min() / 100 + "元";
            endText = maxMoney + "元";
        } else {
            // Each list entry gets 100 progress units, so five entries give a max of 400; the end
            // labels are the first and last entries.
            delta = (moneyRanges.size() - 1) * 100;
            startText = Integer.parseInt(moneyRanges.get(0)) / 100 + "元";
            maxMoney = Integer.parseInt(moneyRanges.get(moneyRanges.size() - 1)) / 100;
            endText = maxMoney + "元";
        }
        tv_start_money.setText(startText);
        tv_end_money.setText(endText);
        hsb_selected_money.setMax(delta);
        // Progress starts at max, so the slider defaults to the largest amount.
        hsb_selected_money.setProgress(delta);

        // The rate is shown as a percentage with two decimals: 0.0098 becomes "0.98%", and 0.005
        // becomes "0.50%".
        DecimalFormat df = new DecimalFormat("##0.00");
        tv_interest_per_month.setText(df.format(bean.getService_fee().getInterest_rate() * 100.0) + "%");
    }

    /**
     * Resets the period only when none is chosen or the chosen pk is missing from the new list, so
     * a user's choice survives a refresh while it is still offered.
     */
    private void initTimeLimitView() {
        if (bean != null && !CollectionUtils.isEmpty(bean.getPeriod_num())
                && (loanMonth <= 0 || monthIndex() < 0)) {
            loanMonth = bean.getPeriod_num().get(0).getPk();
            tv_loan_period.setText(bean.getPeriod_num().get(0).getPv());
        }
    }

    /**
     * Linear search for the entry whose pk equals loanMonth; it needs bean and its period list to
     * be non-null and returns -1 when there is no match.
     */
    private int monthIndex() {
        for (int i = 0; i < bean.getPeriod_num().size(); i++) {
            if (bean.getPeriod_num().get(i).getPk() == loanMonth) {
                return i;
            }
        }
        return -1;
    }

    /**
     * States 0, 1, 2 and 5 all enable the button with the same label. Any other value, including
     * 3, disables it and shows the quota-exhausted text.
     */
    private void initRentButton() {
        switch (bean.getAmount_button()) {
            case 0:
                tv_rent_btn.setEnabled(true);
                tv_rent_btn.setText("极速申请");
                break;
            case 1:
                tv_rent_btn.setEnabled(true);
                tv_rent_btn.setText("极速申请");
                break;
            case 2:
                tv_rent_btn.setEnabled(true);
                tv_rent_btn.setText("极速申请");
                break;
            case 5:
                tv_rent_btn.setEnabled(true);
                tv_rent_btn.setText("极速申请");
                break;
            default:
                tv_rent_btn.setEnabled(false);
                tv_rent_btn.setText("今日额度已抢完");
                break;
        }
    }

    /**
     * One instance serves both buttons of the 1005 dialog. mDialog is cleared after the first
     * dismiss, so later clicks do nothing.
     */
    private class DialogListener implements View.OnClickListener {
        private AlertDialog mDialog;

        public DialogListener(AlertDialog alertDialog) {
            mDialog = alertDialog;
        }

        @Override
        public void onClick(View v) {
            if (mDialog != null) {
                int id = v.getId();
                // Only the ok button opens the certification center; cancel just dismisses.
                if (R.id.btn_dialog_ok == id) {
                    UMCountUtil.instance().onClick("certification_pageview", "认证中心");

                    Intent intent_authentication = new Intent(fragment.getActivity(), CertificationCenterActivityV2.class);
                    fragment.startActivityToLogin(intent_authentication);
                }
                mDialog.dismiss();
                mDialog = null;
            }
        }

    }

    private void intentPickerActivity(int curPos, ArrayList<CharSequence> loanMonthsStrs) {
        fragment.selectFlag = true;
        // The callback is registered statically on PickerActivity before launch. The returned pos
        // indexes period_num in the same order as the labels passed in, and the list is read from
        // bean when the user selects.
        PickerActivity.setOnValueSelectEvent(new PickerActivity.OnValueSelectEvent() {
            @Override
            public void select(String value, int pos) {
                loanMonth = bean.getPeriod_num().get(pos).getPk();
                tv_loan_period.setText(value);
            }
        });
        Intent intent = new Intent(fragment.getActivity(), PickerActivity.class);
        intent.putCharSequenceArrayListExtra("data", loanMonthsStrs);
        intent.putExtra("pos", curPos);
        fragment.getActivity().startActivity(intent);
        // The transition override must follow startActivity directly to replace the default
        // animation for this launch.
        fragment.getActivity().overridePendingTransition(R.animator.share_bottom_enter, R.animator.share_bottom_nomal);
    }


}
