/*
 * Places a LoanWebViewFragment into fl_web_container, built from the intent's title and url
 * extras, with a null or empty title turned into an empty string. Back presses are offered to the
 * fragment first, and the activity closes only once the web history is used up.
 */
package com.galvovo.mcc.ucenter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseActivity;

import butterknife.ButterKnife;

/**
 * 打开网页：extra "title"(空则显示网页标题)、"url"；"JumpToHome"为"1"时关闭后回到首页
 */
public class LoanWebViewActivity extends MyBaseActivity {
    String appName;
    LoanWebViewFragment fragment;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_loan_web_view);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        fragment = LoanWebViewFragment.newInstance(TextUtils.isEmpty(title) ? "" : title, getIntent().getStringExtra("url"));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_web_container, fragment).commit();
        setTitle(TextUtils.isEmpty(title) ? appName : title);
    }

    @Override
    public void onBackPressed() {
        if (fragment.goBack()) {
            return;
        }
        // The home screen is started before finish so it is already in place when this screen
        // closes; any other JumpToHome value, including none, just finishes.
        if ("1".equals(getIntent().getStringExtra("JumpToHome"))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
