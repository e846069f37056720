/*
 * Limit-management row handler: tapping opens the limit screen, but only once the account content
 * bean has loaded. Otherwise the tap shows a toast asking the user to pull to refresh.
 */
package com.galvovo.mcc.more.item.sub;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.find.LoanLimitUpActivity;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.more.item.MoreItemFun;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.utils.ToastUtil;

/**
 * Description :额度管理
 */
public class LimitMoreItemFun extends MoreItemFun {

    public LimitMoreItemFun(MainActivity activity, AccountFragment fragment, LinearLayout moreItemRootView, MoreContentBean mMoreContentBean, MoreContentBean.MoreItem item) {
        super(activity, fragment, moreItemRootView, mMoreContentBean, item);
    }

    @Override
    protected void addListener() {
        super.addListener();
        root.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                // The bean is only checked here and is not passed on to the next screen. Its
                // presence merely signals that the account data has loaded.
                if (mMoreContentBean == null) {
                    ToastUtil.showToast(activity, "数据异常，请下拉刷新");
                } else {
                    // The analytics event fires only on the success path, so taps made while data
                    // is missing are not counted.
                    UMCountUtil.instance().onClick("main_account", "额度管理");
                    Intent intent = new Intent(activity, LoanLimitUpActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
