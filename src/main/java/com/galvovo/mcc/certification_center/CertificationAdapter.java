/*
 * Feeds the certification RecyclerView from one header object and a flat list of detail beans.
 * Position 0 is always the header row. Every later position p shows data[p-1], either as a section
 * title when that bean's isSubTitle() is true or as an item row otherwise. real_verify_status is
 * given to item holders when they are created and again on every bind, because holders are
 * recycled. Each setter replaces its state and notifies the view so the list redraws.
 */
package com.galvovo.mcc.certification_center;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvovo.mcc.R;
import com.galvovo.mcc.repository.http.entity.card.LiftQuotaBean;
import com.galvovo.mcc.repository.http.entity.card.LiftQuotaDetailBean;
import com.galvovo.mcc.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CertificationAdapter extends RecyclerView.Adapter {

    /**
     * These view types are also read by the activity's span lookup, which gives full width to head
     * and title rows.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_ITEM_TITLE = 2;
    public static final int TYPE_ITEM = 3;
    private List<LiftQuotaDetailBean> data = new ArrayList<>();
    private LiftQuotaBean.Header header;
    private CertificationCenterActivityV2 activity;

    /**
     * Last value passed to setRealVerifyStatus; it stays 0 until that setter is called.
     */
    private int real_verify_status;

    public CertificationAdapter(CertificationCenterActivityV2 activity) {
        this.activity = activity;
    }

    public void setRealVerifyStatus(int real_verify_status) {
        this.real_verify_status = real_verify_status;
        notifyDataSetChanged();
    }

    /**
     * Does the same work as setItemData: it replaces the list reference (the list is not copied)
     * and redraws every row.
     */
    public void setData(List<LiftQuotaDetailBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than the three constants leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                View head = LayoutInflater.from(parent.getContext()).inflate(R.layout.certification_item_head, parent, false);
                holder = new CertificationHeadHolder(activity, head);
                break;
            case TYPE_ITEM_TITLE:
                View itemTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.certification_item_title_head, parent, false);
                holder = new CertificationItemTitleHolder(itemTitle);
                break;
            case TYPE_ITEM:
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.certification_item_title, parent, false);
                // The status captured here can be stale for a recycled holder, which is why
                // onBindViewHolder pushes the current status again.
                holder = new CertificationItemHolder(activity, real_verify_status, item);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                CertificationHeadHolder head = (CertificationHeadHolder) holder;
                head.updata(header);
                break;
            case TYPE_ITEM_TITLE:
                CertificationItemTitleHolder title = (CertificationItemTitleHolder) holder;
                title.update(getData(position));

                break;
            case TYPE_ITEM:
                CertificationItemHolder item = (CertificationItemHolder) holder;
                // The status is updated before the item data, so update() runs with the latest
                // verification state.
                item.updateStatus(real_verify_status);
                item.update(getData(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. A null or empty list gives 1 (header only), and a list of
        // 5 gives 6.
        return CollectionUtils.isEmpty(data) ? 1 : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so getData is never called with 0, which would read index
        // -1.
        return position == 0 ? TYPE_HEAD : getData(position).isSubTitle() ? TYPE_ITEM_TITLE : TYPE_ITEM;
    }

    public void setHeadInfo(LiftQuotaBean.Header header) {
        this.header = header;
        // Only the header row is redrawn, so the item rows keep their current state.
        notifyItemChanged(0);
    }

    public void setItemData(List<LiftQuotaDetailBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Positions are shifted by one for the header: position 1 maps to data[0].
     */
    private LiftQuotaDetailBean getData(int index) {
        return data.get(index - 1);
    }
}
