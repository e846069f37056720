/*
 * Hides the soft keyboard through the input method manager, using the window token of the focused
 * view. With no focused view it uses the decor view's token, and a null activity does nothing.
 */
package com.galvovo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public enum InputUtil {
    INSTANCE;

    /**
     * 收起系统软键盘
     */
    public void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
