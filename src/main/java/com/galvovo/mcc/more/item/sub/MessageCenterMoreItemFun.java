/*
 * Message-center row handler: each tap logs an analytics event and opens the in-app web view on a
 * URL read from shared preferences. It then writes a preference flag.
 */
package com.galvovo.mcc.more.item.sub;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.more.item.MoreItemFun;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;

/**
 * Description :消息中心
 */
public class MessageCenterMoreItemFun extends MoreItemFun {

    public MessageCenterMoreItemFun(MainActivity activity, AccountFragment fragment, LinearLayout moreItemRootView, MoreContentBean mMoreContentBean, MoreContentBean.MoreItem item) {
        super(activity, fragment, moreItemRootView, mMoreContentBean, item);
    }

    @Override
    protected void addListener() {
        super.addListener();
        root.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                UMCountUtil.instance().onClick("main_account", "消息中心");
                // The URL comes from the preference key activity_url, read fresh on each tap, and
                // not from the row's item.
                String url = SharePreferenceUtil.getInstance(activity.getApplicationContext()).getData("activity_url");
                Intent intent = new Intent(activity, LoanWebViewActivity.class);
                // The title extra is empty, matching the other web-view rows.
                intent.putExtra("title", "");
                intent.putExtra("url", url);
                startActivity(intent);
                // The isShowMessageRed flag is set after the screen is started, and it is written
                // again on every tap.
                SharePreferenceUtil.getInstance(activity.getApplicationContext()).setBoolData("isShowMessageRed", true);
            }
        });
    }
}
