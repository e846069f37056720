/*
 * Runs the account page: a pull-to-refresh screen with the stored user name, avatar, a list of
 * further items, an announcement banner, and red dots on the coupon and cash red-packet entries.
 * On resume, on pull or on a FragmentRefreshEvent, refreshData checks the login status and sends
 * two independent requests. The user-info reply loads the avatar and item rows, then chains a
 * red-dot request. The notice reply is cached in Constant.notices and drawn as the banner. Each
 * dot compares a server timestamp with one stored in SharedPreferences, plus a flag that is set
 * when the user opens that entry. After the red-dot request ends, the hosting activity is told
 * through INotify.
 */
package com.galvovo.mcc.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHasChildScrollView;
import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseFragment;
import com.galvovo.mcc.events.FragmentRefreshEvent;
import com.galvovo.mcc.more.benefit.CouponListActivity;
import com.galvovo.mcc.more.benefit.red_package.RedPackageActivity;
import com.galvovo.mcc.more.item.MoreItemViewHolder;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.app.PublicNoticeBean;
import com.galvovo.mcc.repository.http.entity.app.PublicNoticeResponseBean;
import com.galvovo.mcc.repository.http.entity.app.RedRoundBean;
import com.galvovo.mcc.repository.http.entity.app.RedRoundBenefitBean;
import com.galvovo.mcc.repository.http.entity.app.RedRoundRedPackageBean;
import com.galvovo.mcc.repository.http.entity.user.MoreBean;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.app.PublicNoticeRequestBean;
import com.galvovo.mcc.repository.http.param.user.MoreRequesBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.util.Constant;
import com.galvovo.mcc.util.RedDotManager;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AccountFragment extends MyBaseFragment {
    /**
     * Shared instance handed out by getInstance. onDestroyView clears it, so the next getInstance
     * call after the view is destroyed builds a new fragment.
     */
    public static AccountFragment fragment;

    public static AccountFragment getInstance() {
        if (fragment == null) {
            fragment = new AccountFragment();
        }
        return fragment;
    }

    private TextView tv_user_name;
    private ImageView red_package_point, coupon_point;
    //公告
    private View noticeView;
    private TextView tv_notice;
    private ImageView iv_close;

    private ImageView user_photo;
    private MoreContentBean mMoreContentBean;
    private MoreItemViewHolder moreItemViewHolder;
    private MoreBean mMoreBean;
    private INotify mListener;
    private LinearLayout ll_xjhb, ll_yhj;
    /**
     * Item type keys that switchShow maps to a dot view and its two preference keys.
     */
    private static final int MY_COUPON = 1;
    private static final int MY_RED_PACKAGE = 2;    //我的现金红包
    /**
     * Preference flag set true when the coupon entry is opened; showRedPoint reads it and resets
     * it to false when a newer timestamp arrives.
     */
    public static final String BENEFIT_TAG = "isShowBenefitRed";    //优惠券显示红点
    public static final String PACKAGE_TAG = "isShowRedPackageRed";    //现金红包显示红点
    /**
     * Preference key holding the last coupon timestamp that showRedPoint stored; PACKAGEBEAN_SIGN
     * plays the same role for red packets.
     */
    public static final String BENEFITBEAN_SIGN = "RedRoundBenefitBean"; //优惠券标记
    public static final String PACKAGEBEAN_SIGN = "RedRoundRedPackageBean";    //现金红包标记
    public static final String PREF_TARGET_GUIDE = "pref_target_guide";    //Sp存的推广引导字段
    //红点数据
    private RedRoundBean mRedRoundBean;
    private PullToRefreshHasChildScrollView scrollView;

    private MainActivity mActivity;
    private double progress;

    /**
     * Shows a toast when sharing succeeds or fails and does nothing on start or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout's own layout_* attributes are not
        // applied.
        final View mView = inflater.inflate(R.layout.fragment_more_main, null);
        // The cast below assumes the host is MainActivity, and any other host throws
        // ClassCastException. mActivity must be set before initView, which passes it to
        // MoreItemViewHolder and reads preferences through it.
        EventBus.getDefault().register(this);
        mActivity = (MainActivity) getActivity();
        initView(mView);
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a MainActivity host becomes the listener, and MainActivity must implement INotify
        // or this cast throws; under any other host the notify calls are skipped.
        if (activity instanceof MainActivity) {
            mListener = (INotify) activity;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mListener != null) {
            mListener = null;
        }
    }

    private void initView(final View mView) {
        scrollView = (PullToRefreshHasChildScrollView) mView.findViewById(R.id.more_sv);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                refreshData();
            }
        });
        ll_xjhb = (LinearLayout) mView.findViewById(R.id.ll_xjhb);
        //我的优惠券
        ll_yhj = (LinearLayout) mView.findViewById(R.id.ll_yhj);

        ll_yhj.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                UMCountUtil.instance().onClick("coupons_pageview", "优惠券");
                // Marks the coupon dot as seen before opening the list. On the next showRedPoint
                // run with an unchanged timestamp, the dot stays hidden.
                SharePreferenceUtil.getInstance(activity.getApplicationContext()).setBoolData(BENEFIT_TAG, true);
                Intent intent = new Intent(activity, CouponListActivity.class);
                startActivity(intent);
            }
        });

        ll_xjhb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                UMCountUtil.instance().onClick("red_packet_pageview", "现金红包");
                SharePreferenceUtil.getInstance(activity.getApplicationContext()).setBoolData(PACKAGE_TAG, true);
                Intent intent = new Intent(activity, RedPackageActivity.class);
                startActivity(intent);
            }
        });

        tv_user_name = (TextView) mView.findViewById(R.id.tv_user_name);

        refreshUserName();

        moreItemViewHolder = new MoreItemViewHolder(mActivity, this, (LinearLayout) mView.findViewById(R.id.ll_more_item));
        //公告
        noticeView = mView.findViewById(R.id.public_Notice);
        tv_notice = (TextView) mView.findViewById(R.id.tv_notice);
        iv_close = (ImageView) mView.findViewById(R.id.iv_close_info);

        //小红点
        red_package_point = (ImageView) mView.findViewById(R.id.red_package_point);
        coupon_point = (ImageView) mView.findViewById(R.id.coupon_point);
        //user_photo
        user_photo = (ImageView) mView.findViewById(R.id.user_photo);
    }

    private void refreshUserName() {
        tv_user_name.setText(StringUtil.changeMobile(SharePreferenceUtil.getInstance(mActivity).getData("Uname")));
    }

    /**
     * Each FragmentRefreshEvent reaches both this handler, on the posting thread, and
     * onEventMainThread. Both show the refresh indicator and reload.
     */
    public void onEvent(FragmentRefreshEvent event) {
        scrollView.setRefreshing();
        refreshData();
    }

    public void onEventMainThread(FragmentRefreshEvent event) {
        scrollView.setRefreshing();
        refreshData();
    }

    /**
     * When logged out, it only stops the pull indicator and leaves the current views as they are.
     * Only the user-info reply stops the indicator; the notice request runs alongside it and does
     * not affect the indicator.
     */
    private void refreshData() {
        if (!MyApplication.configUtil.getLoginStatus()) {
            scrollView.onRefreshComplete();
            return;
        }
        refreshUserName();
        MoreRequesBean bean = new MoreRequesBean();

        HttpApi.user().getUserInfo(this, bean, getMoreListener);
        //获取公告
        PublicNoticeRequestBean noticeBean = new PublicNoticeRequestBean();
        HttpApi.app().getPubilcNoticeList(this, noticeBean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                // A reply that fails to parse keeps the earlier cache. Either way, the banner is
                // redrawn from Constant.notices, as it is on failure.
                PublicNoticeResponseBean noticeResponseBean = ConvertUtil.toObject(result, PublicNoticeResponseBean.class);
                if (noticeResponseBean != null) {
                    Constant.notices = noticeResponseBean.getNotices();
                }
                showPublicNotice(Constant.notices);
            }

            @Override
            public void onFailed(HttpError error) {
                //使用之前的数据
                showPublicNotice(Constant.notices);
            }
        });

    }

    /**
     * The indicator is stopped first, so it ends even when the reply is empty. setData fills the
     * item rows before the red-dot request is sent, and the red-dot reply is then applied to
     * moreItemViewHolder. A null bean or a null item falls back to noData.
     */
    HttpResultInterface getMoreListener = new HttpResultInterface() {

        @Override
        public void onSuccess(String result) {
            scrollView.onRefreshComplete();
            mMoreBean = ConvertUtil.toObject(result, MoreBean.class);
            if (mMoreBean != null && mMoreBean.getItem() != null) {

                mMoreContentBean = mMoreBean.getItem();
                if (mMoreContentBean != null) {
                    SharePreferenceUtil.getInstance(getContext()).setIntData(PREF_TARGET_GUIDE, mMoreContentBean.getTarget_guide());
                    setData();
                    HttpApi.app().getHotDot(AccountFragment.this, new BaseRequestBean(), getRedRound);
                } else {
                    moreItemViewHolder.noData();
                }

            } else {
                moreItemViewHolder.noData();
            }
        }

        @Override
        public void onFailed(HttpError error) {
            scrollView.onRefreshComplete();
            showToast(error.getErrMessage());
            moreItemViewHolder.noData();
        }
    };
    /**
     * The activity is notified on failure and on any success that parses. A success body that
     * parses to null updates nothing and sends no notification.
     */
    HttpResultInterface getRedRound = new HttpResultInterface() {
        @Override
        public void onSuccess(String result) {
            ViewUtil.hideLoading();
            mRedRoundBean = ConvertUtil.toObject(result, RedRoundBean.class);
            if (mRedRoundBean != null) {
                moreItemViewHolder.displayRedRound(mRedRoundBean);
                showTabRedRound(mRedRoundBean);
                if (mListener != null) {
                    mListener.notifyActivity();
                }
            }
        }

        @Override
        public void onFailed(HttpError error) {
            showToast(error.getErrMessage());
            if (mListener != null) {
                mListener.notifyActivity();
            }
        }
    };

    /**
     * Needs mMoreContentBean and its credit info to be set. cardAmount is 0 here, so the first
     * branch sets progress to 0.
     */
    private void setData() {
        int cardAmount = 0;
        final MoreContentBean.CreditInfoBean creditInfoBean = mMoreContentBean.getCredit_info();

        // Loads the avatar as a bitmap and shows user_default until it arrives.
        Glide.with(activity).load(mMoreContentBean.getAvatar()).asBitmap().placeholder(R.drawable.user_default).into(user_photo);

        if (creditInfoBean.getCard_unused_amount() == 0 || cardAmount == 0) {
            progress = 0;
        } else if (creditInfoBean.getCard_unused_amount() > cardAmount) {
            progress = 100;
        } else {
            progress = Double.valueOf(creditInfoBean.getCard_unused_amount()) / Double.valueOf(cardAmount) * 100;
        }

        // Item rows are appended only when item_list is present.
        if (mMoreContentBean.getItem_list() != null) {
            moreItemViewHolder.addView(mMoreContentBean, mMoreContentBean.getItem_list());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs the registration in onCreateView, so a new view registers again.
        EventBus.getDefault().unregister(this);
        fragment = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws the cached notices at once, so the banner appears before the network reply, which
        // redraws it.
        showPublicNotice(Constant.notices);

        refreshData();

    }

    /**
     * 更多页面的公告
     *
     * @param beans
     */
    private void showPublicNotice(List<PublicNoticeBean> beans) {
        // Uses the last notice whose position id is "4", because the loop does not break on a
        // match. The banner stays hidden when no notice matches or when that notice was closed
        // before.
        if (beans == null || beans.size() == 0) {
            noticeView.setVisibility(View.GONE);
        } else {
            PublicNoticeBean homeBean = null;
            for (PublicNoticeBean indexBean : beans) {
                if ("4".equals(indexBean.getPosition_id())) {
                    homeBean = indexBean;
                }
            }
            if (homeBean == null) {
                noticeView.setVisibility(View.GONE);
            } else {
                //判断主键为id的通知是否被关闭过
                boolean isClosed = SharePreferenceUtil.getInstance(getActivity()).getBoolData("accountPublicNoticeId=" + homeBean.getId(), false);
                if (isClosed) {
                    noticeView.setVisibility(View.GONE);
                } else {
                    final String noticeId = homeBean.getId();
                    // Keeps the notice text focused by asking for focus again whenever it loses
                    // it.
                    tv_notice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (!b) {
                                tv_notice.requestFocus();
                            }
                        }
                    });

                    // Widens the close icon's touch area by 3dp on each side.
                    int dp3 = ConvertUtil.dip2px(MyApplication.app, 3);
                    ViewUtil.expandViewTouchDelegate(iv_close, dp3, dp3, dp3, dp3);
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharePreferenceUtil.getInstance(getActivity()).setBoolData("accountPublicNoticeId=" + noticeId, true);
                            noticeView.setVisibility(View.GONE);
                        }
                    });
                    tv_notice.setText(homeBean.getTitle());
                    noticeView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(homeBean.getUrl())) {
                        final String url = homeBean.getUrl();
                        tv_notice.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                Intent intent = new Intent(getActivity(), LoanWebViewActivity.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // The listener is cleared so a click handler for an earlier notice's URL
                        // does not remain on the text view.
                        tv_notice.setOnClickListener(null);
                    }
                    tv_notice.requestFocus();
                }
            }
        }
    }


    /**
     * Each kind of dot is updated only when its bean is present; a missing bean leaves that dot as
     * it was.
     */
    public void showTabRedRound(RedRoundBean mRedRoundBean) {
        RedRoundBenefitBean redRoundBenefitBean = mRedRoundBean.getCoupon();
        if (redRoundBenefitBean != null) {
            String newTime = redRoundBenefitBean.getTime();
            switchShow(MY_COUPON, newTime);
        }

        RedRoundRedPackageBean redPackageBean = mRedRoundBean.getRed_pack();
        if (redPackageBean != null) {
            String newTime = redPackageBean.getTime();
            switchShow(MY_RED_PACKAGE, newTime);
        }
    }

    /**
     * An unknown item type does nothing.
     */
    public void switchShow(int itemType, String newTime) {
        switch (itemType) {
            case MY_COUPON:
                showRedPoint(coupon_point, BENEFITBEAN_SIGN, BENEFIT_TAG, newTime);
                break;
            case MY_RED_PACKAGE:
                showRedPoint(red_package_point, PACKAGEBEAN_SIGN, PACKAGE_TAG, newTime);
                break;
        }
    }


    /**
     * Hides the dot first, then compares timestamps parsed with Integer.valueOf; a blank stored
     * value counts as 0. The dot shows when newTime is above the stored value, storing newTime and
     * clearing the opened flag. It also shows when nothing was opened and newTime equals a
     * non-zero stored value. Example: stored 100, flag false, newTime 120 shows the dot and stores
     * 120. Opening the entry sets the flag, so the next 120 leaves the dot hidden. A later 130
     * shows it again and clears the flag.
     */
    public void showRedPoint(ImageView imageView, String flag, String boolTag, String newTime) {
        imageView.setVisibility(View.GONE);
        String oldTimeStr = SharePreferenceUtil.getInstance(activity.getApplicationContext()).getData(flag);
        if (StringUtil.isBlank(oldTimeStr)) {
            oldTimeStr = "0";
        }
        int oldTime = Integer.valueOf(oldTimeStr);
        boolean isTouchedShowRecordRedDot = SharePreferenceUtil.getInstance(activity.getApplicationContext()).getBoolData(boolTag, false);
        if (!isTouchedShowRecordRedDot && Integer.valueOf(newTime) > oldTime) {//如果记录显示的红点没有被点击过且新的时间大于过去时间
            imageView.setVisibility(View.VISIBLE);
            SharePreferenceUtil.getInstance(activity.getApplicationContext()).setData(flag, newTime);
        } else if (isTouchedShowRecordRedDot && Integer.valueOf(newTime) > oldTime) {
            imageView.setVisibility(View.VISIBLE);
            SharePreferenceUtil.getInstance(activity.getApplicationContext()).setBoolData(boolTag, false);
            SharePreferenceUtil.getInstance(activity.getApplicationContext()).setData(flag, newTime);
        } else if (!isTouchedShowRecordRedDot && Integer.valueOf(newTime) != 0 && Integer.valueOf(newTime) == oldTime) {
            imageView.setVisibility(View.VISIBLE);
        } else if (Integer.valueOf(newTime) == 0) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Exposes the item rows to RedDotManager; the value is null until onCreateView has run.
     */
    @Override
    public RedDotManager.BaseItemViewHolder getViewHolder() {
        return moreItemViewHolder;
    }

    /**
     * True when either dot is visible. The null checks allow a call before the views exist, which
     * returns false.
     */
    @Override
    public boolean hasDotShow() {
        boolean redPackageDotShown = false, couponDotShown = false;
        if (red_package_point != null) {
            redPackageDotShown = red_package_point.getVisibility() == View.VISIBLE;
        }
        if (coupon_point != null) {
            couponDotShown = coupon_point.getVisibility() == View.VISIBLE;
        }
        return redPackageDotShown || couponDotShown;
    }

    /**
     * Implemented by MainActivity, which onAttach registers as the listener; it is called when the
     * red-dot request fails, or succeeds with a parsed bean.
     */
    public interface INotify {
        void notifyActivity();
    }
}
