/*
 * Switches the main screen between tab fragments inside one container. Each tab's fragment comes
 * from its class's getInstance, and the FragmentManager tags it with the enum constant's name.
 * changeFragment hides every other tagged tab, then shows the target if it is already the fragment
 * stored under its tag, or adds it otherwise. It then records the target as lastFragment.
 */
package com.galvovo.mcc;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galvovo.mcc.find.FindOtherFragment;
import com.galvovo.mcc.lend.HomePageFragment;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.repayment.RepaymentFragment;

/**
 * 主界面tab切换：每个tab的fragment只添加一次，之后隐藏/显示
 */
public class FragmentFactory {

    /**
     * The constant names double as fragment tags. None maps to no fragment, which makes
     * changeFragment do nothing.
     */
    public enum FragmentStatus {
        None, Lend, RentLend, Find, Account
    }

    /**
     * Static, so it outlives any single activity. It is set as soon as the transaction is
     * committed, before the transaction actually runs.
     */
    private static Fragment lastFragment;

    public static Fragment getLastFragment() {
        return lastFragment;
    }

    private static Fragment getFragment(FragmentStatus status) {
        switch (status) {
            case Lend:
                return HomePageFragment.getInstance();
            case RentLend:
                return RepaymentFragment.getInstance();
            case Find:
                return FindOtherFragment.getInstance();
            case Account:
                return AccountFragment.getInstance();
            default:
                return null;
        }
    }

    public static void changeFragment(FragmentManager fm, FragmentStatus status, int containerId) {
        Fragment fragment = getFragment(status);
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Every tab found by its tag is hidden except the target, so at most one tab stays
        // visible.
        for (FragmentStatus s : FragmentStatus.values()) {
            Fragment added = fm.findFragmentByTag(s.name());
            if (added != null && added != fragment) {
                transaction.hide(added);
            }
        }
        // Compares instances rather than only the tag. If a different fragment sits under this
        // tag, it stays hidden and the current instance is added under the same tag.
        if (fm.findFragmentByTag(status.name()) == fragment) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, status.name());
        }
        transaction.commitAllowingStateLoss();
        lastFragment = fragment;
    }
}
