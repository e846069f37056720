/*
 * Event object holding a context and a UserInfoBean, both set in the constructor and never changed
 * afterwards.
 */
package com.galvovo.mcc.events;

import android.content.Context;

import com.galvovo.mcc.repository.http.entity.user.UserInfoBean;

/**
 * 网页里登录/借款后带回的用户信息
 */
public class H5LoanEvent {
    private Context context;
    private UserInfoBean userInfo;

    public H5LoanEvent(Context context, UserInfoBean userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }
}
