/*
 * Sets a trade password without SMS. Two fields are checked on submit, then setPayPwd sends only
 * the password; success posts RefreshUIEvent(4) and closes the screen. It extends MyBaseActivity
 * rather than SmsPasswordActivity, but reuses that class's static isTradePwd check. Because it
 * lacks the inherited onRequestFailed, failures are handled here by hiding loading and toasting
 * the server message.
 */
package com.galvovo.mcc.ucenter.password.pay;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.events.RefreshUIEvent;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.param.user.SetPayPwdRequestBean;
import com.galvovo.mcc.ucenter.password.SmsPasswordActivity;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.utils.ViewUtil;

import de.greenrobot.event.EventBus;

/**
 * 设置交易密码(两次输入一致的 6 位数字)；成功后发 RefreshUIEvent(4)
 */
public class SetTradePwdActivity extends MyBaseActivity {
    /**
     * Both fields are assigned in initView, which must run before the submit listener reads them.
     */
    private EditText etPassword, etPasswordAgain;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_trade_pwd);
        TitleView title = (TitleView) findViewById(R.id.title);
        title.setTitle("设置交易密码");
        title.setLeftImageButton(R.drawable.system_back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordAgain = (EditText) findViewById(R.id.et_password_again);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = etPassword.getText().toString().trim();
                // The format is checked before the match, so two different invalid entries get the
                // format message. Both values are trimmed, so a trailing space does not cause a
                // mismatch.
                if (!SmsPasswordActivity.isTradePwd(password)) {
                    showToast("交易密码必须为6位数字");
                } else if (!password.equals(etPasswordAgain.getText().toString().trim())) {
                    showToast("两次输入的密码不一致");
                } else {
                    setPayPwd(password);
                }
            }
        });
    }

    private void setPayPwd(String password) {
        SetPayPwdRequestBean bean = new SetPayPwdRequestBean();
        // Only the password is set on the shared request bean. ForgetPayPwdActivity also fills in
        // the phone and code.
        bean.setPassword(password);
        MyApplication.loadingDefault(this);
        HttpApi.user().setPayPwd(this, bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                ViewUtil.hideLoading();
                showToast("交易密码设置成功");
                // The event is posted before finish so other screens can refresh while this one
                // closes.
                EventBus.getDefault().post(new RefreshUIEvent(4));
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                // Loading is hidden here because nothing else clears it on this path. The screen
                // stays open for another try.
                ViewUtil.hideLoading();
                showToast(error.getErrMessage());
            }
        });
    }

    /**
     * This screen has nothing to load on start, and it handles no messages.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
