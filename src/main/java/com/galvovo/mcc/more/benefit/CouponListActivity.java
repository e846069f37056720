/*
 * Shows the user's current coupons in a title bar with back and "历史记录" buttons, and adds a
 * CouponFragment with no arguments so the fragment stays in its default non-history mode. The
 * right button records a click event through UMCountUtil and then opens CouponHistoryListActivity.
 * initView has to run before initListener, because both listeners are attached to the title view
 * that initView finds.
 */
package com.galvovo.mcc.more.benefit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.more.benefit.cash_voucher.CouponFragment;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;

/**
 * //优惠券列表页
 */
public class CouponListActivity extends MyBaseActivity {

    private TitleView mTitleView;
    private Fragment voucherFragment;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_listcoupon);

        mTitleView = (TitleView) findViewById(R.id.title);
        mTitleView.setTitle("我的优惠券");
        mTitleView.setLeftImageButton(R.drawable.system_back);
        mTitleView.setRightTextButton("历史记录");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // No arguments bundle is set here, so CouponFragment reads no is_coupon_history flag and
        // stays in current-coupon mode, fetching request type 0.
        if (voucherFragment == null) {
            voucherFragment = new CouponFragment();
            ft.add(R.id.fragment_container, voucherFragment);
        } else {
            ft.show(voucherFragment);
        }
        ft.commit();
    }

    @Override
    public void initListener() {
        mTitleView.showLeftButton(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        mTitleView.showRightButton(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The click is logged under the key coupons_pageview before the history page is
                // started.
                UMCountUtil.instance().onClick("coupons_pageview", "优惠券");
                Intent intent = new Intent(activity, CouponHistoryListActivity.class);
                startActivity(intent);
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
