/*
 * Runs SMS-code login in a fragment: the user enters a phone number, asks for a verification code,
 * then sends the number and code to log in. Touches on both inputs are consumed and sent to an
 * in-layout numeric keyboard. A code request starts a 60-second countdown on the send label,
 * driven by a Handler that re-posts itself each second, with setSendCode starting or ending it. A
 * successful login stores a flag, posts EventBus events and opens MainActivity. The phone number
 * is shared with the host through PhoneCallback and LoginActivity.phoneNum as the visibility hint
 * changes.
 */
package com.galvovo.mcc.ucenter.init.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseFragment;
import com.galvovo.mcc.events.BrDataCollectionEvent;
import com.galvovo.mcc.events.LoginEvent;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.user.UserInfoBean;
import com.galvovo.mcc.repository.http.param.user.LoginBySmsRequestBean;
import com.galvovo.mcc.repository.http.param.user.RegisterPhoneRequestBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ucenter.init.LoginActivity;
import com.galvovo.mcc.ucenter.init.PhoneCallback;
import com.galvovo.mcc.ui.keyboard.KeyboardNumberUtil;
import com.galvovo.mcc.util.Constant;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.TextWatcherUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.ClearEditText;
import com.galvovo.sdk.component.ui.dailog.AlertDialog;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.InputUtil;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:登录
 */
public class LoginBySmsFragment extends MyBaseFragment {

    /**
     * Bundle key under which newInstance stores the phone number that onCreate reads back.
     */
    private static final String TAG_PHONE = "tag_phone";

    private ClearEditText mPhone_ET;
    private EditText mSmsCode_ET;
    private TextView mVerification_Txt;
    /**
     * Container of the custom numeric keyboard that showKeyboard opens for both inputs.
     */
    private View llCustomerKb;
    /**
     * Last phone number seen: from the arguments or preferences at creation, from
     * LoginActivity.phoneNum when shown, and the trimmed input when a code or login is requested.
     */
    private String phone;

    /**
     * Host activity as PhoneCallback; set in onAttach and cleared in onDetach, so it is null while
     * detached.
     */
    private PhoneCallback mCallback;
    /**
     * Message what value for the countdown tick handled by mHandler.
     */
    private static final int INTERVAL = 1;

    /**
     * Seconds left in the countdown; reset to 60 by setSendCode and decremented once per tick.
     */
    private int curTime;

    /**
     * onCreate dereferences getArguments() without a null check, so the fragment must be created
     * here; the phone itself may be null or blank.
     */
    public static LoginBySmsFragment newInstance(String phone) {
        LoginBySmsFragment smsFragment = new LoginBySmsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_PHONE, phone);
        smsFragment.setArguments(bundle);
        return smsFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            // The cast throws ClassCastException if the host does not implement PhoneCallback.
            mCallback = (PhoneCallback) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mCallback != null) {
            mCallback = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getArguments().getString(TAG_PHONE);

        // A blank argument falls back to the name stored under "Uname" in shared preferences.
        if (StringUtil.isBlank(phone)) {
            phone = SharePreferenceUtil.getInstance(getContext()).getData("Uname");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_by_sms, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        initEvent(view);
    }

    /**
     * On hide, the trimmed input goes to the host through the callback; on show, the shared
     * LoginActivity.phoneNum replaces the input with the cursor at its end.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {
            // The hint can arrive before onViewCreated, so both directions check that the view
            // exists first.
            if (mPhone_ET != null && mCallback != null) {
                mCallback.phoneChanged(mPhone_ET.getText().toString().trim());
            }
        } else {
            if (mPhone_ET != null) {
                phone = LoginActivity.phoneNum;
                // A null shared number leaves the current input unchanged.
                if (phone != null) {
                    mPhone_ET.setText(phone);
                    mPhone_ET.setSelection(phone.length());
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEvent(View view) {
        TextWatcherUtil.isButtonEnable(mPhone_ET, mSmsCode_ET, view.findViewById(R.id.btn_login));

        mPhone_ET.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch is a clear tap when x lies inside the right compound drawable area: for
                // a 300-pixel field with total right padding 60 and plain right padding 10, x in
                // (240, 290) clears.
                boolean isClear = event.getX() > (mPhone_ET.getWidth()
                        - mPhone_ET.getTotalPaddingRight()) && (event.getX() < ((mPhone_ET.getWidth()
                        - mPhone_ET.getPaddingRight())));
                // This runs on every touch action, not only on release; any other position swaps
                // the system keyboard for the custom numeric one.
                if (isClear) {
                    mPhone_ET.setText("");
                } else {
                    InputUtil.INSTANCE.hideKeyboard(getActivity());
                    showKeyboard(llCustomerKb, KeyboardNumberUtil.CUSTOMER_KEYBOARD_TYPE.NUMBER, (EditText) v);
                }

                // Returning true consumes the event, so the field's default touch handling,
                // including the system keyboard, does not run.
                return true;
            }
        });

        // The code field is handled the same way and only shows the custom numeric keyboard.
        mSmsCode_ET.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputUtil.INSTANCE.hideKeyboard(getActivity());
                showKeyboard(llCustomerKb, KeyboardNumberUtil.CUSTOMER_KEYBOARD_TYPE.NUMBER, (EditText) v);
                return true;
            }
        });

        mPhone_ET.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only for exactly 11 digits and only while no code
                // request or countdown is running; these are recognised by the "正在发送" label and
                // the "秒" suffix, so changing either breaks this check.
                mVerification_Txt.setEnabled(s.length() == 11 && !mVerification_Txt.getText().toString().contains("秒")
                        && !"正在发送".equals(mVerification_Txt.getText().toString()));
            }

        });

        // One listener serves both clickable views and dispatches on the view id.
        NoDoubleClickListener listener = new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(final View view) {
                switch (view.getId()) {
                    case R.id.tv_verification: // 发送验证码
                        getVerificationCode(view.getContext());
                        break;
                    case R.id.btn_login: // 登录
                        loginBySms(view.getContext());
                        break;
                }
            }
        };

        view.findViewById(R.id.btn_login).setOnClickListener(listener);
        mVerification_Txt.setOnClickListener(listener);
    }

    /**
     * Checks the trimmed number for blank, then for mobile format, showing a toast and sending
     * nothing if either fails.
     */
    private void getVerificationCode(Context context) {
        phone = mPhone_ET.getText().toString().trim();
        if (StringUtil.isBlank(phone)) {
            showToast("请输入手机号");
        } else if (!StringUtil.isMobileNO(phone)) {
            showToast("请输入正确的手机号码");
        } else {
            // The button stays disabled while the request is in flight; setSendCode enables it
            // again on failure or when the countdown ends.
            mVerification_Txt.setText("正在发送");
            mVerification_Txt.setEnabled(false);
            RegisterPhoneRequestBean bean = new RegisterPhoneRequestBean();
            bean.setPhone(phone);
            // Success starts the countdown; failure shows the server message and re-enables the
            // label at once as "重新发送".
            HttpApi.user().getCodeLogin(context, bean, new HttpResultInterface() {

                @Override
                public void onSuccess(String result) {
                    showToast("验证码已发送");
                    setSendCode(true);
                }

                @Override
                public void onFailed(HttpError error) {
                    showToast(error.getErrMessage());
                    setSendCode(false);
                }
            });
        }
    }

    /**
     * Both branches reset curTime to 60. With send true the first tick is posted at once, so the
     * label reads 60秒, 59秒 down to 1秒 over about 60 seconds, and the next tick sees curTime 0 and
     * calls this with false.
     */
    private void setSendCode(boolean send) {
        curTime = 60;
        if (send) {
            mHandler.sendEmptyMessage(INTERVAL);
            // The grey hint color stays for the whole countdown.
            mVerification_Txt.setTextColor(getResources().getColor(R.color.hint_color));
            mVerification_Txt.setEnabled(false);
        } else {
            mVerification_Txt.setText("重新发送");
            // The theme color is restored only for an 11-character number, but the label is
            // enabled either way.
            if (mPhone_ET.getText().toString().length() == 11) {
                mVerification_Txt.setTextColor(getResources().getColor(R.color.theme_color));
            }
            mVerification_Txt.setEnabled(true);
        }
    }

    /**
     * Runs the same phone checks as getVerificationCode; the trimmed code is sent without a check
     * here.
     */
    private void loginBySms(Context context) {
        phone = mPhone_ET.getText().toString().trim();
        if (StringUtil.isBlank(phone)) {
            showToast("请输入手机号");
        } else if (!StringUtil.isMobileNO(phone)) {
            showToast("请输入正确的手机号码");
        } else {
            // The loading indicator shown here is hidden first in both callbacks.
            MyApplication.loadingDefault(getActivity());
            String code = mSmsCode_ET.getText().toString().trim();
            LoginBySmsRequestBean bean = new LoginBySmsRequestBean();
            bean.setUsername(phone);
            bean.setCode(code);
            HttpApi.user().getLoginBySms(context, bean, new HttpResultInterface() {

                @Override
                public void onSuccess(final String result) {
                    ViewUtil.hideLoading();
                    try {
                        // optInt yields 0 when the key is absent, so the stored flag defaults to
                        // 0.
                        int is_show_installment = new JSONObject(result).optInt("is_show_installment");
                        SharePreferenceUtil.getInstance(activity.getApplicationContext()).setIntData(Constant
                                .IS_SHOW_INSTALLMENT, is_show_installment);

                        // getJSONObject throws when "item" is missing or not an object, which
                        // lands in the catch and shows the error toast without navigating.
                        final UserInfoBean bean = ConvertUtil.toObject(new JSONObject(result).getJSONObject
                                ("item").toString(), UserInfoBean.class);

                        // Both events are posted before any navigation, each with the application
                        // context.
                        EventBus.getDefault().post(new LoginEvent(getContext()
                                .getApplicationContext(), bean));
                        EventBus.getDefault().post(new BrDataCollectionEvent(getContext()
                                .getApplicationContext(), 1));

                        // A special value of 1 shows a dialog that cannot be cancelled; navigation
                        // happens only from its button.
                        if (1 == bean.getSpecial()) {
                            new AlertDialog(getActivity()).builder()
                                    .setCancelable(false)
                                    .setMsg("填写最后一步紧急联系人资料就能完成借款")
                                    .setPositiveBold()
                                    .setPositiveButton("立即补充资料", new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                            // The extra carries the value as a string, "1" here,
                                            // and the static MainActivity flag is set before the
                                            // start.
                                            intent.putExtra("special", bean.getSpecial() + "");
                                            MainActivity.isShowAuthEmergencyContact = true;
                                            // NEW_TASK with CLEAR_TOP brings an existing
                                            // MainActivity forward by clearing activities above
                                            // it; the login host is finished right after.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);

                                            // The keyboard is hidden from the code field's window
                                            // before the host activity finishes.
                                            InputMethodManager imm = (InputMethodManager) getActivity()
                                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(mSmsCode_ET.getWindowToken(), 0); // 强制隐藏键盘

                                            getActivity().finish();
                                        }
                                    })
                                    .show();
                        } else {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService
                                    (Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mSmsCode_ET.getWindowToken(), 0); // 强制隐藏键盘
                            getActivity().finish();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("网络出错,请稍候再试");
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    ViewUtil.hideLoading();
                    // Error code -3 shows its message in a modal dialog; every other code only
                    // shows a toast.
                    if (error.getErrCode() == -3) {
                        new AlertDialog(getActivity())
                                .builder()
                                .setCancelable(false)
                                .setMsg(error.getErrMessage())
                                .setPositiveBold()
                                .setPositiveButton("确定",
                                        null)
                                .show();
                    } else {
                        showToast(error.getErrMessage());
                    }
                }
            });
        }
    }

    /**
     * Binds views and prefills the phone; the send label is enabled only for an 11-character
     * prefill, and with no prefill its state stays as the layout sets it.
     */
    private void initView(View view) {

        mPhone_ET = (ClearEditText) view.findViewById(R.id.et_phone_number);
        mSmsCode_ET = (EditText) view.findViewById(R.id.et_sms_code);
        mVerification_Txt = (TextView) view.findViewById(R.id.tv_verification);
        llCustomerKb = view.findViewById(R.id.llCustomerKb);

        if (!StringUtil.isBlank(phone)) {
            mPhone_ET.setText(phone);
            mPhone_ET.setSelection(phone.length());
            mVerification_Txt.setEnabled(phone.length() == 11);
        }

        // The phone field takes focus and the custom keyboard opens on it as soon as the view is
        // built.
        mPhone_ET.setFocusable(true);
        mPhone_ET.setFocusableInTouchMode(true);
        mPhone_ET.requestFocus();
        showKeyboard(llCustomerKb, KeyboardNumberUtil.CUSTOMER_KEYBOARD_TYPE.NUMBER, mPhone_ET);

        //注册协议
        TextView registerProtocol_Txt = (TextView) view.findViewById(R.id.btn_register_protocol);
        // The span runs from index 13 to the end of the layout text, so that text needs at least
        // 13 characters or setSpan throws.
        SpannableString spanableInfo = new SpannableString(registerProtocol_Txt.getText());
        // A transparent highlight removes the colored press background on the link.
        registerProtocol_Txt.setHighlightColor(getResources().getColor(android.R.color.transparent));
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set, so the link is drawn without the default underline.
                ds.setColor(ContextCompat.getColor(getContext(), R.color.theme_color));
            }

            @Override
            public void onClick(View widget) {
                //跳转注册协议页
                Intent intent = new Intent(view.getContext(), LoanWebViewActivity.class);
                intent.putExtra("title", "");
                // The page URL comes from the config key register_protocol_url and opens with an
                // empty title.
                intent.putExtra("url", MyApplication.getConfig().getServiceUrl("register_protocol_url"));
                startActivity(intent);
            }
        }, 13, registerProtocol_Txt.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        registerProtocol_Txt.setText(spanableInfo);
        // LinkMovementMethod is needed for taps on the ClickableSpan to reach onClick.
        registerProtocol_Txt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; each
     * INTERVAL tick shows the remaining seconds and re-posts itself after 1000 ms until curTime
     * reaches 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case INTERVAL:
                    if (curTime > 0) {
                        mVerification_Txt.setText(curTime + "秒");
                        mHandler.sendEmptyMessageDelayed(INTERVAL, 1000);
                        curTime--;
                    } else {
                        setSendCode(false);
                    }
                    break;
                // Any other message value resets the label as if the countdown had ended.
                default:
                    setSendCode(false);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending ticks are removed so no countdown update runs after destruction, then the
        // Handler is dropped.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

}
