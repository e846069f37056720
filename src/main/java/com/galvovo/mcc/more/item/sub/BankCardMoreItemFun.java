/*
 * Handles taps on the bank-card row of the account screen's more list. If the content bean reports
 * a real-verification status of 1, the tap asks the server for the user's card-binding info behind
 * a loading indicator. The reply then decides between the card list screen and the add-card
 * screen. Any other status shows a dialog that points the user to the verification guide instead.
 * The click listener is attached in addListener after the superclass version runs.
 */
package com.galvovo.mcc.more.item.sub;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.certification_center.VerifyGuideActivity;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.more.item.MoreItemFun;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.card.GetUserAddBankInfoResponseBean;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.ucenter.bank.card.AddBankCardActivity;
import com.galvovo.mcc.ucenter.bank.card.MyBankCardActivity;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.dailog.AlertDialog;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.ViewUtil;

/**
 * Description :我的银行卡
 */
public class BankCardMoreItemFun extends MoreItemFun {

    /**
     * Parsed reply from the latest successful request; each success replaces it, and it is only
     * read inside that same callback.
     */
    private GetUserAddBankInfoResponseBean bankInfoResponseBean;

    public BankCardMoreItemFun(MainActivity activity, AccountFragment fragment, LinearLayout moreItemRootView, MoreContentBean mMoreContentBean, MoreContentBean.MoreItem item) {
        super(activity, fragment, moreItemRootView, mMoreContentBean, item);
    }

    @Override
    protected void addListener() {
        super.addListener();
        root.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // With no content bean loaded yet, the tap does nothing.
                if (mMoreContentBean != null) {
                    // A null verify info or any other exception raised while deciding is caught
                    // and printed, so the tap silently does nothing.
                    try {
                        if (mMoreContentBean.getVerify_info().getReal_verify_status() == 1) {
                            getIsOpenDepository();
                        } else {
                            showTipDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    private void getIsOpenDepository() {
        // The loading indicator goes up before the request, and both callbacks hide it before
        // doing anything else.
        MyApplication.loadingDefault(activity);
        HttpApi.card().getUserAddBankInfo(activity, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                ViewUtil.hideLoading();
                bankInfoResponseBean = ConvertUtil.toObject(result, GetUserAddBankInfoResponseBean.class);
                // Either flag is enough to open the card list. For example, have_card 0 with
                // deposit status 2 opens the list, while have_card 0 with status 1 opens the
                // add-card screen. A have_card value other than 0 or 1, with status not 2, opens
                // nothing.
                if (1 == bankInfoResponseBean.getHave_card()
                        || 2 == bankInfoResponseBean.getIs_deposit_open_account()) {//已绑卡 或者已开通银行存管账户 直接进入我的银行卡

                    startActivity(new Intent(activity, MyBankCardActivity.class));
                } else if (bankInfoResponseBean.getHave_card() == 0) {//跳转绑卡 友盟埋点
                    // The analytics event is logged only on the path that opens the add-card
                    // screen.
                    UMCountUtil.instance().onClick("certification_bankcard_pageview", "收款银行卡");
                    startActivity(new Intent(activity, AddBankCardActivity.class));
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ViewUtil.hideLoading();
                // The server's error text is shown as a toast, and no screen is opened.
                activity.showToast(error.getErrMessage());
            }
        });
    }

    /**
     * 弹窗
     */
    private void showTipDialog() {
        // The dialog cannot be cancelled, so the user has to press one of its two buttons. The
        // confirm button logs an analytics event and opens the verification guide. The cancel
        // handler is empty.
        new AlertDialog(activity).builder().setCancelable(false)
                .setMsg("亲，请先填写个人信息哦~")
                .setPositiveBold()
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UMCountUtil.instance().onClick("certification_pageview", "认证向导");
                        startActivity(new Intent(activity, VerifyGuideActivity.class));
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }
}
