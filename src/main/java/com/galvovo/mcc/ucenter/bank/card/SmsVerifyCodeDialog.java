/*
 * A dialog fragment whose countdown state survives calls made before its view exists: start and
 * reset record the counting flag, and onCreateView begins the countdown when it is set. The resend
 * link and the confirm button pass their work to the two callback interfaces set by the host, and
 * onDestroyView cancels the timer.
 */
package com.galvovo.mcc.ucenter.bank.card;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovo.mcc.R;
import com.galvovo.mcc.ucenter.password.CodeCountDown;

/**
 * 短信验证码输入框：start 开始倒计时，重发走 SendSMSCodeVerifyCallBack，确认把验证码交给 VerifyCallBack
 */
public class SmsVerifyCodeDialog extends DialogFragment {

    /**
     * Called when the user taps resend; the host performs the request and reports back through
     * start or reset.
     */
    public interface SendSMSCodeVerifyCallBack {
        void sendCode();
    }

    public interface VerifyCallBack {
        /**
         * Gets the trimmed, non-empty code after the dialog has been dismissed.
         */
        void verify(String code);
    }

    private SendSMSCodeVerifyCallBack sendCallBack;
    private VerifyCallBack verifyCallBack;
    private CodeCountDown countDown;
    /**
     * Remembers that a countdown should run while countDown does not exist yet.
     */
    private boolean counting;
    EditText etCode;

    public void setSendSMSCodeVerifyCallBack(SendSMSCodeVerifyCallBack callBack) {
        this.sendCallBack = callBack;
    }

    public void setVerifyCallBack(VerifyCallBack callBack) {
        this.verifyCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sms_verify_code, container, false);
        etCode = (EditText) view.findViewById(R.id.et_code);
        TextView tvSend = (TextView) view.findViewById(R.id.tv_send_code);
        countDown = new CodeCountDown(tvSend);
        // Applies a start call made before the view was built.
        if (counting) {
            countDown.begin();
        }
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendCallBack != null) {
                    sendCallBack.sendCode();
                }
                // The countdown begins whether or not a send callback is set.
                countDown.begin();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                // An empty code keeps the dialog open with a toast.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(v.getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dismissed before the callback runs, so the host can open its own loading or
                // error UI afterwards.
                dismiss();
                if (verifyCallBack != null) {
                    verifyCallBack.verify(code);
                }
            }
        });
        return view;
    }

    /**
     * 验证码已发出：开始倒计时(界面未建好时建好后开始)
     */
    public void start() {
        // The flag is set first, so a view created later still starts counting.
        counting = true;
        if (countDown != null) {
            countDown.begin();
        }
    }

    /**
     * 发送失败：停止倒计时，允许重新发送
     */
    public void reset() {
        // Clearing the flag keeps a view built later from starting the countdown.
        counting = false;
        if (countDown != null) {
            countDown.reset();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a view created again does not restart a stale countdown.
        counting = false;
        if (countDown != null) {
            countDown.cancel();
            // Nulled so start and reset called after the view is gone only change the flag.
            countDown = null;
        }
    }
}
