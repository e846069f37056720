/*
 * Represents one account menu row. The constructor inflates layout_more_item without attaching it;
 * init then binds the subviews, fills icon, title and subtitle from the MoreItem, and calls the
 * addListener hook that subclasses override, after which the caller adds getMoreItemView to a
 * section. showRedRound compares a server timestamp with the last one kept in shared preferences
 * to decide whether the row's red dot shows, and redDotVisible reports that state to
 * RedDotManager. init must come before showRedRound, which dereferences the dot view that init
 * looks up.
 */
package com.galvovo.mcc.more.item;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovo.imageloader.ui.KDLCImageView;
import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;
import com.galvovo.mcc.util.RedDotManager;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.utils.StringUtil;

public class MoreItemFun extends RedDotManager.BaseItemView {

    private KDLCImageView iv_tip_more_item;
    private TextView tv_title_more_item;
    private TextView tv_tag_more_item;
    private ImageView iv_enter_more_item;
    private ImageView iv_red_round_dot;
    /**
     * Created once in the constructor and reused; subclasses can look up their own views through
     * it.
     */
    protected final View root;
    protected final MainActivity activity;
    private final AccountFragment fragment;
    private final LinearLayout moreItemRootView;
    protected final MoreContentBean mMoreContentBean;
    protected final MoreContentBean.MoreItem item;


    public MoreItemFun(MainActivity activity, AccountFragment fragment, LinearLayout moreItemRootView, MoreContentBean mMoreContentBean, MoreContentBean.MoreItem item) {
        this.activity = activity;
        this.fragment = fragment;
        this.moreItemRootView = moreItemRootView;
        // Passing moreItemRootView as parent lets the inflater build LinearLayout params from the
        // row's root attributes, while false keeps the row detached; MoreItemViewHolder later adds
        // it to a group section, and attaching here would put it in the wrong container.
        this.root = LayoutInflater.from(activity).inflate(R.layout.layout_more_item, moreItemRootView, false);
        this.mMoreContentBean = mMoreContentBean;
        this.item = item;
    }

    /**
     * Order matters: initView fills the view fields that setData2View and showRedRound
     * dereference, and addListener runs last, once the row is populated.
     */
    public void init() {
        initView();
        setData2View();
        addListener();
    }

    private void initView() {
        iv_tip_more_item = $(R.id.iv_tip_more_item);
        tv_title_more_item = $(R.id.tv_title_more_item);
        tv_tag_more_item = $(R.id.tv_tag_more_item);
        iv_enter_more_item = $(R.id.iv_enter_more_item);
        iv_red_round_dot = $(R.id.iv_red_dot_more_item);
        // The dot starts hidden for every row; only showRedRound can make it visible.
        iv_red_round_dot.setVisibility(View.GONE);

    }

    private void setData2View() {

        // A non-blank remote logo takes precedence over the bundled res drawable.
        if (!StringUtil.isBlank(item.getLogo())) {
            Glide.with(activity).load(item.getLogo()).into(iv_tip_more_item);
        } else {
            Glide.with(activity).load(item.getRes()).into(iv_tip_more_item);
        }
        tv_title_more_item.setText(item.getTitle());
        // The subtitle view is made visible only for a non-blank subtitle; otherwise its
        // visibility is left as the layout sets it. Rows are inflated fresh on each rebuild, so no
        // older subtitle lingers.
        if (!StringUtil.isBlank(item.getSubtitle())) {
            tv_tag_more_item.setVisibility(View.VISIBLE);
            tv_tag_more_item.setText(item.getSubtitle());
        }

    }

    /**
     * Empty hook; subclasses override it to attach behaviour using root, item and startActivity.
     */
    protected void addListener() {

    }

    /**
     * Unchecked cast: T is inferred from the assignment target, so a view of the wrong type fails
     * with ClassCastException at the caller's assignment, not here.
     */
    private <T> T $(@IdRes int id) {
        return (T) root.findViewById(id);
    }

    /**
     * Launches through the fragment rather than through the activity field.
     */
    protected void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    public View getMoreItemView() {
        return root;
    }

    //*****************************************************************红点变化逻辑**********************************************************************************************************
    public static final String LOANBEAN_SIGN = "RedRoundLoanBean";
    public static final String MESSAGEBEAN_SIGN = "RedRoundMessageBean";
    public static final String PERFECT_INFO_SIGN = "RedRoundVertificationBean";

    public static final String LENDRECORD_TAG = "isShowLendRecordRed";
    public static final String MESSAGE_TAG = "isShowMessageRed";
    public static final String PERFECT_INFO_TAG = "isShowVertificationRed";

    public static final String BENEFIT_TAG = "isShowBenefitRed";

    /**
     * Only LOAN_RECORDS, MESSAGE_CENTER and PERFECT_INFO are handled; any other tag returns before
     * touching the dot. newTime must parse as an int, or Integer.valueOf throws
     * NumberFormatException. Trace with stored "100": new "120" shows the dot and saves "120"; a
     * later "120" with the flag false shows it again without saving; with the flag true it stays
     * hidden; "0" hides it.
     */
    public void showRedRound(String newTime, int moreItemType) {
        String redRoundDataTag = "";
        String redRoundShowTag = "";
        switch (moreItemType) {
            case MoreItemFactory.LOAN_RECORDS:
                redRoundDataTag = LOANBEAN_SIGN;
                redRoundShowTag = LENDRECORD_TAG;
                break;
            case MoreItemFactory.MESSAGE_CENTER:
                redRoundDataTag = MESSAGEBEAN_SIGN;
                redRoundShowTag = MESSAGE_TAG;
                break;
            case MoreItemFactory.PERFECT_INFO:
                redRoundDataTag = PERFECT_INFO_SIGN;
                redRoundShowTag = PERFECT_INFO_TAG;
                break;
            default:
                return;
        }
        String oldTimeStr;
        // Hiding first means any case that none of the branches below matches, such as a newTime
        // older than the stored one, ends with the dot hidden.
        iv_red_round_dot.setVisibility(View.GONE);
        oldTimeStr = SharePreferenceUtil.getInstance(activity.getApplicationContext())
                .getData(redRoundDataTag);
        // A missing stored time counts as 0, so the first positive newTime is treated as newer and
        // shown.
        oldTimeStr = StringUtil.isBlank(oldTimeStr) ? "0" : oldTimeStr;
        int oldTime = Integer.valueOf(oldTimeStr);
        boolean isTouchedShowRecordRedDot = SharePreferenceUtil.getInstance(activity.getApplicationContext())
                .getBoolData(redRoundShowTag, false);
        // A newer time shows the dot and is saved whatever the flag, so the first two branches
        // have the same effect.
        if (!isTouchedShowRecordRedDot && Integer.valueOf(newTime) > oldTime) {
            iv_red_round_dot.setVisibility(View.VISIBLE);
            SharePreferenceUtil.getInstance(activity.getApplicationContext())
                    .setData(redRoundDataTag, newTime);
        } else if (isTouchedShowRecordRedDot && Integer.valueOf(newTime) > oldTime) {
            iv_red_round_dot.setVisibility(View.VISIBLE);
            SharePreferenceUtil.getInstance(activity.getApplicationContext())
                    .setData(redRoundDataTag, newTime);
        } else if (!isTouchedShowRecordRedDot && Integer.valueOf(newTime) != 0 && Integer.valueOf(newTime) == oldTime) {
            iv_red_round_dot.setVisibility(View.VISIBLE);
        } else if (Integer.valueOf(newTime)==0){
            iv_red_round_dot.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean redDotVisible() {
        // The null check makes this return false if init has not run yet.
        return iv_red_round_dot != null && iv_red_round_dot.getVisibility() == View.VISIBLE;
    }
}
