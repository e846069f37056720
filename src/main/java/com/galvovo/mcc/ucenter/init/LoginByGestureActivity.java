/*
 * Gesture-unlock screen for a user whose name is saved locally. It checks the drawn pattern
 * against the one stored in shared preferences and, on a match, finishes with result 257. A wrong
 * pattern shows how many tries are left and clears the drawing after 200 ms. Reaching the try
 * limit logs out on the server, clears the stored pattern and opens password login. On every
 * resume the screen fetches day, month, a message and a birthday flag from the server, falling
 * back to the device date. The back key is ignored, so the screen can only be left by unlocking or
 * logging out.
 */
package com.galvovo.mcc.ucenter.init;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.annotation.JSONField;
import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.events.LogoutEvent;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.ui.BirthdayGestureLockView;
import com.galvovo.utils.DateUtil;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.dailog.AlertDialog;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;
import com.licai.lock.ColorSetting;
import com.licai.lock.GestureLockLayout;
import com.licai.lock.JDLockView;
import com.qiyukf.unicorn.api.Unicorn;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class LoginByGestureActivity extends MyBaseActivity {
    private TextView mDay_Txt,mMonth_Txt;
    private TextView mSaying_Txt;
    private TextView mUserName_Txt;
    /**
     * Used only to post the delayed gesture reset. onDestroy clears its queue and nulls it.
     */
    private Handler mHandler = new Handler();
    private GestureLockLayout mLockLayout;
    public static Intent makeIntent(Context context) {
        return new Intent(context, LoginByGestureActivity.class);
    }

    // 手势解锁页屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_by_gesture);
        mDay_Txt = (TextView) findViewById(R.id.txt_date_day);
        mMonth_Txt = (TextView) findViewById(R.id.txt_date_month);
        mSaying_Txt = (TextView) findViewById(R.id.txt_saying);
        mUserName_Txt = (TextView) findViewById(R.id.txt_user_name);

        mLockLayout = (GestureLockLayout) findViewById(R.id.gesture_lock_layout);

        // ColorSetting fields are static, so these colors apply to every lock view in the process.
        // They are set before the lock view is attached below.
        ColorSetting.outerMatchedColor = getResources().getColor(R.color.gesture_outer_match);
        ColorSetting.innerMatchedColor = getResources().getColor(R.color.theme_color);
        ColorSetting.innerUnMatchedColor = getResources().getColor(R.color.gesture_inner_un_match);
        ColorSetting.outerUnMatchedColor = getResources().getColor(R.color.gesture_outer_un_match);

        // Configures the lock: mode 1, a dot count of 3, and five tries before
        // onGestureTryTimesBoundary fires.
        mLockLayout.setMode(1);
        mLockLayout.setDotCount(3);
        mLockLayout.setTryTimes(5);
        // The stored pattern uses the saved user name itself as its preference key. This is the
        // same entry that logout(true) blanks.
        String key = SharePreferenceUtil.getInstance(context).getData("Uname");
        mLockLayout.setAnswer(SharePreferenceUtil.getInstance(LoginByGestureActivity.this).getData(key));
        // Default lock view. getUserInfo swaps it for BirthdayGestureLockView when the server
        // reports a birthday.
        mLockLayout.setLockView(new JDLockView(LoginByGestureActivity.this));

    }

    @Override
    public void initListener() {
        // One no-double-click listener serves both buttons, so rapid repeat taps do not fire a
        // second dialog or logout request.
        NoDoubleClickListener listener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_forget_gesture:
                        showForgetGestureDialog(LoginByGestureActivity.this);
                        break;
                    case R.id.btn_login_by_other:
                        // Switching to another login method calls logout(false), which keeps the
                        // stored gesture pattern.
                        logout(false);
                        break;
                    default:
                        break;
                }
            }
        };
        findViewById(R.id.btn_forget_gesture).setOnClickListener(listener);
        findViewById(R.id.btn_login_by_other).setOnClickListener(listener);
        mLockLayout.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {
            @Override
            public void onGestureSelected(int id) {
            }

            @Override
            public void onGestureFinished(boolean success) {
                if (success) {
                    // 257 tells the launching screen that unlock succeeded. Finishing returns
                    // control to it.
                    setResult(257);
                    finish();
                } else {
                    mUserName_Txt.setTextColor(ContextCompat.getColor(LoginByGestureActivity.this,R.color.red));
                    // getTryTimes() is read after the failed attempt. For example, after the first
                    // miss out of 5, the text would show the count the layout now holds.
                    mUserName_Txt.setText("手势密码错误，还可以输入" + mLockLayout.getTryTimes() + "次");
                    resetGesture();
                }
            }

            @Override
            public void onGestureTryTimesBoundary() {
                 // Running out of tries calls logout(true), which also erases the stored pattern
                 // for this user.
                 logout(true);

            }
        });
    }

    private void showForgetGestureDialog(Context context) {
        new AlertDialog(activity).builder()
                .setTitle("手势密码已关闭，请重新登录")
                .setMsg("在个人中心-设置中，可重新开启手势密码")
                .setPositiveButton("确定",new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                    }
                }).show();

    }

    /**
     * Logs out on the server and, on success, resets local session state before routing to
     * password login. clearPwd decides whether the saved gesture for the current user name is
     * blanked. On failure the user stays on this screen and sees only a toast.
     */
    private void logout(final boolean clearPwd) {
        MyApplication.loadingDefault(this);
        HttpApi.user().logout(this, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String data) {
                ViewUtil.hideLoading();
                // Clears the user info held by the Unicorn customer-service SDK.
                Unicorn.setUserInfo(null);
                // Broadcasts LogoutEvent on the default EventBus so that subscribers can drop
                // their session data.
                EventBus.getDefault().post(new LogoutEvent(getApplicationContext()));
                if(clearPwd) {
                    String key = SharePreferenceUtil.getInstance(LoginByGestureActivity.this).getData("Uname");
                    if(!StringUtil.isBlank(key)) {
                        // Blanks the value rather than removing the key. The next read of this key
                        // in initView therefore returns an empty answer.
                        SharePreferenceUtil.getInstance(LoginByGestureActivity.this).setData(key, "");
                    }
                }
                // Always opens login in password mode (TYPE_PWD), then finishes so this screen is
                // not left in the back stack.
                startActivity(LoginActivity.makeIntent(LoginByGestureActivity.this, LoginActivity.TYPE_PWD));
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                ViewUtil.hideLoading();
                showToast(error.getErrMessage());
            }
        });
    }

    private void resetGesture() {
        // The 200 ms delay keeps the failed pattern on screen briefly before the layout clears it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLockLayout.resetGesture();
            }
        }, 200);
    }

    @Override
    public void loadData() {
        // Greets the user with the saved name as formatted by StringUtil.changeMobile. A blank
        // name leaves the layout's default text.
        String uName = SharePreferenceUtil.getInstance(context).getData("Uname");
        if(!StringUtil.isBlank(uName)) {
            mUserName_Txt.setText("您好 " + StringUtil.changeMobile(uName));
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so returning to the screen reloads the
        // date, message and birthday styling.
        getUserInfo();
    }

    private void getUserInfo() {
        MyApplication.loadingDefault(this);
        HttpApi.user().getHandPwdWithUserInfo(this, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String data) {
                ViewUtil.hideLoading();
                // Null data falls back to the device's current date. The message and lock view
                // keep their defaults.
                if (data != null) {
                    HandUserInfoBean infoBean = ConvertUtil.toObject(data, HandUserInfoBean.class);
                    // Each field is applied only when non-blank, so a missing value leaves the
                    // previous text in place.
                    if(!StringUtil.isBlank(infoBean.getDay())) {
                        mDay_Txt.setText(infoBean.getDay());
                    }
                    if(!StringUtil.isBlank(infoBean.getMonth())) {
                        mMonth_Txt.setText(infoBean.getMonth());
                    }
                    if(!StringUtil.isBlank(infoBean.getMsg())) {
                        mSaying_Txt.setText(infoBean.getMsg());
                    }
                    // Only the value 1 counts as a birthday; 0 or any other number leaves the
                    // normal styling.
                    boolean isBirthday = infoBean.getIs_birthday() == 1;
                    if(isBirthday) {
                        mSaying_Txt.setTextColor(Color.RED);
                        // Replaces the lock view and sets a pink birthday color. These changes are
                        // not reverted on later resumes within the same instance.
                        mLockLayout.setLockView(new BirthdayGestureLockView(LoginByGestureActivity.this));
                        mLockLayout.setBirthdayColor("#e87a90");
                    }
                } else {
                    setDefaultDate();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ViewUtil.hideLoading();
                // A failed request still fills in the local date before showing the server's error
                // text.
                setDefaultDate();
                showToast(error.getErrMessage());
            }
        });
    }

    /**
     * Fills day and month from DateUtil, skipping any empty string so the existing text is kept.
     */
    private void setDefaultDate() {
        String day = DateUtil.INSTANCE.getCurrentDayFormat();
        String month = DateUtil.INSTANCE.getCurrentMonthFormat();
        if (!TextUtils.isEmpty(day)) {
            mDay_Txt.setText(day);
        }
        if (!TextUtils.isEmpty(month)) {
            mMonth_Txt.setText(month);
        }

    }

    public static class HandUserInfoBean implements Serializable {
        private static final long serialVersionUID = 7247714666080613254L;
        @JSONField(name = "avatar")
        private String avatar;
        @JSONField(name = "day")
        private String day;
        @JSONField(name = "is_birthday")
        private int is_birthday;
        @JSONField(name = "month")
        private String month;
        @JSONField(name = "msg")
        private String msg;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getIs_birthday() {
            return is_birthday;
        }

        public void setIs_birthday(int is_birthday) {
            this.is_birthday = is_birthday;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler != null) {
            // Removes any pending gesture reset so it cannot touch the layout after the activity
            // is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls see it instead of the one that first
        // created the activity.
        setIntent(intent);
    }
}
