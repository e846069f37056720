/*
 * Binds the header row of the certification center list from one LiftQuotaBean.Header, showing a
 * quota title, a quota value and an activity hint that only appears when it has text.
 */
package com.galvovo.mcc.certification_center;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.repository.http.entity.card.LiftQuotaBean;

/**
 * 认证中心头部：额度标题、额度、活动提示
 */
public class CertificationHeadHolder extends RecyclerView.ViewHolder {
    private TextView tv_head_title;
    private TextView tv_head_data;
    private TextView tv_active_title;

    /**
     * The activity argument is accepted but not stored; the three views are looked up once here,
     * so each bind only sets text and visibility.
     */
    public CertificationHeadHolder(CertificationCenterActivityV2 activity, View itemView) {
        super(itemView);
        tv_head_title = (TextView) itemView.findViewById(R.id.tv_head_title);
        tv_head_data = (TextView) itemView.findViewById(R.id.tv_head_data);
        tv_active_title = (TextView) itemView.findViewById(R.id.tv_active_title);
    }

    /**
     * A null header returns early and leaves the previous texts on the reused row; otherwise the
     * hint is GONE for null or empty text and VISIBLE for anything else, so both cases are set on
     * every bind.
     */
    public void updata(LiftQuotaBean.Header header) {
        if (header == null) {
            return;
        }
        tv_head_title.setText(header.getTitle());
        tv_head_data.setText(header.getData());
        tv_active_title.setText(header.getActive_title());
        tv_active_title.setVisibility(TextUtils.isEmpty(header.getActive_title()) ? View.GONE : View.VISIBLE);
    }
}
