/*
 * Supplies the account menu's rows: getDefaults builds a fixed five-row list for when no server
 * content is available, and getMoreItemFun wraps one MoreItem in the MoreItemFun subclass picked
 * by its tag. The returned handler has only been constructed, so the caller must call init before
 * showing its view. The tag constants also serve as the keys MoreItemViewHolder stores handlers
 * under and as the cases MoreItemFun.showRedRound switches on.
 */
package com.galvovo.mcc.more.item;

import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.widget.LinearLayout;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.more.item.sub.BankCardMoreItemFun;
import com.galvovo.mcc.more.item.sub.DefaultMoreItemFun;
import com.galvovo.mcc.more.item.sub.HelpCenterMoreItemFun;
import com.galvovo.mcc.more.item.sub.LimitMoreItemFun;
import com.galvovo.mcc.more.item.sub.LoanRecordsMoreItemFun;
import com.galvovo.mcc.more.item.sub.MessageCenterMoreItemFun;
import com.galvovo.mcc.more.item.sub.MyDiscountMoreItemFun;
import com.galvovo.mcc.more.item.sub.MyInvitationMoreItemFun;
import com.galvovo.mcc.more.item.sub.PerfectInfoMoreItemFun;
import com.galvovo.mcc.more.item.sub.SettingsMoreItemFun;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps each "more" menu tag to its row handler and supplies the fallback menu. Tag values are not
 * contiguous; 9 is unused, and any tag not listed here falls through to DefaultMoreItemFun.
 */
public class MoreItemFactory {
    /**
     * Tags are compared as plain ints against MoreItem.getTag, so changing a value here reroutes
     * every row and red dot that uses it.
     */
    public static final int LOAN_RECORDS = 1;
    public static final int PERFECT_INFO = 2;
    public static final int BANK_CARD = 3;
    public static final int HELP_CENTER = 4;
    public static final int MY_DISCOUNT = 5;
    public static final int MESSAGE_CENTER = 6;
    public static final int MY_INVITATION = 7;
    public static final int SETTINGS = 8;
    public static final int LIMIT = 10;

    /**
     * Source retention means the annotation only lets lint flag wrong literals at call sites such
     * as getDefault; it has no runtime effect, and getMoreItemFun still accepts any int through
     * its default branch.
     */
    @IntDef({LOAN_RECORDS, PERFECT_INFO, BANK_CARD, HELP_CENTER, MY_DISCOUNT, MESSAGE_CENTER, MY_INVITATION,
            SETTINGS, LIMIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MoreItemType {
    }


    /**
     * Returns a fresh list on each call with five rows: loan records, perfect info and bank card
     * in group 1, then help center and settings in group 2. Groups are added in ascending order
     * because MoreItemViewHolder opens a new section only when the group number rises. The initial
     * capacity of 8 is only a sizing hint.
     */
    public static List<MoreContentBean.MoreItem> getDefaults() {
        List<MoreContentBean.MoreItem> moreItems = new ArrayList<>(8);
        moreItems.add(getDefault(LOAN_RECORDS, 1, "借款记录", R.drawable.ucenter_lend));
        moreItems.add(getDefault(PERFECT_INFO, 1, "完善资料", R.drawable.permessage));
        moreItems.add(getDefault(BANK_CARD, 1, "收款银行卡", R.drawable.my_bank));

        moreItems.add(getDefault(HELP_CENTER, 2, "帮助中心", R.drawable.help_center));
        moreItems.add(getDefault(SETTINGS, 2, "设置", R.drawable.settings));
        return moreItems;
    }

    /**
     * Sets only tag, group, title and the drawable resource, leaving logo and subtitle unset; the
     * inner braces only group the setters.
     */
    private static MoreContentBean.MoreItem getDefault(@MoreItemType int tag, int group, String title, @DrawableRes int logoId) {
        MoreContentBean.MoreItem moreItem = new MoreContentBean.MoreItem();
        {
            moreItem.setTag(tag);
            moreItem.setGroup(group);
            moreItem.setTitle(title);
            moreItem.setRes(logoId);
        }
        return moreItem;
    }

    /**
     * Never returns null: every tag, including 9 or any other unlisted value, gets a handler.
     * mMoreContentBean is passed through unchanged and is null when MoreItemViewHolder.noData
     * builds the default menu.
     */
    public static MoreItemFun getMoreItemFun(MainActivity activity, AccountFragment fragment, LinearLayout moreItemRootView, MoreContentBean mMoreContentBean, MoreContentBean.MoreItem item) {
        MoreItemFun moreItemFun;
        switch (item.getTag()) {
            case LOAN_RECORDS: //借款记录
                moreItemFun = new LoanRecordsMoreItemFun(activity, fragment, moreItemRootView, mMoreContentBean, item);
                break;
            case PERFECT_INFO: //完善资料
                moreItemFun = new PerfectInfoMoreItemFun(activity, fragment, moreItemRootView, mMoreContentBean, item);
                break;
            case BANK_CARD: //绑定银行卡
                moreItemFun = new BankCardMoreItemFun(activity, fragment, moreItemRootView, mMoreContentBean, item);
                break;
            case MY_INVITATION: //邀请好友
                moreItemFun = new MyInvitationMoreItemFun(activity, fragment, moreItemRootView, mMoreContentBean, item);
                break;
            case HELP_CENTER: //帮助中心
                moreItemFun = new HelpCenterMoreItemFun(activity, fragment, moreItemRootView, mMoreContentBean, item);
                break;
            case MY_DISCOUNT: //我的优惠
                moreItemFun = new MyDiscountMoreItemFun(activity, fragment, moreItemRootView, mMoreContentBean, item);
                break;
            case MESSAGE_CENTER: //消息中心
                moreItemFun = new MessageCenterMoreItemFun(activity, fragment, moreItemRootView, mMoreContentBean, item);
                break;
            case SETTINGS: //设置
                moreItemFun = new SettingsMoreItemFun(activity, fragment, moreItemRootView, mMoreContentBean, item);
                break;
            case LIMIT: //提额
                moreItemFun = new LimitMoreItemFun(activity, fragment, moreItemRootView, mMoreContentBean, item);
                break;
            default:
                moreItemFun = new DefaultMoreItemFun(activity, fragment, moreItemRootView, mMoreContentBean, item);
                break;
        }
        return moreItemFun;
    }

}
