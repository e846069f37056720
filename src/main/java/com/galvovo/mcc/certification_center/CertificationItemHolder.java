/*
 * Shows one certification item row with a logo, a title and a certified or to-certify label, and
 * sends taps to the handler that CertificationFunFactory.create picks for the bound bean. The
 * holder keeps the last bound bean and a real-verify status. The owner can replace that status
 * through updateStatus. The click listener reads both fields at tap time, not at bind time.
 */
package com.galvovo.mcc.certification_center;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovo.mcc.R;
import com.galvovo.mcc.repository.http.entity.card.LiftQuotaDetailBean;

/**
 * 认证项：图标、名称、认证状态，点击交给CertificationFunFactory
 */
public class CertificationItemHolder extends RecyclerView.ViewHolder {
    private CertificationCenterActivityV2 activity;
    /**
     * Passed to the click handler on each tap, so a value set through updateStatus takes effect on
     * the next tap without rebinding the row.
     */
    private int real_verify_status;
    private LiftQuotaDetailBean bean;
    private ImageView iv_logo;
    private TextView tv_name;
    private TextView tv_state;

    public CertificationItemHolder(CertificationCenterActivityV2 activity, int real_verify_status, View itemView) {
        super(itemView);
        this.activity = activity;
        this.real_verify_status = real_verify_status;
        iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_state = (TextView) itemView.findViewById(R.id.tv_state);
        // Set once per holder and reading the fields rather than captured values, so it always
        // acts on whatever update bound last; taps before the first update are ignored because
        // bean is still null.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    CertificationFunFactory.create(bean).onClick(CertificationItemHolder.this.real_verify_status, bean, CertificationItemHolder.this.activity);
                }
            }
        });
    }

    public void updateStatus(int real_verify_status) {
        this.real_verify_status = real_verify_status;
    }

    public void update(LiftQuotaDetailBean bean) {
        this.bean = bean;
        tv_name.setText(bean.getTitle());
        // Only status 1 counts as certified; any other value shows "去认证" in theme_color. For
        // example, status 0 gives "去认证" in the theme colour and status 1 gives "已认证" in
        // text_color.
        boolean done = bean.getStatus() == 1;
        tv_state.setText(done ? "已认证" : "去认证");
        tv_state.setTextColor(activity.getResources().getColor(done ? R.color.text_color : R.color.theme_color));
        // The placeholder shows until the logo loads, and loading into the same ImageView replaces
        // any logo left from an earlier binding of this reused row.
        Glide.with(activity).load(bean.getLogo()).placeholder(R.drawable.certification_logo).into(iv_logo);
    }
}
