/*
 * Shared base for screens that take an SMS code and a new password. Subclasses supply the title,
 * phone number, password kind, code request and final submit. initView reads the phone once
 * through readPhone; for trade passwords it switches the password field to numeric password input.
 * The get-code button starts the countdown before sendCode and resets it if the request fails. The
 * submit button checks the code, then the password, then the ID card field only when it is
 * visible. Only when every check passes does it call submit with the trimmed code and password.
 */
package com.galvovo.mcc.ucenter.password;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;

/**
 * 短信验证码 + 新密码 的共用页面(注册设密码、找回登录密码、找回交易密码)
 */
public abstract class SmsPasswordActivity extends MyBaseActivity {
    /**
     * Set once in initView from readPhone; used both for the displayed hint and for the mobile
     * check before a code is sent.
     */
    protected String phone;
    protected TextView tvGetCode;
    protected EditText etCode, etPassword, etIdCard;
    protected CodeCountDown countDown;

    /** 登录密码 6~16 位 */
    private static boolean isLoginPwd(String pwd) {
        // Checks length only; for example, "abc123" passes and "abc12" fails.
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 16;
    }

    /** 交易密码 6 位数字 */
    public static boolean isTradePwd(String pwd) {
        // matches needs the whole string to be digits; for example, "123456" passes, while "12345"
        // and "12345a" fail.
        return pwd != null && pwd.matches("\\d{6}");
    }

    /** 短信验证码 4~6 位数字 */
    private static boolean isSmsCode(String code) {
        // Accepts 4, 5 or 6 digits, such as "1234" or "123456", but not "123".
        return code != null && code.matches("\\d{4,6}");
    }

    protected abstract String titleText();

    /** 本页的手机号 */
    protected abstract String readPhone();

    /**
     * true selects the six-digit rule, hint and numeric keypad; false selects the 6~16 character
     * login rule.
     */
    protected abstract boolean isTradePassword();

    protected abstract void sendCode(HttpResultInterface callBack);

    protected abstract void submit(String code, String password);

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sms_password);
        TitleView title = (TitleView) findViewById(R.id.title);
        title.setTitle(titleText());
        title.setLeftImageButton(R.drawable.system_back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phone = readPhone();
        ((TextView) findViewById(R.id.tv_phone)).setText("验证码将发送至 " + (StringUtil.isBlank(phone) ? "" : StringUtil.changeMobile(phone)));
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        etIdCard = (EditText) findViewById(R.id.et_id_card);
        if (isTradePassword()) {
            etPassword.setHint("请设置6位数字交易密码");
            etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        countDown = new CodeCountDown(tvGetCode);
    }

    @Override
    public void initListener() {
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the phone from readPhone, not anything typed on this screen, so a bad
                // phone blocks every code request here.
                if (!StringUtil.isMobileNO(phone)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                // Started before the request so the button is disabled at once and repeated taps
                // cannot send again; a failure resets it.
                countDown.begin();
                sendCode(new HttpResultInterface() {
                    @Override
                    public void onSuccess(String result) {
                        showToast("验证码已发送");
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        countDown.reset();
                        showToast(error.getErrMessage());
                    }
                });
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                // Trimmed, so leading and trailing spaces are dropped before the length check and
                // before submit.
                String password = etPassword.getText().toString().trim();
                if (!isSmsCode(code)) {
                    showToast("请输入正确的验证码");
                } else if (isTradePassword() ? !isTradePwd(password) : !isLoginPwd(password)) {
                    showToast(isTradePassword() ? "交易密码必须为6位数字" : "密码必须为6~16字符");
                } else if (etIdCard.getVisibility() == View.VISIBLE && StringUtil.isBlank(etIdCard.getText().toString())) {
                    // submit receives only the code and password, so a subclass that needs the ID
                    // card reads etIdCard itself.
                    showToast("请输入身份证号");
                } else {
                    submit(code, password);
                }
            }
        });
    }

    /** 请求失败的通用处理 */
    protected void onRequestFailed(HttpError error) {
        // Leaves the form filled, so the user can retry after reading the message.
        ViewUtil.hideLoading();
        showToast(error.getErrMessage());
    }

    @Override
    public void loadData() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no further tick or onFinish touches the button after the activity is
        // gone.
        countDown.cancel();
    }
}
