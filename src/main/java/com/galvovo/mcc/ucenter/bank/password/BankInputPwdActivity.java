/*
 * Collects a six-digit trade password and submits the ConfirmLoanBean passed in the intent as a
 * loan confirmation. initView reads the bean, and initListener watches the password field; once
 * the field holds six characters it calls lend, which fills in the password and sends the request.
 * On success, the order id from the JSON reply goes to ApplySuccessActivity. On failure, the error
 * code and message are posted on the default EventBus as a PayLeanResultEvent. Both outcomes hide
 * the loading view and finish this screen.
 */
package com.galvovo.mcc.ucenter.bank.password;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.events.PayLeanResultEvent;
import com.galvovo.mcc.lend.confirm.ApplySuccessActivity;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanBean;
import com.galvovo.mcc.ucenter.password.pay.ForgetPayPwdActivity;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.utils.ViewUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 输入 6 位交易密码提交借款(extra "OPERATE"="LEND", "BEAN"=ConfirmLoanBean)；
 * 成功进入申请成功页，失败以 PayLeanResultEvent 交回确认借款页
 */
public class BankInputPwdActivity extends MyBaseActivity {
    /**
     * Null if the intent has no BEAN extra; lend then does nothing.
     */
    private ConfirmLoanBean bean;
    private EditText etPassword;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank_input_pwd);
        TitleView title = (TitleView) findViewById(R.id.title);
        title.setTitle("输入交易密码");
        title.setLeftImageButton(R.drawable.system_back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bean = (ConfirmLoanBean) getIntent().getSerializableExtra("BEAN");
        // The money line keeps its layout text when the bean or its money is missing.
        if (bean != null && bean.getMoney() != null) {
            ((TextView) findViewById(R.id.tv_money)).setText("借款金额 " + bean.getMoney() + "元");
        }
        etPassword = (EditText) findViewById(R.id.et_password);
    }

    @Override
    public void initListener() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves exactly six characters, so deleting the sixth
                // digit and retyping it calls lend again; 5 or 7 characters do nothing.
                if (s.length() == 6) {
                    lend(s.toString());
                }
            }
        });
        findViewById(R.id.tv_forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BankInputPwdActivity.this, ForgetPayPwdActivity.class));
            }
        });
    }

    private void lend(String password) {
        // Any OPERATE value other than LEND, including a missing extra, leaves the typed password
        // unused with no feedback.
        if (bean == null || !"LEND".equals(getIntent().getStringExtra("OPERATE"))) {
            return;
        }
        // The password is written into the bean itself before the request is built.
        bean.setPay_password(password);
        MyApplication.loadingDefault(this);
        HttpApi.loan().doConfirmLoan(this, bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                ViewUtil.hideLoading();
                String orderId = null;
                try {
                    // optString gives an empty string when order_id is absent; if the reply is not
                    // JSON, the catch leaves orderId null and the success screen still opens.
                    orderId = new JSONObject(result).optString("order_id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(BankInputPwdActivity.this, ApplySuccessActivity.class).putExtra("orderId", orderId));
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                ViewUtil.hideLoading();
                // The result goes to whichever screen listens for PayLeanResultEvent rather than
                // being shown here, and then this page closes.
                EventBus.getDefault().post(new PayLeanResultEvent(error.getErrCode(), error.getErrMessage()));
                finish();
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
