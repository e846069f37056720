/*
 * Shows queued dialog fragments one at a time on the current activity, in order of priority and
 * then timestamp. addDialog hooks each dialog's dismissal, may force-close the dialog on screen,
 * enqueues the new one and calls check. check polls the head only when no dialog is showing. When
 * the shown dialog is dismissed, dismissCallBack clears hasDialogShowing and calls check again, so
 * the queue drains in order through the shared queue, cache and flag.
 */
package com.galvovo.mcc.util;

import android.support.annotation.UiThread;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.galvovo.mcc.base.BaseDialogFragementWrapper;
import com.galvovo.mcc.base.BaseDialogFragment;
import com.galvovo.mcc.component.MyApplication;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Queue;

public class DialogFragmentManager {
    /**
     * Volatile so that the double-checked lock in obtain hands other threads a fully built
     * instance.
     */
    private volatile static DialogFragmentManager instance = null;

    private DialogFragmentManager() {

    }

    /**
     * The lock is taken only while the instance is still null, and the second check stops two
     * racing callers from each creating one.
     */
    public static DialogFragmentManager obtain() {
        if (instance == null) {
            synchronized (DialogFragmentManager.class) {
                if (instance == null) {
                    instance = new DialogFragmentManager();
                }
            }
        }
        return instance;
    }

    private String TAG = DialogFragmentManager.class.getSimpleName();
    /**
     * Lower priority numbers come first, and among equal priorities the earlier timestamp comes
     * first. For priorities 1 and 3 it returns -1, so the priority-1 dialog is shown before the
     * priority-3 one. Equal priority and timestamp compare as 0.
     */
    Comparator<BaseDialogFragementWrapper> priorityOrder = new Comparator<BaseDialogFragementWrapper>() {
        @Override
        public int compare(BaseDialogFragementWrapper o1, BaseDialogFragementWrapper o2) {
            int priority1 = o1.getPriority();
            int priority2 = o2.getPriority();
            int compare = 0;
            if (priority2 < priority1) {
                compare = 1;
            } else if (priority2 == priority1) {
                long timespan1 = o1.getTimestamp();
                long timespan2 = o2.getTimestamp();
                if (timespan1 > timespan2) {
                    compare = 1;
                } else if (timespan1 < timespan2) {
                    compare = -1;
                }
            } else if (priority2 > priority1) {
                compare = -1;
            }
            return compare;
        }
    };

    Queue<BaseDialogFragementWrapper> priorityQueue = new PriorityQueue<>(10, priorityOrder);

    @UiThread
    public void addDialog(final BaseDialogFragementWrapper baseDialogFragementWrapper) {
        // Every queued dialog reports its dismissal here; only the dialog on screen clears the
        // showing flag and pulls the next one, so the late report of a force-closed dialog does
        // not open another dialog over the one now shown.
        baseDialogFragementWrapper.getBaseDialogFragment().setDismissCallBack(new BaseDialogFragment.DismissCallBack() {
            @Override
            public void dismiss() {
                if (cache == baseDialogFragementWrapper) {
                    dismissCallBack.dismiss();
                }
            }
        });
        // The dismissed dialog is dropped, not re-queued, and the dialog shown next is whatever
        // heads the queue, which need not be the one just added.
        if (baseDialogFragementWrapper.isForceCloseOther() && hasDialogShowing && cache != null) {
            cache.getBaseDialogFragment().dismiss();
            hasDialogShowing = false;
            cache = null;
        }

        priorityQueue.add(baseDialogFragementWrapper);
        check();
    }

    private void check() {
        if (!priorityQueue.isEmpty()) {
            Log.e(TAG, "check: " + priorityQueue.size());
            Log.e(TAG, "check: " + hasDialogShowing);
            if (!hasDialogShowing) {
                // poll removes the head even when it cannot be shown; such a wrapper is discarded
                // and hasDialogShowing stays false.
                cache = priorityQueue.poll();
                if (cache != null && cache.getBaseDialogFragment() != null && MyApplication.app.getCurActivity() != null) {
                    FragmentManager fragmentManager = MyApplication.app.getCurActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(cache.getBaseDialogFragment(), cache.getTag());
                    // commitAllowingStateLoss lets the add go through after the activity has saved
                    // its state, where commit would throw.
                    transaction.commitAllowingStateLoss();
                    hasDialogShowing = true;
                }
            }
        }
    }

    /**
     * The wrapper now on screen, matched by reference in each dismiss hook.
     */
    private BaseDialogFragementWrapper cache;
    private boolean hasDialogShowing = false;


    private BaseDialogFragment.DismissCallBack dismissCallBack = new BaseDialogFragment.DismissCallBack() {
        @Override
        public void dismiss() {
            hasDialogShowing = false;
            check();
        }
    };
}
