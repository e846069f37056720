/*
 * Lists the user's bank cards with pull-to-refresh, and lets the user pick a non-main card to make
 * it the main card or to unbind it. loadData fetches the list and fills the adapter, the notice
 * banner, optional tips and the canSetMainCard flag; a failed fetch swaps the list for a retry
 * panel. Tapping a card stores it in currentBank. Then either a confirm dialog (when the card has
 * a tag message) or an action sheet sends message 1 (unbind) or 2 (set main) through MyHandler to
 * onCardAction. Setting the main card requests an SMS code, shows SmsVerifyCodeDialog and submits
 * the entered code through bindMainCard. Every successful change reloads the list.
 */
package com.galvovo.mcc.ucenter.bank.card;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.card.GetBCardPhoneVerifyRequestBean;
import com.galvovo.mcc.ucenter.bank.card.bean.ModifyBankCardBean;
import com.galvovo.mcc.ucenter.bank.card.bean.MyBankCardBean;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.CollectionUtils;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.Tool;
import com.galvovo.mcc.util.recyclerview.SimpleVerticalItemDecor;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.dailog.ActionSheetDialog;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyBankCardActivity extends MyBaseActivity {

    /**
     * Request code shared by the launch in check and the filter in onActivityResult.
     */
    private static final int CHANGE_BANKCARD = 100;
    private TitleView mTop_titleview;
    private SwipeRefreshLayout swiperereshlayout;
    private MyBankCardAdapter mAdapter;
    private RecyclerView rv;
    private RelativeLayout rl_info;
    private View paddingView;
    private TextView notice;
    /**
     * Last list received from the server, or null when the response carried no cards.
     */
    private List<MyBankCardBean.Bank> data;
    private LinearLayout ll_no_data;
    /**
     * Selectors for connectException; in this class it is only called from the load failure path,
     * with TYPE_NO_CONN.
     */
    private static final int TYPE_NO_DATA = 0;
    private static final int TYPE_NO_CONN = 1;
    /**
     * Refreshed on each successful load and false until the first one arrives, so a set-main
     * request before then only shows the refusal toast.
     */
    private boolean canSetMainCard;
    /**
     * Card from the most recent tap. The unbind, SMS-code and set-main requests all dereference
     * it, so one of them can only run after a tap has set it.
     */
    private MyBankCardBean.Bank currentBank;
    /**
     * Created once in initView and reused for every code request; its resend and verify callbacks
     * lead back into sendSMSCode and bindMainCard.
     */
    private SmsVerifyCodeDialog dialog = null;
    /**
     * Routes action-sheet and dialog choices through the message queue to onCardAction; onDestroy
     * clears its pending messages.
     */
    private final MyHandler myHandler = new MyHandler(this);

    @Override
    public void initView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_my_bank_card);
        paddingView = findViewById(R.id.paddingView);
        rv = (RecyclerView) findViewById(R.id.rv);
        mAdapter = new MyBankCardAdapter(this);
        // A one-column grid in which every item spans 1 column, so the list lays out as a plain
        // vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position)
            {
                return 1;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
        rv.addItemDecoration(new SimpleVerticalItemDecor(Color.WHITE,2));
        rv.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Uses the top edge of the first attached child. For example, a top of -40 after
                // scrolling down disables pull-to-refresh, while an empty list gives 0 and keeps
                // it enabled.
                int top = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();

                // 列表滚动到顶部时才允许下拉刷新
                swiperereshlayout.setEnabled(top >= 0);
            }
        });
        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only views whose tag is a Bank are handled. The main card (is_main_card 1) is
                // stored as currentBank but gets no dialog or sheet.
                if(v.getTag() instanceof MyBankCardBean.Bank){
                    MyBankCardBean.Bank bank = (MyBankCardBean.Bank) v.getTag();
                    currentBank = bank;
                    if(bank == null || bank.getIs_main_card() ==1)
                        return;
                    // A non-empty tag message shows a confirm dialog whose OK button sends message
                    // 1 (unbind). Otherwise an action sheet offers both set-main and unbind.
                    if(!TextUtils.isEmpty(bank.getTag_msg())){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        View view = LayoutInflater.from(activity).inflate(R.layout.diaog_layout_new, null);
                        TextView remindTxt = (TextView)view.findViewById(R.id.txt_dialog_mag);
                        remindTxt.setText(bank.getTag_msg());
                        builder.setView(view);
                        AlertDialog alertDialog = builder.create();
                        DialogListener dialogListener = new DialogListener(alertDialog);
                        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(dialogListener);
                        view.findViewById(R.id.btn_dialog_ok).setOnClickListener(dialogListener);
                        Window window = alertDialog.getWindow();
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // The width is applied after show so it takes effect on the created
                        // window: 80% of the display width, e.g. 1080 px gives 864 px.
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8); // 宽度
                        alertDialog.getWindow().setAttributes(lp);
                    }else {
                        new ActionSheetDialog(MyBankCardActivity.this)
                                .builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(false)
                                .addSheetItem("设为主卡",ActionSheetDialog.SheetItemColor.Red,new ActionSheetDialog.OnSheetItemClickListener(){
                                    @Override
                                    public void onClick(int which) {
                                        // Message 2 goes to onCardAction, which checks
                                        // canSetMainCard before sending the SMS code.
                                        myHandler.sendEmptyMessage(2);
                                    }
                                })
                                .addSheetItem("解除绑定",ActionSheetDialog.SheetItemColor.Red,new ActionSheetDialog.OnSheetItemClickListener(){
                                    @Override
                                    public void onClick(int which) {
                                        // Message 1 goes to onCardAction, which unbinds
                                        // currentBank.
                                        myHandler.sendEmptyMessage(1);
                                    }
                                }).show();
                    }

                }
            }
        });

        initPaddingView();
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        swiperereshlayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swiperereshlayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        swiperereshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        mTop_titleview = (TitleView) findViewById(R.id.layout_title);
        mTop_titleview.setLeftImageButton(R.drawable.system_back);
        mTop_titleview.setTitle("我的银行卡");
        mTop_titleview.showLeftButton(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                activity.finish();
            }
        });
        mTop_titleview.hideBottomLine();
        notice = (TextView) findViewById(R.id.tv_notice);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        dialog = new SmsVerifyCodeDialog();
        // A resend from the dialog passes false, so a new code is requested without calling show
        // again on the dialog.
        dialog.setSendSMSCodeVerifyCallBack(new SmsVerifyCodeDialog.SendSMSCodeVerifyCallBack() {
            @Override
            public void sendCode() {
                sendSMSCode( false);
            }
        });
        dialog.setVerifyCallBack(new SmsVerifyCodeDialog.VerifyCallBack() {
            @Override
            public void verify(String code) {
                bindMainCard(code);
            }
        });
        // Runs last in initView because loadData touches the refresh layout, the no-data panel,
        // the notice banner and the adapter, all assigned above.
        loadData();
    }

    @Override
    public void initListener(){
        // Whenever the notice view loses focus it requests focus back, so it keeps focus while the
        // screen is in use.
        notice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    notice.requestFocus();
                }
            }
        });
    }


    public void check() {
        HttpApi.card().changeBankCheck(activity, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                startActivityForResult(new Intent(activity, AddBankCardActivity.class).putExtra("isChange",true), CHANGE_BANKCARD);
            }

            @Override
            public void onFailed(HttpError error) {
                showToast(error.getErrMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successfully bound new card refreshes the list in place instead of closing the screen.
        if (requestCode == CHANGE_BANKCARD && resultCode == AddBankCardActivity.RESULT_BOUND) {
            loadData();
        }
    }

    @Override
    public void loadData()
    {
        // Turns the spinner on; both callbacks turn it off again, so pull-to-refresh, retry and
        // post-action reloads all share one indicator.
        swiperereshlayout.setRefreshing(true);
        HttpApi.card().getUserBankCardInfo(this, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                // Success first hides any retry panel left by an earlier failure. A null parse
                // result then leaves the list, banner, tips and flag as they were.
                ll_no_data.setVisibility(View.GONE);
                swiperereshlayout.setVisibility(View.VISIBLE);
                swiperereshlayout.setRefreshing(false);
                MyBankCardBean bean = ConvertUtil.toObject(result, MyBankCardBean.class);
                if (bean != null) {
                    // A null or empty card list clears the adapter by passing null.
                    if (!CollectionUtils.isEmpty(bean.getCard_list()))
                    {
                        data = bean.getCard_list();
                        mAdapter.setData(data);
                    } else {
                        data = null;
                        mAdapter.setData(data);
                    }
                    // The banner appears only when the flag is exactly 1 and the message is
                    // non-empty; any other combination hides both the text and its container.
                    if (bean.getIs_show_notice()==1 && !TextUtils.isEmpty(bean.getNotice_msg()))
                    {
                        rl_info.setVisibility(View.VISIBLE);
                        notice.setVisibility(View.VISIBLE);
                        notice.setText(bean.getNotice_msg());
                    } else {
                        notice.setVisibility(View.GONE);
                        rl_info.setVisibility(View.GONE);
                    }
                    // Any nonzero value allows a main-card change; 0 makes onCardAction show a
                    // toast instead of sending the SMS code.
                    canSetMainCard = bean.getCan_set_main_card() != 0;
                    // Tips are replaced only when non-empty; otherwise the adapter keeps whatever
                    // tips it had before.
                    if(!TextUtils.isEmpty(bean.getTips())){
                        mAdapter.setTips(bean.getTips());
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                swiperereshlayout.setRefreshing(false);
                // A failed request replaces the list with the network-error panel and its retry
                // button.
                connectException(TYPE_NO_CONN);
            }
        });

    }

    @Override
    public void handleMessage(Message msg) {

    }

    private void initPaddingView()
    {

        // On API 19 and above the spacer is sized to the status bar height; on older versions the
        // layout's own height stays.
        if (Build.VERSION.SDK_INT >= 19)
        {
            LinearLayout.LayoutParams paddingViewLayoutParams = (LinearLayout.LayoutParams) paddingView.getLayoutParams();
            paddingViewLayoutParams.height = Tool.getStatusBarHeight(this);
            paddingView.setLayoutParams(paddingViewLayoutParams);
        }
    }

    /**
     * Hides the list and fills the shared panel's image and message according to type. Its retry
     * button calls loadData, whose success path hides the panel again. The listener is reassigned
     * on every call.
     */
    private void connectException(int type)
    {

        ll_no_data.setVisibility(View.VISIBLE);
        swiperereshlayout.setVisibility(View.GONE);
        ImageView iv_emotion = (ImageView) ll_no_data.findViewById(R.id.iv_emotion);
        TextView tv_message = (TextView) ll_no_data.findViewById(R.id.tv_message);
        TextView btn_confirm = (TextView) ll_no_data.findViewById(R.id.btn_confirm);
        btn_confirm.setText("点击重试");
        if (type == TYPE_NO_DATA) { // 暂无数据
            iv_emotion.setImageResource(R.drawable.no_record);
            tv_message.setText("暂无数据");
        } else if (type == TYPE_NO_CONN) { // 网络链接失败
            iv_emotion.setImageResource(R.drawable.no_connect);
            tv_message.setText(R.string.no_network_remind);
        }
        btn_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                loadData();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * 空实现，不初始化状态栏视图
     */
    @Override
    protected void initStatusView()
    {

    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        // Drops any queued message 1 or 2 so no unbind or set-main action runs after the activity
        // is destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Pairs each constant with a numeric code; NetDataNull and AllExceptionType both carry 0. The
     * message is a mutable field on the shared enum constant.
     */
    private enum ExceptionType
    {
        NetDataNull(0), AllExceptionType(0), CollectionDataNull(1), NetFail(2);
        private int type;
        private String message;

        ExceptionType(int type)
        {
            this.type = type;
        }

        public int getType()
        {
            return type;
        }

        public void setMessage(String message)
        {
            this.message = message;
        }

        public String getMessage()
        {
            return message;
        }
    };

    /**
     * Message 1 unbinds currentBank by its id behind a loading indicator and reloads on success.
     * Message 2 either refuses with a toast when canSetMainCard is false or sends a code and shows
     * the dialog. Any other value is ignored.
     */
    private void onCardAction(int what){
        if(1==what){
            ModifyBankCardBean bean = new ModifyBankCardBean();
            bean.setCard_id(""+currentBank.getId());
            MyApplication.loadingDefault(this);
            HttpApi.card().unBindBankCard(this, bean, new HttpResultInterface() {
                @Override
                public void onSuccess(String result) {
                    ViewUtil.hideLoading();
                    showToast("解绑成功");
                    loadData();

                }

                @Override
                public void onFailed(HttpError error) {
                    ViewUtil.hideLoading();
                    showToast(error.getDetailMessage());
                }
            });
        }else if(2==what){
            if(!canSetMainCard){
                showToast("当前有进行中的借款，无法变更主卡");
            }else {
                sendSMSCode(true);
            }
        }
    }


    /**
     * Either button dismisses the dialog, but only OK sends message 1. Clearing mDialog makes any
     * later click on the same dialog do nothing.
     */
    private class DialogListener implements View.OnClickListener
    {
        private AlertDialog mDialog;

        public DialogListener(AlertDialog dialog)
        {
            mDialog = dialog;
        }

        @Override public void onClick(View view)
        {
            if (null != mDialog)
            {
                int id = view.getId();
                if (R.id.btn_dialog_ok == id)
                {
                    myHandler.sendEmptyMessage(1);
                }
                mDialog.dismiss();
                mDialog = null;
            }
        }
    }

    /**
     * Sends currentBank's bank_id, not its card id, together with the phone stored under "Uname"
     * in SharePreferenceUtil. When isShowDialog is true, success opens the dialog and starts it.
     */
    private void sendSMSCode(final boolean isShowDialog) {
        GetBCardPhoneVerifyRequestBean bean = new GetBCardPhoneVerifyRequestBean();
        bean.setBank_id(""+currentBank.getBank_id());
        bean.setPhone(SharePreferenceUtil.getInstance(context).getData("Uname"));
        HttpApi.card().getVerifyCode4Card(this, bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess: "+result );
                if(dialog != null && isShowDialog) {
                    dialog.show(getSupportFragmentManager(), "sms");
                    dialog.start();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Error code -1 only shows the toast. Other errors first reset the dialog if it is
                // currently showing on the first-request path, then show the toast.
                if (error.getErrCode() == -1) {
                    showToast(error.getErrMessage());
                } else {
                    if (isShowDialog && dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                        dialog.reset();
                    }
                    showToast(error.getErrMessage());
                }
            }
        });
    }

    /**
     * Submits currentBank's card id with the code entered in the dialog. Success reloads the list
     * so the new main card and the refreshed canSetMainCard value are shown.
     */
    private void bindMainCard(String code){
        ModifyBankCardBean bean = new ModifyBankCardBean();
        bean.setCard_id(""+currentBank.getId());
        bean.setCode(code);
        MyApplication.loadingDefault(this);
        HttpApi.card().setMainCard(this, bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                ViewUtil.hideLoading();
                showToast("主卡绑定成功");
                loadData();
            }

            @Override
            public void onFailed(HttpError error) {
                ViewUtil.hideLoading();
                showToast(error.getErrMessage());
            }
        });
    }

    /**
     * A static class holding only a weak reference, so queued messages do not keep the activity
     * strongly reachable. Built as a field initializer, it uses the Looper of the thread that
     * creates the activity.
     */
    private static class MyHandler extends Handler{
        private final WeakReference<MyBankCardActivity> mActivity;

        public MyHandler(MyBankCardActivity activity){
            mActivity = new WeakReference<MyBankCardActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mActivity.get().onCardAction(msg.what);

        }
    }
}
