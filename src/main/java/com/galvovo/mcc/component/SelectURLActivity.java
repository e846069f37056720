/*
 * Switches the config endpoint the app loads from, either to one of several preset environments or
 * to a URL built by putting an entered host in place of "svc.bm" in a template. Every choice
 * writes the shared static ConfigUtil.CUR_SERVICE_CONFIG_URL and persists it under "selectUrl". It
 * then closes the screen and asks MyApplication to reload config. The entered host is also kept
 * under "domainset" so the field is prefilled next time, and picking the online preset clears it.
 * SplashActivity reads "selectUrl" to decide which web hosts count as the app's own.
 */
package com.galvovo.mcc.component;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.util.ConfigUtil;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.utils.ToastUtil;

public class SelectURLActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Field names do not match the ids: layout_114 is bound to layout_test and layout_214 to
     * layout_test_dbqb.
     */
    TextView layout_114;
    TextView layout_214;
    TextView layout_yufa;
    TextView layout_online;
    TextView layout_91;
    TextView layout_303;
    EditText et_git;
    TextView tv_git;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_url);
        layout_114 = (TextView) findViewById(R.id.layout_test);
        layout_214 = (TextView) findViewById(R.id.layout_test_dbqb);
        layout_yufa = (TextView) findViewById(R.id.layout_yufa);
        layout_online = (TextView) findViewById(R.id.layout_online);
        layout_91 = (TextView) findViewById(R.id.layout_91);
        layout_303 = (TextView)findViewById(R.id.layout_303);

        et_git = (EditText) findViewById(R.id.et_git);
        tv_git = (TextView) findViewById(R.id.tv_git);

        // Prefills the host last saved by the tv_git branch; blank means the online preset cleared
        // it or nothing was entered yet.
        String url = SharePreferenceUtil.getInstance(this).getData("domainset");
        if (!TextUtils.isEmpty(url)) {
            et_git.setText(url);
        }
        // Each clickable view uses this activity as its listener, and onClick tells them apart by
        // id, which leaves initListener empty.
        layout_114.setOnClickListener(this);
        layout_214.setOnClickListener(this);
        layout_yufa.setOnClickListener(this);
        layout_online.setOnClickListener(this);
        tv_git.setOnClickListener(this);
        layout_91.setOnClickListener(this);
        layout_303.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_test:
                ConfigUtil.CUR_SERVICE_CONFIG_URL = "http://dev.config.example:8005/credit/web/credit-app/config";
                break;
            case R.id.layout_test_dbqb:
                ConfigUtil.CUR_SERVICE_CONFIG_URL = "http://test2.config.example/credit/web/credit-app/config";
                break;
            case R.id.layout_yufa:
                ConfigUtil.CUR_SERVICE_CONFIG_URL = "http://staging.config.example/credit/web/credit-app/config";
                break;
            case R.id.layout_online:
                // Clearing "domainset" leaves the custom-host field empty when the screen next
                // opens.
                SharePreferenceUtil.getInstance(this).setData("domainset", "");
                ConfigUtil.CUR_SERVICE_CONFIG_URL = "https://app.config.example/credit/web/credit-app/config";
                break;
            case R.id.layout_91:
                String test = "dev-91-add-source-mplwym.dev";
                ConfigUtil.CUR_SERVICE_CONFIG_URL = "http://svc.bm.config.example/credit/web/credit-app/config".replace("svc", test);
                break;
            case R.id.layout_303:
                Log.e(TAG,"onClick: layout_303set url");
                ConfigUtil.CUR_SERVICE_CONFIG_URL = "http://dev-4-2-cp.dev.config.example/credit/web/credit-app/config";
                SharePreferenceUtil.getInstance(this).setData("selectUrl", ConfigUtil.CUR_SERVICE_CONFIG_URL);
                Log.e(TAG,"onClick: layout_303 url=" + ConfigUtil.CUR_SERVICE_CONFIG_URL);
                break;
            case R.id.tv_git:
                // Trimmed input that is empty shows a toast and returns before anything is saved,
                // so the screen stays open and no reload happens.
                String git_url = et_git.getText().toString().trim();
                if (TextUtils.isEmpty(git_url)) {
                    ToastUtil.showToast(this, "请填入地址");
                    return;
                }
                SharePreferenceUtil.getInstance(this).setData("domainset", git_url);
                Log.i("===","http://svc.bm.config.example/credit/web/credit-app/config");
                ConfigUtil.CUR_SERVICE_CONFIG_URL = "http://svc.bm.config.example/credit/web/credit-app/config".replace("svc.bm", git_url);
                SharePreferenceUtil.getInstance(this).setData("selectUrl", ConfigUtil.CUR_SERVICE_CONFIG_URL);
                Log.i("===",ConfigUtil.CUR_SERVICE_CONFIG_URL);
                break;
        }
        // Runs for every branch except the empty-input return; an id not in the switch persists
        // the unchanged current URL.
        SharePreferenceUtil.getInstance(this).setData("selectUrl", ConfigUtil.CUR_SERVICE_CONFIG_URL);
        finish();
        // Config reloads through the application object after finish(), using whatever URL was
        // just set.
        MyApplication.app.loadConfig("0");
    }

    @Override
    protected void doSomeJump() {

    }


}
