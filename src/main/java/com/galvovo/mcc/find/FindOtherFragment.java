/*
 * Hosts a discovery screen with two views in one layout. The first is a native pull-to-refresh
 * product list, with a header and activity banners filled from a discover-info HTTP call. The
 * second is a WebView that loads a start URL read from shared preferences, and a FindFragmentEvent
 * from EventBus decides which of the two is shown. The WebView exposes the inner JavaMethod object
 * to page scripts as nativeMethod; its calls open app screens, set a right-hand title button, copy
 * text, dial, share, or start a photo pick. The photo flow shares state through the path,
 * fileName, file_uri and object_id fields: the action sheet sets them, onActivityResult copies an
 * album image to that file, and saveFile waits for it, fixes rotation and uploads it. Shares go
 * through webShare, which records targetUrl for report to send after a successful share.
 */
package com.galvovo.mcc.find;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.FragmentFactory;
import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.certification_center.CertificationCenterActivityV2;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseFragment;
import com.galvovo.mcc.events.ChangeTabMainEvent;
import com.galvovo.mcc.events.FindFragmentEvent;
import com.galvovo.mcc.events.H5LoanEvent;
import com.galvovo.mcc.find.adapter.FindProductAdapter;
import com.galvovo.mcc.find.bean.FindPageResponseBean;
import com.galvovo.mcc.lend.bean.WebViewJSBean;
import com.galvovo.mcc.more.lend_record.TransactionRecordActivity;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.share_report.ShareReportBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ucenter.bean.CopyTextBean;
import com.galvovo.mcc.ucenter.bean.WebShareBean;
import com.galvovo.mcc.ucenter.feedback.ReportActivity;
import com.galvovo.mcc.ucenter.password.login.ForgetPwdActivity;
import com.galvovo.mcc.ucenter.password.pay.ForgetPayPwdActivity;
import com.galvovo.mcc.ucenter.view.WebShareDialog;
import com.galvovo.mcc.ui.bar.KdlcProgressBar;
import com.galvovo.mcc.util.ConfigUtil;
import com.galvovo.mcc.util.Jump2QQ;
import com.galvovo.mcc.util.PermissionUtil;
import com.galvovo.mcc.util.SchemeTool;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.Tool;
import com.galvovo.mcc.util.file.FileUtil;
import com.galvovo.mcc.util.file.listener.ProgressListener;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.platform.share.ShareUtil;
import com.galvovo.platform.share.bean.ShareBean;
import com.galvovo.platform.share.bean.ShareImageBean;
import com.galvovo.platform.share.bean.ShareOlnlyImageBean;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.dailog.ActionSheetDialog;
import com.galvovo.sdk.component.ui.dailog.AlertDialog;
import com.galvovo.sdk.component.ui.pulltorefresh.pinnedSectionListView.PullRefreshPinnedSectionListView;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.LogUtil;
import com.galvovo.utils.ViewUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Kept as one shared instance in findFragment. onCreateView registers it on EventBus and builds
 * both the native panel and the WebView; onDestroyView clears the instance and unregisters it.
 */
public class FindOtherFragment extends MyBaseFragment {
    private static final int SHOWDIGLOG = 0;
    private static final int NODIGLOG = 1;

    /**
     * Root view inflated in onCreateView. Every findViewById in initView and onCreateView reads
     * from it, so those bindings must run after inflation.
     */
    private View mView;
    private PullRefreshPinnedSectionListView mListView;
    private FindProductAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. setData clears and refills this same object, so the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    private List<FindPageResponseBean.FindList.Item> mlist;
    private RelativeLayout activities;
    private LinearLayout authentication;
    private LinearLayout find_detail;
    private ImageView limit_up, refuse_see, invite, extra_icon;
    private ImageView icon_authentication, icon_target;
    private RelativeLayout rl_target;
    private TextView tv_refuse_see, tv_invite;
    private TextView tv_title, tv_limit_up, loan_account;
    private TextView desc;
    /**
     * Endless rotation of icon_authentication, built in initAnimator and started by setData only
     * when the verify status is "1".
     */
    private ObjectAnimator animatorRotate;

    private ImageView title_back;
    private ImageView title_close;
    private TextView title_text;
    private TextView title_right_text;

    private KdlcProgressBar progress_bar_horizontal;
    private WebView web_view;
    /**
     * rl_webview and ll_native are the two alternative containers, and onEventMainThread shows
     * exactly one of them.
     */
    private RelativeLayout rl_webview;
    private LinearLayout ll_native;
    private View paddingView;

    /**
     * Request codes passed to startActivityForResult by the action sheet in returnNativeMethod and
     * matched again in onActivityResult.
     */
    public static final int CODE_TAKE_PHOTO = 2;
    public static final int CODE_CHOOSE_ALBUM = 3;
    public static final int CODE_SMS_SHARED = 4;

    /**
     * Directory, with a trailing slash, and file name of the image being captured or copied, both
     * set by initImgFilePath. path + fileName is the file that onActivityResult writes and
     * saveFile polls for.
     */
    private String path;
    private String fileName;
    private String file_uri = "";
    /**
     * Taken from the last script call to returnNativeMethod and sent as the object_id form field
     * when the picture is uploaded.
     */
    private String object_id;


    /**
     * Start page of the WebView. onCreateView replaces this default with the stored value before
     * loading, and isOwnPage, the close button and report all read it.
     */
    private String FindHomeUrl = "https://h5.example/newh5/web/app-page/jhjj-page";
    /**
     * Share target URL written by webShare and read by report for current_url and source_tag.
     */
    private String targetUrl = null;
    /**
     * WebView user agent captured before the suffix is appended in initWebView, so report sends
     * the string without the suffix.
     */
    private String ua = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to MainActivity; any other host throws
        // ClassCastException here.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer holds the activity, which the WebView
        // callbacks and click handlers read.
        activity = null;
    }

    /**
     * Shared instance returned by getInstance. It is public and static, so it lives across views
     * until onDestroyView resets it.
     */
    public static FindOtherFragment findFragment;

    /**
     * Creates the instance lazily on the first call and returns the same object until
     * onDestroyView sets findFragment to null; the next call after that builds a new fragment.
     */
    public static MyBaseFragment getInstance() {
        if (findFragment == null) {
            findFragment = new FindOtherFragment();
        }
        return findFragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call at the top of onCreateView. Without it EventBus would keep
        // delivering FindFragmentEvent to a fragment whose views are gone.
        findFragment = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Matched by the unregister in onDestroyView. Registering the same subscriber twice
        // without it makes greenrobot EventBus throw, so each created view needs one destroyed
        // view.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_find_other, null);
        // Replaces the default start URL with the value stored under jhjj_page_url. activity must
        // already be set by onAttach here.
        FindHomeUrl = SharePreferenceUtil.getInstance(activity.getApplicationContext()).getData("jhjj_page_url");
        // Order matters. initView binds the list and header views that initAnimator, initListener
        // and loadData use, and loadData's callbacks call mListView.
        initView();
        initAnimator();
        initListener();
        loadData();

        // Binds the WebView container, title bar and progress bar. initWebView, initPaddingView
        // and initClickListener below read these fields, so they must be set first.
        rl_webview = (RelativeLayout) mView.findViewById(R.id.rl_webView1);
        ll_native = (LinearLayout) mView.findViewById(R.id.ll_native);
        paddingView = mView.findViewById(R.id.paddingView);
        title_back = (ImageView) mView.findViewById(R.id.iv_web_back);
        title_close = (ImageView) mView.findViewById(R.id.iv_web_close);
        title_text = (TextView) mView.findViewById(R.id.title_text);
        title_right_text = (TextView) mView.findViewById(R.id.title_right_text);

        progress_bar_horizontal = (KdlcProgressBar) mView.findViewById(R.id.progress_bar_horizontal);
        web_view = (WebView) mView.findViewById(R.id.web_view);
        initWebView();
        initPaddingView();
        initClickListener();
        // Exposes the @JavascriptInterface methods of JavaMethod to page scripts under the name
        // nativeMethod. It is added before loadUrl, so the first page can already call them.
        web_view.addJavascriptInterface(new JavaMethod(), "nativeMethod");
        web_view.loadUrl(FindHomeUrl);
        return mView;
    }

    /**
     * Back steps one entry through WebView history when there is one. Close loads the start page
     * again and clears the history.
     */
    private void initClickListener() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (web_view.canGoBack()) {
                    web_view.goBack();
                }
            }
        });
        title_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                web_view.loadUrl(FindHomeUrl);
                web_view.clearHistory();
            }
        });
    }

    /**
     * Sets the spacer height to Tool.getStatusBarHeight on KitKat and later; older versions keep
     * the height given in the layout.
     */
    private void initPaddingView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams paddingViewLayoutParams = (RelativeLayout.LayoutParams) paddingView.getLayoutParams();
            paddingViewLayoutParams.height = Tool.getStatusBarHeight(activity);
            paddingView.setLayoutParams(paddingViewLayoutParams);
        }
    }

    /**
     * Turns on scripts, DOM storage and databases, and fixes text zoom at 100 percent so the
     * system font size does not rescale pages. Wide viewport with overview mode and single-column
     * layout fits pages to the screen width.
     */
    private void initWebView() {
        web_view.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = web_view.getSettings();
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        // Read before the suffix below is appended; report sends this value.
        ua = settings.getUserAgentString();
        //设置UA
        settings.setUserAgentString(settings.getUserAgentString() + "/xqb/1.0.0");
        // From Lollipop on, HTTPS pages may not load HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Every link that reaches shouldOverrideUrlLoading returns true, so the WebView does not
        // follow it on its own. A login scheme link opens the login screen, a page on one of the
        // app's own hosts loads in this WebView, and anything else goes to an outside app through
        // ACTION_VIEW.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matched by substring, so the login scheme text can appear anywhere in the URL,
                // including inside a query.
                if (url.contains("koudaikj://app.launch/login/applogin")) {
                    MyApplication.toLogin(activity);
                } else if (isOwnPage(url)) {
                    view.loadUrl(url);
                } else {
                    //别的网站交给系统浏览器，不在带nativeMethod的网页里打开
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // resolveActivity returns null when no app handles the URL. The link is then
                    // dropped without a message instead of throwing ActivityNotFoundException.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load of any page that reports a certificate error.
                handler.cancel();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hides the right-hand title button at the start of each page. A button set by a
                // page script through returnNativeMethod or shareMethod therefore lasts only until
                // the next navigation.
                title_right_text.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Forces the bar to full in case the last progress callback stopped below 100.
                progress_bar_horizontal.setAnimProgress(100);
                if (view.canGoBack()) {
                    title_close.setVisibility(View.GONE);
                    title_back.setVisibility(View.GONE);
                } else {
                    title_close.setVisibility(View.GONE);
                    title_back.setVisibility(View.GONE);
                }

            }
        });

        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Passes the load progress, 0 to 100, to the custom bar.
                progress_bar_horizontal.setAnimProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title bar follows the loaded page's title.
                title_text.setText(title);
            }
        });
    }

    /**
     * 本应用的网页：主机是发现页或配置服务器的主机
     */
    private boolean isOwnPage(String url) {
        // Compares only hosts parsed by Uri, so any path or query on the start page's host or on
        // the config server's host counts as own. A URL with no host returns false. String.valueOf
        // turns a null start URL into the text "null", which has no host, so then only the config
        // host can match.
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(String.valueOf(FindHomeUrl)).getHost())
                || host.equals(Uri.parse(ConfigUtil.CUR_SERVICE_CONFIG_URL).getHost()));
    }

    /**
     * Both callbacks first end the pull-to-refresh spinner, so a refresh started from initListener
     * does not stay stuck. Success then parses the JSON into FindPageResponseBean for setData, and
     * failure shows the server's error message.
     */
    private void loadData() {
        HttpApi.find().getDiscoverInfo(activity, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                mListView.onRefreshComplete();
                FindPageResponseBean bean = ConvertUtil.toObject(result, FindPageResponseBean.class);

                setData(bean);
            }

            @Override
            public void onFailed(HttpError error) {
                mListView.onRefreshComplete();
                showToast(error.getErrMessage());
            }
        });
    }

    /**
     * Fills the header, the three activity slots and the list from one response. The list part
     * puts one header row first and then the server items.
     */
    private void setData(final FindPageResponseBean bean) {
        //设置标题
        desc.setText(bean.getHeader().getTitle());

        /**
         * 判断是否显示认证按钮
         */
        if ("1".equals(bean.getHeader().getVerify_status())) {
            // Verify status "1" shows the spinning authentication panel. Any other value,
            // including null, shows the amount panel.
            authentication.setVisibility(View.VISIBLE);
            find_detail.setVisibility(View.GONE);
            animatorRotate.start();
            /**
             *非认证状态界面
             */
        } else {
            authentication.setVisibility(View.GONE);
            find_detail.setVisibility(View.VISIBLE);
            tv_title.setText(bean.getHeader().getActive_title());
            // The amount string is parsed as an integer and shown with two decimals, so "500"
            // becomes "500.00". A string that is not an integer throws NumberFormatException here.
            loan_account.setText(new DecimalFormat("0.00").format(Integer.valueOf(bean.getHeader().getData())));

            // The target row becomes clickable only when target_page is toVerifyCenter. Otherwise
            // icon_target keeps its layout visibility and no listener is set.
            if ("toVerifyCenter".equals(bean.getHeader().getTarget_page())) {
                icon_target.setVisibility(View.VISIBLE);
                rl_target.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        startActivity(new Intent(activity, CertificationCenterActivityV2.class));
                    }
                });
            }
        }
        //提额，免息，求塞
        if (bean.getActivity().size() == 0) {
            activities.setVisibility(View.GONE);
        } else {
            // A non-empty activity list fills slots 0, 1 and 2 by index; an empty one hides the
            // whole row above.
            activities.setVisibility(View.VISIBLE);
            // Glide shows the bundled placeholder until the logo bitmap arrives.
            Glide.with(activity).load(bean.getActivity().get(0).getLogo())
                    .asBitmap()
                    .placeholder(R.drawable.limit_up)
                    .into(limit_up);
            // Slot 0 gets no click handler here. Its image click is set in initListener and opens
            // LoanLimitUpActivity.
            tv_limit_up.setText(bean.getActivity().get(0).getTitle());
            //跳转到h5页面
            Glide.with(activity).load(bean.getActivity().get(1).getLogo())
                    .asBitmap()
                    .placeholder(R.drawable.refuse_present)
                    .into(refuse_see);
            // Slot 1 opens its URL in LoanWebViewActivity. bean is final and captured, so the
            // click reads the same response even after a later refresh.
            refuse_see.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    startActivity(new Intent(activity, LoanWebViewActivity.class)
                            .putExtra("url", bean.getActivity().get(1).getUrl()));
                }
            });
            tv_refuse_see.setText(bean.getActivity().get(1).getTitle());
            //跳转到h5页面

            Glide.with(activity).load(bean.getActivity().get(2).getLogo())
                    .asBitmap()
                    .placeholder(R.drawable.invite_gift)
                    .into(invite);
            invite.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    startActivity(new Intent(activity, LoanWebViewActivity.class)
                            .putExtra("url", bean.getActivity().get(2).getUrl()));
                }
            });
            tv_invite.setText(bean.getActivity().get(2).getTitle());
            // Icon value send_cash shows the extra badge for slot 2; any other value hides it.
            if ("send_cash".equals(bean.getActivity().get(2).getIcon())) {
                extra_icon.setVisibility(View.VISIBLE);
            } else {
                extra_icon.setVisibility(View.GONE);
            }
        }
        //设置列表数据
        if (mlist.size() > 0) {
            // Cleared in place rather than replaced, because mAdapter holds this same list object.
            mlist.clear();
        }
        FindPageResponseBean.FindList.Item sub;
        String type = bean.getList().getType();

        //FindHome
        sub = new FindPageResponseBean.FindList.Item();
        // Header row built from the list-level fields, with product type 2 and pinned type 1. The
        // list therefore always holds at least this one row, even when the server sends no items.
        sub.setProductType(2);
        sub.setPinnedType(1);
        sub.setUrl(bean.getList().getUrl());
        sub.setType(type);
        sub.setSubName(bean.getList().getDesc());
        mlist.add(sub);
        //FindProduct
        if (bean.getList().getItem().size() != 0) {
            // The list-level type is copied into each server item before it is added, so every row
            // carries the same type as the header row.
            for (FindPageResponseBean.FindList.Item item : bean.getList().getItem()) {
                item.setType(type);
                mlist.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        activities = (RelativeLayout) mView.findViewById(R.id.activities);
        rl_target = (RelativeLayout) mView.findViewById(R.id.rl_target);
        authentication = (LinearLayout) mView.findViewById(R.id.authentication);
        find_detail = (LinearLayout) mView.findViewById(R.id.find_detail);
        //activity图片
        limit_up = (ImageView) mView.findViewById(R.id.limit_up);
        refuse_see = (ImageView) mView.findViewById(R.id.refuse_see);
        invite = (ImageView) mView.findViewById(R.id.invite);
        //ActivityText
        tv_refuse_see = (TextView) mView.findViewById(R.id.tv_refuse_see);
        tv_invite = (TextView) mView.findViewById(R.id.tv_invite);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_limit_up = (TextView) mView.findViewById(R.id.tv_limit_up);
        loan_account = (TextView) mView.findViewById(R.id.loan_account);
        //描述
        desc = (TextView) mView.findViewById(R.id.desc);
        extra_icon = (ImageView) mView.findViewById(R.id.extra_icon);
        //目标页
        icon_target = (ImageView) mView.findViewById(R.id.icon_target);
        //认证中心图标
        icon_authentication = (ImageView) mView.findViewById(R.id.iv_authentication);


        //列表
        mListView = (PullRefreshPinnedSectionListView) mView.findViewById(R.id.other_products);
        mlist = new ArrayList<>();
        // The adapter gets the same mlist that setData refills later. mActivity comes from
        // MyBaseFragment.
        mAdapter = new FindProductAdapter(mActivity, mlist);
        mListView.setAdapter(mAdapter);
    }

    private void initAnimator() {
        //认证图标动画
        animatorRotate = ObjectAnimator.ofFloat(icon_authentication, "rotation", 360F);
        // One full turn every 1200 ms, repeated without end at constant speed. Only the end value
        // 360 is given, so each cycle runs from the view's starting rotation up to 360.
        animatorRotate.setRepeatCount(ObjectAnimator.INFINITE);
        animatorRotate.setDuration(1200);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animatorRotate.setInterpolator(linearInterpolator);
    }

    /**
     * Pull-to-refresh runs loadData again, and its callbacks call onRefreshComplete to close the
     * spinner.
     */
    private void initListener() {
            mListView.setCanRefresh(true);
            mListView.setOnRefreshListener(new PullRefreshPinnedSectionListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
        limit_up.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startActivity(new Intent(activity, LoanLimitUpActivity.class));
            }
        });
    }

    /**
     * Left empty, so showing or hiding this fragment neither reloads the data nor reloads the
     * page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * Picks the WebView or the native panel from the event's flag, leaving exactly one of
     * rl_webview and ll_native visible. EventBus calls onEventMainThread on the main thread, so it
     * can touch views directly.
     */
    public void onEventMainThread(FindFragmentEvent event) {
        if (event.isWeb()) {
            rl_webview.setVisibility(View.VISIBLE);
            ll_native.setVisibility(View.GONE);
            Log.e("webhua", "onEventMainThread: web");
        } else {
            rl_webview.setVisibility(View.GONE);
            ll_native.setVisibility(View.VISIBLE);
            Log.e("webhua", "onEventMainThread: native");
        }
    }

    public class JavaMethod {

        /**
         * Parses a JSON string into WebViewJSBean. A non-empty skip_code takes priority and goes
         * through SchemeTool: code 108 jumps to the bean's own url, and any other code is wrapped,
         * so 3 becomes SchemeTool.MyScheme + "://?skip_code=3". Only when skip_code is empty does
         * type choose among "1" to "11"; an unknown type does nothing.
         */
        @JavascriptInterface
        public void returnNativeMethod(String typeStr) {
            LogUtil.Log("===", "typeStr" + typeStr);
            final WebViewJSBean bean = ConvertUtil.toObject(typeStr, WebViewJSBean.class);
            // Saved before branching, so a later photo upload started from type 9 sends this
            // object_id.
            object_id = bean.getObject_id();
            String type = bean.getType();
            if (!TextUtils.isEmpty(bean.getSkip_code())) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("108".equals(bean.getSkip_code())) {
                            SchemeTool.jump(Uri.parse(bean.getUrl()), activity);
                        } else {
                            SchemeTool.jump(Uri.parse(SchemeTool.MyScheme + "://?skip_code=" + bean.getSkip_code()), activity);
                        }
                    }
                });


            } else {
                if ("1".equals(type)) {
                    Intent intent = new Intent(getActivity(), ForgetPwdActivity.class);
                    // Prefills the username stored under Uname. The verify status is added only
                    // when the bean carries a user.
                    intent.putExtra("username", SharePreferenceUtil.getInstance(getActivity()).getData("Uname"));
                    if (bean.getUser() != null) {
                        intent.putExtra("isReal", bean.getUser().getReal_verify_status());//认证状态
                    }
                    startActivity(intent);

                } else if ("2".equals(type)) {
                    Intent intent = new Intent(getActivity(), ForgetPayPwdActivity.class);
                    startActivity(intent);

                } else if ("3".equals(type)) {
                    //进入身份认证
                    UMCountUtil.instance().onClick("certification_pageview", "认证中心");
                    Intent intent = new Intent(getActivity(), CertificationCenterActivityV2.class);
                    startActivity(intent);

                } else if ("4".equals(type)) {
                    //进入首页选中借现tab
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // NEW_TASK with CLEAR_TOP brings MainActivity forward and drops the screens
                    // above it. The posted ChangeTabMainEvent then asks it to switch to the Lend
                    // tab.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    EventBus.getDefault().post(new ChangeTabMainEvent(FragmentFactory.FragmentStatus.Lend));

                } else if ("5".equals(type)) {
                    //咨询客服
                    if ("1".equals(bean.getIs_help())) {
                        // is_help "1" opens the help chat at once. Any other value puts a "咨询客服"
                        // button in the title bar instead, and it stays until the next page start
                        // hides it.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UMCountUtil.instance().onClick("help_center", "在线咨询");
                                Jump2QQ.jump2QQ(getActivity());
                            }
                        });

                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                title_right_text.setVisibility(View.VISIBLE);
                                title_right_text.setText("咨询客服");
                                title_right_text.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Jump2QQ.jump2QQ(getActivity());
                                    }
                                });
                            }
                        });
                    }
                } else if ("6".equals(type)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                } else if ("7".equals(type)) {
                    // The H5LoanEvent is posted before MainActivity is brought forward, and
                    // KEY_ISSHOW_FUTUREPOPUP is set to true after the start.
                    EventBus.getDefault().post(new H5LoanEvent(MyApplication.app.getApplicationContext(), bean.getUser()));
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    SharePreferenceUtil.getInstance(getActivity()).setBoolData("KEY_ISSHOW_FUTUREPOPUP", true);

                } else if ("8".equals(type)) {
                    Intent intent = new Intent(getActivity(), TransactionRecordActivity.class);
                    startActivity(intent);

                } else if ("9".equals(type)) {
                    // Type 9 shows an action sheet for uploading a repayment proof image. Both
                    // choices call initImgFilePath first, so onActivityResult and saveFile work on
                    // a fresh timestamped file.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new ActionSheetDialog(getActivity()).builder()
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(false)
                                    .setTitle("上传还款凭证（上传成功后无法修改）")
                                    .addSheetItem("拍摄照片", ActionSheetDialog.SheetItemColor.BLACK,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    // The camera path needs both camera availability and
                                                    // mounted external storage. Without the first, a
                                                    // dialog leads to the app's settings page; without
                                                    // the second, checkSD has already shown a toast and
                                                    // nothing starts.
                                                    if (PermissionUtil.isCamareAviable(getActivity())) {
                                                        if (checkSD()) {
                                                            try {
                                                                initImgFilePath();
                                                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                                // The camera writes the full image to file_uri
                                                                // rather than returning it in the result intent.
                                                                // That is why onActivityResult only starts saveFile
                                                                // for CODE_TAKE_PHOTO.
                                                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(file_uri));
                                                                // A null result means no camera app is installed, so
                                                                // a toast is shown. The catch below shows a settings
                                                                // dialog if starting the camera throws
                                                                // ActivityNotFoundException anyway.
                                                                if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) == null) {
                                                                    Toast.makeText(getActivity(), "无法打开系统相机", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    startActivityForResult(takePictureIntent, CODE_TAKE_PHOTO);
                                                                }
                                                            } catch (ActivityNotFoundException anf) {
                                                                new AlertDialog(getActivity()).builder().setCancelable(false).setMsg("请设置相机权限")
                                                                        .setPositiveBold().setPositiveButton("去设置", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                                        startActivity(intent);
                                                                    }
                                                                }).setNegativeButton("取消", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                    }
                                                                }).show();
                                                            }
                                                        }
                                                    } else {
                                                        new AlertDialog(getActivity()).builder().setCancelable(false).setMsg("请设置相机权限")
                                                                .setPositiveBold().setPositiveButton("设置", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                                startActivity(intent);
                                                            }
                                                        }).setNegativeButton("取消", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                            }
                                                        }).show();
                                                    }
                                                }
                                            }).addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.BLACK,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            try {
                                                initImgFilePath();
                                                Intent openAlbumIntent = new Intent();
                                                openAlbumIntent.setType("image/*");
                                                openAlbumIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                                if (openAlbumIntent.resolveActivity(getActivity().getPackageManager()) == null) {
                                                    Toast.makeText(getActivity(), "无法打开系统相册", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // The picker action is ACTION_GET_CONTENT before
                                                    // KitKat and ACTION_OPEN_DOCUMENT from KitKat on.
                                                    // Both return a content Uri, which onActivityResult
                                                    // reads through the ContentResolver.
                                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                                        openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
                                                    } else {
                                                        openAlbumIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                                                    }
                                                    startActivityForResult(openAlbumIntent, CODE_CHOOSE_ALBUM);
                                                }
                                            } catch (ActivityNotFoundException anf) {
                                                Toast.makeText(getActivity(), "无法打开系统相册", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }).setNegativeButton("取消", false, null).show();
                        }
                    });

                } else if ("10".equals(type)) {
                    // Type 10 opens the bean's url with ACTION_VIEW in whatever app handles it.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(bean.getUrl()));
                    startActivity(intent);

                } else if ("11".equals(type)) {
                    //催收投诉
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Type 11 turns the title button into "催收投诉". It opens ReportActivity
                            // for the bean's order id with fragment 1 and collection type 1.
                            title_right_text.setVisibility(View.VISIBLE);
                            title_right_text.setText("催收投诉");
                            title_right_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), ReportActivity.class);
                                    intent.putExtra("fragment", 1);
                                    intent.putExtra(ReportActivity.collectionType, 1);
                                    intent.putExtra(ReportActivity.orderId, bean.getOrder_id());
                                    startActivity(intent);
                                }
                            });

                        }
                    });
                }
            }
        }


        /**
         * Copies the bean's text with the framework ClipboardManager above Honeycomb and with the
         * older android.text one otherwise. It then shows the bean's tip on the UI thread.
         */
        @JavascriptInterface
        public void copyTextMethod(String text) {
            final CopyTextBean bean = ConvertUtil.toObject(text, CopyTextBean.class);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager c = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                c.setPrimaryClip(ClipData.newPlainText("text", bean.getText()));
            } else {
                android.text.ClipboardManager c = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                c.setText(bean.getText());
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(bean.getTip());
                }
            });
        }


        /**
         * Asks before dialing. Dashes are removed and the number is trimmed, so "400-123-4567"
         * becomes "4001234567". ACTION_DIAL only fills in the dialer and does not place the call.
         */
        @JavascriptInterface
        public void callPhoneMethod(final String tele) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog(getActivity()).builder().setCancelable(false)
                            .setTitle("呼叫" + tele).setPositiveBold().setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tele.replaceAll("-", "").trim()));
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            });
        }

        /**
         * Share type 1 puts a "分享" button in the title bar, type 0 opens the platform picker at
         * once, and type 2 shares straight to the first platform. Other types, and a bean that
         * fails to parse, do nothing.
         */
        @JavascriptInterface
        public void shareMethod(String shareBean) {
            LogUtil.Log("shareMethod", "===" + shareBean);
            final WebShareBean bean = ConvertUtil.toObject(shareBean, WebShareBean.class);
            if (bean != null) {
                if (bean.getType() == 1) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            title_right_text.setVisibility(View.VISIBLE);
                            title_right_text.setText("分享");
                            title_right_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Types 1 and 0 both end in webShare mode 0, the picker
                                    // dialog; only type 2 uses mode 1.
                                    webShare(0, bean);
                                }
                            });
                        }
                    });


                } else if (bean.getType() == 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webShare(0, bean);
                        }
                    });


                } else if (bean.getType() == 2) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webShare(1, bean);
                        }
                    });
                }
            }
        }


        //跳转h5时，打开新页面
        @JavascriptInterface
        public void toNativeWebview(String url) {
            // Opens the url in a separate LoanWebViewActivity with an empty title instead of
            // navigating this WebView.
            Intent intent = new Intent(getActivity(), LoanWebViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", url);
            startActivity(intent);
        }

        //查看是否安装app
        @JavascriptInterface
        public boolean checkAppIsInstalled(String url) {
            // Returns true when some installed app can handle ACTION_VIEW for the url, such as a
            // custom scheme link. The boolean goes back to the calling script.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ComponentName componentName = intent.resolveActivity(getActivity().getPackageManager());
            return componentName != null;
        }
    }

    /**
     * Any result other than RESULT_OK, including a cancelled camera or picker, returns early with
     * no upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // An album pick is copied 8 KB at a time into path + fileName, so both sources leave the
        // image in the same place; the camera already wrote there through EXTRA_OUTPUT. A failed
        // copy is only printed.
        if (requestCode == CODE_CHOOSE_ALBUM && data != null && data.getData() != null) {
            try {
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(path + fileName);
                byte[] buf = new byte[8192];
                // The loop stops when read returns 0 or -1.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both request codes lead to saveFile, which polls for the file before processing it.
        if (requestCode == CODE_TAKE_PHOTO || requestCode == CODE_CHOOSE_ALBUM) {
            saveFile();
        }
    }

    private void initImgFilePath() {
        path = ViewUtil.getSdCardPath() + "/" + getActivity().getApplicationInfo().packageName + "/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        fileName = System.currentTimeMillis() + ".jpg";
        file_uri = "file://" + path + fileName;
    }

    /**
     * Returns true only when external storage is MEDIA_MOUNTED; otherwise it shows a toast and
     * returns false.
     */
    private boolean checkSD() {
        boolean hasSDCard = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            hasSDCard = true;
        } else {
            Toast.makeText(getActivity(), "SD卡不存在！", Toast.LENGTH_SHORT).show();
        }
        return hasSDCard;
    }

    /**
     * Runs on a new thread and checks up to 6 times, 500 ms apart (about 3 seconds), for the
     * directory and the file. When found, it reads the rotation angle, compresses the image,
     * rotates it if the angle is positive, writes it back over the same file and recycles the
     * bitmap. It then starts the upload on the UI thread.
     */
    private void saveFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSave = false;
                for (int i = 0; i < 6; i++) {
                    File file = new File(FindOtherFragment.this.path);
                    if (file.exists() && new File(FindOtherFragment.this.path + FindOtherFragment.this.fileName).exists()) {
                        isSave = true;
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                }
                // After six misses a toast reports the save failure and nothing is uploaded.
                if (!isSave) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    int degree = ConvertUtil.getBitmapDegree(path + fileName);
                    Bitmap bitmap = ConvertUtil.getCompressedBmp(path + fileName);
                    if (degree > 0) {
                        bitmap = ConvertUtil.rotateBitmapByDegree(bitmap, degree);
                    }
                    // Overwrites the original file, so the upload sends the compressed and upright
                    // image.
                    ConvertUtil.saveBitmap(path + fileName, bitmap);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // upLoadPic shows the loading view. Both upload callbacks hide it
                            // again, and success reloads the page.
                            upLoadPic(file_uri, new ProgressListener() {
                                @Override
                                public void onProgress(long currentBytes, long contentLength, boolean done) {
                                }

                                @Override
                                public void onSuccess(Call call, final Response response) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ViewUtil.hideLoading();
                                            web_view.reload();
                                            Toast.makeText(getActivity(), "上传图片成功", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }

                                @Override
                                public void onFailed(Call call, Exception e) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ViewUtil.hideLoading();
                                            Toast.makeText(getActivity(), "上传图片失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Posts the file at imgUrl as the multipart field attach, with type 13 and the current
     * object_id as extra fields, to the creditPictureUploadImg service URL with the stored
     * sessionid. An exception during setup is passed to listener.onFailed with a null call, so the
     * loading view is hidden the same way as after a failed request.
     */
    private void upLoadPic(String imgUrl, ProgressListener listener) {
        MyApplication.loadingDefault(getActivity());
        String url = MyApplication.getConfig().getServiceUrl("creditPictureUploadImg");
        FileUtil.FileBean bean = new FileUtil.FileBean();
        bean.setUpLoadKey("attach");
        bean.addExtraParms("type", "13");
        bean.addExtraParms("object_id", object_id);
        Uri uri = Uri.parse(imgUrl);

        bean.setFileSrc(uri.getPath());
        try {
            String sessionid = SharePreferenceUtil.getInstance(MyApplication.app.getApplicationContext()).getData("sessionid");
            FileUtil.upLoadFile(url, sessionid, bean, listener);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed(null, e);
        }
    }

    /**
     * Builds the platform list and the share content, then shares straight to the first platform
     * in mode 1 or through WebShareDialog in mode 0. A missing or empty platform string gives four
     * default platforms. Otherwise a comma list is matched by exact name, so "QQ,SINA,FOO" gives
     * QQ and SINA; unknown names are dropped and SMS_INVITE maps to SMS.
     */
    private void webShare(int type, final WebShareBean bean) {
        List<SHARE_MEDIA> platform = new ArrayList<>();
        if (bean.getPlatform() == null || bean.getPlatform().isEmpty()) {
            platform.add(SHARE_MEDIA.QQ);
            platform.add(SHARE_MEDIA.QZONE);
            platform.add(SHARE_MEDIA.WEIXIN);
            platform.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else {
            String[] strs = bean.getPlatform().split(",");
            for (int i = 0; i < strs.length; i++) {
                if ("QQ".equals(strs[i])) {
                    platform.add(SHARE_MEDIA.QQ);
                } else if ("QZONE".equals(strs[i])) {
                    platform.add(SHARE_MEDIA.QZONE);
                } else if ("WEIXIN".equals(strs[i])) {
                    platform.add(SHARE_MEDIA.WEIXIN);
                } else if ("WEIXIN_CIRCLE".equals(strs[i])) {
                    platform.add(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if ("SINA".equals(strs[i])) {
                    platform.add(SHARE_MEDIA.SINA);
                } else if ("SMS_INVITE".equals(strs[i])) {
                    platform.add(SHARE_MEDIA.SMS);
                }
            }
        }
        final ShareBean shareBean;
        // share_data_type 1 shares an image with a title only. Any other value shares the logo,
        // title, body and link. Both record share_url in targetUrl for report.
        switch (bean.getShare_data_type()) {
            case 1:
                shareBean = new ShareOlnlyImageBean();
                shareBean.setTitle(bean.getShare_title());
                ((ShareOlnlyImageBean) shareBean).setImage(bean.getShare_image());
                targetUrl = bean.getShare_url();
                break;
            default:
                shareBean = new ShareImageBean();
                shareBean.setTitle(bean.getShare_title());
                shareBean.setText(bean.getShare_body());
                ((ShareImageBean) shareBean).setImage(bean.getShare_logo());
                shareBean.setTargetUrl(bean.getShare_url());
                targetUrl = bean.getShare_url();
                break;
        }
        if (type == 1) {
            // On success, the page's callback is called if one is named, a success toast shows for
            // platforms other than SMS, and the share is reported.
            new ShareUtil(getActivity()).doShare(platform.get(0), shareBean, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    if (null != bean.getCallback() && !bean.getCallback().isEmpty()) {
                        // Calls the named page function as callback('<platform>','Android'), using
                        // the enum's toString and the literal Android.
                        web_view.loadUrl("javascript:" + bean.getCallback() + "('" + platform.toString() + "','Android')");
                    }
                    if (SHARE_MEDIA.SMS != platform) {
                        showToast("分享成功");
                    }
                    report(platform);
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    // A message containing 没有安装应用 means the client app is missing; only QQ and
                    // WEIXIN get a specific toast. Any other error shows a generic failure toast.
                    if (t.getMessage().contains("没有安装应用")) {
                        if (SHARE_MEDIA.QQ == platform) {
                            showToast("没有安装qq客户端");
                        }
                        if (SHARE_MEDIA.WEIXIN == platform) {
                            showToast("没有安装微信客户端");
                        }
                    } else {
                        showToast("分享失败");
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                }
            });
        } else if (type == 0) {
            // Picker mode: the dialog lists the platforms, and each choice shares the same
            // shareBean. Unlike mode 1, cancelling here shows a toast.
            new WebShareDialog(activity).setDataList(platform)
                    .setOnShareEvent(new WebShareDialog.ShareEvent() {
                        @Override
                        public void onShare(SHARE_MEDIA platform) {
                            new ShareUtil(getActivity()).doShare(platform, shareBean, new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                }

                                @Override
                                public void onResult(SHARE_MEDIA platform) {
                                    if (null != bean.getCallback() && !bean.getCallback().isEmpty()) {
                                        web_view.loadUrl("javascript:" + bean.getCallback() + "('" + platform.toString() + "','Android')");
                                    }
                                    if (SHARE_MEDIA.SMS != platform) {
                                        showToast("分享成功");
                                    }
                                    report(platform);
                                }

                                @Override
                                public void onError(SHARE_MEDIA platform, Throwable t) {
                                    if (t.getMessage().contains("没有安装应用")) {
                                        if (SHARE_MEDIA.QQ == platform) {
                                            showToast("没有安装qq客户端");
                                        }
                                        if (SHARE_MEDIA.WEIXIN == platform) {
                                            showToast("没有安装微信客户端");
                                        }
                                    } else {
                                        showToast("分享失败");
                                    }
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA platform) {
                                    showToast("取消分享");
                                }
                            });
                        }
                    }).builder().show();
        }
    }

    /**
     * Reports a finished share with the shared URL, the start page as source, the user agent
     * without the suffix, the platform's enum name, and source_tag taken from the shared URL's
     * query. Both callbacks are empty, so a failed report goes unnoticed.
     */
    private void report(SHARE_MEDIA platform) {
        ShareReportBean bean = new ShareReportBean();
        bean.setCurrent_url(targetUrl);
        bean.setSource_url(FindHomeUrl);
        bean.setUser_agent(ua);
        bean.setSource_tag(getValueByName(targetUrl, "source_tag"));
        bean.setAction(platform.name());
        HttpApi.shareReport().updateShareReport(getActivity(), getActivity(), bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
    }

    /**
     * Returns the value of name from url's query, or an empty string for a null url or no match.
     * Text after the first ? is split on &, and the first pair containing name is used, so url
     * a?x=1&source_tag=s2 with name source_tag gives s2. With no ?, indexOf returns -1 and the
     * whole url is split.
     */
    public static String getValueByName(String url, String name) {
        String result = "";
        if (url == null) {
            return result;
        }
        int index = url.indexOf("?");
        String[] keyValue = url.substring(index + 1).split("&");
        for (String str : keyValue) {
            // The match is a substring test, and replace removes every occurrence of name= within
            // the chosen pair.
            if (str.contains(name)) {
                result = str.replace(name + "=", "");
                break;
            }
        }
        return result;
    }
}
