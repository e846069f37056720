/*
 * Chooses a click handler for a certification item by its integer tag, returning a new handler on
 * each call. Tag 1 opens the emergency contact screen, after a consent dialog when the item asks
 * for one. Tags 2 and 3 get their own handlers, and any other tag opens LoanWebViewActivity with
 * the item's title and url.
 */
package com.galvovo.mcc.certification_center;

import android.content.Intent;
import android.view.View;

import com.galvovo.mcc.certification_center.emergency_contact.AuthEmergencyContactActivity;
import com.galvovo.mcc.repository.http.entity.card.LiftQuotaDetailBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.sdk.component.BaseActivity;
import com.galvovo.sdk.component.ui.dailog.AlertDialog;

/**
 * 按认证项的tag给出点击处理：紧急联系人、收款银行卡、信用卡，其余打开认证项的网页
 */
public class CertificationFunFactory {
    public static final int TAG_CONTACTS = 1;
    public static final int TAG_BANK = 2;
    public static final int TAG_CARD = 3;

    public interface ClickListener {
        void onClick(int real_verify_status, LiftQuotaDetailBean item, BaseActivity activity);
    }

    /**
     * Unknown tags, including 0 and negative values, fall through to the web handler.
     */
    public static ClickListener create(LiftQuotaDetailBean item) {
        switch (item.getTag()) {
            case TAG_CONTACTS:
                return new Contacts();
            case TAG_BANK:
                return new Bank();
            case TAG_CARD:
                return new Card();
            default:
                return new Web();
        }
    }

    private static class Contacts implements ClickListener {
        @Override
        public void onClick(int real_verify_status, LiftQuotaDetailBean item, final BaseActivity activity) {
            // The dialog cannot be dismissed by back or by tapping outside. "取消" only closes it,
            // and only "同意" opens the contact screen.
            if (item.isShowReadContactsTip()) {
                new AlertDialog(activity).builder().setCancelable(false)
                        .setMsg("为保障您的借款安全，需要读取您的通讯录")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .setPositiveBold()
                        .setPositiveButton("同意", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.startActivity(new Intent(activity, AuthEmergencyContactActivity.class));
                            }
                        }).show();
            } else {
                activity.startActivity(new Intent(activity, AuthEmergencyContactActivity.class));
            }
        }
    }

    private static class Web implements ClickListener {
        @Override
        public void onClick(int real_verify_status, LiftQuotaDetailBean item, BaseActivity activity) {
            // The extras "title" and "url" are passed under these exact keys.
            Intent intent = new Intent(activity, LoanWebViewActivity.class);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("url", item.getUrl());
            activity.startActivity(intent);
        }
    }
}
