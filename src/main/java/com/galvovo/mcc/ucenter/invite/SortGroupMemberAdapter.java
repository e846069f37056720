/*
 * Adapts a list of GroupMemberBean to rows that are either letter headers or checkable contacts,
 * telling them apart by a blank mobile number. Selection is not stored here: each contact row asks
 * the PositionSelectedJudger using the bean's own position field. updateListView swaps the list
 * and refreshes the view. getPositionForSection finds the first row that starts with a given
 * letter.
 */
package com.galvovo.mcc.ucenter.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.ucenter.bean.GroupMemberBean;
import com.galvovo.mcc.util.Tool;

import java.util.List;

/**
 * 联系人列表：没有手机号的条目是字母分组标题，其余是可勾选的联系人
 */
public class SortGroupMemberAdapter extends BaseAdapter {

    public interface PositionSelectedJudger {
        boolean isPositionSelected(int currentPosition);
    }

    private final Context context;
    /**
     * Not final, so updateListView can replace it; it may be null, which getCount reports as zero
     * rows.
     */
    private List<GroupMemberBean> list;
    private final PositionSelectedJudger judger;

    public SortGroupMemberAdapter(Context context, List<GroupMemberBean> list, PositionSelectedJudger judger) {
        this.context = context;
        this.list = list;
        this.judger = judger;
    }

    public void updateListView(List<GroupMemberBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GroupMemberBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids change when the list is replaced or reordered.
        return position;
    }

    /**
     * 首字母为 section 的第一行，没有时 -1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            // section is compared as an int with the uppercased first char; for example, section
            // 66 matches "b" or "B". Headers and contacts both count, so the first row with that
            // letter wins.
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep the previous row's visibility and text, so every field below is set
        // again for both kinds of row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
        }
        GroupMemberBean bean = list.get(position);
        TextView catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_selected);
        // A contact with no mobile number is also drawn as a header, showing its sortLetters.
        boolean header = Tool.isBlank(bean.getMobileNo());
        catalog.setVisibility(header ? View.VISIBLE : View.GONE);
        name.setVisibility(header ? View.GONE : View.VISIBLE);
        check.setVisibility(header ? View.GONE : View.VISIBLE);
        if (header) {
            catalog.setText(bean.getSortLetters());
        } else {
            name.setText(bean.getName());
            // A null judger leaves every box unchecked.
            check.setChecked(judger != null && judger.isPositionSelected(bean.getPosition()));
        }
        return convertView;
    }
}
