/*
 * Decides which top icon a navigation tab gets. isRedDotShow reports true only when
 * FragmentFactory's last fragment is an AccountFragment whose own dot flag or item holder says a
 * red dot is showing. setTabStatus uses that result together with the login status to pick between
 * the two drawables in rSrc.
 */
package com.galvovo.mcc.util;

import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.galvovo.mcc.FragmentFactory;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.ui.MyRadioButton;

public enum RedDotManager {
    INSTANCE;

    /**
     * 导航红点
     */
    public boolean isRedDotShow(FragmentManager fm, int cId) {
        boolean hasRedShow = false;

        AccountFragment accountFragment = null;
        // Any other last fragment, or none, leaves the result false.
        if (FragmentFactory.getLastFragment() instanceof AccountFragment) {
            accountFragment = (AccountFragment) FragmentFactory.getLastFragment();
        }
        if (accountFragment != null) {
            BaseItemViewHolder baseItemViewHolder = accountFragment.getViewHolder();
            // A null view holder gives false even when the account fragment's own dot flag is set.
            if (baseItemViewHolder != null) {
                hasRedShow = accountFragment.hasDotShow() || baseItemViewHolder.isAnyRedShow();
            } else {
                hasRedShow = false;
            }
        }

        return hasRedShow;
    }

    /**
     * 设置导航状态
     *
     * @param cId  fragment布局id
     * @param rSrc 红点Id,非红点Id
     */
    public void setTabStatus(FragmentManager fm, int cId, MyRadioButton radioButton, int[] rSrc) {
        // A logged-out user always gets rSrc[1]. rSrc must hold at least two entries, or indexing
        // throws.
        if (isRedDotShow(fm, cId) && MyApplication.getConfig().getLoginStatus()) {
            radioButton.setTopDrawable(ContextCompat.getDrawable(radioButton.getContext(), rSrc[0]));
        } else {
            radioButton.setTopDrawable(ContextCompat.getDrawable(radioButton.getContext(), rSrc[1]));
        }
    }

    /**
     * The two queries isRedDotShow makes of the account page: its item holder and its own dot
     * flag.
     */
    public interface IViewHolder {
        BaseItemViewHolder getViewHolder();

        boolean hasDotShow();
    }

    public static abstract class BaseItemView {
        //item是否显示
        public abstract boolean redDotVisible();
    }

    public static abstract class BaseItemViewHolder {
        //所有item是否显示红点
        public abstract boolean isAnyRedShow();
    }
}
