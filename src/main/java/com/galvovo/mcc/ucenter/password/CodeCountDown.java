/*
 * Runs a 60-second countdown in one-second steps on a send-code button. begin disables the button
 * and starts the timer, and each tick shows the remaining seconds. Finishing or reset cancels the
 * timer, re-enables the button and shows the resend label.
 */
package com.galvovo.mcc.ucenter.password;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码按钮的 60 秒倒计时，结束或 reset 后按钮可再次发送
 */
public class CodeCountDown extends CountDownTimer {
    private final TextView button;

    public CodeCountDown(TextView button) {
        super(60000, 1000);
        this.button = button;
    }

    public void begin() {
        button.setEnabled(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up, so the label never shows 0 while time remains; for example, 59,980 ms gives
        // 60 and 1,500 ms gives 2.
        button.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        reset();
    }

    public void reset() {
        cancel();
        button.setEnabled(true);
        button.setText("重新发送");
    }
}
