/*
 * Builds the account menu inside moreItemRootView and keeps one row handler per tag for red-dot
 * updates. addView, or noData with the factory defaults, empties the container, then walks the
 * item list, framing each new group in its own section and appending each initialized row to the
 * section of its group. displayRedRound passes server timestamps for the three dot-bearing tags to
 * the matching rows, and isAnyRedShow asks those rows whether any dot is showing. Dot calls reach
 * only rows built by the latest addView.
 */
package com.galvovo.mcc.more.item;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.repository.http.entity.app.RedRoundBean;
import com.galvovo.mcc.repository.http.entity.app.RedRoundLoanBean;
import com.galvovo.mcc.repository.http.entity.app.RedRoundMessageBean;
import com.galvovo.mcc.repository.http.entity.app.RedRoundVerificationBean;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;
import com.galvovo.mcc.util.RedDotManager;
import com.galvovo.utils.ConvertUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreItemViewHolder extends RedDotManager.BaseItemViewHolder {

    private MainActivity activity;
    private AccountFragment fragment;
    private LinearLayout moreItemRootView;
    private MoreContentBean mMoreContentBean;
    /**
     * Keyed by tag, so two rows with the same tag keep only the last handler for red-dot updates.
     * Entries are cleared on rebuild.
     */
    private Map<Integer, MoreItemFun> moreItemFuns;

    public MoreItemViewHolder(MainActivity activity, AccountFragment fragment, LinearLayout moreItemRootView) {
        moreItemFuns = new HashMap<>(8);
        this.activity = activity;
        this.fragment = fragment;
        this.moreItemRootView = moreItemRootView;
    }

    /**
     * Builds the fallback menu from MoreItemFactory.getDefaults with a null content bean, so every
     * row handler receives null for it.
     */
    public void noData() {
        addView(null, MoreItemFactory.getDefaults());
    }

    /**
     * Opens a section when an item's group exceeds the last opened one, and otherwise reuses the
     * section already stored for that group. Trace with groups 1,1,2,1: the first item opens
     * section 1, the second joins it, the third opens section 2, and the fourth goes back into
     * section 1 through the map. Each group's first appearance must therefore come in ascending
     * order. An empty list leaves the container empty.
     */
    public void addView(MoreContentBean mMoreContentBean, List<MoreContentBean.MoreItem> item_list) {
        this.mMoreContentBean = mMoreContentBean;
        // Clears the views and their handlers, so tags missing from the new list keep none.
        moreItemRootView.removeAllViews();
        moreItemFuns.clear();
        // Starting at -1 lets the first item open a section for any group of 0 or more.
        int group = -1;
        Map<Integer, LinearLayout> layouts = new HashMap<>();
        for (MoreContentBean.MoreItem item : item_list) {
            LinearLayout layout;
            if (isNewGroup(group, item)) {
                layout = addLayout();
                group = item.getGroup();
                layouts.put(group, layout);
            } else {
                layout = layouts.get(item.getGroup());
            }
            MoreItemFun moreItemFun = MoreItemFactory.getMoreItemFun(activity, fragment, moreItemRootView, mMoreContentBean, item);
            // init must run before the handler is stored and its view added, since red-dot updates
            // read the views it binds.
            moreItemFun.init();
            moreItemFuns.put(item.getTag(), moreItemFun);
            layout.addView(moreItemFun.getMoreItemView());
        }
    }

    @NonNull
    private LinearLayout addLayout() {
        addDivider();
        LinearLayout layout = addRealLayout();
        addDivider();
        addMargin();
        return layout;
    }

    @NonNull
    private LinearLayout addRealLayout() {
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(linearParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        moreItemRootView.addView(layout);
        return layout;
    }

    private void addDivider() {
        View divider = LayoutInflater.from(activity).inflate(R.layout.view_divider, moreItemRootView, false);
        moreItemRootView.addView(divider);
    }

    private void addMargin() {
        View marginView = new View(activity);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtil.dip2px(activity, 15f));
            marginView.setLayoutParams(layoutParams);
        }
        moreItemRootView.addView(marginView);
    }

    private boolean isNewGroup(int group, MoreContentBean.MoreItem item) {
        // Strictly greater: an equal or lower group number never opens a section.
        return item.getGroup() > group;
    }

    //***************************************************************显示小红点*******************************************************************************************************

    public void displayRedRound(RedRoundBean mRedRoundBean) {
        // mRedRoundBean must be non-null; each of the three sub-beans is optional and skipped when
        // null.
        RedRoundLoanBean redRoundLoanBean = mRedRoundBean.getLoan();//借款记录红点
        if (redRoundLoanBean != null) {
            String newTime = redRoundLoanBean.getTime();
            showRedRound(MoreItemFactory.LOAN_RECORDS, newTime);
        }
        RedRoundMessageBean redRoundMessageBean = mRedRoundBean.getMessage();//消息中心
        if (redRoundMessageBean != null) {
            String newTime = redRoundMessageBean.getTime();
            showRedRound(MoreItemFactory.MESSAGE_CENTER, newTime);//消息中心
        }
        RedRoundVerificationBean verification = mRedRoundBean.getVerification();//实名认证
        if (verification != null) {
            String newTime = verification.getTime();
            showRedRound(MoreItemFactory.PERFECT_INFO, newTime);
        }

    }

    /**
     * Tags with no row in the current menu are skipped silently; the default menu has no
     * MESSAGE_CENTER row, so a message dot is ignored there.
     */
    private void showRedRound(int moreItemType, String newTime) {
        MoreItemFun moreItemFun = moreItemFuns.get(moreItemType);
        if (moreItemFun != null) {
            moreItemFun.showRedRound(newTime, moreItemType);
        }
    }

    /**
     * Returns true if any tracked row shows its dot, and returns early on the first one.
     */
    @Override
    public boolean isAnyRedShow() {
        // Stays false when no rows have been built, for example before the first addView.
        boolean flag = false;
        for (MoreItemFun itemFun : moreItemFuns.values()) {
            boolean b = itemFun.redDotVisible();
            flag = flag || b;
            if (flag) {
                return flag;
            }
        }
        return flag;
    }


}
