/*
 * Resets the trade password by SMS for the phone stored under the preference key "Uname", not an
 * intent extra. The code comes from the same endpoint as login recovery with type "find_pay_pwd".
 * submit sends phone, code and new password in a single resetPayPwd call, with no separate
 * verification step. isTradePassword returns true, unlike the two login-password screens.
 */
package com.galvovo.mcc.ucenter.password.pay;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.param.user.GetFindPwdVerifyRequestBean;
import com.galvovo.mcc.repository.http.param.user.SetPayPwdRequestBean;
import com.galvovo.mcc.ucenter.password.SmsPasswordActivity;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.utils.ViewUtil;

/**
 * 找回交易密码：验证码发至登录手机号，验证后设置新的 6 位交易密码
 */
public class ForgetPayPwdActivity extends SmsPasswordActivity {

    @Override
    protected String titleText() {
        return "找回交易密码";
    }

    @Override
    protected String readPhone() {
        return SharePreferenceUtil.getInstance(this).getData("Uname");
    }

    @Override
    protected boolean isTradePassword() {
        return true;
    }

    @Override
    protected void sendCode(HttpResultInterface callBack) {
        GetFindPwdVerifyRequestBean bean = new GetFindPwdVerifyRequestBean();
        bean.setPhone(phone);
        // Only this type value distinguishes the request from a login-password recovery code
        // request.
        bean.setType("find_pay_pwd");
        HttpApi.user().getVerifyCode4FindPwd(this, bean, callBack);
    }

    @Override
    protected void submit(String code, String password) {
        SetPayPwdRequestBean bean = new SetPayPwdRequestBean();
        bean.setPhone(phone);
        bean.setCode(code);
        bean.setPassword(password);
        MyApplication.loadingDefault(this);
        HttpApi.user().resetPayPwd(this, bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                // Success hides loading, confirms and closes. Failures go to onRequestFailed, and
                // the screen stays open.
                ViewUtil.hideLoading();
                showToast("交易密码已重置");
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                onRequestFailed(error);
            }
        });
    }
}
