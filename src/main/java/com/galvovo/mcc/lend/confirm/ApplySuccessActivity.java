/*
 * Shows the screen after a loan application succeeds. It fetches the loan summary for the order id
 * passed in the intent, fills the amount, fee, term, repayment count and date views, and keeps the
 * detail link for the detail button. When the response carries a dialog, its image is loaded as a
 * bitmap and shown in a popup whose click may jump through SchemeTool and whose dismissal records
 * the dialog id in shared preferences. Each resume checks the calendar account, and loading data
 * schedules a token key upload guarded by the shared Global list. initView must run before
 * loadData, since the response handler writes into the views it looks up.
 */
package com.galvovo.mcc.lend.confirm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bqs.risk.df.android.BqsDF;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvovo.baiqishi.Global;
import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.component.dialog.TipsDialog;
import com.galvovo.mcc.events.RefreshUIEvent;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.app.DialogBean;
import com.galvovo.mcc.repository.http.param.loan.ApplySuccessBean;
import com.galvovo.mcc.repository.http.param.user.BqsRequesBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ui.popwindow.AdPopUpWindow;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.CalendarManager;
import com.galvovo.mcc.util.IntentUtil;
import com.galvovo.mcc.util.SchemeTool;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.LogUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplySuccessActivity extends MyBaseActivity {

    private TitleView title;
    private TextView loanMoney;
    private TextView sumOfInterest;
    private TextView loanLimitDays;
    private TextView loanDate;
    private TextView btnDetail;
    private TextView btnGoHome;
    private TextView repaymentTimeNum;
    /**
     * Replaced in loadData by the "orderId" intent extra; when that extra is absent,
     * getStringExtra yields null and the request carries a null order id.
     */
    private String orderId = "";
    /**
     * Stays empty until a response with detail_url arrives, so a tap before that, or after a
     * failed request, opens the web view with an empty url.
     */
    private String detailUrl = "";
    private ApplySuccessBean applySuccessBean;
    private LoanSuccessBean loanSuccessBean;
    /**
     * Non-null only while the popup is up; the dismiss listener sets it back to null.
     */
    private AdPopUpWindow bouncedWindow;

    //日历弹窗
    private TipsDialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the settings screen repeats the check. If the
        // result is still -1, a new dialog is built and shown again.
        int result = CalendarManager.INSTANCE.checkAndAddCalendarAccount(this);
        if (result == -1) {
            tipsDialog = new TipsDialog();
            // Back press cannot close the dialog; only its button does, after sending the user to
            // this app's detail settings.
            tipsDialog.setCancelable(false);
            tipsDialog.setContent("开启日历提醒", "打开日历权限，不错过还款提醒",
                    "立即开启", new TipsDialog.ClickCallBack() {
                        @Override
                        public void click() {
                            Intent intent = IntentUtil.getAppDetailSettingIntent(ApplySuccessActivity.this);
                            startActivity(intent);
                            tipsDialog.dismiss();
                        }
                    }, R.drawable.calendar, false);
            tipsDialog.show(getSupportFragmentManager(), "calendarDialog");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_success);
        title = (TitleView) findViewById(R.id.layout_title);
        btnDetail = (TextView) findViewById(R.id.btn_detail);
        btnGoHome = (TextView) findViewById(R.id.btn_go_home);
        loanMoney = (TextView) findViewById(R.id.loan_money);
        sumOfInterest = (TextView) findViewById(R.id.sum_of_interest);
        repaymentTimeNum = (TextView) findViewById(R.id.repayment_time_num);
        loanLimitDays = (TextView) findViewById(R.id.loan_limit_days);
        loanDate = (TextView) findViewById(R.id.loan_date);
        title.hideBottomLine();
        title.setTitle("申请成功");
    }

    @Override
    public void initListener() {
        btnGoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts a RefreshUIEvent with code 2 to EventBus subscribers before finishing, so
                // they can update while this screen closes.
                EventBus.getDefault().post(new RefreshUIEvent(2));
                finish();
            }
        });
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplySuccessActivity.this, LoanWebViewActivity.class);
                intent.putExtra("url", detailUrl);
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        sendTokenKey();
        orderId = getIntent().getStringExtra("orderId");
        applySuccessBean = new ApplySuccessBean();
        applySuccessBean.setOrder_id(orderId);
        HttpApi.loan().getMyLoanSuccess(this, applySuccessBean, new HttpResultInterface() {
            @Override
            public void onSuccess(String s) {
                try {
                    // The response is read twice: ConvertUtil maps it to LoanSuccessBean for the
                    // dialog data, while the raw JSONObject fills the views. Each view changes
                    // only when its key is present, so missing keys keep the layout text. For
                    // example, money_amount "3000" shows as "3000元", counter_fee gets the same
                    // suffix, and the other fields are shown as they come.
                    loanSuccessBean = ConvertUtil.toObject(s, LoanSuccessBean.class);
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("money_amount")) {
                        loanMoney.setText(jsonObject.optString("money_amount") + "元");
                    }
                    if (jsonObject.has("counter_fee")) {
                        sumOfInterest.setText(jsonObject.optString("counter_fee") + "元");
                    }
                    if (jsonObject.has("loan_term")) {
                        loanLimitDays.setText(jsonObject.optString("loan_term"));
                    }
                    if (jsonObject.has("term_num")) {
                        repaymentTimeNum.setText(jsonObject.optString("term_num"));
                    }
                    if (jsonObject.has("apply_date")) {
                        loanDate.setText(jsonObject.optString("apply_date"));
                    }
                    if (jsonObject.has("detail_url")) {
                        detailUrl = jsonObject.optString("detail_url");
                    }

                    // No popup without a dialog. A dialog is assumed to have a close origin; the
                    // same dialog object supplies the image, the close button offsets and later the
                    // click target.
                    if (loanSuccessBean.getDialog() == null) return;
                    // The popup is built only inside the Glide target, once the bitmap is ready;
                    // if the image never loads, no popup appears.
                    Glide.with(ApplySuccessActivity.this)
                            .load(loanSuccessBean.getDialog().getImg_url())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    showPopDialog(loanSuccessBean.getDialog(), resource,
                                            loanSuccessBean.getDialog().getClose_origin().getX(), loanSuccessBean.getDialog().getClose_origin().getY());
                                }
                            });
                } catch (JSONException e) {
                    // Malformed JSON stops the handler here; views already set before the failing
                    // parse keep their new text.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(HttpError e) {

            }
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * closeX and closeY come from the dialog's close_origin as strings and go to AdPopUpWindow
     * unchanged.
     */
    private void showPopDialog(final DialogBean dialogBean, Bitmap bitmap, String closeX, String closeY) {
        LogUtil.Log("", "left=" + closeX + "top=" + closeY);
        bouncedWindow = new AdPopUpWindow(activity, bitmap, closeX, closeY);
        bouncedWindow.setOnClicListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // With no active object or an empty skip code, no jump happens but the popup is
                // still dismissed. Skip code "108" jumps to the active object's url. Any other
                // code builds a link from MyScheme, so code "5" becomes MyScheme +
                // "://?skip_code=5".
                if (dialogBean.getActive() != null && !TextUtils.isEmpty(dialogBean.getActive().getSkip_code())) {
                    if ("108".equals(dialogBean.getActive().getSkip_code())) {
                        SchemeTool.jump(Uri.parse(dialogBean.getActive().getUrl()), activity);
                    } else {
                        SchemeTool.jump(Uri.parse(SchemeTool.MyScheme + "://?skip_code=" + dialogBean.getActive().getSkip_code()), activity);
                    }
                }

                bouncedWindow.dismiss();
            }
        });
        bouncedWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal, whether from a click or otherwise, and saves the
                // dialog id under the "AdDailogId" key. That key must stay spelled exactly so
                // readers of the same preference find it.
                SharePreferenceUtil.getInstance(activity).setData("AdDailogId", dialogBean.getId());
                bouncedWindow = null;
            }
        });
        // Anchored to the activity's decor view at the top with zero offsets, so the popup covers
        // the window from its top edge.
        bouncedWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * 保存tokenkey
     */
    private void sendTokenKey() {
        // The check-then-add runs before the delayed submit, so a second entry into this screen
        // with the same tokenkey schedules no other upload; a failed upload takes the key it sent
        // off the list again.
        if (!Global.uploadedTokenkeyList.contains(tokenkey)) {
            Global.uploadedTokenkeyList.add(tokenkey);
            // Total time and interval are both 500 ms, so onTick does nothing useful and onFinish
            // submits about half a second later.
            new CountDownTimer(500, 500) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    submitTokenkey();
                }
            }.start();
        }
    }

    /**
     * 提交tokenkey
     */
    private void submitTokenkey() {
        // The key is read fresh from BqsDF when the upload is submitted and written into tokenkey,
        // replacing the value sendTokenKey checked and added to the list.
        tokenkey = BqsDF.getTokenKey();
        BqsRequesBean requestBean = new BqsRequesBean();
        // The platform is sent as the fixed string "android" along with the key.
        requestBean.setPlatform("android");
        requestBean.setToken_key(tokenkey);
        HttpApi.user().saveTokenKey(activity, requestBean, new HttpResultInterface() {
            @Override
            public void onSuccess(String s) {
                // Success is only logged; the key stays in the uploaded list, so later entries
                // with the same key skip the upload.
                LogUtil.Log("tokenKey上传", "上传成功");
            }

            @Override
            public void onFailed(HttpError e) {
                LogUtil.Log("tokenKey上传", e.getErrMessage());
                // A failure is not resubmitted at once, which would loop for as long as the
                // request keeps failing; the key sent leaves the uploaded list, so a later entry
                // into this screen with that key uploads it again.
                Global.uploadedTokenkeyList.remove(tokenkey);
            }
        });
    }
}
