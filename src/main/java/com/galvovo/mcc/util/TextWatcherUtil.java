/*
 * Keeps a button's enabled state in step with two text fields by attaching one shared watcher to
 * both.
 */
package com.galvovo.mcc.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class TextWatcherUtil {
    /**
     * 两个输入框都有内容时button才可点
     */
    public static void isButtonEnable(final EditText first, final EditText second, final View button) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(first.getText().length() > 0 && second.getText().length() > 0);
            }
        };
        first.addTextChangedListener(watcher);
        second.addTextChangedListener(watcher);
        // Runs the check once now so the button starts in the right state before any typing; the
        // Editable argument is not read, so null can be passed.
        watcher.afterTextChanged(null);
    }
}
