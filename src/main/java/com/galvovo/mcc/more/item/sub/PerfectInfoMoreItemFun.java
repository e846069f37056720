/*
 * Personal-info row handler: a stored integer preference decides the destination. A value of 1
 * opens the verification guide; anything else opens the certification center. Both paths log an
 * analytics event with their own label and set the same preference flag.
 */
package com.galvovo.mcc.more.item.sub;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.certification_center.CertificationCenterActivityV2;
import com.galvovo.mcc.certification_center.VerifyGuideActivity;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.more.item.MoreItemFun;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;

/**
 * Description :完善个人信息
 */
public class PerfectInfoMoreItemFun extends MoreItemFun {

    public PerfectInfoMoreItemFun(MainActivity activity, AccountFragment fragment, LinearLayout moreItemRootView, MoreContentBean mMoreContentBean, MoreContentBean.MoreItem item) {
        super(activity, fragment, moreItemRootView, mMoreContentBean, item);
    }

    @Override
    protected void addListener() {
        super.addListener();
        root.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // The preference pref_target_guide is read through the tapped view's context. It
                // defaults to 0 when the key is absent, which sends the user to the certification
                // center.
                int isInit = SharePreferenceUtil.getInstance(v.getContext()).getIntData("pref_target_guide", 0);
                // Only the exact value 1 chooses the guide. Values such as 0, 2 or -1 all fall to
                // the else branch.
                if (isInit == 1) {//跳转新用户向导
                    UMCountUtil.instance().onClick("certification_pageview", "认证向导");
                    Intent intent = new Intent(activity, VerifyGuideActivity.class);
                    // Both branches set isShowVertificationRed to true before starting their
                    // screen, so that flag is written on every tap.
                    SharePreferenceUtil.getInstance(activity.getApplicationContext()).setBoolData("isShowVertificationRed", true);
                    startActivity(intent);
                } else {//跳转到认证中心
                    UMCountUtil.instance().onClick("certification_pageview", "认证中心");
                    Intent intent = new Intent(activity, CertificationCenterActivityV2.class);
                    SharePreferenceUtil.getInstance(activity.getApplicationContext()).setBoolData("isShowVertificationRed", true);
                    startActivity(intent);
                }
            }
        });
    }
}
