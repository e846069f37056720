/*
 * Shows the user's past coupons by setting up a titled page with a back button and placing a
 * CouponFragment in the fragment container. It passes is_coupon_history = true, so the fragment
 * requests the history list and uses the history row layout. initView must run before
 * initListener, because the back-button listener is attached to the title view that initView looks
 * up.
 */
package com.galvovo.mcc.more.benefit;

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
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;

/**
 * //优惠券历史列表页
 */
public class CouponHistoryListActivity extends MyBaseActivity {

    private TitleView mTitleView;
    private Fragment voucherFragment;


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_listcoupon);

        mTitleView = (TitleView) findViewById(R.id.title);
        mTitleView.setTitle("历史优惠券");
        mTitleView.setLeftImageButton(R.drawable.system_back);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // On a fresh instance the fragment field is null, so the fragment is created and added;
        // the show branch runs only if initView runs again on this same instance.
        if (voucherFragment == null) {
            voucherFragment = new CouponFragment();

            Bundle bundle = new Bundle();
            bundle.putBoolean("is_coupon_history", true);

            voucherFragment.setArguments(bundle);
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
    }

    @Override
    public void loadData() {
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
