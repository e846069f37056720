/*
 * Completes sign-up for the phone passed as extra "phone". sendCode requests a register code, and
 * submit sends phone, code and password in one register call. On success the user object under
 * "item" in the JSON reply is posted as a LoginEvent, MainActivity is started and this screen
 * finishes.
 */
package com.galvovo.mcc.ucenter.password.login;

import android.content.Intent;
import android.os.Bundle;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.events.LoginEvent;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.user.UserInfoBean;
import com.galvovo.mcc.repository.http.param.user.RegisterPhoneRequestBean;
import com.galvovo.mcc.repository.http.param.user.RegisterRequestBean;
import com.galvovo.mcc.ucenter.password.SmsPasswordActivity;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.ViewUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 注册第二步：RegisterPhoneActivity 已发出验证码(extra "phone")，填验证码和登录密码完成注册并登录
 */
public class RegisterPasswordActivity extends SmsPasswordActivity {

    @Override
    protected String titleText() {
        return "设置登录密码";
    }

    @Override
    protected String readPhone() {
        return getIntent().getStringExtra("phone");
    }

    @Override
    protected boolean isTradePassword() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The countdown starts on entry, and no code request is made from this class at that
        // point.
        countDown.begin();
    }

    @Override
    protected void sendCode(HttpResultInterface callBack) {
        RegisterPhoneRequestBean bean = new RegisterPhoneRequestBean();
        bean.setPhone(phone);
        HttpApi.user().getVerifyCode4Register(this, bean, callBack);
    }

    @Override
    protected void submit(String code, String password) {
        RegisterRequestBean bean = new RegisterRequestBean();
        bean.setPhone(phone);
        bean.setCode(code);
        bean.setPassword(password);
        MyApplication.loadingDefault(this);
        HttpApi.user().register(this, bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                // Loading is hidden before parsing, so a malformed reply also clears it.
                ViewUtil.hideLoading();
                try {
                    // Expects a reply shaped like {"item":{...}}. If the JSON is bad or "item" is
                    // missing, it throws into the catch: only a toast is shown, and no event,
                    // navigation or finish happens.
                    UserInfoBean user = ConvertUtil.toObject(new JSONObject(result).getJSONObject("item").toString(), UserInfoBean.class);
                    // Posted before MainActivity starts. The application context is passed rather
                    // than this activity, which finishes right after.
                    EventBus.getDefault().post(new LoginEvent(getApplicationContext(), user));
                    Intent intent = new Intent(RegisterPasswordActivity.this, MainActivity.class);
                    // CLEAR_TOP removes any activities above an existing MainActivity in the task,
                    // so the sign-up screens do not stay on the back stack under it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    showToast("网络出错,请稍候再试");
                }
            }

            @Override
            public void onFailed(HttpError error) {
                onRequestFailed(error);
            }
        });
    }
}
