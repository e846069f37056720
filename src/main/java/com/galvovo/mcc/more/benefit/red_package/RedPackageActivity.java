/*
 * Shows a user's red-packet balance with two paged record lists, and runs the withdraw flow
 * against the server. The pager holds a RewardRecordFragment and a WithdrawRecordFragment, and
 * each gets a refresh listener that calls loadData, so refreshing a list also reloads the
 * balances. loadData fetches the summary, keeps it in reponseBean and stores its invite URL in
 * shared preferences. showData then fills in the amounts and arms the withdraw button, whose
 * popMoney request ends by calling loadData again. A failed load covers the screen with a retry
 * panel, and onResume shows a dismissible notice banner taken from Constant.notices.
 */
package com.galvovo.mcc.more.benefit.red_package;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.component.MyBaseFragment;
import com.galvovo.mcc.component.dialog.StatementDialog;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.app.PublicNoticeBean;
import com.galvovo.mcc.repository.http.entity.notice.RedPackageResponseBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.util.Constant;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.Tool;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.dailog.AlertDialog;
import com.galvovo.sdk.component.ui.dailog.ConfirmDialog;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.ToastUtil;
import com.galvovo.utils.ViewUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：红包页面
 */
public class RedPackageActivity extends MyBaseActivity {

    /**
     * tab标题
     */
    private String[] titles = {"红包明细", "提现记录"};
    /**
     * 福利tab布局
     */
    private TabLayout tablayout;
    /**
     * 福利tab对应的viewpager
     */
    private ViewPager vp_content;
    /**
     * Builds a new fragment for each position: position 0 is the reward list and position 1 the
     * withdraw list. Both get pullRefreshListener.
     */
    private FragmentPagerAdapter autoAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            MyBaseFragment myBaseFragment;
            if (position == 0) {
                myBaseFragment = new RewardRecordFragment();
                ((RewardRecordFragment) myBaseFragment).setPullRefreshListener(pullRefreshListener);

            } else {
                myBaseFragment = new WithdrawRecordFragment();
                ((WithdrawRecordFragment) myBaseFragment).setPullRefreshListener(pullRefreshListener);

            }
            return myBaseFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page the fragment manager restored is found without getItem, so it gets the
            // listener here as well.
            Object page = super.instantiateItem(container, position);
            if (page instanceof RewardRecordFragment) {
                ((RewardRecordFragment) page).setPullRefreshListener(pullRefreshListener);
            } else if (page instanceof WithdrawRecordFragment) {
                ((WithdrawRecordFragment) page).setPullRefreshListener(pullRefreshListener);
            }
            return page;
        }

        @Override
        public int getCount() {
            // The page count and getPageTitle both read titles, so the array sets both the number
            // of pages and the tab labels.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    };

    /**
     * Shared by both pages. It reruns loadData, which fetches only the balance summary; each
     * fragment reloads its own list itself.
     */
    private onPullRefreshListener pullRefreshListener = new onPullRefreshListener() {
        @Override
        public void onRefreshData() {

            loadData();

        }
    };

    private LinearLayout ll_no_data;


    private Activity mActivity;
    private ImageView left_image_btn;
    private View paddingView;
    /**
     * 提现说明
     */
    private TextView tv_txsm;
    /**
     * loadData saves the invite URL under this key, and showInviteDialog reads it back later.
     */
    public static final String SP_KEY_FRIENDS_URL = "sp_key_friends_url";
    /**
     * The latest summary. It stays null until a load succeeds, and the withdraw-explanation click
     * checks that before opening its dialog.
     */
    private RedPackageResponseBean reponseBean;
    private TextView tv_can_popmoney;
    private TextView tv_history_money;
    private TextView tv_ljtx;
    private View noticeView;
    private TextView tv_notice;
    private ImageView iv_close;

    public static final String SP_KEY_ACTIVITY_URL = "sp_key_activity_url";

    @Override
    protected void initStatusView() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // mActivity supplies the context for measuring the status bar in initSize.
        mActivity = this;
        setContentView(R.layout.activity_red_package);
        // The views must be found first, because the pager, tab and size setup below all use them.
        initView();
        initViewPagers();
        initTabLayout();
        initTitle();
        initSize();
    }

    private void initView() {
        paddingView = findViewById(R.id.paddingView);
        tablayout = (TabLayout) findViewById(R.id.tab_layout);
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        tv_txsm = (TextView) findViewById(R.id.tv_txsm);
        noticeView = findViewById(R.id.public_Notice);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        iv_close = (ImageView) findViewById(R.id.iv_close_info);

        left_image_btn = (ImageView) findViewById(R.id.left_image_btn);
        tv_can_popmoney = (TextView) findViewById(R.id.tv_can_popmoney);
        tv_history_money = (TextView) findViewById(R.id.tv_history_money);
        tv_ljtx = (TextView) findViewById(R.id.tv_ljtx);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

    }

    /**
     * 初始化tab显示
     */
    private void initTabLayout() {
        // setupWithViewPager further down rebuilds the tabs from the adapter's page titles, so
        // these two tabs are replaced and the labels come from titles.
        tablayout.addTab(tablayout.newTab().setText("奖励记录"));
        tablayout.addTab(tablayout.newTab().setText("提现记录"));

        // Posted so it runs after layout, when the tab strip already holds its tab views.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tablayout, 60, 60);
            }
        });

        tablayout.setupWithViewPager(vp_content);
        // Tapping a tab moves the pager; the page listener in initViewPagers handles the other
        // direction.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_content.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化viewpager 及附属页面
     */
    private void initViewPagers() {
        vp_content.setAdapter(autoAdapter);

        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the tab that matches a page reached by swiping.
                tablayout.getTabAt(position).select();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initTitle() {

    }

    private void initSize() {
        // From KitKat on, the spacer view is given the status bar's height so the content below
        // starts beneath the status bar. On older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams paddingViewLayoutParams = (LinearLayout.LayoutParams) paddingView
                    .getLayoutParams();
            paddingViewLayoutParams.height = Tool.getStatusBarHeight(mActivity);
            paddingView.setLayoutParams(paddingViewLayoutParams);
        }
    }


    @Override
    public void initListener() {
        tv_txsm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The dialog opens only after a successful load that returned a description.
                // Prefixing "" turns the parsed HTML into a plain String, so the tags are removed
                // and only the text remains.
                if (reponseBean != null && reponseBean.getPop_desc() != null)
                    new StatementDialog(activity)
                            .builder()
                            .setCancelable(false)
                            .setTitle("提现说明")
                            .setMsg("" + Html.fromHtml(reponseBean.getPop_desc()))
                            .setGravity(Gravity.LEFT)
                            .show();
            }
        });
        left_image_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {

        // Both callbacks hide this loading indicator.
        MyApplication.loadingDefault(this);
        HttpApi.notice().getRedPackCount(this, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String responseString) {
                ViewUtil.hideLoading();
                reponseBean = ConvertUtil.toObject(responseString, RedPackageResponseBean.class);
                if (reponseBean != null) {
                    // The URL is stored before the null check. If a later load fails, the
                    // previously saved URL stays in preferences.
                    SharePreferenceUtil.getInstance(getApplicationContext()).setData(SP_KEY_FRIENDS_URL, reponseBean.getInvite_url());
                }
                // A null result means the response could not be converted, which shows the
                // ERROR_NET panel rather than the no-network one.
                if (reponseBean == null) {
                    connectException(ERROR_NET);
                    return;
                } else {
                    showData(reponseBean);
                }


            }


            @Override
            public void onFailed(HttpError error) {
                // Any request failure, whatever its error code, shows the NO_NET panel.
                connectException(NO_NET);
                ViewUtil.hideLoading();

            }
        });

    }


    @Override
    public void handleMessage(Message msg) {

    }

    private void showData(RedPackageResponseBean reponseBean) {

        if (reponseBean != null) {

            tv_can_popmoney.setText(reponseBean.getAmount_remain());
            tv_history_money.setText("¥ " + reponseBean.getAmount_history());
            // Each call replaces the button's listener. The listener reads the bean passed in
            // here, so the button acts on the latest summary.
            tv_ljtx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Status 1 asks for confirmation before withdrawing; 2 and every other value
                    // withdraw at once. For example, pop_status 3 goes straight to popMoney.
                    if (1 == reponseBean.getPop_status()) {
                        showWithdrawDialog();
                    } else if (2 == reponseBean.getPop_status()) {
                        popMoney();
                    } else {
                        popMoney();
                    }

                }
            });
        }
    }

    private void showWithdrawDialog() {
        // The positive button only closes the dialog; the negative button starts the withdrawal.
        new AlertDialog(this).builder().setCancelable(false).setMsg("是否全部提现?").setPositiveButton("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setNegativeButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMoney();
            }
        }).show();
    }

    private void showInviteDialog(String msg) {
        new AlertDialog(this).builder().setCancelable(false).setMsg(msg).setNegativeButton("取消", new
                View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton("去赚现金", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite URL is present only if an earlier loadData stored one. If it is
                // missing or empty, the button opens nothing.
                String url = SharePreferenceUtil.getInstance(getApplicationContext()).getData
                        (SP_KEY_FRIENDS_URL);

                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(RedPackageActivity.this, LoanWebViewActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

            }
        }).setPositiveBackground(getResources().getDrawable(R.drawable.shape_bottom_right)).setPositiveColor(R.color.white).show();

    }


    private void popMoney() {

        MyApplication.loadingDefault(this);
        // The withdrawal request has an empty BaseRequestBean body; the server decides the amount.
        HttpApi.notice().getRedPackPopMoney(this, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String responseString) {
                ViewUtil.hideLoading();
                // If the body is not JSON, object stays null and the fixed success text is shown.
                // If it is JSON with no message key, optString yields an empty string and the
                // dialog is blank.
                JSONObject object = null;
                try {
                    object = new JSONObject(responseString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object != null)
                    showResultDialog("" + object.optString("message"));
                else
                    showResultDialog("提现申请成功!");
                // Reloads the summary so the balance reflects the withdrawal.
                loadData();
            }


            @Override
            public void onFailed(HttpError error) {
                ViewUtil.hideLoading();
                // Error code -1 opens the invite dialog with the server's message; any other code
                // only shows a toast.
                if (-1 == error.getErrCode()) {
                    showInviteDialog(error.getErrMessage());
                } else {
                    ToastUtil.showToast(RedPackageActivity.this, error.getErrMessage());
                }
            }
        });
    }

    private void showResultDialog(String msg) {
        new ConfirmDialog(this).builder().setCancelable(false).setMsg(msg).setPositiveButton
                ("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }


    /**
     * 改变tabLayout指示器的长度
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads the TabLayout's private mTabStrip field by reflection, expecting a LinearLayout
        // with one child per tab.
        Class<?> tablayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tablayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels using the system display metrics. For example, 60 dip at density
        // 2.0 gives 120 px on each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A zero width with weight 1 gives every tab an equal share. The side margins then
            // shrink each tab, and the indicator drawn under it, from both edges.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notice is re-checked on every resume, so a dismissal or an updated notice list takes
        // effect when the user returns.
        showPublicNotice(Constant.notices);//加载公告信息
    }

    private void showPublicNotice(List<PublicNoticeBean> resultList) {
        if (resultList == null || resultList.size() == 0) {
            noticeView.setVisibility(View.GONE);
            return;
        }
        PublicNoticeBean homeBean = null;
        // The loop has no break, so if several notices have position id "5", the last one wins.
        for (PublicNoticeBean bean : resultList) {
            if ("5".equals(bean.getPosition_id())) {
                homeBean = bean;
            }
        }
        if (homeBean == null) {
            noticeView.setVisibility(View.GONE);
        } else if (SharePreferenceUtil.getInstance(activity).getBoolData("RedPackageNoticeId=" + homeBean.getId(), false)) {
            noticeView.setVisibility(View.GONE);
        } else {
            final String noticeId = homeBean.getId();
            // Whenever the notice text loses focus, it takes focus back.
            tv_notice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        tv_notice.requestFocus();
                    }
                }
            });

            int minPadding = ConvertUtil.dip2px(context, 3);
            // Passes 3 dip, converted to pixels, as each of the four margins around the close
            // icon.
            ViewUtil.expandViewTouchDelegate(iv_close, minPadding, minPadding, minPadding, minPadding);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharePreferenceUtil.getInstance(activity).setBoolData("RedPackageNoticeId=" + noticeId, true);
                    noticeView.setVisibility(View.GONE);
                }
            });

            tv_notice.setText(homeBean.getTitle());
            noticeView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(homeBean.getUrl())) {   //公告有URL，点击公告跳
                final String url = homeBean.getUrl();
                tv_notice.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        Intent intent = new Intent(activity, LoanWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                });
            } else {
                // The same view is reused on every resume, so a click listener set for an earlier
                // notice with a URL is cleared here.
                tv_notice.setOnClickListener(null);
            }
            tv_notice.requestFocus();
        }
    }


    /**
     * Each record page is given one of these listeners. The activity's implementation calls
     * loadData.
     */
    public interface onPullRefreshListener {
        void onRefreshData();

    }

    /**
     * Type codes for connectException: 1 for a response that could not be parsed, 2 for a failed
     * request. Any other value leaves the image and text as laid out.
     */
    private int ERROR_NET = 1;

    private int NO_NET = 2;

    /**
     * 网络异常提示界面
     */
    private void connectException(int type) {
        ll_no_data.setVisibility(View.VISIBLE);
        // The white background hides the content behind the panel.
        ll_no_data.setBackgroundColor(getResources().getColor(R.color.white));
        ImageView iv_emotion = (ImageView) ll_no_data.findViewById(R.id.iv_emotion);
        TextView tv_message = (TextView) ll_no_data.findViewById(R.id.tv_message);
        TextView btn_confirm = (TextView) ll_no_data.findViewById(R.id.btn_confirm);
        btn_confirm.setVisibility(View.GONE);
        if (type == ERROR_NET) {
            iv_emotion.setImageResource(R.drawable.no_connect);
            tv_message.setText("网络出错!稍后重试");
        } else if (type == NO_NET) {
            iv_emotion.setImageResource(R.drawable.no_connect);
            tv_message.setText(R.string.no_network_remind);
        }
        // Tapping the image hides the panel and retries the summary request.
        iv_emotion.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ll_no_data.setVisibility(View.GONE);
                loadData();
            }
        });
    }
}
