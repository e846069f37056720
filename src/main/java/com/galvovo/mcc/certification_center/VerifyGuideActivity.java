/*
 * Guide screen that opens CertificationCenterActivityV2 from its go-verify button and closes
 * itself; its loadData and handleMessage are empty, so it fetches nothing and handles no messages.
 */
package com.galvovo.mcc.certification_center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;

/**
 * 认证引导：说明借款前需完成的认证，引导进入认证中心
 */
public class VerifyGuideActivity extends MyBaseActivity {
    private TitleView title;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verify_guide);
        title = (TitleView) findViewById(R.id.layout_title);
        title.setTitle("认证引导");
        title.setLeftImageButton(R.drawable.system_back);
    }

    @Override
    public void initListener() {
        // The back button in the title bar only finishes this screen.
        title.showLeftButton(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        // Records a "certification_pageview" click event before opening the certification center,
        // then finishes, so pressing Back from the center does not return here.
        findViewById(R.id.tv_go_verify).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                UMCountUtil.instance().onClick("certification_pageview", "认证中心");
                startActivity(new Intent(VerifyGuideActivity.this, CertificationCenterActivityV2.class));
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
