/*
 * Opens LendLimitActivity from the tapping activity every time, whatever the verification status
 * or tapped item.
 */
package com.galvovo.mcc.certification_center;

import android.content.Intent;

import com.galvovo.mcc.certification_center.credit_card.LendLimitActivity;
import com.galvovo.mcc.repository.http.entity.card.LiftQuotaDetailBean;
import com.galvovo.sdk.component.BaseActivity;

class Card implements CertificationFunFactory.ClickListener {
    @Override
    public void onClick(int real_verify_status, LiftQuotaDetailBean item, BaseActivity activity) {
        // The intent has no extras, so the target screen receives nothing from this tap.
        Intent intent = new Intent();
        intent.setClass(activity, LendLimitActivity.class);
        activity.startActivity(intent);
    }
}
