/*
 * Supplies list rows that each show one image, taken from the drawable id of the RaidersInfo at
 * that row's position.
 */
package com.galvovo.shell.seventh;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovo.shell.R;

public class RaidersSeventhAdapter extends ListBaseAdapter<RaidersInfo> {
    @BindView(R.id.shell_raiders_item_seventh_iv)
    ImageView shellRaidersItemSeventhIv;

    private Context mContext;


    public RaidersSeventhAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.shell_raiders_item_seventh;
    }
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Rebinding on every call points the single shared field at this holder's view before it
        // is used below.
        ButterKnife.bind(this, holder.itemView);
        RaidersInfo raidersInfo = mDataList.get(position);
        shellRaidersItemSeventhIv.setImageResource(raidersInfo.getDrawableId());
    }


}
