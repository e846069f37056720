/*
 * Binds a group heading in the certification list, showing a bean's title and its subtitle, which
 * is parsed as HTML.
 */
package com.galvovo.mcc.certification_center;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.repository.http.entity.card.LiftQuotaDetailBean;

/**
 * 认证分组标题
 */
public class CertificationItemTitleHolder extends RecyclerView.ViewHolder {
    private TextView tv_title;
    private TextView tv_subtitle;

    public CertificationItemTitleHolder(View itemView) {
        super(itemView);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
    }

    public void update(LiftQuotaDetailBean bean) {
        tv_title.setText(bean.getTitle());
        // Html.fromHtml runs only on a non-empty subtitle; a null or empty one sets "" so a
        // recycled heading does not keep the previous subtitle.
        tv_subtitle.setText(TextUtils.isEmpty(bean.getSubtitle()) ? "" : Html.fromHtml(bean.getSubtitle()));
    }
}
