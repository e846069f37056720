/*
 * Shows the details of one bound bank card handed in through the launching Intent, and lets the
 * user start a card change. loadData reads the serialized card bean stored under "cardInfo" and
 * fills the text views, which initView must already have looked up. When the bean's
 * deposit-account flag equals 2, a reminder popup is posted to appear half a second later. The
 * submit button first asks the server through changeBankCheck whether a change is allowed, and
 * opens AddBankCardActivity for a result only on success. A RESULT_BOUND reply closes this screen.
 * While the popup is showing it dims the activity window to half opacity, and it restores full
 * opacity when dismissed.
 */
package com.galvovo.mcc.ucenter.bank.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.card.GetUserAddBankInfoResponseBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.utils.StringUtil;

public class BankCardActivity extends MyBaseActivity{
    /**
     * Request code that links the AddBankCardActivity launch in check to the filter in
     * onActivityResult; the value only has to match between those two places.
     */
    private static final int CHANGE_BANKCARD = 100;
    private TitleView titleView;
    private TextView card_name,card_no,phone,remark,btn_submit;
    /**
     * Card data supplied by the caller. It is null when the Intent has no "cardInfo" extra; then
     * the views keep their layout text and no popup appears.
     */
    private GetUserAddBankInfoResponseBean bankInfoResponseBean;
    private View popView;
    /**
     * Created anew on each remindPop call and referenced by the confirm button's listener, which
     * dismisses it.
     */
    private PopupWindow popWindow;
    TextView alert_title,alert_desc, confirm,about_depository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank_card);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setLeftImageButton(R.drawable.system_back);
        titleView.setTitle("已绑银行卡");
        card_name = (TextView) findViewById(R.id.card_name);
        card_no = (TextView) findViewById(R.id.card_no);
        phone = (TextView) findViewById(R.id.phone);
        remark = (TextView) findViewById(R.id.remark);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
    }

    @Override
    public void initListener() {
        titleView.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                check();
            }
        });
    }

    @Override
    public void loadData() {
        // A missing extra yields null, which getIsOpenDepository checks before touching any
        // getter; a present extra is assumed to be this bean type by the cast.
        bankInfoResponseBean = (GetUserAddBankInfoResponseBean) getIntent().getSerializableExtra("cardInfo");
        getIsOpenDepository();
    }

    /**
     * The server decides whether a change may start. Only a successful check navigates. A failure
     * shows the server's error message as a toast and leaves the screen unchanged.
     */
    private void check() {
        HttpApi.card().changeBankCheck(activity, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                // Passes isChange=true and waits for a result under CHANGE_BANKCARD, so
                // onActivityResult can react once the new card is bound.
                startActivityForResult(new Intent(activity, AddBankCardActivity.class).putExtra("isChange",true), CHANGE_BANKCARD);
            }

            @Override
            public void onFailed(HttpError error) {
                showToast(error.getErrMessage());
            }
        });
    }


    /**
     * The early return on a null bean guards every getter call below. The card number and phone
     * are passed through StringUtil formatters before being shown.
     */
    private void getIsOpenDepository(){
        if (bankInfoResponseBean == null) {
            return;
        }
        card_name.setText(bankInfoResponseBean.getBank_name());
        card_no.setText(StringUtil.changeBankCard(bankInfoResponseBean.getCard_no()));
        phone.setText(StringUtil.changeMobile(bankInfoResponseBean.getPhone_num()));
        remark.setText(StringUtil.changeMobile(bankInfoResponseBean.getCard_remark()));
        if(bankInfoResponseBean!= null) {
            if (2 == bankInfoResponseBean.getIs_deposit_open_account()) {
                // The popup is posted through the activity handler with a 500 ms delay, so
                // remindPop runs after this setup pass rather than inline within it.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        remindPop();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a bound result for the change request closes this screen. Any other result,
        // including the user backing out, leaves it open.
        if (requestCode == CHANGE_BANKCARD && resultCode == AddBankCardActivity.RESULT_BOUND) {
            finish();
        }

    }

    /**
     * Builds the popup from the bean's alert texts, so getAlert must be non-null whenever the
     * deposit flag is 2. The confirm button is the popup's own way to close it.
     */
    private void remindPop(){

        popView = activity.getLayoutInflater().inflate(R.layout.pop_depository_remind,null);
        alert_title = (TextView) popView.findViewById(R.id.alert_title);
        alert_desc = (TextView) popView.findViewById(R.id.alert_desc);
        confirm = (TextView)popView.findViewById(R.id.btn_confirm);
        about_depository = (TextView) popView.findViewById(R.id.about);
        alert_title.setText(bankInfoResponseBean.getAlert().getAlert_title());
        alert_desc.setText(bankInfoResponseBean.getAlert().getAlert_desc());
        confirm.setText(bankInfoResponseBean.getAlert().getAlert_confirm());

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });


        // The whole "about" text from the layout becomes one clickable span, from 0 to its length.
        // A tap opens LoanWebViewActivity with the bean's about_deposit value as the "url" extra.
        SpannableString spanableInfo = new SpannableString(about_depository.getText());
        about_depository.setHighlightColor(getResources().getColor(android.R.color.transparent));// 设置点击后的颜色为透明
        spanableInfo.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                Intent intent = new Intent(activity, LoanWebViewActivity.class);
                intent.putExtra("url", bankInfoResponseBean.getAbout_deposit());
                startActivity(intent);
            }
            public void updateDrawState(TextPaint ds) {// 改变颜色
                ds.setColor(getResources().getColor(R.color.theme_color));
                ds.setUnderlineText(true);// 显示下划线
            }
        }, 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        about_depository.setText(spanableInfo);
        about_depository.setMovementMethod(LinkMovementMethod.getInstance()); // 开始响应点击事件
        // The fourth argument makes the popup focusable. Combined with outside touches being
        // ignored, taps behind it do not close it.
        popWindow = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popWindow.setAnimationStyle(R.style.popwin_anim_style);
        popWindow.setOutsideTouchable(false);//设置外部不可点击关闭
        // lp is captured as final so the dismiss listener can set alpha back to 1.0 on the same
        // attributes object and reapply it.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f; // 这句就是设置窗口里崆件的透明度的．０.０全透明．１.０不透明．
        activity.getWindow().setAttributes(lp);
        popWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER,0,0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f; // 此句代表背景透明度，１.０完全不透明
                activity.getWindow().setAttributes(lp);
            }
        });
    }
}
