/*
 * Recovers a login password in two chained server calls: a verification request built from
 * verifyBean plus the code and optional ID number, then, only if that succeeds, resetPwd with the
 * same phone, code and new password. SmsPasswordActivity drives the screen through the overridden
 * hooks, and this class fills in the phone source, password kind, code request and submit step.
 * verifyBean is shared by sendCode and submit, so both calls carry the same phone and TYPE.
 */
package com.galvovo.mcc.ucenter.password.login;

import android.os.Bundle;
import android.view.View;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.param.user.GetFindPwdVerifyRequestBean;
import com.galvovo.mcc.repository.http.param.user.ResetPwdRequestBean;
import com.galvovo.mcc.ucenter.password.SmsPasswordActivity;
import com.galvovo.utils.ViewUtil;

/**
 * 找回登录密码：extra "username" 为手机号，"isReal" 为已实名(需再填身份证号)
 */
public class ForgetPwdActivity extends SmsPasswordActivity {
    /**
     * Sent as the type of both the code request and the verification request, so the two calls
     * refer to the same kind of code.
     */
    private static final String TYPE = "find_pwd";

    @Override
    protected String titleText() {
        return "找回登录密码";
    }

    @Override
    protected String readPhone() {
        return getIntent().getStringExtra("username");
    }

    @Override
    protected boolean isTradePassword() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The extra defaults to false, so the ID field is hidden unless the caller passes true.
        // submit later reads this visibility to decide whether to send id_card.
        etIdCard.setVisibility(getIntent().getBooleanExtra("isReal", false) ? View.VISIBLE : View.GONE);
        etPassword.setHint("请设置6~16位新登录密码");
        countDown.begin();
    }

    /**
     * Builds a new bean on each call. submit adds the code and ID number only to its own copy, so
     * the bean sent by sendCode never carries them.
     */
    private GetFindPwdVerifyRequestBean verifyBean() {
        GetFindPwdVerifyRequestBean bean = new GetFindPwdVerifyRequestBean();
        bean.setPhone(phone);
        bean.setType(TYPE);
        return bean;
    }

    @Override
    protected void sendCode(HttpResultInterface callBack) {
        HttpApi.user().getVerifyCode4FindPwd(this, verifyBean(), callBack);
    }

    @Override
    protected void submit(final String code, final String password) {
        GetFindPwdVerifyRequestBean bean = verifyBean();
        bean.setCode(code);
        // Visibility decides, not the text. A hidden field sends no id_card even if it holds text,
        // and a visible empty field sends an empty string.
        if (etIdCard.getVisibility() == View.VISIBLE) {
            bean.setId_card(etIdCard.getText().toString().trim());
        }
        MyApplication.loadingDefault(this);
        HttpApi.user().verifyResetPwd(this, bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                ResetPwdRequestBean resetBean = new ResetPwdRequestBean();
                resetBean.setPhone(phone);
                resetBean.setCode(code);
                resetBean.setPassword(password);
                // The reset runs only inside the verification success callback, which uses the
                // captured final code and password. A failure at either step goes to
                // onRequestFailed, and the screen stays open.
                HttpApi.user().resetPwd(ForgetPwdActivity.this, resetBean, new HttpResultInterface() {
                    @Override
                    public void onSuccess(String result) {
                        ViewUtil.hideLoading();
                        showToast("密码重置成功，请重新登录");
                        finish();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        onRequestFailed(error);
                    }
                });
            }

            @Override
            public void onFailed(HttpError error) {
                onRequestFailed(error);
            }
        });
    }
}
