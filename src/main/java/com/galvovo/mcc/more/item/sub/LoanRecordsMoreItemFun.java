/*
 * Loan-records row handler: each tap logs an analytics event, opens the transaction record screen
 * and writes a preference flag. No data check guards any of these steps.
 */
package com.galvovo.mcc.more.item.sub;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.more.item.MoreItemFun;
import com.galvovo.mcc.more.lend_record.TransactionRecordActivity;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;

/**
 * Description :借款记录
 */
public class LoanRecordsMoreItemFun extends MoreItemFun {

    public LoanRecordsMoreItemFun(MainActivity activity, AccountFragment fragment, LinearLayout moreItemRootView, MoreContentBean mMoreContentBean, MoreContentBean.MoreItem item) {
        super(activity, fragment, moreItemRootView, mMoreContentBean, item);
    }

    @Override
    protected void addListener() {
        super.addListener();
        root.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                // No content-bean check is made, so the tap works even before account data has
                // loaded.
                UMCountUtil.instance().onClick("main_account", "借款记录");
                startActivity(new Intent(activity, TransactionRecordActivity.class));
                // The isShowLendRecordRed flag is set to true on every tap, whatever the record
                // screen later shows.
                SharePreferenceUtil.getInstance(activity.getApplicationContext()).setBoolData("isShowLendRecordRed", true);
            }
        });
    }
}
