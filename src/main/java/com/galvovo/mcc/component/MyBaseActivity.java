/*
 * Base activity that ties lifecycle callbacks to shared static state. onCreate fetches a device
 * token when runtime permissions are already granted, pushes the activity onto
 * ViewUtil.activities, and overlays a StatusView; onDestroy removes it from the stack. onStart and
 * onStop keep one count of started activities across all instances. When that count reaches zero,
 * shouldShow is set back to true. Every onResume runs doSomeJump.
 */
package com.galvovo.mcc.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bqs.risk.df.android.BqsDF;
import com.galvovo.baiqishi.Global;
import com.galvovo.mcc.ui.keyboard.KeyboardNumberUtil;
import com.galvovo.mcc.util.SchemeTool;
import com.galvovo.mcc.util.ViewUtil;
import com.galvovo.mcc.util.statusView.StatusView;
import com.galvovo.sdk.component.BaseActivity;

/**
 * 应用内Activity基类：进出ViewUtil.activities栈（canAdd为false的不入栈），
 * 挂上状态遮罩StatusView，回到前台时执行待处理的scheme跳转，管理自定义数字键盘
 */
public abstract class MyBaseActivity extends BaseActivity {
    /**
     * 启动后及每次从后台回到前台时为true，首页据此弹一次手势密码登录
     */
    protected static boolean shouldShow = true;
    /**
     * Count of started activities across every subclass; when it reaches zero in onStop, no
     * activity of the app is visible.
     */
    private static int startedCount = 0;
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    protected MyBaseActivity activity;
    protected boolean canAdd = true;
    /**
     * 白骑士设备指纹tokenkey，权限申请完后由initBqsDFSDK取得
     */
    protected String tokenkey;
    private KeyboardNumberUtil keyboardUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so both fields are already non-null while the base
        // class's onCreate runs.
        context = this;
        activity = this;
        // The token is fetched here only when the Global flag reports that permissions were
        // granted; otherwise tokenkey stays null until initBqsDFSDK is called.
        if (Global.authRuntimePermissions) {
            initBqsDFSDK();
        }
        super.onCreate(savedInstanceState);
        // The check runs after super.onCreate, so a subclass can opt out of the stack by setting
        // canAdd to false in a field initializer or during that call.
        if (canAdd) {
            ViewUtil.activities.add(this);
        }
        initStatusView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The count is clamped at zero, so an unmatched onStop cannot push it negative.
        if (--startedCount <= 0) {
            startedCount = 0;
            shouldShow = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        doSomeJump();
    }

    @Override
    protected void onDestroy() {
        // The activity leaves the stack before super.onDestroy, so getCurActivity stops returning
        // it from this point.
        ViewUtil.activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void addView() {
    }

    /**
     * 在内容上方挂一个默认隐藏的StatusView，供ViewUtil.showDefaultPopWin显示无网络/无记录
     */
    protected void initStatusView() {
        // Added after super.onCreate as the last child of content, so the overlay sits above any
        // layout set earlier and fills the whole content area.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        content.addView(new StatusView(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void initBqsDFSDK() {
        tokenkey = BqsDF.getTokenKey();
    }

    /**
     * 执行外部scheme留下的跳转；入口页面重写为空
     */
    protected void doSomeJump() {
        SchemeTool.isNeedJump(this);
    }

    /**
     * Only one custom keyboard is kept: an open one is hidden before a new KeyboardNumberUtil
     * replaces it for the given container and field.
     */
    public void showKeyboard(View container, KeyboardNumberUtil.CUSTOMER_KEYBOARD_TYPE type, EditText editText) {
        if (keyboardUtil != null) {
            keyboardUtil.hideKeyboard();
        }
        keyboardUtil = new KeyboardNumberUtil(container, type, editText);
        keyboardUtil.showKeyboard();
    }

    public boolean isKeyboardShow() {
        return keyboardUtil != null && keyboardUtil.isShowing();
    }

    public void hideKeyboard() {
        if (keyboardUtil != null) {
            keyboardUtil.hideKeyboard();
        }
    }
}
