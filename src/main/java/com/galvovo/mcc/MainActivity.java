/*
 * Runs the app's main screen: a RadioGroup tab bar over a fragment container, where checking a tab
 * swaps the fragment through FragmentFactory, or, for login-gated tabs while logged out, rechecks
 * the previous button and opens login instead. Tab titles, colors and icons come from a server
 * tab-bar list; icons arrive as four drawables per tab and are merged into state-list drawables,
 * with red-dot variants picked from shared-preference flags and login status. onResume drives most
 * side work: push analytics, the popup chain (getActionPop, then MainPopImageEvent, then
 * getActionFromNet), pending update messages, stored push URLs, the notification prompt, gesture
 * login and reloading the tab bar. EventBus events from other screens switch tabs, forward
 * refreshes and start version updates. The update path downloads an APK in an AsyncTask and
 * installs it only when its package name and signatures match the running app.
 */
package com.galvovo.mcc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bairong.mobile.BrAgent;
import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.base.BaseDialogFragementWrapper;
import com.galvovo.mcc.base.BaseDialogFragment;
import com.galvovo.mcc.certification_center.CertificationCenterActivityV2;
import com.galvovo.mcc.certification_center.emergency_contact.AuthEmergencyContactActivity;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.component.dialog.TipsDialog;
import com.galvovo.mcc.events.BenefitEvent;
import com.galvovo.mcc.events.ChangeTabMainEvent;
import com.galvovo.mcc.events.FragmentRefreshEvent;
import com.galvovo.mcc.events.MainActionShow;
import com.galvovo.mcc.events.MainPopImageEvent;
import com.galvovo.mcc.events.RefreshUIEvent;
import com.galvovo.mcc.events.UIBaseEvent;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.app.TabBarListResponseBean;
import com.galvovo.mcc.repository.http.entity.app.UpdateBean;
import com.galvovo.mcc.repository.http.entity.notice.MainActionResponseBean;
import com.galvovo.mcc.repository.http.entity.notice.NoticePopListResponseBean;
import com.galvovo.mcc.repository.http.entity.notice.PopImage;
import com.galvovo.mcc.repository.http.entity.notice.RedPackageBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ucenter.init.LoginByGestureActivity;
import com.galvovo.mcc.ucenter.view.SDCardFileUtils;
import com.galvovo.mcc.ui.MyRadioButton;
import com.galvovo.mcc.ui.keyboard.KeyboardLinearLayout;
import com.galvovo.mcc.ui.popwindow.PopupWindowManager;
import com.galvovo.mcc.ui.viewpager.ScaleTransformer;
import com.galvovo.mcc.util.Constant;
import com.galvovo.mcc.util.DialogFragmentManager;
import com.galvovo.mcc.util.RedDotManager;
import com.galvovo.mcc.util.SchemeTool;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.TabBarImageLoader;
import com.galvovo.mcc.util.UIDisplayAdaptiveUtil;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.dailog.AlertDialog;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.DateUtil;
import com.galvovo.utils.NotificationSwitchUtil;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.SystemBarTintAdjustManager;
import com.galvovo.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * app主界面
 */
public class MainActivity extends MyBaseActivity implements AccountFragment.INotify {


    /**
     * 用户是否是从push进入app
     */
    private boolean isPush = false;

    /**
     * 主界面看到的红点判断是否需要更新
     */
    private boolean redDotShow = false;
    private FragmentFactory.FragmentStatus savedStatus = FragmentFactory.FragmentStatus.None;


    /**
     * 需要切换到的tab
     */
    public FragmentFactory.FragmentStatus toTabIndex = FragmentFactory.FragmentStatus.None;

    /**
     * Id of the last tab button the user actually entered; toLogin rechecks it when a login-gated
     * tab is tapped while logged out. It starts at rb_lend because initView checks the Lend button
     * first.
     */
    public int oldCheckId = R.id.rb_lend;

    /**
     * Views bound in initView and toggled by the keyboard listener in initListener, so they must
     * be found before initListener runs.
     */
    KeyboardLinearLayout keyboardLayout;
    FrameLayout container;
    View line;

    /**
     * 我的tab的红点
     */
    private boolean isAlwaysShowMineDot = SharePreferenceUtil.getInstance(this)
            .getBoolData("boolean_always_mine_dot", false);
    /**
     * 还款tab常驻红点
     */
    private boolean isAlwaysShowRedDot = SharePreferenceUtil.getInstance(this).getBoolData("isAlwaysShowRedDot", false);

    /**
     * Shared-preference key holding the date string of the last day the push-permission status was
     * reported; collectPushStatus compares it with today's date.
     */
    public final static String SP_KEY_PUSH_STATUS = "sp_key_push_status";

    /**
     * Last parsed tab-bar response; it is replaced on every successful initTabList call, which
     * onResume triggers each time.
     */
    private TabBarListResponseBean tabBarListResponseBean;

    // 首次获取活动弹窗位
    boolean isFirstGetActionPop = true;

    /**
     * Checked by onKeyDown and onDestroy, which dismiss it first whenever it is showing.
     */
    private PopupWindow bouncedWindow;

    /**
     * Popup list from the most recent getPopboxList response; showActionImage reads it to replace
     * the placeholder pager page.
     */
    private NoticePopListResponseBean noticePopListResponseBean;
    //是否弹出授权紧急联系人的弹窗
    public static boolean isShowAuthEmergencyContact = false;
    /**
     * Created at most once per activity instance, because showNotificationClosedDialog only builds
     * and shows a dialog while this is still null.
     */
    private TipsDialog tipsDialog;


    /**
     * Order matters here: EventBus is registered before any setup so events posted during startup
     * reach this activity, the display metrics are handed to UIDisplayAdaptiveUtil before the
     * layout is inflated, and the Lend button is checked before changeListener is attached in
     * onResume, so the initial check fires no analytics and changeTab must show the Lend fragment
     * directly.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy; registering twice on the same instance
        // would make EventBus throw.
        EventBus.getDefault().register(this);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The adaptive util needs the screen size before any view that reads adapted dimensions is
        // created.
        UIDisplayAdaptiveUtil.getInstance().init(dm);


        registerBR();
        SystemBarTintAdjustManager.getInstance().setActivity(this).setStatusBar(R.color.transparent, true);
        setContentView(R.layout.activity_main);

        keyboardLayout = (KeyboardLinearLayout) findViewById(R.id.keyboardLayout);
        container = (FrameLayout) findViewById(R.id.container);
        line = findViewById(R.id.line);


        // Kept as a field because the keyboard listener, toLogin and the event handlers all change
        // its visibility or checked button.
        radioGroup = (RadioGroup) findViewById(R.id.group);
        ((RadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.Lend))).setChecked(true);

        // Needed because no check listener is attached yet, so checking the button alone would not
        // load any fragment.
        changeTab(FragmentFactory.FragmentStatus.Lend);

        //获取tab动态配置
        initTabList();

    }

    /**
     * 创建ColorStateList
     *
     * @param normal  tab正常状态颜色值
     * @param pressed tab按下状态颜色值
     * @return ColorStateList实例
     */
    private ColorStateList createColorStateList(int normal, int pressed) {
        // Colors line up with the states array by index and the first matching state set wins, so
        // a checked tab that is not pressed matches states[2] and gets the pressed color, while an
        // unchecked tab in a focused window falls through to states[4] and gets the normal color.
        int[] colors = new int[]{pressed, pressed, pressed, pressed, normal, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_checked};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        // The empty state set matches any view state, so it has to stay last or it would hide
        // every entry after it.
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }


    /**
     * 创建StateListDrawable
     *
     * @param normal  一般状态下icon
     * @param pressed 按下状态下icon
     * @return StateListDrawable
     */
    private StateListDrawable addStateDrawable(Context context, Drawable normal, Drawable pressed, Drawable focus) {
        // A StateListDrawable returns the first entry whose states all match, in the order added;
        // for example a checked, enabled button matches the first entry and shows focus, an
        // enabled button being pressed but not checked reaches the third entry and shows pressed,
        // and a plain enabled button ends at the normal entry.
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_checked}, focus);
        sd.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focus);
        sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        sd.addState(new int[]{android.R.attr.state_focused}, focus);
        sd.addState(new int[]{android.R.attr.state_pressed}, pressed);
        sd.addState(new int[]{android.R.attr.state_enabled}, normal);
        // Fallback for any state not matched above, such as a disabled button.
        sd.addState(new int[]{}, normal);
        return sd;
    }


    /**
     * Bound at the start of each initTabList call, so they are null until the first call in
     * initView.
     */
    public MyRadioButton rb_lend, rb_rent_lend, rb_find, rb_account;

    /**
     * Flat icon array from the most recent successful icon load, four slots per tab in server item
     * order; it stays null until that load succeeds, so every caller checks it and falls back to
     * the local selector drawables.
     */
    public Drawable[] mdrawables;

    /**
     * Red-dot flags are read once before the request and captured by the callbacks below, so a
     * flag changed while the request or icon load is in flight is only seen on the next call.
     */
    private void initTabList() {
        rb_lend = (MyRadioButton) findViewById(R.id.rb_lend);
        rb_rent_lend = (MyRadioButton) findViewById(R.id.rb_rent_lend);
        rb_account = (MyRadioButton) findViewById(R.id.rb_account);
        rb_find = (MyRadioButton) findViewById(R.id.rb_find);

        // The repay tab dot needs both the show flag and the click flag plus a logged-in user; the
        // same three-way rule applies to the mine-tab dot flags read next.
        boolean isShowRedDot = SharePreferenceUtil.getInstance(this).getBoolData("boolean_show_hot_dot", false);
        boolean isClickRedDot = SharePreferenceUtil.getInstance(this).getBoolData("isClickRedDot", false);

        boolean isShowMineDot = SharePreferenceUtil.getInstance(this).getBoolData("boolean_show_mine_dot", false);
        boolean isClickMineDot = SharePreferenceUtil.getInstance(this).getBoolData("boolean_click_mine_dot", false);

        // Every UI change in this method happens in the response callback; on failure the tab bar
        // keeps the layout's values or the last applied ones.
        HttpApi.app().getTabbarList(this, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                Log.d("bb", "MainActivity getTabbarList=" + result);
                tabBarListResponseBean = ConvertUtil.toObject(result, TabBarListResponseBean.class);
                //更新tab
                List<TabBarListResponseBean.ItemBean> itemBeans = tabBarListResponseBean.getItem();


                // The response must hold at least three items: index 0 always styles the Lend tab,
                // index 1 the RentLend tab, and the account tab is taken from index 2 or 3 below.
                TabBarListResponseBean.ItemBean lendItemBean = itemBeans.get(0);
                TabBarListResponseBean.ItemBean rentItemBean = itemBeans.get(1);

                rb_lend.setText(lendItemBean.getTitle());
                // span_color is the normal text color and sel_span_color the pressed/checked one;
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // which would abort the rest of this callback.
                rb_lend.setTextColor(createColorStateList(Color.parseColor(lendItemBean.getSpan_color()), Color.parseColor(lendItemBean.getSel_span_color())));

                rb_rent_lend.setText(rentItemBean.getTitle());
                rb_rent_lend.setTextColor(createColorStateList(Color.parseColor(rentItemBean.getSpan_color()), Color.parseColor(rentItemBean.getSel_span_color())));

                TabBarListResponseBean.ItemBean accountItemBean;
                // Only a list of exactly four items shows the Find tab, with the account tab at
                // index 3; any other size hides Find and takes the account tab from index 2, so a
                // five-item list still yields three visible tabs.
                if (itemBeans.size() == 4) {

                    TabBarListResponseBean.ItemBean findItemBean = itemBeans.get(2);
                    accountItemBean = itemBeans.get(3);


                    rb_find.setText(findItemBean.getTitle());
                    rb_find.setTextColor(createColorStateList(Color.parseColor(findItemBean.getSpan_color()), Color.parseColor(findItemBean.getSel_span_color())));
                    if (findItemBean.getUrl() != null) {
                        // The Find tab's URL is stored here and loaded by FindOtherFragment's web view.
                        SharePreferenceUtil.getInstance(activity.getApplicationContext()).setData("jhjj_page_url", findItemBean.getUrl());
                    }

                    // Visibility is set on the button resolved through getCheckIdByStatus, which
                    // is the same rb_find view bound above.
                    findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.Find)).setVisibility(View.VISIBLE);
                    // isFourTabs decides both the tab order used in the icon callback and which
                    // icon slot group (3 or 2) later red-dot updates use for the account tab.
                    isFourTabs = true;
                } else {
                    accountItemBean = itemBeans.get(2);
                    findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.Find)).setVisibility(View.GONE);
                    isFourTabs = false;
                }
                rb_account.setText(accountItemBean.getTitle());
                rb_account.setTextColor(createColorStateList(Color.parseColor(accountItemBean.getSpan_color()), Color.parseColor(accountItemBean.getSel_span_color())));


                //修改背景
                String bg_color = tabBarListResponseBean.getBg_color();

                // The background color string is only stored under BgColor here; no view in this
                // class is recolored with it.
                SharePreferenceUtil.getInstance(MainActivity.this).setData("BgColor", bg_color);


                // Four URLs are packed per item in the fixed order image, sel_image, red_image,
                // opt_image; for three items the array has 12 slots and item 2 occupies slots 8 to
                // 11, which is the layout setRadioBtnStatus reads back.
                int size = itemBeans.size();
                String[] iconUrls = new String[size * 4];
                for (int i = 0; i < size; i++) {
                    TabBarListResponseBean.ItemBean bean = itemBeans.get(i);
                    iconUrls[i * 4] = bean.getImage();
                    iconUrls[i * 4 + 1] = bean.getSel_image();
                    iconUrls[i * 4 + 2] = bean.getRed_image();
                    iconUrls[i * 4 + 3] = bean.getOpt_image();
                }


                //先设置本地图标
                if (isShowRedDot && isClickRedDot && MyApplication.getConfig().getLoginStatus()) {
                    ((MyRadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.RentLend))).setTopDrawable(getResources().getDrawable(R.drawable.selector_menu_2_red_dot));
                } else {
                    ((MyRadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.RentLend))).setTopDrawable(getResources().getDrawable(R.drawable.selector_menu_2));
                }
                // Local selector icons are applied before the remote load starts so the repay and
                // account tabs have icons while loading and stay correct if the load fails.
                if (isShowMineDot && isClickMineDot && MyApplication.getConfig().getLoginStatus()) {
                    ((MyRadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.Account))).setTopDrawable(getResources().getDrawable(R.drawable.selector_menu_4_red_dot));
                } else {
                    ((MyRadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.Account))).setTopDrawable(getResources().getDrawable(R.drawable.selector_menu_4));
                }


                // The loader's drawable array is expected to parallel iconUrls slot by slot, since
                // setRadioBtnStatus indexes it with the same offsets.
                TabBarImageLoader.loadImageFromInet(iconUrls, new TabBarImageLoader.LoadImageCallBack() {
                    @Override
                    public void onSuccess(Drawable[] drawables) {

                        Log.d("bb", "loadImageFromInet running onSuccess");
                        // Cached so tab clicks, setMineDotState and setMineDotState2 can redraw
                        // icons later without another network load.
                        mdrawables = drawables;

                        FragmentFactory.FragmentStatus[] list;

                        // The status order must match the server item order because the loop index
                        // i becomes the slot group offset; Find sits at position 2 only in the
                        // four-tab layout, and Account is last in both.
                        if (isFourTabs) {
                            list = new FragmentFactory.FragmentStatus[]{FragmentFactory.FragmentStatus.Lend, FragmentFactory.FragmentStatus.RentLend, FragmentFactory.FragmentStatus.Find, FragmentFactory.FragmentStatus.Account};
                        } else {
                            list = new FragmentFactory.FragmentStatus[]{FragmentFactory.FragmentStatus.Lend, FragmentFactory.FragmentStatus.RentLend, FragmentFactory.FragmentStatus.Account};
                        }

                        for (int i = 0; i < list.length; i++) {
                            FragmentFactory.FragmentStatus status = list[i];

                            boolean dot = false;

                            // Only the repay and account tabs carry dot logic; Lend and Find
                            // always get their plain icons.
                            if (FragmentFactory.FragmentStatus.RentLend == status) {

                                if (isShowRedDot && isClickRedDot && MyApplication.getConfig().getLoginStatus()) {
                                    dot = true;
                                } else {
                                    dot = false;
                                }
                            } else if (FragmentFactory.FragmentStatus.Account == status)

                            {
                                if (isShowMineDot && isClickMineDot && MyApplication.getConfig().getLoginStatus()) {
                                    dot = true;
                                } else {
                                    dot = false;
                                }
                            }

                            // The same dot value is passed as both redStatus and showPressDot;
                            // showPressDot only has an effect for the Account tab inside
                            // setRadioBtnStatus.
                            setRadioBtnStatus(dot, list[i], i, drawables, dot);
                        }

                    }

                    @Override
                    public void onFailure() {

                        // On icon-load failure the same local selectors chosen before the load are
                        // applied again, so the result matches the pre-load state.
                        Log.d("bb", "loadImageFromInet运行onFailure");
                        if (isShowRedDot && isClickRedDot && MyApplication.getConfig().getLoginStatus()) {
                            ((MyRadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.RentLend))).setTopDrawable(getResources().getDrawable(R.drawable.selector_menu_2_red_dot));
                        } else {
                            ((MyRadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.RentLend))).setTopDrawable(getResources().getDrawable(R.drawable.selector_menu_2));
                        }
                        if (isShowMineDot && isClickMineDot && MyApplication.getConfig().getLoginStatus()) {
                            ((MyRadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.Account))).setTopDrawable(getResources().getDrawable(R.drawable.selector_menu_4_red_dot));
                        } else {
                            ((MyRadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.Account))).setTopDrawable(getResources().getDrawable(R.drawable.selector_menu_4));
                        }

                    }
                }, MainActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                // A failed tab-bar request is only logged; mdrawables and isFourTabs keep their
                // earlier values.
                Log.v(context.getPackageName(), error.getErrMessage());
            }
        });
    }

    /**
     * Slot p = pos * 4 points at this tab's four icons; the normal icon is red_image when
     * redStatus is set and that slot is non-null, else image, and the pressed/checked icon is
     * opt_image only for Account with showPressDot and a non-null slot, else sel_image. Example:
     * three tabs, Account at pos 2 gives p = 8; with a dot and icons[10] present the normal icon
     * is icons[10], and with icons[11] null the pressed icon falls back to icons[9].
     */
    private void setRadioBtnStatus(boolean redStatus, FragmentFactory.FragmentStatus id, int pos, Drawable[] icons, boolean showPressDot) {

        int p = pos * 4;
        MyRadioButton radioButton = (MyRadioButton) findViewById(getCheckIdByStatus(id));

        Drawable normalDrawable = null;

        if (redStatus && icons[p + 2] != null) {
            normalDrawable = icons[p + 2];
        } else {
            normalDrawable = icons[p];
        }

        Drawable drawable;
        if (id == FragmentFactory.FragmentStatus.Account && showPressDot && icons[p + 3] != null) {
            drawable = icons[p + 3];
        } else {
            drawable = icons[p + 1];
        }

        // The same drawable is used for pressed and for checked/focused, so a selected tab looks
        // identical to one being pressed.
        radioButton.setTopDrawable(addStateDrawable(radioButton.getContext(), normalDrawable, drawable, drawable));

    }


    /**
     * 初始化BrAgent SDK
     */
    private void registerBR() {
        BrAgent.setPermissionRequestCode(10);
        // The api code comes from shared preferences under br_apicode, so an empty or missing
        // value is passed straight to the SDK init.
        BrAgent.brInit(this, SharePreferenceUtil.getInstance(getApplicationContext()).getData("br_apicode"));

    }

    /**
     * 通知用户开启通知栏未打开的提示框
     */

    private void showNotificationClosedDialog() {
        // Building only when tipsDialog is null keeps repeated resumes within one activity
        // instance from stacking prompts.
        if (tipsDialog == null) {

            tipsDialog = new TipsDialog();

            // Not cancelable by back or outside touch, so the prompt ends only through the button
            // or the close callback.
            tipsDialog.setCancelable(false);

            // The global flag stays true while this prompt is up; the button handler below sets it
            // back to false.
            Constant.IS_SHOW_UPDATE_DIALOG = true;

            tipsDialog.setContent("打开推送通知", "打开推送通知，借款信息实时掌握", "立即开启", new TipsDialog.ClickCallBack() {
                @Override
                public void click() {
                    tipsDialog.dismiss();
                    Constant.IS_SHOW_UPDATE_DIALOG = false;
                    // The timestamp is stored on both the button and the close path, so onResume's
                    // 604800000 ms check (seven days) suppresses the prompt for a week either way.
                    SharePreferenceUtil.getInstance(MainActivity.this).setLong(MainActivity.class.getSimpleName() + "NOTIFICATION_TIME", System.currentTimeMillis());
                    // Opens this app's system detail settings page, where the user can switch
                    // notifications on.
                    startActivity(NotificationSwitchUtil.getAppDetailSettingIntent(MainActivity.this));

                }
            }, R.drawable.notification_bg, false);


            TipsDialog.CloseCallBack closeCallBack = new TipsDialog.CloseCallBack() {
                @Override
                public void close() {
                    SharePreferenceUtil.getInstance(MainActivity.this).setLong(MainActivity.class.getSimpleName() + "NOTIFICATION_TIME", System.currentTimeMillis());
                }
            };


            tipsDialog.setCloseCallBack(closeCallBack);

            // Shown through the support fragment manager under the tag gps.
            tipsDialog.show(activity.getSupportFragmentManager(), "gps");

        }
    }

    /**
     * 版本更新过程框
     */
    private void updateVersion(final UpdateBean bean) {

        // An update is offered only when the server version is newer than the installed one,
        // has_upgrade is 1, and more than 259200000 ms (three days) passed since the last offer,
        // stored under the class's simple name. Example: an offer made two days ago leaves
        // 172800000 ms, which is not above the limit, so nothing happens.
        if (StringUtil.compareAppVersion(ViewUtil.getAppVersion(this), bean.getNew_version())
                && bean.getHas_upgrade() == 1
                &&
                System.currentTimeMillis() -
                        SharePreferenceUtil.getInstance(this).getLong(getClass().getSimpleName(), 0L) > 259200000L) {
            // The timestamp is written before the dialog appears, so dismissing the dialog still
            // starts the three-day wait.
            SharePreferenceUtil.getInstance(this).setLong(getClass().getSimpleName(), System.currentTimeMillis());

            if (bean.getIs_force_upgrade() == 1) {

            }

            // Set as soon as the update dialog is prepared; the failure paths and onPostExecute
            // set it back to false.
            Constant.IS_SHOW_UPDATE_DIALOG = true;

            final AppUpdateProgressDialog updateProgressDialog = new AppUpdateProgressDialog();

            // For a forced upgrade the dialog can neither be cancelled nor closed, leaving start
            // as the only way forward.
            if (bean.getIs_force_upgrade() == 1) {
                updateProgressDialog.setCancelable(false);
                updateProgressDialog.setCanClose(false);
            }

            // The task runs only from the dialog's start callback; an AsyncTask can execute once,
            // so a second execute on the same instance throws IllegalStateException.
            final AsyncTask<String, Integer, Void> downloadTask = new AsyncTask<String, Integer, Void>() {

                @Override
                protected Void doInBackground(String... params) {
                    // When external storage is not mounted nothing is downloaded, yet
                    // onPostExecute still runs and finishes the activity.
                    if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                        int count = 0;
                        FileOutputStream fos = null;
                        InputStream is = null;
                        try {
                            URL url = new URL(bean.getArd_url());
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setConnectTimeout(20 * 1000);
                            conn.setReadTimeout(20 * 1000);
                            // getContentLength returns -1 when the server sends no length, and
                            // that value is passed to the dialog as its total.
                            int length = conn.getContentLength();
                            updateProgressDialog.setTotal(length);
                            is = conn.getInputStream();
                            if (is != null) {
                                // The package always lands as kdkj.apk in the SDCardFileUtils
                                // directory; an existing file is deleted first so a package from
                                // an earlier download is not appended to or reused.
                                File kdkjFile = new File(SDCardFileUtils.creatDir2SDCard(SDCardFileUtils.CREDITCARD_PATH));
                                File apkFile = new File(kdkjFile, "kdkj.apk");
                                if (apkFile.exists()) {
                                    apkFile.delete();
                                }
                                fos = new FileOutputStream(apkFile);
                                // Bytes are copied in 4096-byte chunks and count holds the running
                                // total sent to publishProgress; a 10000-byte file reports 4096,
                                // 8192 and 10000.
                                byte[] buf = new byte[4096];
                                int temp = -1;
                                while ((temp = is.read(buf)) != -1) {
                                    fos.write(buf, 0, temp);
                                    count += temp;
                                    publishProgress(count);
                                }
                            }
                            fos.flush();
                            if (fos != null)
                                fos.close();
                        } catch (MalformedURLException e) {
                            // doInBackground runs on a worker thread, so the toast and finish are
                            // posted to the UI thread; a forced upgrade closes the activity on
                            // failure, an optional one only shows a toast.
                            Constant.IS_SHOW_UPDATE_DIALOG = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bean.getIs_force_upgrade() == 1) {
                                        showToast("更新失败，请重新尝试");
                                        finish();
                                    } else {
                                        showToast("更新失败");
                                    }
                                }
                            });
                            e.printStackTrace();
                        } catch (IOException e) {
                            Constant.IS_SHOW_UPDATE_DIALOG = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bean.getIs_force_upgrade() == 1) {
                                        showToast("更新失败，请重新尝试");
                                        finish();
                                    } else {
                                        showToast("更新失败");
                                    }
                                }
                            });
                            e.printStackTrace();

                        } finally {
                            // Both streams are closed here whatever happened above, and errors
                            // from close are swallowed.
                            try {
                                if (is != null) is.close();
                                if (fos != null) fos.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Runs on the UI thread after the background work, including after a failed
                    // download, so the file is checked again rather than trusting the background
                    // result.
                    File kdkjFile = new File(SDCardFileUtils.creatDir2SDCard(SDCardFileUtils.CREDITCARD_PATH));
                    File apkFile = new File(kdkjFile, "kdkj.apk");
                    if (apkFile.exists()) {
                        // The package is handed to the installer only when isSignedAsThisApp
                        // accepts it; otherwise it is deleted and a failure toast shows.
                        if (isSignedAsThisApp(apkFile)) {
                            installApk(apkFile);
                        } else {
                            apkFile.delete();
                            showToast("更新失败");
                        }
                        Constant.IS_SHOW_UPDATE_DIALOG = false;
                    }
                    super.onPostExecute(aVoid);
                    // The activity finishes after every completed task run; a cancelled task calls
                    // onCancelled instead of this method, so cancelling leaves the activity open.
                    finish();
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                    super.onProgressUpdate(values);
                    // values[0] is the cumulative byte count, not the size of the last chunk.
                    updateProgressDialog.updateProgress(values[0]);
                }
            };

            updateProgressDialog.setDismissCallBack(new BaseDialogFragment.DismissCallBack() {
                @Override
                public void dismiss() {
                    // cancel(false) does not interrupt a read in progress; it marks the task
                    // cancelled so onPostExecute is skipped.
                    downloadTask.cancel(false);
                }
            });

            // The HTML feature text is converted to styled text and then to a plain string by the
            // concatenation, so markup is dropped.
            updateProgressDialog.setContent("" + Html.fromHtml(bean.getNew_features()));
            updateProgressDialog.setUpdateStartCallBack(new AppUpdateProgressDialog.UpdateStartCallBack() {
                @Override
                public void start() {
                    downloadTask.execute();
                }
            });

            // Rather than being shown directly, the dialog is wrapped with the tag app_update and
            // handed to DialogFragmentManager.
            DialogFragmentManager.obtain().addDialog(new BaseDialogFragementWrapper(updateProgressDialog, "app_update", true));
        }

    }


    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedAsThisApp(File apk) {
        // getPackageArchiveInfo returns null for a file that is not a readable package;
        // Arrays.equals compares the Signature arrays element by element in order, so the archive
        // must carry the same signatures as the installed app and the same package name.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown only if this app's own package lookup fails; it counts as a mismatch, so the
            // download gets deleted.
            return false;
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk(File file) {
        try {
            // An ACTION_VIEW intent with the package-archive MIME type hands the file to the
            // system installer through a file URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // Started from the application's current activity, since this activity may already be
            // finishing when onPostExecute calls this.
            MyApplication.app.getCurActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity can handle the install intent, a non-cancelable dialog tells the
            // user to open kdkj/kdkj.apk from storage by hand.
            if (MyApplication.app.getCurActivity() != null) {
                new AlertDialog(MyApplication.app.getCurActivity()).builder().setCancelable(false).setTitle("无法自动安装更新包").setMsg("请打开存储设备中kdkj/kdkj.apk文件安装").setNegativeButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        }
    }

    @Override
    public void initListener() {
        // Hides the tab bar and divider while the soft keyboard is up and shows them again when it
        // closes.
        keyboardLayout.setOnkbdStateListener(new KeyboardLinearLayout.onKybdsChangeListener() {

            @Override
            public void onSoftKeyboardShown(boolean isShowing, int softKeyboardHeight) {

            }

            @Override
            public void onKeyBoardStateChange(int state) {
                // 键盘弹出时隐藏底部tab，收起时恢复
                if (KeyboardLinearLayout.KEYBOARD_STATE_SHOW == state) {
                    // A zero height with weight 1 lets the container take all remaining space once
                    // the tab bar is gone.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    params.weight = 1;
                    container.setLayoutParams(params);
                    radioGroup.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else if (KeyboardLinearLayout.KEYBOARD_STATE_HIDE == state) {
                    radioGroup.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Nothing is loaded here; initial data comes from initView's initTabList call and from
     * onResume.
     */
    @Override
    public void loadData() {


    }


    static final String KEY_MSG = "msg";
    static final String KEY_DIMABLE = "dimable";

    public RadioGroup radioGroup;
    /**
     * Fragment status currently in the container; changeTab compares against it, and its starting
     * None value guarantees the first changeTab call really switches.
     */
    private FragmentFactory.FragmentStatus oldState = FragmentFactory.FragmentStatus.None;

    /**
     * Attached in onResume and detached by toLogin; each branch logs analytics, checks login for
     * gated tabs, and on success records toTabIndex and oldCheckId before or after switching the
     * fragment.
     */
    RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_lend:
                    UMCountUtil.instance().onClick("app_tab_bar", "借款");
                    UMCountUtil.instance().onClick("main_pageview", "首页");
                    // toTabIndex is what a RefreshUIEvent with code 0 switches back to.
                    toTabIndex = FragmentFactory.FragmentStatus.Lend;
                    changeTab(FragmentFactory.FragmentStatus.Lend);
                    oldCheckId = R.id.rb_lend;
                    break;
                case R.id.rb_rent_lend:
                    UMCountUtil.instance().onClick("app_tab_bar", "还款");
                    UMCountUtil.instance().onClick("repay_pageview", "还款页");
                    // The repay tab needs login; a logged-out tap goes to toLogin, which restores
                    // the previous button.
                    if (MyApplication.getConfig().getLoginStatus()) {
                        toTabIndex = FragmentFactory.FragmentStatus.RentLend;
                        changeTab(FragmentFactory.FragmentStatus.RentLend);
                        oldCheckId = R.id.rb_rent_lend;
                        // Unless the repay dot is marked always-on, entering the tab clears its
                        // dot; slot group 1 is used because RentLend is always the second server
                        // item.
                        if (!isAlwaysShowRedDot) {
                            if (mdrawables != null && mdrawables.length > 0) {
                                setRadioBtnStatus(false, FragmentFactory.FragmentStatus.RentLend, 1, mdrawables, false);
                            } else {
                                MyRadioButton radioButton = (MyRadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.RentLend));
                                radioButton.setTopDrawable(getResources().getDrawable(R.drawable.selector_menu_2));
                            }
                        }
                    } else {
                        toLogin();
                    }

                    break;
                case R.id.rb_find:
                    // The discovery analytics event is logged only for logged-in users, unlike the
                    // other tabs which log before the login check.
                    if (MyApplication.getConfig().getLoginStatus()) {
                        UMCountUtil.instance().onClick("tab_discovery_click", "导航栏发现点击");
                        toTabIndex = FragmentFactory.FragmentStatus.Find;
                        changeTab(FragmentFactory.FragmentStatus.Find);
                        oldCheckId = R.id.rb_find;
                    } else {
                        toLogin();
                    }
                    break;
                case R.id.rb_account:
                    UMCountUtil.instance().onClick("app_tab_bar", "我的");
                    UMCountUtil.instance().onClick("personal_center_pageview", "个人中心");
                    if (MyApplication.getConfig().getLoginStatus()) {
                        toTabIndex = FragmentFactory.FragmentStatus.Account;
                        changeTab(FragmentFactory.FragmentStatus.Account);
                        oldCheckId = R.id.rb_account;
                        // The account tab keeps its dot if setMineDotState last found one or the
                        // always-on preference, read once when the activity was created, is set.
                        boolean isDotShow = redDotShow || isAlwaysShowMineDot;
                        if (mdrawables != null && mdrawables.length > 0) {
                            // Slot group 3 in the four-tab layout and 2 otherwise, matching where
                            // the account item sits in the server list.
                            if (isFourTabs) {
                                setRadioBtnStatus(isDotShow, FragmentFactory.FragmentStatus.Account, 3, mdrawables, isDotShow);
                            } else {
                                setRadioBtnStatus(isDotShow, FragmentFactory.FragmentStatus.Account, 2, mdrawables, isDotShow);
                            }

                        } else {
                            Drawable drawable = isDotShow ? ContextCompat.getDrawable(getBaseContext(), R.drawable.selector_menu_4_red_dot) : ContextCompat.getDrawable(getBaseContext(), R.drawable.selector_menu_4);
                            MyRadioButton radioButton = (MyRadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.Account));
                            radioButton.setTopDrawable(drawable);
                        }
                    } else {
                        toLogin();
                    }
                    break;
            }
        }
    };


    /**
     * Neither the superclass nor outState is called or written here, so no fragment or view state
     * is stored for a later re-creation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * isLoginRun limits setMineDotState to the first resume while logged in; while logged out it
     * runs on every resume.
     */
    private boolean isLoginRun = false;
    /**
     * Stays false until a tab-bar response arrives, so early dot updates use the three-tab slot
     * group.
     */
    private boolean isFourTabs = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets onResume read the push and special extras from the newest
        // launch.
        setIntent(intent);
    }

    private String eventId;
    private String eventName;

    @Override
    protected void onResume() {
        super.onResume();
        // Push opens are split by the device id's last character: a blank id or a non-digit last
        // character goes to group A, an even digit to A, an odd digit to B; an id ending in 7
        // gives (7 + 2) % 2 = 1, group B.
        isPush = getIntent().getBooleanExtra("push", false);
        if (isPush) {
            String deviceId = ViewUtil.getDeviceId(context);
            // isBlank is checked first, so substring is never called on an empty id.
            if (StringUtil.isBlank(deviceId) || !StringUtil.isNumeric(deviceId.substring(deviceId.length() - 1, deviceId.length()))) {
                eventId = "first_open_push_click_A";
                eventName = "首次启动app点击推送（A组)";
            } else {
                int num = Integer.valueOf(deviceId.substring(deviceId.length() - 1, deviceId.length()));// 获取字符串的最后一位转成数字
                if ((num + 2) % 2 == 0)//偶数
                {
                    eventId = "first_open_push_click_A";
                    eventName = "首次启动app点击推送（A组)";
                } else//奇数
                {
                    eventId = "first_open_push_click_B";
                    eventName = "首次启动app点击推送（B组)";
                }
            }
            UMCountUtil.instance().onClick(eventId, eventName);
        }
        //获取首页弹窗
        getActionPop();

        //去授权紧急联系人
        if (getIntent() != null && !StringUtil.isBlank(getIntent().getStringExtra("special")) && isShowAuthEmergencyContact) {
            UMCountUtil.instance().onClick("certification_contact_pageview", "紧急联系人");
            Intent intent = new Intent(MainActivity.this, AuthEmergencyContactActivity.class);
            startActivity(intent);
            isShowAuthEmergencyContact = false;
        }

        // The listener is reattached on every resume because toLogin detaches it before resetting
        // the checked button.
        radioGroup.setOnCheckedChangeListener(changeListener);

        //是否加载首页，运营位
        if (SharePreferenceUtil.getInstance(this).getBoolData("loadconfig", false)) {
            // The loadconfig flag is consumed once: a refresh event with type 0 is posted and the
            // flag is cleared.
            EventBus.getDefault().post(new RefreshUIEvent(0));
            SharePreferenceUtil.getInstance(this).setBoolData("loadconfig", false);
        }
        //检查程序更新
        String update_msg = SharePreferenceUtil.getInstance(this).getData("update_msg");
        // A pending update stored as JSON is offered and then cleared, so each stored message is
        // processed at most once.
        if (!StringUtil.isBlank(update_msg)) {
            UpdateBean bean = ConvertUtil.toObject(update_msg, UpdateBean.class);
            updateVersion(bean);
            SharePreferenceUtil.getInstance(this).setData("update_msg", null);
        }
        // A stored push URL opens in the web view once and is then reset to an empty string.
        if (!StringUtil.isBlank(SharePreferenceUtil.getInstance(context).getData("KEY_XGPUSH_URL"))) {
            Intent intent = new Intent(this, LoanWebViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", SharePreferenceUtil.getInstance(this).getData("KEY_XGPUSH_URL"));
            startActivity(intent);
            SharePreferenceUtil.getInstance(context).setData("KEY_XGPUSH_URL", "");
        }

        // The scheme jump runs 400 ms after resume rather than immediately.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //从首页启动活动
                SchemeTool.isNeedJump(MainActivity.this);
            }
        }, 400);


        //弹出通知开启的提示框

        if (!NotificationSwitchUtil.isNotificationEnabled(this)
                && System.currentTimeMillis() - SharePreferenceUtil.getInstance(this).getLong(MainActivity.class.getSimpleName() + "NOTIFICATION_TIME", 0) > 604800000L) {

            // The notification prompt appears one second later, only when notifications are off
            // and more than seven days have passed since the last prompt was answered.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNotificationClosedDialog();
                }
            }, 1000);
        }

        //收集push开通信息
        collectPushStatus();

        // While logged in, the mine dot is computed once per activity instance; logged out, it is
        // recomputed on every resume.
        if (MyApplication.configUtil.getLoginStatus()) {
            if (!isLoginRun) {
                setMineDotState();
                isLoginRun = true;
            }
        } else {
            setMineDotState();
        }

        // The gesture password is looked up under the stored user name as the key; the gesture
        // login screen opens only if one exists and shouldShow is set, which is then cleared so it
        // opens once.
        if (MyApplication.getConfig().getLoginStatus()) {
            String key = SharePreferenceUtil.getInstance(activity).getData("Uname");
            String pwd = SharePreferenceUtil.getInstance(activity).getData(key);
            if (!StringUtil.isBlank(pwd)) {
                if (shouldShow) {
                    shouldShow = false;
                    Intent intent = LoginByGestureActivity.makeIntent(activity);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
        //重新请求主页的tab，调整红点
        initTabList();
    }

    /**
     * The mine dot shows when the container's fragment reports one, or when the stored mine-dot
     * flag is set and the user is logged in; for example no fragment dot plus the flag but logged
     * out gives no dot.
     */
    private void setMineDotState() {
        boolean dotShow = RedDotManager.INSTANCE.isRedDotShow(getSupportFragmentManager(), R.id.container);

        boolean isShowMineDot = SharePreferenceUtil.getInstance(this).getBoolData("boolean_show_mine_dot", false);

        redDotShow = dotShow || (isShowMineDot && MyApplication.configUtil.getLoginStatus());

        if (mdrawables != null && mdrawables.length > 0) {
            if (isFourTabs) {
                setRadioBtnStatus(redDotShow, FragmentFactory.FragmentStatus.Account, 3, mdrawables, redDotShow);
            } else {
                setRadioBtnStatus(redDotShow, FragmentFactory.FragmentStatus.Account, 2, mdrawables, redDotShow);
            }

        } else {
            Drawable drawable = redDotShow ? ContextCompat.getDrawable(this, R.drawable.selector_menu_4_red_dot) : ContextCompat.getDrawable(this, R.drawable.selector_menu_4);
            MyRadioButton radioButton = (MyRadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.Account));
            radioButton.setTopDrawable(drawable);
        }
    }

    /**
     * Unlike setMineDotState, the stored flag is ignored and the fragment dot alone counts, and
     * only for a logged-in user.
     */
    private void setMineDotState2() {
        boolean dotShow = RedDotManager.INSTANCE.isRedDotShow(getSupportFragmentManager(), R.id.container);
        redDotShow = dotShow && MyApplication.configUtil.getLoginStatus();

        if (mdrawables != null && mdrawables.length > 0) {
            if (isFourTabs) {
                setRadioBtnStatus(redDotShow, FragmentFactory.FragmentStatus.Account, 3, mdrawables, redDotShow);
            } else {
                setRadioBtnStatus(redDotShow, FragmentFactory.FragmentStatus.Account, 2, mdrawables, redDotShow);
            }

        } else {
            Drawable drawable = redDotShow ? ContextCompat.getDrawable(this, R.drawable.selector_menu_4_red_dot) : ContextCompat.getDrawable(this, R.drawable.selector_menu_4);
            MyRadioButton radioButton = (MyRadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.Account));
            radioButton.setTopDrawable(drawable);
        }
    }

    /**
     * 收集push的开通状况
     */
    private void collectPushStatus() {
        // Push status is reported at most once per date string from DateUtil; a new day makes the
        // stored and current strings differ and triggers one more report.
        String lastTime = SharePreferenceUtil.getInstance(this).getData(SP_KEY_PUSH_STATUS);
        String nowDate = DateUtil.longToDate(System.currentTimeMillis());
        if (!TextUtils.equals(lastTime, nowDate)) {
            boolean enabled = NotificationSwitchUtil.isNotificationEnabled(this);
            UMCountUtil.instance().onClick("main_push_status", enabled ? "push打开" : "push关闭");
            SharePreferenceUtil.getInstance(this).setData(SP_KEY_PUSH_STATUS, nowDate);
        }
    }


    /**
     * The listener is removed before the previous button is rechecked, so restoring the check does
     * not run onCheckedChanged again and switch tabs or log analytics; onResume attaches it again.
     */
    private void toLogin() {
        radioGroup.setOnCheckedChangeListener(null);
        ((RadioButton) findViewById(oldCheckId)).setChecked(true);
        SchemeTool.goLogin(this);
    }


    /**
     * Type 1 fetches the popup only when no request time is stored or the stored time is not
     * contained in the current app time; type 3 always fetches; other types are ignored.
     */
    public void onEventMainThread(MainActionShow event) {
        switch (event.getType()) {
            case 1:
                String newDate = MyApplication.getAppCurrentTime();
                if (newDate != null) {
                    String oldDate = SharePreferenceUtil.getInstance(this).getData("SystemCurrentTime");
                    if (oldDate == null) {
                        getActionFromNet(1);
                    } else if (!newDate.contains(oldDate)) {
                        getActionFromNet(1);
                    }
                }
                break;
            case 3:
                getActionFromNet(1);
                break;
        }
    }

    /**
     * 展示活动弹窗图片
     */
    private void showActionImage(ViewPager viewPager) {
        // The placeholder adapter is replaced only for a non-empty list; a null response or empty
        // list leaves the single blank page.
        if (noticePopListResponseBean != null) {
            List<PopImage> list = noticePopListResponseBean.getPop_list();
            if (list != null && list.size() > 0) {
                MainActionPopAdapter adapter = new MainActionPopAdapter(MainActivity.this, list);

                adapter.setOnImageClick(new MainActionPopAdapter.onImageClick() {
                    @Override
                    public void onClick(View v) {
                        popupWindowManager.clickDismissPopupWindow();
                    }
                });
                viewPager.setAdapter(adapter);
            }
        }
    }


    private PopupWindowManager popupWindowManager;

    /**
     * Each call builds a new popup and pager with a one-page placeholder, records the request
     * time, and for type 1 requests the popup list that replaces the placeholder.
     */
    private void getActionFromNet(int type) {
        LayoutInflater mInflator = LayoutInflater.from(this);
        View rootView = mInflator.inflate(R.layout.activity_main_dialog, null);
        View parentView = mInflator.inflate(R.layout.activity_main, null);
        popupWindowManager = new PopupWindowManager.Builder(this, rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
                .parentView(parentView)
                .animationStyle(R.style.popwin_anim_style).builder();

        popupWindowManager.setPopupWindowAttributes(this, 0.25f, 1.0f);

        TextView tv_action_more = (TextView) rootView.findViewById(R.id.tv_action_more);
        final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        List<PopImage> list = new ArrayList<>();
        // One empty PopImage gives the pager a page before the network response arrives.
        list.add(new PopImage());
        MainActionPopAdapter adapter = new MainActionPopAdapter(MainActivity.this, list);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        // A negative 12 dp page margin makes neighbouring pages overlap, which the
        // ScaleTransformer then scales, and an offscreen limit of 3 keeps those pages built.
        viewPager.setPageMargin(ConvertUtil.dip2px(this, -12f));
        viewPager.setPageTransformer(false, new ScaleTransformer());
        // 储存当前请求时间
        String date = MyApplication.getAppCurrentTime();
        // The time is stored before the request, so even a failed request counts for the
        // once-per-time check in both event handlers.
        SharePreferenceUtil.getInstance(MainActivity.this).setData("SystemCurrentTime", date);

        adapter.setOnImageClick(new MainActionPopAdapter.onImageClick() {
            @Override
            public void onClick(View v) {
                popupWindowManager.clickDismissPopupWindow();
            }
        });
        // The more-activities link opens the URL stored under activity_url in the web view and
        // closes the popup; NoDoubleClickListener filters rapid repeat taps.
        tv_action_more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // 跳转更多活动url
                String url = SharePreferenceUtil.getInstance(MainActivity.this).getData("activity_url");
                Intent intent = new Intent(MainActivity.this, LoanWebViewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", url);
                startActivity(intent);
                popupWindowManager.clickDismissPopupWindow();
            }
        });
        if (type == 1) {
            HttpApi.notice().getPopboxList(MainActivity.this, new BaseRequestBean(), new HttpResultInterface() {
                @Override
                public void onSuccess(String result) {
                    // The parsed response is kept in a field because showActionImage reads it from
                    // there.
                    noticePopListResponseBean = ConvertUtil.toObject(result, NoticePopListResponseBean.class);

                    showActionImage(viewPager);
                }

                @Override
                public void onFailed(HttpError error) {
                    // A failed list request only logs, leaving the placeholder page in the pager.
                    Log.d("haha", "haha");
                }
            });
        }
    }


    /**
     * 加载活动弹窗
     */
    public void onEventMainThread(MainPopImageEvent event) {
        // Only type 1 events act; the same stored-time check as the MainActionShow handler
        // prevents refetching for a time already handled.
        if (event == null || event.getType() != 1) {
            return;
        }
        final String newDate = MyApplication.getAppCurrentTime();
        if (newDate != null) {
            String oldDate = SharePreferenceUtil.getInstance(this).getData("SystemCurrentTime");
            if (oldDate == null) {
                getActionFromNet(1);
            } else if (!newDate.contains(oldDate)) {
                getActionFromNet(1);
            }
        }
    }


    public void onEventMainThread() {
    }

    /**
     * This activity itself posts FragmentRefreshEvent for its refresh codes, and those also arrive
     * here; only events carrying an UpdateBean start the update flow.
     */
    public void onEventMainThread(FragmentRefreshEvent event) {
        if (event.getUpdateBean() != null) {
            updateVersion(event.getUpdateBean());
        }
    }

    //接受刷新fragment列表事件
    public void onEventMainThread(UIBaseEvent event) {
        // For RefreshUIEvent, code 0 returns to the last tab the user chose if another is showing,
        // code 1 forces the Lend tab, and code 2 only forwards; all three are re-posted as
        // FragmentRefreshEvent with the same code.
        if (event instanceof RefreshUIEvent) {
            int code = ((RefreshUIEvent) event).getType();
            int isGotoLiftQuota = ((RefreshUIEvent) event).getGotoLiftquota();
            if (code == 0) {
                // changeTab runs before the button is checked, so when the listener then fires its
                // own changeTab call finds oldState already equal and does nothing.
                if (toTabIndex != oldState) {
                    changeTab(toTabIndex);
                    ((RadioButton) findViewById(getCheckIdByStatus(toTabIndex))).setChecked(true);
                }
                EventBus.getDefault().post(new FragmentRefreshEvent(code));
                // A gotoLiftquota value of 6 also opens the certification center after the refresh
                // is forwarded.
                if (isGotoLiftQuota == 6) {
                    UMCountUtil.instance().onClick("certification_pageview", "认证中心");
                    Intent intent = new Intent(this, CertificationCenterActivityV2.class);
                    startActivity(intent);
                }
            } else if (code == 1) {
                changeTab(FragmentFactory.FragmentStatus.Lend);
                ((RadioButton) findViewById(getCheckIdByStatus(FragmentFactory.FragmentStatus.Lend))).setChecked(true);
                EventBus.getDefault().post(new FragmentRefreshEvent(code));
            } else if (code == 2) {
                EventBus.getDefault().post(new FragmentRefreshEvent(code));
            }
        } else if (event instanceof ChangeTabMainEvent) {
            ((RadioButton) findViewById(getCheckIdByStatus(((ChangeTabMainEvent) event).getTab()))).setChecked(true);
        }
    }


    /**
     * Any status without a case, such as None, maps to the Lend button.
     */
    public int getCheckIdByStatus(FragmentFactory.FragmentStatus status) {
        int id = R.id.rb_lend;
        switch (status) {
            case Account:
                id = R.id.rb_account;
                break;
            case Lend:
                id = R.id.rb_lend;
                break;
            case RentLend:
                id = R.id.rb_rent_lend;
                break;
            case Find:
                id = R.id.rb_find;
                break;
        }
        return id;
    }

    /**
     * Switching to the status already shown is a no-op, so repeated checks or events never re-add
     * the same fragment.
     */
    public void changeTab(FragmentFactory.FragmentStatus status) {
        if (status != oldState) {
            FragmentFactory.changeFragment(getSupportFragmentManager(), status, R.id.container);
            this.oldState = status;
        }
    }


    /**
     * A BenefitEvent with type 2 is posted before the request; a response with an item posts a
     * type 1 BenefitEvent carrying the red package, while an empty response or a failure posts
     * MainPopImageEvent type 1, which leads to getActionFromNet.
     */
    public void getActionPop() {
        EventBus.getDefault().post(new BenefitEvent(getApplicationContext(), 2));
        HttpApi.notice().getPopBox(this, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                MainActionResponseBean mainActionResponseBean = ConvertUtil.toObject(result, MainActionResponseBean.class);
                if (mainActionResponseBean != null && mainActionResponseBean.getItem() != null) {
                    RedPackageBean redPackageBean = mainActionResponseBean.getItem();
                    EventBus.getDefault().post(new BenefitEvent(getApplicationContext(), 1, redPackageBean));
                } else {
                    EventBus.getDefault().post(new MainPopImageEvent(getApplicationContext(), 1));
                }
            }

            @Override
            public void onFailed(HttpError error) {
                EventBus.getDefault().post(new MainPopImageEvent(getApplicationContext(), 1));
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first dismisses an open window or popup; otherwise two presses within 2000 ms exit,
        // so presses 1500 ms apart close the app while presses 2500 ms apart only show the toast
        // again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (bouncedWindow != null && bouncedWindow.isShowing()) {
                bouncedWindow.dismiss();
                return true;
            } else if (popupWindowManager != null && popupWindowManager.isPopupWindowShowing()) {
                popupWindowManager.clickDismissPopupWindow();
                return true;
            } else if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // The analytics agent is notified before System.exit ends the whole process.
                MobclickAgent.onKillProcess(this);
                System.exit(0);
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register in initView and stops events reaching a
        // destroyed activity.
        super.onDestroy();
        if (bouncedWindow != null && bouncedWindow.isShowing()) {
            bouncedWindow.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Activity results are forwarded to UMShareAPI so its share and login flows receive their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initStatusView() {
    }

    @Override
    protected void doSomeJump() {
    }

    /**
     * AccountFragment calls this through INotify; the mine dot is recomputed with the
     * fragment-only rule of setMineDotState2.
     */
    @Override
    public void notifyActivity() {
        setMineDotState2();
    }
}
