/*
 * Coupon row handler: each tap logs an analytics event, sets a preference flag and opens the
 * coupon list screen. No data check guards these steps.
 */
package com.galvovo.mcc.more.item.sub;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.more.benefit.CouponListActivity;
import com.galvovo.mcc.more.item.MoreItemFun;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;

/**
 * Description :我的优惠券
 */
public class MyDiscountMoreItemFun extends MoreItemFun {

    public MyDiscountMoreItemFun(MainActivity activity, AccountFragment fragment, LinearLayout moreItemRootView, MoreContentBean mMoreContentBean, MoreContentBean.MoreItem item) {
        super(activity, fragment, moreItemRootView, mMoreContentBean, item);
    }

    @Override
    protected void addListener() {
        super.addListener();
        root.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                // The event name and label are specific to coupons rather than the shared
                // main_account category.
                UMCountUtil.instance().onClick("coupons_pageview", "优惠券");
                Intent intent = new Intent(activity, CouponListActivity.class);
                // The isShowBenefitRed flag is written before the coupon screen is started, and on
                // every tap.
                SharePreferenceUtil.getInstance(activity.getApplicationContext()).setBoolData("isShowBenefitRed", true);
                startActivity(intent);
            }
        });
    }
}
