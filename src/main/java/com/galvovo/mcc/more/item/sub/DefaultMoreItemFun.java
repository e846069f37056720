/*
 * Fallback row handler: tapping the row opens the in-app web view with an empty title, loading the
 * URL carried by the row's own item.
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
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;

public class DefaultMoreItemFun extends MoreItemFun{

    public DefaultMoreItemFun(MainActivity activity, AccountFragment fragment, LinearLayout moreItemRootView, MoreContentBean mMoreContentBean, MoreContentBean.MoreItem item) {
        super(activity, fragment, moreItemRootView, mMoreContentBean, item);
    }

    @Override
    protected void addListener() {
        super.addListener();

        root.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View view) {

                // No check is made on the content bean here, unlike some sibling handlers, so the
                // tap always navigates.
                Intent intent = new Intent(activity, LoanWebViewActivity.class);
                intent.putExtra("title", "");
                // The URL is read from the item at tap time, so it is whatever the item holds when
                // the row is pressed.
                intent.putExtra("url", item.getUrl());
                startActivity(intent);
            }
        });
    }
}
