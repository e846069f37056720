/*
 * Help-center row handler: each tap logs an analytics event and opens the in-app web view on a
 * help URL. That URL is taken from shared preferences rather than from the row's item.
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
 * Description :帮助中心
 */
public class HelpCenterMoreItemFun extends MoreItemFun{

    public HelpCenterMoreItemFun(MainActivity activity, AccountFragment fragment, LinearLayout moreItemRootView, MoreContentBean mMoreContentBean, MoreContentBean.MoreItem item) {
        super(activity, fragment, moreItemRootView, mMoreContentBean, item);
    }

    @Override
    protected void addListener() {
        super.addListener();

        root.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View view) {

                // The event is logged before navigation under the main_account category shared by
                // several account rows.
                UMCountUtil.instance().onClick("main_account", "帮助中心");
                Intent intent = new Intent(activity, LoanWebViewActivity.class);
                intent.putExtra("title", "");
                // The preference key help_url is read fresh on every tap, so the page follows
                // whatever value was last stored under that key. The item's own URL is ignored.
                intent.putExtra("url", SharePreferenceUtil.getInstance(activity.getApplicationContext()).getData("help_url"));
                startActivity(intent);
            }
        });
    }
}
