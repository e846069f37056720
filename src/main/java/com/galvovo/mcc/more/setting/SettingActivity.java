/*
 * Shows the settings screen: links to the login-password and pay-password screens, a
 * gesture-password switch and a confirmed logout. The gesture is stored in shared preferences
 * under a key that is itself the value saved under "Uname", so each stored user name has its own
 * entry. While a gesture is drawn, each selected dot id is appended to mGesture. When drawing
 * finishes, the joined ids are saved, the lock view is hidden and the switch text is refreshed
 * from storage. Logout calls the logout API and, on success, posts logout and refresh events
 * before closing.
 */
package com.galvovo.mcc.more.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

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
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;
import com.licai.lock.GestureLockLayout;

import de.greenrobot.event.EventBus;

/**
 * 设置：登录密码、交易密码、手势密码(存于以用户名为键的设置，LoginByGestureActivity 据此解锁)、退出登录
 */
public class SettingActivity extends MyBaseActivity {
    private TitleView mTitleView;
    /**
     * Read from the "bean" intent extra and may be null. The login-password click checks this
     * before reading the verify info.
     */
    private MoreContentBean bean;
    private TextView mGesture_Txt;
    private GestureLockLayout mLockLayout;
    /**
     * Collects the dot ids of the current drawing. It is cleared before a drawing starts and again
     * after saving, so ids from an earlier or abandoned attempt never reach the stored value.
     */
    private final StringBuilder mGesture = new StringBuilder();

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        bean = (MoreContentBean) getIntent().getSerializableExtra("bean");
        mTitleView = (TitleView) findViewById(R.id.title);
        mTitleView.setTitle("设置");
        mTitleView.setLeftImageButton(R.drawable.system_back);
        mGesture_Txt = (TextView) findViewById(R.id.tv_gesture_pwd);
        mLockLayout = (GestureLockLayout) findViewById(R.id.gesture_lock_layout);
        mLockLayout.setMode(0);
        mLockLayout.setDotCount(3);
        // Sets the switch text from the stored state before any listener is attached, so the
        // screen opens showing the current state.
        showGestureState();
    }

    /**
     * Uses the stored user name as the preference key. This is why turning the gesture on or off
     * touches only that user name's entry.
     */
    private String gestureKey() {
        return SharePreferenceUtil.getInstance(activity).getData("Uname");
    }

    private void showGestureState() {
        // Any non-blank stored value counts as on. Clearing writes an empty string, which this
        // check treats as off.
        boolean on = !StringUtil.isBlank(SharePreferenceUtil.getInstance(activity).getData(gestureKey()));
        mGesture_Txt.setText(on ? "手势密码：已开启" : "手势密码：未开启");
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
                // isReal is true only when the bean and its verify info are both present and
                // real_verify_status is exactly 1. The null checks cover an absent intent extra;
                // in that case false is sent.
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
        mGesture_Txt.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Toggles on each tap. With no stored gesture, it starts a fresh drawing: the
                // buffer and view are reset, the lock is shown and a prompt is set. With a stored
                // gesture, it writes an empty string and refreshes the text, with no confirmation
                // step.
                if (StringUtil.isBlank(SharePreferenceUtil.getInstance(activity).getData(gestureKey()))) {
                    // Drops ids left from a drawing that was started but never finished, before
                    // new ids are appended.
                    mGesture.setLength(0);
                    mLockLayout.resetGesture();
                    mLockLayout.setVisibility(View.VISIBLE);
                    mGesture_Txt.setText("请绘制手势密码");
                } else {
                    SharePreferenceUtil.getInstance(activity).setData(gestureKey(), "");
                    showGestureState();
                }
            }
        });
        mLockLayout.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {
            @Override
            public void onGestureSelected(int id) {
                // Ids are appended with no separator. For example, selecting dots 1, 5 and 9
                // builds "159".
                mGesture.append(id);
            }

            @Override
            public void onGestureFinished(boolean success) {
                // The success flag is not consulted here, so whatever was drawn is stored as soon
                // as the drawing ends, from a single drawing.
                SharePreferenceUtil.getInstance(activity).setData(gestureKey(), mGesture.toString());
                // 刚绘制过，回到首页不再解锁；下次从后台回来时才弹出
                shouldShow = false;
                // Cleared after saving so the next drawing starts from an empty buffer.
                mGesture.setLength(0);
                mLockLayout.setVisibility(View.GONE);
                // Reads the state back from storage instead of assuming on, so the text matches
                // what was actually written.
                showGestureState();
            }

            // Left empty, so reaching the try boundary changes nothing on this screen.
            @Override
            public void onGestureTryTimesBoundary() {
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Logout runs only from the positive button. The negative handler does nothing
                // itself.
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
        // Shows the loading indicator. Both callbacks hide it before doing anything else.
        MyApplication.loadingDefault(this);
        HttpApi.user().logout(this, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                ViewUtil.hideLoading();
                // The logout event is posted before the refresh event with value 1. It carries the
                // application context, which outlives this activity once finish runs.
                EventBus.getDefault().post(new LogoutEvent(getApplicationContext()));
                EventBus.getDefault().post(new RefreshUIEvent(1));
                // The screen closes only on success. On failure it stays open and shows the error
                // message from HttpError.
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                ViewUtil.hideLoading();
                showToast(error.getErrMessage());
            }
        });
    }

    /**
     * Nothing to fetch here, since all state comes from the intent extra and shared preferences.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
