/*
 * Hosts two login fragments, password and SMS, in one container and switches between them with two
 * tabs. initView adds both fragments hidden and then calls showPage for the type given in the
 * intent, so only one is visible at a time. The phone number from the intent seeds both fragments
 * and the static phoneNum; phoneChanged later overwrites phoneNum as the PhoneCallback. Page
 * index, tab index and the TYPE constants share the same 0 and 1 values.
 */
package com.galvovo.mcc.ucenter.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.ucenter.init.fragment.LoginByPwdFragment;
import com.galvovo.mcc.ucenter.init.fragment.LoginBySmsFragment;
import com.galvovo.mcc.ui.title.TitleView;

/**
 * 登录：密码登录(0) / 验证码登录(1) 两页，手机号在两页间共享
 */
public class LoginActivity extends MyBaseActivity implements PhoneCallback {
    public static final int TYPE_PWD = 0;
    public static final int TYPE_SMS = 1;
    private static final String EXTRA_PHONE = "phone";
    private static final String EXTRA_TYPE = "type";

    /**
     * Static, so it is shared by every instance and outlives this activity; each initView resets
     * it to the intent phone, which may be null.
     */
    public static String phoneNum;

    Fragment[] pages;
    private TextView[] tabs;
    /**
     * -1 means no page has been shown yet, so the first showPage has nothing to hide.
     */
    private int current = -1;

    public static Intent makeIntent(Context context, int type) {
        return makeIntent(context, null, type);
    }

    public static Intent makeIntent(Context context, String phone, int type) {
        return new Intent(context, LoginActivity.class).putExtra(EXTRA_PHONE, phone).putExtra(EXTRA_TYPE, type);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        TitleView title = (TitleView) findViewById(R.id.title);
        title.setTitle("登录");
        title.setLeftImageButton(R.drawable.system_back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        phoneNum = phone;
        pages = new Fragment[]{LoginByPwdFragment.newInstance(phone), LoginBySmsFragment.newInstance(phone)};
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_pwd), (TextView) findViewById(R.id.tv_tab_sms)};
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_login_container, pages[TYPE_PWD])
                .add(R.id.fl_login_container, pages[TYPE_SMS])
                .hide(pages[TYPE_PWD]).hide(pages[TYPE_SMS]).commit();
        // Any type other than TYPE_SMS, including a missing extra, opens the password page.
        showPage(getIntent().getIntExtra(EXTRA_TYPE, TYPE_PWD) == TYPE_SMS ? TYPE_SMS : TYPE_PWD);
    }

    @Override
    public void initListener() {
        // Tab i opens page i, which relies on tabs and pages both listing password first and SMS
        // second.
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
        }
    }

    void showPage(int index) {
        // Tapping the already selected tab does nothing, so the visible page gets no repeated hint
        // calls.
        if (index == current) {
            return;
        }
        if (current >= 0) {
            // 先让旧页交出手机号，再让新页读取
            pages[current].setUserVisibleHint(false);
            getSupportFragmentManager().beginTransaction().hide(pages[current]).commit();
        }
        current = index;
        getSupportFragmentManager().beginTransaction().show(pages[index]).commit();
        pages[index].setUserVisibleHint(true);
        // Exactly one tab ends up selected, matching the visible page.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    public void phoneChanged(String phone) {
        phoneNum = phone;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
