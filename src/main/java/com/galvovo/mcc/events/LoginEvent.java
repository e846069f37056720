/*
 * Event holding a context and a UserInfoBean. Only the user info is exposed, through getUserInfo,
 * and it is whatever the constructor received, null included.
 */
package com.galvovo.mcc.events;

import android.content.Context;

import com.galvovo.mcc.repository.http.entity.user.UserInfoBean;

/**
 * 登录成功，带登录返回的用户信息
 */
public class LoginEvent {
    private Context context;
    private UserInfoBean userInfo;

    public LoginEvent(Context context, UserInfoBean userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
