/*
 * Handles a tap on the bank-card certification entry. When real_verify_status is 1, it asks the
 * server for the user's bank-card info and uses the parsed reply to pick the next screen.
 * Otherwise it shows a dialog that asks for identity details first. Each request calls
 * MyApplication.loadingDefault before it is sent, and both the success and the failure callback
 * call ViewUtil.hideLoading. A failed request only shows the server's error text as a toast.
 */
package com.galvovo.mcc.certification_center;

import android.content.Intent;
import android.view.View;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.card.GetUserAddBankInfoResponseBean;
import com.galvovo.mcc.repository.http.entity.card.LiftQuotaDetailBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.ucenter.bank.card.AddBankCardActivity;
import com.galvovo.mcc.ucenter.bank.card.MyBankCardActivity;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.BaseActivity;
import com.galvovo.sdk.component.ui.dailog.AlertDialog;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.ViewUtil;

class Bank implements CertificationFunFactory.ClickListener {

    /**
     * Holds the response parsed by the latest successful request. It is overwritten on every tap
     * that reaches the server and is read only inside that same callback.
     */
    private GetUserAddBankInfoResponseBean bankInfoResponseBean;

    @Override
    public void onClick(int real_verify_status, LiftQuotaDetailBean item, final BaseActivity activity) {
        // Only status 1 leads to the network call; 0 or any other value gets the identity prompt
        // instead.
        if (real_verify_status == 1) {
            //绑定银行卡界面
            getIsOpenDepository(activity);
        } else {
            new AlertDialog(activity).builder().setCancelable(false)
                    .setMsg("亲，请先填写身份认证信息哦~").setPositiveBold()
                    .setPositiveButton("确定", new View.OnClickListener() {
                        // The positive button does no work of its own, so the dialog only informs
                        // and starts nothing.
                        @Override
                        public void onClick(View view) {
                        }
                    }).show();
        }
    }

    /**
     * Starts the request from the tapped activity. The next screen is started from that same
     * activity once the response arrives.
     */
    private void getIsOpenDepository(final BaseActivity activity) {
        MyApplication.loadingDefault(activity);
        HttpApi.card()
                .getUserAddBankInfo(
                        CertificationCenterActivityV2.class,
                        new BaseRequestBean(),
                        new HttpResultInterface() {
                            @Override
                            public void onSuccess(String result) {
                                ViewUtil.hideLoading();
                                bankInfoResponseBean = ConvertUtil
                                        .toObject(
                                                result,
                                                GetUserAddBankInfoResponseBean.class);
                                // One screen per tap: if have_card is 0 and the deposit flag is 2,
                                // only the card list is started.
                                if (1 == bankInfoResponseBean.getHave_card()
                                        || 2 == bankInfoResponseBean.getIs_deposit_open_account()) {
                                    activity.startActivity(new Intent(activity, MyBankCardActivity.class));
                                } else if (bankInfoResponseBean.getHave_card() == 0) {
                                    // The analytics event is recorded only on the path that starts
                                    // the add-card screen, not when the card list is shown.
                                    UMCountUtil.instance().onClick("certification_bankcard_pageview", "收款银行卡");
                                    activity.startActivity(new Intent(activity, AddBankCardActivity.class));
                                }
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                // Hides loading before the toast so the error is not left behind a
                                // loading indicator.
                                ViewUtil.hideLoading();
                                activity.showToast(error.getErrMessage());
                            }
                        });
    }
}
