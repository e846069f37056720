/*
 * First registration step: the user enters a phone number on a custom numeric keyboard. The next
 * button is enabled only when the field holds exactly 11 characters. Tapping next checks the
 * number, requests a registration verification code, and on success opens RegisterPasswordActivity
 * with the number in the "phone" extra. Error code 1000, or code 2000 with a JSON detail message,
 * offers to jump to SMS login with the number prefilled; other errors show a toast. Taps along the
 * way are reported through UMCountUtil.
 */
package com.galvovo.mcc.ucenter.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.param.user.RegisterPhoneRequestBean;
import com.galvovo.mcc.ucenter.password.login.RegisterPasswordActivity;
import com.galvovo.mcc.ui.keyboard.KeyboardNumberUtil;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.ui.ClearEditText;
import com.galvovo.sdk.component.ui.dailog.AlertDialog;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册--输入手机号码
 */
public class RegisterPhoneActivity extends MyBaseActivity {

    private TitleView title;
    private ClearEditText etPhoneNumber;
    private TextView tvNext;
    private ScrollView scrollview;

    /**
     * 用户输入的用户名
     */
    private String userName;

    /**
     * 自定义键盘
     */
    private View llCustomerKb;


    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set before the no-argument initView runs its findViewById lookups.
        setContentView(R.layout.activity_register_phone);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reusing this activity with a new intent only clears the typed number. getIntent() keeps
        // returning the earlier intent because setIntent is not called.
        if (etPhoneNumber != null) {
            etPhoneNumber.setText("");
        }

    }
    private void initView() {
        title = (TitleView) findViewById(R.id.title);
        title.setLeftTextButton("关闭");
        etPhoneNumber = (ClearEditText) findViewById(R.id.et_phone_number);
        tvNext = (TextView) findViewById(R.id.tv_next);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        //底部键盘 自定义键盘
        llCustomerKb = findViewById(R.id.llCustomerKb);
        // Opens the custom numeric keyboard right away, bound to the phone field, so typing can
        // start without a tap.
        showKeyboard(llCustomerKb, KeyboardNumberUtil.CUSTOMER_KEYBOARD_TYPE.NUMBER, etPhoneNumber);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        //点击右侧清除区域时清空内容，否则弹出自定义键盘
        etPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Treats a touch as a clear only when x lies in the right-hand compound-drawable
                // strip. Example: width 600, paddingRight 20, totalPaddingRight 80 gives a clear
                // zone of 520 < x < 580.
                final boolean isClear = event.getX() > (etPhoneNumber.getWidth() - etPhoneNumber.getTotalPaddingRight())
                        && (event.getX() < ((etPhoneNumber.getWidth() - etPhoneNumber.getPaddingRight())));
                if (isClear) {
                    etPhoneNumber.setText("");
                } else {
                    // Analytics and keyboard opening happen only when the keyboard is hidden, so
                    // taps while it is open are not counted again.
                    if (!isKeyboardShow()) {
                        UMCountUtil.instance().onClick("Register", "手机号输入框");
                        UMCountUtil.instance().onClick("Register_input_phone_for_rate", "输入“手机号”");
                        showKeyboard(llCustomerKb, KeyboardNumberUtil.CUSTOMER_KEYBOARD_TYPE.NUMBER, etPhoneNumber);
                    }
                }
                // Consuming every touch keeps the EditText from handling it itself, so the system
                // soft keyboard is not raised by a tap.
                return true;
            }
        });
        //布局变化时滚动到底部
        scrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Scrolls to the bottom after every layout pass, for example when the custom
                // keyboard opens, so the lower part of the form stays in view.
                scrollview.fullScroll(ScrollView.FOCUS_DOWN);//将ScrollView滚动到底
            }
        });
        //关闭
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMCountUtil.instance().onClick("Register", "关闭");
                finish();
            }
        });
        //文本改变
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入满11位时下一步按钮可点击
                tvNext.setEnabled(s.length() == 11);
            }
        });
        //下一步
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMCountUtil.instance().onClick("Register", "下一步");
                UMCountUtil.instance().onClick("Register_next_for_rate", "点击“下一步”");
                hideKeyboard();
                // Saved in a field because the response callbacks and the login dialogs read it
                // later.
                userName = etPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    showToast("手机号码不能为空");
                } else if (!StringUtil.isMobileNO(userName)) {
                    showToast("请输入正确的手机号码");
                } else {
                    MyApplication.loadingDefault(RegisterPhoneActivity.this);
                    RegisterPhoneRequestBean requestBean = new RegisterPhoneRequestBean();
                    requestBean.setPhone(userName);
                    HttpApi.user().getVerifyCode4Register(RegisterPhoneActivity.this, requestBean, new HttpResultInterface() {

                        @Override
                        public void onSuccess(String data) {
                            ViewUtil.hideLoading();
                            try {
                                // Navigation is wrapped so that any exception becomes a
                                // network-error toast instead of a crash.
                                Intent intent = new Intent(RegisterPhoneActivity.this, RegisterPasswordActivity.class);
                                intent.putExtra("phone", userName);
                                startActivity(intent);
                            } catch (Exception ex) {
                                showToast("网络出错,请稍候再试");
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            ViewUtil.hideLoading();
                            // Code 1000 always shows the existing-user dialog. Its positive button
                            // opens SMS login with the entered number.
                            if (error.getErrCode() == 1000) {
                                new AlertDialog(RegisterPhoneActivity.this).builder().setCancelable(false)
                                        .setMsg("您已经是老用户了 直接去登录吧")
                                        .setPositiveBold()
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("去登录", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(LoginActivity.makeIntent(RegisterPhoneActivity.this, userName, LoginActivity.TYPE_SMS));
                                            }
                                        }).show();
                            } else if (error.getErrCode() == 2000) {
                                try {
                                    // For code 2000 the dialog appears only when the detail
                                    // message is non-blank and parses as JSON. A blank detail
                                    // shows nothing, and a parse failure is only logged.
                                    String detailMessage = error.getDetailMessage();
                                    if (!StringUtil.isBlank(detailMessage)) {
                                        // 仅在返回内容为合法JSON时弹出提示
                                        new JSONObject(detailMessage);
                                        new AlertDialog(RegisterPhoneActivity.this).builder().setCancelable(false)
                                                .setMsg("您已经是老用户了 直接去登录吧")
                                                .setPositiveBold()
                                                .setNegativeButton("取消", null)
                                                .setPositiveButton("去登录", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        startActivity(LoginActivity.makeIntent(RegisterPhoneActivity.this, userName, LoginActivity.TYPE_SMS));
                                                    }
                                                }).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Any other code shows the server's error message as a toast.
                                showToast(error.getErrMessage());
                            }
                        }
                    });
                    // Runs right after the request is sent, without waiting for the response, and
                    // hides the system soft input in addition to the custom keyboard closed
                    // earlier.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etPhoneNumber.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, focus moves to the next button, away from the phone field.
        tvNext.requestFocus();
    }
}
