/*
 * Base fragment that stores its host activity on attach and offers shared helpers: login-gated
 * navigation, removal of StatusView overlays, toasts that skip blank text, and a single custom
 * number keyboard. It answers the RedDotManager.IViewHolder calls with no holder and no dot, and
 * subclasses override these to add one.
 */
package com.galvovo.mcc.component;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galvovo.mcc.ui.keyboard.KeyboardNumberUtil;
import com.galvovo.mcc.util.RedDotManager;
import com.galvovo.mcc.util.SchemeTool;
import com.galvovo.mcc.util.statusView.StatusView;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;

/**
 * 应用内Fragment基类：持有宿主activity，提供showToast、自定义数字键盘与状态页清理；
 * 默认没有红点（有红点的页面重写RedDotManager.IViewHolder的方法）
 */
public abstract class MyBaseFragment extends Fragment implements RedDotManager.IViewHolder {
    /**
     * Both fields refer to the same host activity; they are set in onAttach and are null before
     * attach.
     */
    protected Activity activity;
    protected Activity mActivity;
    private KeyboardNumberUtil keyboardUtil;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.mActivity = activity;
    }

    @Override
    public RedDotManager.BaseItemViewHolder getViewHolder() {
        return null;
    }

    @Override
    public boolean hasDotShow() {
        return false;
    }

    /**
     * 已登录时打开intent，未登录先去登录
     */
    public void startActivityToLogin(Intent intent) {
        // Login state comes from the shared ConfigUtil; when logged out, the login screen opens
        // and the given intent is not started.
        if (MyApplication.getConfig().getLoginStatus()) {
            startActivity(intent);
        } else {
            SchemeTool.goLogin(getActivity());
        }
    }

    /**
     * 移除宿主activity上的状态页（见ViewUtil.showDefaultPopWin）
     */
    public void removeStatus() {
        if (activity == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Walks content from the last child to the first and asks every StatusView found to remove
        // its attached view; the StatusView itself stays in content.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof StatusView) {
                ((StatusView) content.getChildAt(i)).removeAttachView();
            }
        }
    }

    public void showToast(String msg) {
        // Blank messages are dropped, and so are calls made while detached, when getActivity
        // returns null.
        if (!StringUtil.isBlank(msg) && getActivity() != null) {
            ViewUtil.showToast(getActivity(), msg);
        }
    }

    /**
     * Same single-keyboard rule as MyBaseActivity: an open keyboard is hidden before the new one
     * is shown.
     */
    public void showKeyboard(View container, KeyboardNumberUtil.CUSTOMER_KEYBOARD_TYPE type, EditText editText) {
        if (keyboardUtil != null) {
            keyboardUtil.hideKeyboard();
        }
        keyboardUtil = new KeyboardNumberUtil(container, type, editText);
        keyboardUtil.showKeyboard();
    }

    public boolean isKeyboardShow() {
        return keyboardUtil != null && keyboardUtil.isShowing();
    }

    public void hideKeyboard() {
        if (keyboardUtil != null) {
            keyboardUtil.hideKeyboard();
        }
    }
}
