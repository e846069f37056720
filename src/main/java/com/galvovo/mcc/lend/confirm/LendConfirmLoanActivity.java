/*
 * Shows a loan confirmation screen built from a ConfirmLoanBean passed in the launching intent
 * under "BEAN". The screen holds agreement links, three groups of detail rows, a loan-use picker,
 * an agreement checkbox, a submit button and an optional notice banner. On load, and again on
 * submit, it asks the server for the user's depository account state and may show an
 * account-opening, reminder or blocking dialog instead of continuing. Submit may first show a VIP
 * dialog, then checks the pay-password status and, on API 23 and up, requests READ_SMS before
 * toLoan fills in the chosen values and opens the password entry screen. EventBus events from
 * later screens update the bean, return home or report a failed payment with retry options.
 */
package com.galvovo.mcc.lend.confirm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.base.BaseDialogFragementWrapper;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.component.PickerActivity;
import com.galvovo.mcc.component.dialog.OpenEscrowDialog;
import com.galvovo.mcc.component.dialog.ServiceChargeDialog;
import com.galvovo.mcc.component.dialog.StatementDialog;
import com.galvovo.mcc.component.dialog.TipsDialog;
import com.galvovo.mcc.component.dialog.TipsDialogWithProtocol;
import com.galvovo.mcc.events.LoanEvent;
import com.galvovo.mcc.events.PayLeanResultEvent;
import com.galvovo.mcc.events.RefreshUIEvent;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.app.PublicNoticeBean;
import com.galvovo.mcc.repository.http.entity.card.GetUserAddBankInfoResponseBean;
import com.galvovo.mcc.repository.http.entity.card.VipResponseBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ucenter.bank.card.MyBankCardActivity;
import com.galvovo.mcc.ucenter.bank.password.BankInputPwdActivity;
import com.galvovo.mcc.ucenter.password.pay.ForgetPayPwdActivity;
import com.galvovo.mcc.ucenter.password.pay.SetTradePwdActivity;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.Constant;
import com.galvovo.mcc.util.DialogFragmentManager;
import com.galvovo.mcc.util.SchemeTool;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers with EventBus in initView and unregisters in onDestroy, so RefreshUIEvent posts reach
 * it only between those two calls. Fields below are shared between click handlers, network
 * callbacks and event handlers.
 */
public class LendConfirmLoanActivity extends MyBaseActivity {

    private TitleView title;
    private TextView tv_loan_agreement_one;
    private TextView tv_loan_agreement_two;
    private TextView tv_loan_agreement_three;
    private TextView tv_loan_agreement_four;
    private TextView tv_notice;
    /**
     * The bean from the launching intent. Later steps write the chosen repayment way, loan use and
     * pay-password status into it before it is forwarded to the password screen.
     */
    ConfirmLoanBean bean;
    /**
     * Agreement entries. Only the first four are shown, each in a fixed TextView chosen by index.
     */
    private ArrayList<ConfirmLoanBean.Protocol> agreement;

    /**
     * Prefix placed before the first agreement title; its length marks where the colored span
     * starts.
     */
    private final String url_one_text = "我已阅读并同意";
    private LinearLayout ll_content1;
    private LinearLayout ll_content2;
    private LinearLayout ll_content3;

    private TextView use_of_loan;

    private CheckBox ck_agreement;
    private TextView btn_next;
    /**
     * Request code for the READ_SMS request made in toPassword. onRequestPermissionsResult matches
     * it to continue to toLoan.
     */
    private static final int GET_SMS_REQUEST_CODE = 10001;
    /**
     * Stub inflated at most once, on the first notice shown. v_public_Notice stays null until
     * then, which is why every hide path checks it first.
     */
    private ViewStub public_Notice;
    private View v_public_Notice;
    private RelativeLayout rl_info;
    private ImageView iv_close;
    /**
     * Value view of the second row in the second detail group, kept so remindPop can rewrite it
     * with a bank name and card tail. It stays null if that group has fewer than two rows.
     */
    private TextView bankCard;
    /**
     * Latest depository account response. Both getIsOpenDepository and toPassword replace it, and
     * remindPop reads it.
     */
    private GetUserAddBankInfoResponseBean bankInfoResponseBean;
    private VipResponseBean vipResponseBean;
    /**
     * Becomes true only in the VIP dialog's close callback. Until then, each tap on the submit
     * button queries the VIP dialog again.
     */
    private boolean isVipShowed = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lend_confirm_loan);
        // Registration here, paired with unregistration in onDestroy, is what lets
        // onEventMainThread receive events while this activity exists.
        EventBus.getDefault().register(this);
        initAndSetupView();
        // Uses the notice list held in Constant. It must run after initAndSetupView, which finds
        // the ViewStub this call may inflate.
        showPublicNotice(Constant.notices);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取视图信息
     */
    private void initAndSetupView() {
        // The bean must be present in the intent: getAgreement is called on it without a null
        // check, and every later step reads it.
        bean = (ConfirmLoanBean) getIntent().getSerializableExtra("BEAN");
        agreement = bean.getAgreement();
        tv_loan_agreement_one = (TextView) findViewById(R.id.tv_loan_agreement_one);
        tv_loan_agreement_two = (TextView) findViewById(R.id.tv_loan_agreement_two);
        tv_loan_agreement_three = (TextView) findViewById(R.id.tv_loan_agreement_three);
        tv_loan_agreement_four = (TextView) findViewById(R.id.tv_loan_agreement_four);
        public_Notice = (ViewStub) findViewById(R.id.public_Notice);
        ll_content1 = (LinearLayout) findViewById(R.id.ll_content1);
        ll_content2 = (LinearLayout) findViewById(R.id.ll_content2);
        ll_content3 = (LinearLayout) findViewById(R.id.ll_content3);

        // 借款协议
        if (agreement != null) {
            // The four blocks are cumulative size checks. With three agreements the fourth
            // TextView keeps its layout text, and entries past the fourth are never shown.
            if (agreement.size() > 0) {
                String protocol = url_one_text + agreement.get(0).getTitle();  //协议1
                SpannableStringBuilder styleOne = new SpannableStringBuilder(protocol);
                // Colors only the title. With the seven-character prefix and a four-character
                // title, the span covers indices 7 to 11 and the prefix keeps the default color.
                styleOne.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), url_one_text.length(), protocol.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_loan_agreement_one.setText(styleOne);
            }
            if (agreement.size() > 1) {
                String protocol = agreement.get(1).getTitle();  //协议2
                SpannableStringBuilder styleTwo = new SpannableStringBuilder(protocol);
                // Later agreements have no prefix, so the whole title is colored from index 0.
                styleTwo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0, protocol.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_loan_agreement_two.setText(styleTwo);
            }
            if (agreement.size() > 2) {
                String protocol = agreement.get(2).getTitle();  //协议3
                SpannableStringBuilder styleThree = new SpannableStringBuilder(protocol);
                styleThree.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0, protocol.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_loan_agreement_three.setText(styleThree);
            }
            if (agreement.size() > 3) {
                String protocol = agreement.get(3).getTitle();  //协议4
                SpannableStringBuilder styleFour = new SpannableStringBuilder(protocol);
                styleFour.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0, protocol.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_loan_agreement_four.setText(styleFour);
            }
        }

        // 标题信息
        title = (TitleView) findViewById(R.id.layout_title);
        title.setTitle("借款");
        title.setLeftImageButton(R.drawable.system_back);
        btn_next = (TextView) findViewById(R.id.btn_next);
        // listDatas
        showItems();

        // Looked up after showItems, which does not use it. initListener reads this view and the
        // checkbox, so it must run after this method.
        use_of_loan = (TextView) findViewById(R.id.use_of_loan);
        ck_agreement = (CheckBox) findViewById(R.id.ck_agreement);
    }

    private int chosedUseOfLoanPos;

    /**
     * Sets a static callback on PickerActivity before launching it, so the picked value and
     * position come back through that callback rather than an activity result. The current
     * position and the title go in as extras.
     */
    private void intentPickerActivity(int pos, String title, ArrayList<CharSequence> datas) {
        PickerActivity.setOnValueSelectEvent(new PickerActivity.OnValueSelectEvent() {
            @Override
            public void select(String value, int pos) {
                // The stored position is later used by toLoan to index bean.getLoan_use(), so it
                // must match the order of the labels passed in datas.
                chosedUseOfLoanPos = pos;
                use_of_loan.setText(value);
            }
        });
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putCharSequenceArrayListExtra("data", datas);
        intent.putExtra("pos", pos);
        intent.putExtra("title", title);
        startActivity(intent);
        // Replaces the default transition with the bottom enter animators.
        overridePendingTransition(R.animator.share_bottom_enter, R.animator.share_bottom_nomal);
    }

    /**
     * Inflates one row per item in each of three groups, each row showing the item's name and
     * value. Rows at fixed positions also get an info icon or are kept for later updates.
     */
    private void showItems() {
        // A missing bean or missing order parameters leave all three groups empty. The lists
        // themselves are read without null checks.
        if (bean == null || bean.getOrder_params() == null)
            return;
        LayoutInflater inflater = LayoutInflater.from(this);
        if (bean.getOrder_params().getList1().size() != 0) {
            for (ConfirmLoanBean.ConfirmLoanItem entity : bean.getOrder_params().getList1()) {
                View loanDetaiItem = inflater.inflate(R.layout.item_lend_confirm_loan, ll_content1, false);
                ((TextView) loanDetaiItem.findViewById(R.id.tv_title)).setText(entity.getName());
                ((TextView) loanDetaiItem.findViewById(R.id.tv_value)).setText(entity.getValue());
                // indexOf compares with equals and returns the first match. The third row gets the
                // service-charge icon unless an equal item appears earlier in the list.
                if (bean.getOrder_params().getList1().indexOf(entity) == 2) {
                    loanDetaiItem.findViewById(R.id.icon1).setBackgroundResource(R.drawable.home_attention);
                    loanDetaiItem.findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            serviceChargePopDialog();
                        }
                    });
                }
                // Unlike the other two groups, ll_content1 is never made visible here, so its
                // visibility comes from the layout.
                ll_content1.addView(loanDetaiItem);
            }
        }
        if (bean.getOrder_params().getList2().size() != 0) {
            // Groups two and three are shown only when they have rows.
            ll_content2.setVisibility(View.VISIBLE);
            for (ConfirmLoanBean.ConfirmLoanItem entity : bean.getOrder_params().getList2()) {
                View loanDetaiItem = inflater.inflate(R.layout.item_lend_confirm_loan, ll_content2, false);
                ((TextView) loanDetaiItem.findViewById(R.id.tv_title)).setText(entity.getName());
                ((TextView) loanDetaiItem.findViewById(R.id.tv_value)).setText(entity.getValue());
                if (bean.getOrder_params().getList2().indexOf(entity) == 1) {
                    // Keeps this row's value view for remindPop, which replaces the text after the
                    // user confirms a status 2 reminder.
                    bankCard = (TextView) loanDetaiItem.findViewById(R.id.tv_value);
                }
                ll_content2.addView(loanDetaiItem);
            }
        }
        if (bean.getOrder_params().getList3().size() != 0) {
            ll_content3.setVisibility(View.VISIBLE);
            for (ConfirmLoanBean.ConfirmLoanItem entity : bean.getOrder_params().getList3()) {
                View loanDetaiItem = inflater.inflate(R.layout.item_lend_confirm_loan, ll_content3, false);
                ((TextView) loanDetaiItem.findViewById(R.id.tv_title)).setText(entity.getName());
                ((TextView) loanDetaiItem.findViewById(R.id.tv_value)).setText(entity.getValue());
                // The first row of the third group gets the icon that opens the repayment
                // description dialog.
                if (bean.getOrder_params().getList3().indexOf(entity) == 0) {
                    loanDetaiItem.findViewById(R.id.icon1).setBackgroundResource(R.drawable.home_attention);
                    loanDetaiItem.findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRepaymentsDialog();
                        }
                    });
                }
                ll_content3.addView(loanDetaiItem);
            }
        }
    }

    /**
     * Sets up the loan-use list and picker, the agreement links, the back button, the checkbox
     * gate and the submit flow. It reads use_of_loan, ck_agreement and btn_next, so
     * initAndSetupView must have run first.
     */
    @Override
    public void initListener() {

        // A non-empty list from the server is cached as JSON under "loanUse". A later bean without
        // a list can then fall back to the last list seen.
        if (bean.getLoan_use() != null && bean.getLoan_use().size() != 0) {
            Gson gson = new Gson();
            String useOfLoan = gson.toJson(bean.getLoan_use());
            SharePreferenceUtil.getInstance(this).setData("loanUse", useOfLoan);
        } else {
            String useOfUses = SharePreferenceUtil.getInstance(this).getData("loanUse");
            // With no server list and no cache, the list is left empty: no loan use can be
            // picked, and the listeners below are still attached.
            if (useOfUses == null) useOfUses = "[]";
            Gson gson = new Gson();
            Type type = new TypeToken<List<ConfirmLoanBean.LoanUse>>() {
            }.getType();
            // Restores the cached list with a TypeToken so Gson builds LoanUse objects rather than
            // generic maps.
            List<ConfirmLoanBean.LoanUse> saveUse = gson.fromJson(useOfUses, type);
            bean.setLoan_use(saveUse);
        }

        ArrayList<CharSequence> arrayList = new ArrayList<>();
        // Builds the picker labels in list order, so a label's index equals the index toLoan reads
        // from loan_use.
        for (ConfirmLoanBean.LoanUse loanUse : bean.getLoan_use()) {
            arrayList.add(loanUse.getName());
            // The entry whose value is "11" is preselected, and a later match overrides an earlier
            // one. If none match, the position stays 0 and the text keeps its layout value.
            if (loanUse.getValue().equals("11")) {
                chosedUseOfLoanPos = bean.getLoan_use().indexOf(loanUse);
                use_of_loan.setText(loanUse.getName());
            }
        }
        use_of_loan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The same label list is reused on every open, and the current selection is passed
                // as the initial position. An empty list opens no picker.
                if (arrayList.isEmpty()) return;
                intentPickerActivity(chosedUseOfLoanPos, "", arrayList);
            }
        });
        use_of_loan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Opens the URL of agreement index 0 in LoanWebViewActivity with an empty title. The other
        // three links repeat this for indices 1 to 3.
        tv_loan_agreement_one.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(LendConfirmLoanActivity.this, LoanWebViewActivity.class);
                intent.putExtra("title", "");
                // Each link reads the agreement index of its row. A click on a row whose agreement
                // is absent does nothing.
                if (agreement == null || agreement.size() < 1) return;
                intent.putExtra("url", agreement.get(0).getUrl());
                startActivity(intent);
            }
        });

        tv_loan_agreement_two.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(LendConfirmLoanActivity.this, LoanWebViewActivity.class);
                intent.putExtra("title", "");
                if (agreement == null || agreement.size() < 2) return;
                intent.putExtra("url", agreement.get(1).getUrl());
                startActivity(intent);
            }
        });
        tv_loan_agreement_three.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(LendConfirmLoanActivity.this, LoanWebViewActivity.class);
                intent.putExtra("title", "");
                if (agreement == null || agreement.size() < 3) return;
                intent.putExtra("url", agreement.get(2).getUrl());
                startActivity(intent);
            }
        });
        tv_loan_agreement_four.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(LendConfirmLoanActivity.this, LoanWebViewActivity.class);
                intent.putExtra("title", "");
                if (agreement == null || agreement.size() < 4) return;
                intent.putExtra("url", agreement.get(3).getUrl());
                startActivity(intent);
            }
        });

        //头部返回点击事件
        title.showLeftButton(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The title's back button behaves like the system back key.
                onBackPressed();
            }
        });

        ck_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String use = use_of_loan.getText().toString().trim();
                // The button is enabled only when the box is checked and the loan-use text is not
                // the "请选择" placeholder. This runs only when the box changes, not when a loan use
                // is picked.
                btn_next.setEnabled(!TextUtils.equals("请选择", use) && isChecked);
            }
        });

        //借贷确认
        btn_next.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Until the VIP dialog has been closed once, a tap first asks the server whether
                // to show it. After that, taps go straight to toPassword.
                if (!isVipShowed) {
                    HttpApi.card().getVipDialog(LendConfirmLoanActivity.this, new BaseRequestBean(), new HttpResultInterface() {
                        @Override
                        public void onSuccess(String s) {
                            vipResponseBean = ConvertUtil.toObject(s, VipResponseBean.class);
                            if (vipResponseBean != null) {
                                // Status 1 shows a dialog whose button opens the response URL
                                // through SchemeTool. Status 2 shows an informational dialog.
                                // Neither continues to toPassword on this tap.
                                if (vipResponseBean.getStatus() == 1) {
                                    final TipsDialog vipDialog = new TipsDialog();
                                    vipDialog.setContent("", vipResponseBean.getTitle(), "我要加速", new TipsDialog.ClickCallBack() {
                                        @Override
                                        public void click() {
                                            vipDialog.dismiss();
                                            SchemeTool.jump(Uri.parse(vipResponseBean.getUrl()), LendConfirmLoanActivity.this);
                                        }
                                    }, R.drawable.vip_dialog, false);
                                    // Queued through DialogFragmentManager under the tag
                                    // "vipdialog" rather than shown directly.
                                    DialogFragmentManager.obtain().addDialog(new BaseDialogFragementWrapper(vipDialog, 0, "vipdialog", false));
                                    vipDialog.setCloseCallBack(new TipsDialog.CloseCallBack() {
                                        @Override
                                        public void close() {
                                            isVipShowed = true;
                                        }
                                    });
                                } else if (vipResponseBean.getStatus() == 2) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(LendConfirmLoanActivity.this);
                                    View view = LayoutInflater.from(LendConfirmLoanActivity.this).inflate(R.layout.diaog_layout_new, null);
                                    TextView remindTxt = (TextView) view.findViewById(R.id.txt_dialog_mag);
                                    remindTxt.setText(vipResponseBean.getTitle());
                                    builder.setView(view);
                                    final AlertDialog alertDialog = builder.create();
                                    // One listener serves both buttons, so either button only
                                    // dismisses the dialog.
                                    DialogListener dialogListener = new DialogListener(alertDialog);
                                    view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(dialogListener);
                                    view.findViewById(R.id.btn_dialog_ok).setOnClickListener(dialogListener);
                                    TextView okButton = (TextView) view.findViewById(R.id.btn_dialog_ok);
                                    okButton.setText("稍等片刻");
                                    final Window window = alertDialog.getWindow();
                                    // A transparent window background leaves only the inflated
                                    // layout's own background visible.
                                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    alertDialog.show();
                                    WindowManager.LayoutParams lp = window.getAttributes();
                                    // Width is 80 percent of the display: on a 1080-pixel-wide
                                    // display, (int) (1080 * 0.8) gives 864 pixels.
                                    lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
                                    alertDialog.getWindow().setAttributes(lp);
                                } else {
                                    // Any other status, or a response that does not parse,
                                    // continues straight to the password flow.
                                    toPassword();
                                }
                            } else {
                                toPassword();
                            }
                        }

                        @Override
                        public void onFailed(HttpError httpError) {
                            // On failure nothing proceeds; the server message is shown and the
                            // user can tap again.
                            showToast(httpError.getErrMessage());
                        }
                    });
                } else {
                    toPassword();
                }
            }
        });
    }

    /**
     * Final step before payment. It copies the repayment way value and the loan use at
     * chosedUseOfLoanPos into the bean, which requires that position to exist in the list, then
     * posts LoanEvent and opens BankInputPwdActivity in LEND mode with the bean.
     */
    private void toLoan() {
        bean.setRepayment_way_value(bean.getRepayment_way().getValue());
        bean.setLoan_use_value(bean.getLoan_use().get(chosedUseOfLoanPos).getValue());
        EventBus.getDefault().post(new LoanEvent(LendConfirmLoanActivity.this));
        //密码校验页面
        Intent intent = new Intent(this, BankInputPwdActivity.class);
        intent.putExtra("OPERATE", "LEND");
        intent.putExtra("BEAN", bean);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The READ_SMS result continues to toLoan without reading grantResults, so the flow goes
        // on whether or not the permission was granted.
        switch (requestCode) {
            case GET_SMS_REQUEST_CODE:
                toLoan();
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for RefreshUIEvent posts, matched by the method name.
     * The event's type number picks the action.
     */
    public void onEventMainThread(RefreshUIEvent event) {
        if (4 == event.getType()) {
            // Marks the pay password as set, so the next toPassword skips SetTradePwdActivity and
            // goes on to the permission check.
            bean.setReal_pay_pwd_status(1);
        } else if (2 == event.getType()) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and closes the
            // activities above it, this one included, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (3 == event.getType()) {
            // Type 3 events are cast to PayLeanResultEvent, so any event posted with type 3 must
            // be of that class. Error code 3 offers password recovery or retry; other codes only
            // show the message.
            if (((PayLeanResultEvent) event).getErrCode() == 3) {
                new com.galvovo.sdk.component.ui.dailog.AlertDialog(this).builder().setCancelable(false).setMsg(((PayLeanResultEvent) event).getErrMessage()).setNegativeButton("忘记密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(LendConfirmLoanActivity.this, ForgetPayPwdActivity.class);
                        startActivity(intent);
                    }
                }).setPositiveBold().setPositiveButton("重新输入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LendConfirmLoanActivity.this, BankInputPwdActivity.class);
                        intent.putExtra("OPERATE", "LEND");
                        // Re-reads the bean from this activity's launching intent rather than
                        // passing the bean field that toLoan filled in.
                        intent.putExtra("BEAN", getIntent().getSerializableExtra("BEAN"));
                        startActivity(intent);
                    }
                }).show();
            } else {
                // A non-cancelable notice whose only button closes it and does nothing else.
                new com.galvovo.sdk.component.ui.dailog.AlertDialog(this).builder().setCancelable(false).setMsg(((PayLeanResultEvent) event).getErrMessage()).setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        }
    }

    @Override
    public void loadData() {
        // Checks the depository account state as soon as the screen loads, before any submit.
        getIsOpenDepository();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Fetches the user's bank and depository state and shows at most one dialog chosen by
     * is_deposit_open_account. Value 1 opens the escrow-account dialog, 2 or 3 the reminder with
     * protocol, and 4 a blocking notice; other values show nothing.
     */
    private void getIsOpenDepository() {
        HttpApi.card().getUserAddBankInfo(LendConfirmLoanActivity.this, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String s) {
                bankInfoResponseBean = ConvertUtil.toObject(s, GetUserAddBankInfoResponseBean.class);
                if (bankInfoResponseBean != null) {
                    if (1 == bankInfoResponseBean.getIs_deposit_open_account()) {
                        OpenEscrowDialog dialog = OpenEscrowDialog.newInstance().setData(bean, bankInfoResponseBean);
                        DialogFragmentManager.obtain().addDialog(new BaseDialogFragementWrapper(dialog, 0, "OpenEscrowDialog", false));
                    }
                    if (2 == bankInfoResponseBean.getIs_deposit_open_account() || 3 == bankInfoResponseBean.getIs_deposit_open_account()) {
                        remindPop(bankInfoResponseBean.getIs_deposit_open_account());
                    }
                    if (4 == bankInfoResponseBean.getIs_deposit_open_account()) {
                        final TipsDialog tipsDialog = new TipsDialog();
                        // It is not cancelable and its only button finishes this activity, so with
                        // status 4 the user cannot stay on the screen.
                        tipsDialog.setCancelable(false);
                        tipsDialog.setContent("", "\n\n由于您已经是示例平台的投资用户，暂不能申请借款，如有问题，请咨询我们的客服", "确认", new TipsDialog.ClickCallBack() {
                            @Override
                            public void click() {
                                tipsDialog.dismiss();
                                LendConfirmLoanActivity.this.finish();
                            }
                        }, 0, true);
                        DialogFragmentManager.obtain().addDialog(new BaseDialogFragementWrapper(tipsDialog, 0, "koudaidialog", false));
                    }
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                showToast(httpError.getErrMessage());
            }
        });
    }


    /******************
     * 公告
     ***********/
    private void showPublicNotice(List<PublicNoticeBean> datas) {
        // With no notices at all, an already-inflated banner is hidden and nothing else happens.
        if (datas == null || datas.size() == 0) {    //直接不显示即可
            if (v_public_Notice != null) v_public_Notice.setVisibility(View.GONE);
            return;
        }
        PublicNoticeBean homeBean = null;
        // Keeps the last notice whose position_id is "2" and ignores the rest.
        for (PublicNoticeBean indexBean : datas) {
            if ("2".equals(indexBean.getPosition_id())) {
                homeBean = indexBean;
            }
        }

        if (homeBean == null) {
            if (v_public_Notice != null) v_public_Notice.setVisibility(View.GONE);
            return;
        }
        // A notice the user closed before stays hidden. The key joins a fixed prefix with the
        // notice id, so a notice with a new id shows again.
        if (SharePreferenceUtil.getInstance(this).getBoolData("LendConfirmNoticeId=" + homeBean.getId(), false)) {
            if (v_public_Notice != null) v_public_Notice.setVisibility(View.GONE);
            return;
        }
        final String noticeId = homeBean.getId();
        // The stub can be inflated only once, so views and listeners are set up on the first call
        // and reused on later ones.
        if (v_public_Notice == null) {
            v_public_Notice = public_Notice.inflate();
            tv_notice = (TextView) v_public_Notice.findViewById(R.id.tv_notice);
            iv_close = (ImageView) v_public_Notice.findViewById(R.id.iv_close_info);
            rl_info = (RelativeLayout) v_public_Notice.findViewById(R.id.rl_info);

            // Whenever the notice text loses focus it takes it back, so the focus its scrolling
            // depends on does not stay elsewhere.
            tv_notice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        tv_notice.requestFocus();
                    }
                }
            });

            // Enlarges the close icon's touch area by 3 dp on each side, converted to pixels for
            // the display density.
            int dp3 = ConvertUtil.dip2px(context, 3);
            ViewUtil.expandViewTouchDelegate(iv_close, dp3, dp3, dp3, dp3);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the id so future calls skip this notice, then hides only the inner
                    // rl_info, not the inflated root.
                    SharePreferenceUtil.getInstance(LendConfirmLoanActivity.this).setBoolData("LendConfirmNoticeId=" + noticeId, true);
                    rl_info.setVisibility(View.GONE);
                }
            });
        }
        tv_notice.setText(homeBean.getTitle());
        v_public_Notice.setVisibility(View.VISIBLE);
        // A notice with a URL opens it in LoanWebViewActivity. Without a URL, any earlier click
        // listener is cleared so the reused view cannot open an old link.
        if (!TextUtils.isEmpty(homeBean.getUrl())) {
            final String url = homeBean.getUrl();
            tv_notice.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    Intent intent = new Intent(LendConfirmLoanActivity.this, LoanWebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });
        } else {
            tv_notice.setOnClickListener(null);
        }
        tv_notice.requestFocus();    //让滚动获取焦点
    }

    /**
     * Shows the depository reminder with the title, text, button label and protocol link taken
     * from the response's alert. The confirm action depends on the status passed in.
     */
    private void remindPop(int type) {
        TipsDialogWithProtocol dialog = new TipsDialogWithProtocol();
        dialog.setContent(bankInfoResponseBean.getAlert().getAlert_title(), bankInfoResponseBean.getAlert().getAlert_desc(), bankInfoResponseBean.getAlert().getAlert_confirm(), new TipsDialog.ClickCallBack() {
            @SuppressLint("SetTextI18n")
            @Override
            public void click() {
                switch (type) {
                    case 2:
                        // Shows the bank name with the last four card digits: for a card number
                        // "12345678", substring(4, 8) gives "5678". This needs bankCard to have
                        // been set by showItems and a card number of at least four characters.
                        bankCard.setText(bankInfoResponseBean.getBank_name() + "(尾号" + bankInfoResponseBean.getCard_no().substring(
                                bankInfoResponseBean.getCard_no().length() - 4, bankInfoResponseBean.getCard_no().length()) + ")");
                        break;
                    case 3:
                        // Status 3 sends the user to the bank card screen instead of changing the
                        // row.
                        Intent intent = new Intent(LendConfirmLoanActivity.this, MyBankCardActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        }, 0, true);
        dialog.setProtocol(bankInfoResponseBean.getAlert().getAbout_title(), bankInfoResponseBean.getAbout_deposit());
        DialogFragmentManager.obtain().addDialog(new BaseDialogFragementWrapper(dialog, 0, "TipsDialogWithProtocol", false));
    }

    private void showRepaymentsDialog() {
        // A blank repayment text is shown as an empty message, left-aligned.
        new StatementDialog(this).builder().setCancelable(false).setMsg(!StringUtil.isBlank(bean.getRepayment_way_dialog()) ? bean.getRepayment_way_dialog() : "").setGravity(Gravity.LEFT).show();
    }

    /**
     * Click listener that dismisses its dialog once and then drops the reference, so later clicks
     * do nothing.
     */
    private class DialogListener implements View.OnClickListener {
        private AlertDialog mDialog;

        public DialogListener(AlertDialog dialog) {
            mDialog = dialog;
        }

        @Override
        public void onClick(View view) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
    }

    /**
     * Opens the service charge dialog filled with the bean's fees, queued through
     * DialogFragmentManager.
     */
    private void serviceChargePopDialog() {
        ServiceChargeDialog dialog = new ServiceChargeDialog(this);
        dialog.setContent(bean.getFees());
        DialogFragmentManager.obtain().addDialog(new BaseDialogFragementWrapper(dialog, 0, "serviceChargeDialog", false));
    }

    /**
     * Repeats the depository check, with a loading indicator, before submitting. The branches form
     * an else-if chain, so exactly one runs. The pay-password and permission steps are reached
     * only when the response is null or its status is none of 1 to 4.
     */
    private void toPassword() {
        MyApplication.loadingDefault(LendConfirmLoanActivity.this);
        HttpApi.card().getUserAddBankInfo(LendConfirmLoanActivity.this, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String s) {
                // The loading indicator is hidden first in both callbacks.
                ViewUtil.hideLoading();
                bankInfoResponseBean = ConvertUtil.toObject(s, GetUserAddBankInfoResponseBean.class);
                if (bankInfoResponseBean != null && 1 == bankInfoResponseBean.getIs_deposit_open_account()) {
                    OpenEscrowDialog dialog = OpenEscrowDialog.newInstance().setData(bean, bankInfoResponseBean);
                    DialogFragmentManager.obtain().addDialog(new BaseDialogFragementWrapper(dialog, 0, "OpenEscrowDialog", false));
                } else if (bankInfoResponseBean != null && (2 == bankInfoResponseBean.getIs_deposit_open_account() || 3 == bankInfoResponseBean.getIs_deposit_open_account())) {
                    remindPop(bankInfoResponseBean.getIs_deposit_open_account());
                } else if (bankInfoResponseBean != null && 4 == bankInfoResponseBean.getIs_deposit_open_account()) {
                    final TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.setCancelable(false);
                    tipsDialog.setContent("", "\n\n\n由于您已经是示例平台的投资用户，暂不能申请借款，如有问题，请咨询我们的客服", "确认", new TipsDialog.ClickCallBack() {
                        @Override
                        public void click() {
                            tipsDialog.dismiss();
                            LendConfirmLoanActivity.this.finish();
                        }
                    }, 0, true);
                    DialogFragmentManager.obtain().addDialog(new BaseDialogFragementWrapper(tipsDialog, 0, "koudaidialog", false));
                } else {
                    // Without a set pay password, the user is sent to set one and the flow stops.
                    // A later RefreshUIEvent of type 4 updates the status so the next tap can
                    // pass.
                    if (bean.getReal_pay_pwd_status() != 1) {
                        Intent intent = new Intent(LendConfirmLoanActivity.this, SetTradePwdActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // Runtime permission requests start at API 23. Below that, permissions are
                    // granted at install, so toLoan runs at once.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(LendConfirmLoanActivity.this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                            // The answer arrives in onRequestPermissionsResult under
                            // GET_SMS_REQUEST_CODE.
                            ActivityCompat.requestPermissions(LendConfirmLoanActivity.this, new String[]{Manifest.permission.READ_SMS}, GET_SMS_REQUEST_CODE);
                        } else {
                            toLoan();
                        }
                    } else {
                        toLoan();
                    }
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                ViewUtil.hideLoading();
                showToast(httpError.getErrMessage());
            }
        });

    }
}
