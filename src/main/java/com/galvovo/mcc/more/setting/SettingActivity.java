package com.galvovo.mcc.more.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.events.LogoutEvent;
import com.galvovo.mcc.events.RefreshUIEvent;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.ucenter.password.login.ForgetPwdActivity;
import com.galvovo.mcc.ucenter.password.pay.ForgetPayPwdActivity;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.dailog.AlertDialog;
import com.galvovo.utils.ViewUtil;

import de.greenrobot.event.EventBus;

/**
 * 设置：登录密码、交易密码、退出登录
 */
public class SettingActivity extends MyBaseActivity {
    private TitleView mTitleView;
    private MoreContentBean bean;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        bean = (MoreContentBean) getIntent().getSerializableExtra("bean");
        mTitleView = (TitleView) findViewById(R.id.title);
        mTitleView.setTitle("设置");
        mTitleView.setLeftImageButton(R.drawable.system_back);
    }

    @Override
    public void initListener() {
        mTitleView.showLeftButton(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_login_pwd).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(activity, ForgetPwdActivity.class);
                intent.putExtra("username", SharePreferenceUtil.getInstance(activity).getData("Uname"));
                intent.putExtra("isReal", bean != null && bean.getVerify_info() != null && bean.getVerify_info().getReal_verify_status() == 1);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_pay_pwd).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(activity, ForgetPayPwdActivity.class));
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new AlertDialog(activity).builder().setMsg("确定退出登录吗？")
                        .setPositiveButton("退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logout();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        });
    }

    private void logout() {
        MyApplication.loadingDefault(this);
        HttpApi.user().logout(this, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                ViewUtil.hideLoading();
                EventBus.getDefault().post(new LogoutEvent(getApplicationContext()));
                EventBus.getDefault().post(new RefreshUIEvent(1));
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                ViewUtil.hideLoading();
                showToast(error.getErrMessage());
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
