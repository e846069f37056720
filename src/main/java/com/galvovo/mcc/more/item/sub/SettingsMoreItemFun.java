/*
 * Settings row handler: once the account content bean has loaded, a tap logs an analytics event
 * and opens the settings screen with that bean attached. With no bean, a toast asks the user to
 * pull to refresh.
 */
package com.galvovo.mcc.more.item.sub;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.more.item.MoreItemFun;
import com.galvovo.mcc.more.setting.SettingActivity;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.utils.ToastUtil;

public class SettingsMoreItemFun extends MoreItemFun {

    public SettingsMoreItemFun(MainActivity activity, AccountFragment fragment, LinearLayout moreItemRootView, MoreContentBean mMoreContentBean, MoreContentBean.MoreItem item) {
        super(activity, fragment, moreItemRootView, mMoreContentBean, item);
    }

    @Override
    protected void addListener() {
        super.addListener();
        root.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                // This check matters more here than in the other rows, because the settings screen
                // is handed the bean itself.
                if (mMoreContentBean == null) {
                    ToastUtil.showToast(activity, "数据异常，请下拉刷新");
                } else {
                    UMCountUtil.instance().onClick("main_account", "设置");
                    Intent intent = new Intent(activity, SettingActivity.class);
                    // The bean travels as an intent extra under the key bean. Whatever type that
                    // extra needs is fixed by the compiler's choice of putExtra overload for this
                    // bean's type.
                    intent.putExtra("bean", mMoreContentBean);
                    startActivity(intent);
                }
            }
        });
    }
}
