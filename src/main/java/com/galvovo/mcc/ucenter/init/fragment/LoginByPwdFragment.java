/*
 * A password login screen that fills the phone field from its arguments or, if those are blank,
 * from the stored "Uname" value, and opens a custom number keyboard on that field. The login
 * button checks the input and sends a login request. On success it stores the installment flag,
 * posts login and data-collection events and moves to MainActivity, through a blocking dialog when
 * the user's special flag is 1. The forget-password button requests a verify code first and then
 * opens ForgetPwdActivity. When the page is hidden or shown, the phone number is passed out
 * through PhoneCallback or read back from LoginActivity.phoneNum.
 */
package com.galvovo.mcc.ucenter.init.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.galvovo.mcc.repository.http.param.user.GetFindPwdCodeResponseBean;
import com.galvovo.mcc.repository.http.param.user.GetFindPwdVerifyRequestBean;
import com.galvovo.mcc.repository.http.param.user.LoginRequestBean;
import com.galvovo.mcc.ucenter.init.LoginActivity;
import com.galvovo.mcc.ucenter.init.PhoneCallback;
import com.galvovo.mcc.ucenter.init.RegisterPhoneActivity;
import com.galvovo.mcc.ucenter.password.login.ForgetPwdActivity;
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
import com.galvovo.utils.ToastUtil;
import com.galvovo.utils.ViewUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginByPwdFragment extends MyBaseFragment {
    private EditText mPwd_ET;
    private ImageView mShowImg;
    /**
     * Starts false to match the masked password field; each tap on mShowImg flips it together with
     * the input type and icon.
     */
    private boolean isPswCanBeSeen = false;
    private static final String TAG_PHONE = "tag_phone";
    private ClearEditText mPhone_ET;
    private String phone;
    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it is null whenever the
     * fragment is not attached.
     */
    private PhoneCallback mCallback;
    private View llCustomerKb;

    /**
     * Builds the fragment with the phone under TAG_PHONE; onCreate reads arguments without a null
     * check, so instances are expected to come from here.
     */
    public static LoginByPwdFragment newInstance(String phone) {
        LoginByPwdFragment pwdFragment = new LoginByPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_PHONE, phone);
        pwdFragment.setArguments(bundle);
        return pwdFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            // The host activity must implement PhoneCallback, or this cast throws
            // ClassCastException.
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
        // A null, empty or all-blank argument falls back to the phone last saved under "Uname".
        if(StringUtil.isBlank(phone)){
            phone = SharePreferenceUtil.getInstance(getContext()).getData("Uname");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_by_pwd, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initEvent uses the views that initView assigns to
        // fields.
        initView(view);
        initEvent(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can call this before the view exists, which is why both branches check the views
        // and callback for null.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            //隐藏键盘
            if (getActivity() != null) {
                InputUtil.INSTANCE.hideKeyboard(getActivity());
            }
            //存储当前页面的手机号
            if (mPhone_ET != null && mCallback != null) {
                // Hands the trimmed phone to the host when this page leaves view.
                mCallback.phoneChanged(mPhone_ET.getText().toString().trim());
            }
        } else {
            if (mPhone_ET != null) {
                // On becoming visible, the shared static number replaces the field text and the
                // cursor moves to its end; a null value leaves the field as it is.
                String phone = LoginActivity.phoneNum;
                if (phone != null) {
                    mPhone_ET.setText(phone);
                    mPhone_ET.setSelection(phone.length());
                }
            }
        }
    }

    private void initEvent(View view) {
        TextWatcherUtil.isButtonEnable(mPhone_ET, mPwd_ET, view.findViewById(R.id.btn_login));
        mPhone_ET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch counts as a clear tap when x falls inside the right compound drawable,
                // between width minus total right padding and width minus plain right padding.
                // Example: width 600, total padding 80 and padding 20 clear on 520 < x < 580.
                boolean isClear = event.getX() > (mPhone_ET.getWidth() - mPhone_ET.getTotalPaddingRight()) &&
                        event.getX() < (mPhone_ET.getWidth() - mPhone_ET.getPaddingRight());
                if (isClear) {
                    mPhone_ET.setText("");
                } else {
                    //隐藏系统键盘
                    InputUtil.INSTANCE.hideKeyboard(getActivity());
                    //展示自定义键盘
                    showKeyboard(llCustomerKb, KeyboardNumberUtil.CUSTOMER_KEYBOARD_TYPE.NUMBER, (EditText) v);
                }
                // Returning true consumes the touch, so the system keyboard is not raised and only
                // the custom keyboard appears.
                return true;
            }
        });
        mPwd_ET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isKeyboardShow()) {
                    hideKeyboard();
                }
                // Returning false lets the EditText still take focus and the system keyboard after
                // the custom keyboard is closed.
                return false;
            }
        });
        mShowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPswCanBeSeen) {
                    isPswCanBeSeen = true;
                    mShowImg.setImageResource(R.drawable.pwd_visible);//更换图片 可见
                    mPwd_ET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//切换成普通文本
                } else {
                    isPswCanBeSeen = false;
                    mShowImg.setImageResource(R.drawable.pwd_invisible);
                    mPwd_ET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                Editable editAble = mPwd_ET.getText();
                Selection.setSelection(editAble, editAble.length());
            }
        });
        // A single listener serves both the login and forget-password buttons and chooses the
        // action by view id; the phone is read and trimmed before the switch.
        NoDoubleClickListener listener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                final String phone = mPhone_ET.getText().toString().trim();
                switch (view.getId()) {
                    case R.id.btn_login:
                        String passWord = mPwd_ET.getText().toString().trim();
                        if (!StringUtil.isMobileNO(phone)) {
                            showToast("请输入正确的手机号码");
                        } else if (passWord.length() < 6) {
                            showToast("密码必须为6~16字符");
                        } else {
                            loginByPwd(phone, passWord);
                        }
                        break;
                    case R.id.btn_forget_pwd://忘记密码
                        // Forget-password needs only a valid phone, and the password field is not
                        // read.
                        if (!StringUtil.isMobileNO(phone)) {
                            showToast("请输入正确的手机号码");
                            return;
                        }
                        forgetPwd(phone);
                        break;
                }
            }
        };
        view.findViewById(R.id.btn_login).setOnClickListener(listener);
        view.findViewById(R.id.btn_forget_pwd).setOnClickListener(listener);
    }

    private void forgetPwd(final String phone) {
        GetFindPwdVerifyRequestBean bean = new GetFindPwdVerifyRequestBean();
        bean.setPhone(phone);
        // The request type "find_pwd" is sent with the phone to get the verify code.
        bean.setType("find_pwd");
        MyApplication.loadingDefault(getActivity());
        HttpApi.user().getVerifyCode4FindPwd(getActivity(), bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                ViewUtil.hideLoading();
                // If parsing gives null, isReal falls back to false, and ForgetPwdActivity still
                // opens with the phone as "username".
                GetFindPwdCodeResponseBean responseBean = ConvertUtil.toObject(result, GetFindPwdCodeResponseBean.class);
                Intent intent = new Intent(getActivity(), ForgetPwdActivity.class);
                intent.putExtra("username", phone);
                intent.putExtra("isReal", responseBean != null && responseBean.getReal_verify_status());
                startActivity(intent);
            }

            @Override
            public void onFailed(HttpError error) {
                ViewUtil.hideLoading();
                // On failure the server message is shown and the user stays on this screen.
                ToastUtil.showToast(getActivity(), error.getErrMessage());
            }
        });

    }

    private void loginByPwd(final String phone, String password) {
        // Shows the loading indicator, which both callbacks hide first.
        MyApplication.loadingDefault(getActivity());
        LoginRequestBean bean = new LoginRequestBean();
        bean.setPassword(password);
        bean.setUsername(phone);
        HttpApi.user().login(getContext(), bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                ViewUtil.hideLoading();
                try {
                    //是否展示分期
                    int is_show_installment = new JSONObject(result).optInt("is_show_installment");
                    SharePreferenceUtil.getInstance(activity.getApplicationContext()).setIntData(Constant.IS_SHOW_INSTALLMENT, is_show_installment);
                    // getJSONObject throws when "item" is missing or is not an object. The catch
                    // below then shows a toast, but the installment flag above has already been
                    // saved.
                    final UserInfoBean bean = ConvertUtil.toObject(new JSONObject(result).getJSONObject("item").toString(), UserInfoBean.class);
                    EventBus.getDefault().post(new LoginEvent(getContext().getApplicationContext(), bean));
                    EventBus.getDefault().post(new BrDataCollectionEvent(getContext().getApplicationContext(), 1));
                    // A special value of 1 shows a non-cancelable dialog, so leaving this screen
                    // is possible only through its button.
                    if (1 == bean.getSpecial()) {
                        new AlertDialog(getActivity()).builder().setCancelable(false).setMsg("填写最后一步紧急联系人资料就能完成借款")
                                .setPositiveBold()
                                .setPositiveButton("立即补充资料", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                        intent.putExtra("special", "" + bean.getSpecial());
                                        // This static flag is set before MainActivity starts so
                                        // that it can see it on launch.
                                        MainActivity.isShowAuthEmergencyContact = true;   //弹出紧急联系人认证的标志
                                        // CLEAR_TOP together with NEW_TASK brings an existing
                                        // MainActivity to the front and removes the activities
                                        // above it in its task.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        // The soft keyboard is hidden before the host activity
                                        // finishes.
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(mPwd_ET.getWindowToken(), 0);
                                        getActivity().finish();
                                    }
                                })
                                .show();
                    } else {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // Same navigation as the dialog path, but without the special extra or the
                        // emergency-contact flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mPwd_ET.getWindowToken(), 0);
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
                // Error code -3 shows its message in a non-cancelable dialog with one confirm
                // button; any other code shows a toast.
                if (error.getErrCode() == -3) {
                    new AlertDialog(getActivity()).builder().setCancelable(false).setMsg(error.getErrMessage())
                            .setPositiveBold()
                            .setPositiveButton("确定", null).show();
                } else {
                    showToast(error.getErrMessage());
                }
            }
        });
    }

    private void initView(View view) {
        mPhone_ET = (ClearEditText) view.findViewById(R.id.et_phone_number);
        mPwd_ET = (EditText) view.findViewById(R.id.et_password);
        mShowImg = (ImageView) view.findViewById(R.id.iv_pwd_flag);
        llCustomerKb = view.findViewById(R.id.llCustomerKb);
        // Uses the phone resolved in onCreate and puts the cursor after its last digit.
        if (!StringUtil.isBlank(phone)) {
            mPhone_ET.setText(phone);
            mPhone_ET.setSelection(phone.length());
        }

        // The phone field is given focus and shows the custom number keyboard as soon as the view
        // is built.
        mPhone_ET.setFocusable(true);
        mPhone_ET.setFocusableInTouchMode(true);
        mPhone_ET.requestFocus();
        showKeyboard(llCustomerKb, KeyboardNumberUtil.CUSTOMER_KEYBOARD_TYPE.NUMBER, mPhone_ET);
        TextView registerBtn = (TextView) view.findViewById(R.id.btn_register);
        // Register opens RegisterPhoneActivity without passing the phone typed here.
        registerBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), RegisterPhoneActivity.class);
                startActivity(intent);
            }
        });
    }
}
