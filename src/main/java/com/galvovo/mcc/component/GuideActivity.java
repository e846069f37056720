/*
 * First-launch guide. Its start button writes false to the "isFirstIn" preference, which
 * MyApplication.isFirstIn reads with a default of true. It then opens MainActivity and finishes
 * itself, so Back from MainActivity does not come back here.
 */
package com.galvovo.mcc.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;

/**
 * 首次启动引导页，进入后不再显示
 */
public class GuideActivity extends MyBaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_start).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The flag is written before MainActivity starts, so any check of isFirstIn from
                // that point on already sees false.
                SharePreferenceUtil.getInstance(GuideActivity.this).setBoolData("isFirstIn", false);
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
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
