/*
 * Routes each launch. It stores a web link from the intent when it points at the app's own server,
 * starts config loading, forwards deep links to SchemeTool, and closes itself when it is not the
 * task root. As root it requests runtime permissions and calls initBqsDFSDK once they are granted.
 * It then shows an optional ad image and counts down three seconds through handler messages before
 * opening GuideActivity on first launch, or MainActivity otherwise. First launch also records the
 * time and sets an alarm that fires PushBroadcastReceiver five minutes later. Back presses do
 * nothing while it is shown.
 */
package com.galvovo.mcc.component;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bqs.risk.df.android.BqsDF;
import com.bumptech.glide.Glide;
import com.galvovo.baiqishi.Global;
import com.galvovo.baiqishi.PermissionUtils;
import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.util.ConfigUtil;
import com.galvovo.mcc.util.SchemeTool;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.Tool;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.utils.LogUtil;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.SystemBarTintAdjustManager;

import java.io.File;
import java.util.Calendar;

public class SplashActivity extends MyBaseActivity {

    private LinearLayout ll_first_release;//第一次上线特殊处理

    private ImageView splashImage; //广告图片
    private RelativeLayout fl_splashAd;//广告图片
    private TextView tv_passAd;
    private View paddingView;
    private long mLastUpdateTimeMillis = 0;
    /**
     * Read from "is_show_ad"; only the value 1 lets the ad image show.
     */
    private int showLanchImg;
    private static final int GoToNext = 1;
    private static final int ChangeNotice = 2;

    /**
     * Seconds left in the countdown; setSplashImg sets it to 3 and each GoToNext message lowers
     * it.
     */
    private long time = 0;
    public static final String FIRST_OPEN_APP_TIME = "FirstOpenAppTime";

    /**
     * Computed when the instance is built and passed unchanged to the permission request in
     * initView.
     */
    String[] requestPermissions = BqsDF.getRuntimePermissions(false,false,false);

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, String[] requestPermissions) {
            // Sets the shared flag before initBqsDFSDK runs.
            Global.authRuntimePermissions = true;
            initBqsDFSDK();
        }
    };
    @Override
    public void initView(Bundle savedInstanceState) {
        // Keeps only links that isOwnLink accepts; the non-root push branch below reads and then
        // clears this key.
        if(!StringUtil.isBlank(getIntent().getStringExtra("url")) && isOwnLink(Uri.parse(getIntent().getStringExtra("url")))){
            //如果是推送的链接（本应用服务器的网页） 先存下来
            SharePreferenceUtil.getInstance(context).setData("KEY_XGPUSH_URL", getIntent().getStringExtra("url"));
        }
        //加载配置信息
        MyApplication.app.loadConfig("0");
        // Runs before the root checks, so deep links are handled even when this screen finishes at
        // once.
        startFromScheme(getIntent());
        Intent mainIntent = getIntent();
        String action = mainIntent.getAction();
        // When the app is already running, a launcher or VIEW relaunch just closes this screen and
        // leaves the existing task as it is.
        if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action) && !isTaskRoot()) {
            finish();
        } else if (Intent.ACTION_VIEW.equals(action) && !isTaskRoot()) {
            finish();
        } else if(action == null && !isTaskRoot()) {
            //推送拉起App后关闭当前界面
            if (!StringUtil.isBlank(SharePreferenceUtil.getInstance(context).getData("KEY_XGPUSH_URL"))) {
                Intent intent = new Intent(this, LoanWebViewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", SharePreferenceUtil.getInstance(this).getData("KEY_XGPUSH_URL"));
                startActivity(intent);
            }
            // Cleared in every case, so a stored push link is opened at most once.
            SharePreferenceUtil.getInstance(context).setData("KEY_XGPUSH_URL", "");
            finish();
        } else {
            PermissionUtils.requestMultiPermissions(this,requestPermissions,mPermissionGrant);
            canAdd = false;
            SystemBarTintAdjustManager.getInstance().setActivity(this).setStatusBar(R.color.transparent, true, null, false);
            setContentView(R.layout.activity_splash);
            // The view is looked up only under this flag, and shown only for one specific app
            // channel.
            if(ConfigUtil.needFirstRelease){
                ll_first_release = (LinearLayout) findViewById(R.id.ll_first_release);
                if ("card-baidu".equals(MyApplication.getAppChannel(this))) {
                    ll_first_release.setVisibility(View.VISIBLE);
                } else {
                    ll_first_release.setVisibility(View.GONE);
                }
            }
            //开启开屏检查
            getHandler().sendEmptyMessageDelayed(ChangeNotice,10);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case GoToNext:
                // Counting from 3, the button shows 跳过3, 跳过2 and 跳过1 a second apart, and goToNext
                // runs when time reaches 0, about three seconds in. The text is set even when the
                // ad stays hidden.
                if(time!=0){
                    getHandler().sendEmptyMessageDelayed(GoToNext,1000);
                    tv_passAd.setText("跳过"+time);
                    time--;
                } else {
                    goToNext();
                }
                break;
            case ChangeNotice:
                setSplashImg();
                break;
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void doSomeJump() {
    }

    @Override
    protected void initStatusView(){}

    private void setSplashImg() {
        splashImage = (ImageView)findViewById(R.id.splash_img);
        fl_splashAd = (RelativeLayout) findViewById(R.id.rl_splashAd);
        paddingView = findViewById(R.id.paddingView);
        tv_passAd = (TextView)findViewById(R.id.tv_passAd);
        //设置开屏广告
        String imgPath = MyApplication.app.imgPath + "/splash.9.png";
        File file = new File(imgPath);
        showLanchImg = SharePreferenceUtil.getInstance(this).getIntData("is_show_ad", 0);
        // The ad is shown only after the first run, with the flag at 1 and the image file present;
        // otherwise the countdown runs over the plain layout.
        if (!MyApplication.app.isFirstIn() && showLanchImg == 1 && file.exists()) {
            showSplashImage(imgPath);
        }
        // The countdown starts whether or not the ad was shown.
        time = 3;
        getHandler().sendEmptyMessage(GoToNext);

    }

    private void showSplashImage(String imgPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pads the top by the status-bar height, since initView made the status bar
            // transparent.
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) paddingView.getLayoutParams();
            rp.height = Tool.getStatusBarHeight(activity);
            paddingView.setLayoutParams(rp);
        }
        fl_splashAd.setVisibility(View.VISIBLE);
        splashImage.setVisibility(View.VISIBLE);
        Glide.with(this).load(imgPath).into(splashImage);//显示指定图片
        //设置点击事件
        splashImage.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                // Removing the pending tick stops the countdown from calling goToNext after this
                // screen has jumped away.
                if (getHandler().hasMessages(GoToNext)) {
                    getHandler().removeMessages(GoToNext);
                }
                Intent intent = new Intent(SplashActivity.this, LoanWebViewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url",SharePreferenceUtil.getInstance(SplashActivity.this).getData("KEY_NOTICE_ACTION_URL"));
                intent.putExtra("JumpToHome", "1");
                startActivity(intent);
                finish();
            }
        });
        //跳过按钮
        tv_passAd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (getHandler().hasMessages(GoToNext)) {
                    getHandler().removeMessages(GoToNext);
                }
                goToNext();
            }

        });
    }

    private void goToNext(){
        if (MyApplication.app.isFirstIn()) {
            // Stores the first-open time before the guide opens, on the branch that also schedules
            // the delayed push.
            mLastUpdateTimeMillis = System.currentTimeMillis();
            SharePreferenceUtil.getInstance(activity).setLong(FIRST_OPEN_APP_TIME,mLastUpdateTimeMillis);
            schedulePushNotification();
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP drops any activities above an existing MainActivity, so it comes to the
            // front instead of stacking a copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    private void schedulePushNotification() {
        Calendar calendar = Calendar.getInstance();//开启一个日历对象
        // 300 seconds, five minutes from now by wall-clock time.
        calendar.add(Calendar.SECOND, 300);
        Intent alarmIntent = new Intent(this,PushBroadcastReceiver.class);
        alarmIntent.setAction("intent.action.AlarmNotify");
        // Same component, action and request code each time, so setting the alarm again replaces
        // the earlier one instead of adding a second.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this,0,alarmIntent,PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires at that wall-clock time even if the device is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),alarmPendingIntent);
    }

    private void startFromScheme(Intent intent) {
        if (intent != null) {
            // A data URI goes through SchemeTool.scheme; otherwise a "jumpUri" extra goes through
            // schemeWithNoReport. Either one must pass isOwnLink first.
            Uri uri = intent.getData();
            if (uri != null) {
                LogUtil.Log("====", "短信拉起");
                if (isOwnLink(uri)) {
                    SchemeTool.scheme(uri);
                }
            } else {
                String jumpUri = intent.getStringExtra("jumpUri");
                if (jumpUri != null && isOwnLink(Uri.parse(jumpUri))) {
                    LogUtil.Log("====", "jumpUri=" + jumpUri);
                    SchemeTool.schemeWithNoReport(Uri.parse(jumpUri));
                }
            }
        }
    }

    /**
     * 外部拉起带来的链接：应用内跳转（rrcjapp://）照收，网页只收本应用服务器（selectUrl 设置，缺省为配置地址）主机上的
     */
    private boolean isOwnLink(Uri uri) {
        String server = SharePreferenceUtil.getInstance(context).getData("selectUrl");
        String host = Uri.parse(StringUtil.isBlank(server) ? ConfigUtil.CUR_SERVICE_CONFIG_URL : server).getHost();
        return SchemeTool.MyScheme.equalsIgnoreCase(uri.getScheme())
                || ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) && host != null && host.equals(uri.getHost());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent() calls see the new launch data.
        this.setIntent(intent);
        startFromScheme(intent);
    }
}
