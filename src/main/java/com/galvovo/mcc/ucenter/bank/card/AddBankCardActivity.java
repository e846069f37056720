/*
 * Collects bank, card number, reserved phone and SMS code, checks them locally, then posts them to
 * the card API. loadData fills two parallel lists whose indexes match, and chooseBank turns them
 * into an action sheet that sets bankId. checkCard gates both sending the code and submitting, and
 * submit picks changeBankCard or addBankCard from the isChange extra using the same request bean.
 */
package com.galvovo.mcc.ucenter.bank.card;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.param.card.AddBankCardRequestBean;
import com.galvovo.mcc.repository.http.param.card.GetBCardPhoneVerifyRequestBean;
import com.galvovo.mcc.repository.http.param.card.GetBankListRequestBean;
import com.galvovo.mcc.ucenter.password.CodeCountDown;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.sdk.component.ui.dailog.ActionSheetDialog;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加银行卡(extra "isChange" 为 true 时为换卡)：选银行、卡号、预留手机号、短信验证码；成功后 setResult(200)
 */
public class AddBankCardActivity extends MyBaseActivity {
    /**
     * Result code set on success so the calling screen can refresh its card list.
     */
    public static final int RESULT_BOUND = 200;

    /**
     * Chooses the title, the success toast and the endpoint used by submit.
     */
    private boolean isChange;
    private TextView tvBank, tvGetCode;
    private EditText etCardNo, etPhone, etCode;
    private CodeCountDown countDown;
    /**
     * bankIds and bankNames are parallel: entry i of one belongs to entry i of the other.
     */
    final List<String> bankIds = new ArrayList<>();
    final List<String> bankNames = new ArrayList<>();
    /**
     * Stays null until a bank is picked from the sheet, which makes checkCard reject the form.
     */
    String bankId;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_bank_card);
        isChange = getIntent().getBooleanExtra("isChange", false);
        TitleView title = (TitleView) findViewById(R.id.title);
        title.setTitle(isChange ? "更换银行卡" : "添加银行卡");
        title.setLeftImageButton(R.drawable.system_back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBank = (TextView) findViewById(R.id.tv_bank);
        etCardNo = (EditText) findViewById(R.id.et_card_no);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        // The countdown drives tvGetCode while a code request is pending.
        countDown = new CodeCountDown(tvGetCode);
    }

    @Override
    public void initListener() {
        tvBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no bank list yet, the tap only fetches it; the sheet appears on a later tap
                // once the lists are filled.
                if (bankIds.isEmpty()) {
                    loadData();
                } else {
                    chooseBank();
                }
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bank, card and phone checks must pass before a code is requested, since the
                // request uses bankId and the phone.
                if (checkCard()) {
                    sendCode();
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCard()) {
                    return;
                }
                // The code is checked only at submit, after the card fields, so errors show one at
                // a time in that order.
                if (StringUtil.isBlank(text(etCode))) {
                    showToast("请输入验证码");
                    return;
                }
                submit();
            }
        });
    }

    @Override
    public void loadData() {
        HttpApi.card().getBankCardInfo(this, new GetBankListRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A missing "item" array throws before the lists are cleared, so earlier
                    // entries stay in place.
                    JSONArray items = new JSONObject(result).getJSONArray("item");
                    // Cleared before refilling so a repeated fetch does not duplicate banks.
                    bankIds.clear();
                    bankNames.clear();
                    for (int i = 0; i < items.length(); i++) {
                        // optString gives an empty string for a missing key, keeping both lists
                        // the same length.
                        bankIds.add(items.getJSONObject(i).optString("bank_id"));
                        bankNames.add(items.getJSONObject(i).optString("bank_name"));
                    }
                } catch (Exception e) {
                    showToast("获取银行列表失败");
                }
            }

            @Override
            public void onFailed(HttpError error) {
                showToast(error.getErrMessage());
            }
        });
    }

    private void chooseBank() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
        // Each item captures its own index, so the click sets the matching id and name.
        for (int i = 0; i < bankIds.size(); i++) {
            final int index = i;
            dialog.addSheetItem(bankNames.get(i), ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    bankId = bankIds.get(index);
                    tvBank.setText(bankNames.get(index));
                }
            });
        }
        dialog.show();
    }

    private static String text(EditText editText) {
        // Only leading and trailing whitespace is removed; spaces inside a card number remain and
        // fail the digit check.
        return editText.getText().toString().trim();
    }

    /**
     * 银行卡号为 16~19 位数字
     */
    public static boolean isBankCardNo(String cardNo) {
        // Example: a 16-digit string passes, 15 or 20 digits fail, and any space or dash fails.
        return cardNo != null && cardNo.matches("\\d{16,19}");
    }

    private boolean checkCard() {
        // Checks run in order bank, card number, phone, and only the first failure is shown.
        if (StringUtil.isBlank(bankId)) {
            showToast("请选择银行");
        } else if (!isBankCardNo(text(etCardNo))) {
            showToast("请输入正确的银行卡号");
        } else if (!StringUtil.isMobileNO(text(etPhone))) {
            showToast("请输入正确的手机号码");
        } else {
            return true;
        }
        return false;
    }

    private void sendCode() {
        GetBCardPhoneVerifyRequestBean bean = new GetBCardPhoneVerifyRequestBean();
        bean.setBank_id(bankId);
        bean.setPhone(text(etPhone));
        // The countdown starts before the request so the button is locked at once; onFailed calls
        // reset so another request can be made.
        countDown.begin();
        HttpApi.card().getVerifyCode4Card(this, bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                showToast("验证码已发送");
            }

            @Override
            public void onFailed(HttpError error) {
                countDown.reset();
                showToast(error.getErrMessage());
            }
        });
    }

    private void submit() {
        AddBankCardRequestBean bean = new AddBankCardRequestBean();
        bean.setBank_id(bankId);
        bean.setCard_no(text(etCardNo));
        bean.setPhone(text(etPhone));
        bean.setCode(text(etCode));
        HttpResultInterface callBack = new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                // The loading indicator shown before the request is hidden in both callbacks.
                ViewUtil.hideLoading();
                showToast(isChange ? "换卡成功" : "绑卡成功");
                // Callers learn of success only through RESULT_BOUND; leaving by the back button
                // sets no result.
                setResult(RESULT_BOUND);
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                ViewUtil.hideLoading();
                showToast(error.getErrMessage());
            }
        };
        // Loading is shown before either request so repeated taps are covered while it runs.
        MyApplication.loadingDefault(this);
        if (isChange) {
            HttpApi.card().changeBankCard(this, bean, callBack);
        } else {
            HttpApi.card().addBankCard(this, bean, callBack);
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer updates tvGetCode after the activity is gone.
        countDown.cancel();
    }
}
