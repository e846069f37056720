/*
 * Hosts a WebView that loads the url argument, shows a title bar and a load progress bar, and
 * exposes a JavaScript bridge object named nativeMethod to the page. The WebViewClient routes
 * every link: a login marker opens login, http(s) links on the starting host or the configured
 * service host stay here, and anything else goes to an outside app. Bridge calls arrive off the
 * main thread, parse their JSON argument, then post UI work through runOnUi. webShare builds a
 * platform list and a ShareBean, and share outcomes are reported back to the page by running its
 * named JavaScript callback.
 */
package com.galvovo.mcc.ucenter.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.galvovo.mcc.R;
import com.galvovo.mcc.certification_center.CertificationCenterActivityV2;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseFragment;
import com.galvovo.mcc.lend.bean.WebViewJSBean;
import com.galvovo.mcc.ucenter.bean.CopyTextBean;
import com.galvovo.mcc.ucenter.bean.WebShareBean;
import com.galvovo.mcc.ucenter.invite.InviteChooseFriendsActivity;
import com.galvovo.mcc.ucenter.password.login.ForgetPwdActivity;
import com.galvovo.mcc.ucenter.password.pay.ForgetPayPwdActivity;
import com.galvovo.mcc.ucenter.view.WebShareDialog;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.ConfigUtil;
import com.galvovo.mcc.util.SchemeTool;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.platform.share.ShareUtil;
import com.galvovo.platform.share.bean.ShareBean;
import com.galvovo.platform.share.bean.ShareImageBean;
import com.galvovo.platform.share.bean.ShareOlnlyImageBean;
import com.galvovo.sdk.component.ui.dailog.AlertDialog;
import com.galvovo.utils.ConvertUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 网页：标题、进度、页面对 app 的调用(nativeMethod)与分享
 */
public class LoanWebViewFragment extends MyBaseFragment {
    /**
     * Any requested URL that merely contains this string opens login instead of loading anything.
     */
    private static final String LOGIN_SCHEME = "koudaikj://app.launch/login/applogin";
    /**
     * Request code for the contact-picking screen started by the SMS share; onActivityResult only
     * reacts when this code comes back.
     */
    public static final int CODE_SMS_SHARED = 4;

    String appName;
    private String title;
    /**
     * True when a non-empty title argument was given; onReceivedTitle then never replaces it with
     * page titles.
     */
    private boolean fixedTitle;
    TitleView titleView;
    WebView webView;
    private ProgressBar progressBar;

    /**
     * Arguments go in a Bundle so they survive fragment re-creation; onCreateView reads both back
     * with getArguments.
     */
    public static LoanWebViewFragment newInstance(String title, String url) {
        LoanWebViewFragment fragment = new LoanWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_web_view, container, false);
        ButterKnife.bind(this, view);
        title = getArguments().getString("title");
        fixedTitle = !TextUtils.isEmpty(title);
        titleView = (TitleView) view.findViewById(R.id.title);
        titleView.setTitle(fixedTitle ? title : appName);
        titleView.setLeftImageButton(R.drawable.system_back);
        titleView.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the activity's back handling so web history is consumed before the
                // screen closes.
                getActivity().onBackPressed();
            }
        });
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        webView = (WebView) view.findViewById(R.id.web_view);
        // Settings, clients and the bridge must be in place before loadUrl, or the first page
        // would load without them.
        initWebView();
        String url = getArguments().getString("url");
        // An empty or missing url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return view;
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // Pages reach nativeMethod through JavaScript, so it must be enabled.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Appends a fixed marker to the platform's default user agent rather than replacing it.
        settings.setUserAgentString(settings.getUserAgentString() + "/xqb/1.0.0");
        webView.addJavascriptInterface(new JavaMethod(), "nativeMethod");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checked first, so a login URL on an own host still goes to login instead of
                // loading.
                if (url.contains(LOGIN_SCHEME)) {
                    MyApplication.toLogin(getActivity());
                } else if (url.startsWith("http") && isOwnPage(url)) {
                    view.loadUrl(url);
                } else {
                    //别的网站交给系统浏览器，不在带nativeMethod的网页里打开
                    openOutside(url);
                }
                // Returning true for every URL means the WebView never navigates by itself; own
                // pages continue only through the explicit loadUrl above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the bar even if the last progress callback stopped short of 100.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Example: progress 40 shows the bar at 40; progress 100 hides it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Empty page titles are ignored so the previous title stays.
                if (!fixedTitle && !TextUtils.isEmpty(pageTitle)) {
                    titleView.setTitle(pageTitle);
                }
            }
        });
    }

    /**
     * 网页可后退时后退一页并返回 true
     */
    public boolean goBack() {
        // webView is null until onCreateView runs, so calls before then simply return false.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 本应用的网页：主机是打开时网页或配置服务器的主机
     */
    private boolean isOwnPage(String url) {
        // Example: with a null url argument, String.valueOf gives "null", which parses to a null
        // host, so only the service config host can match; a URL without a host is never an own
        // page.
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(String.valueOf(getArguments().getString("url"))).getHost())
                || host.equals(Uri.parse(ConfigUtil.CUR_SERVICE_CONFIG_URL).getHost()));
    }

    private void openOutside(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // When no installed app handles the URI, nothing happens and no error is shown.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Bridge methods run on a WebView background thread, so view and dialog work is posted to the
     * UI thread; if the fragment is detached the work is dropped.
     */
    private void runOnUi(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    public class JavaMethod {

        @JavascriptInterface
        public void returnNativeMethod(String typeStr) {
            // Unparsable JSON is expected to give null, and the call is then ignored.
            final WebViewJSBean bean = ConvertUtil.toObject(typeStr, WebViewJSBean.class);
            if (bean == null || getActivity() == null) {
                return;
            }
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    // A non-empty skip_code wins over type; type is only consulted when skip_code
                    // is empty.
                    if (!TextUtils.isEmpty(bean.getSkip_code())) {
                        if ("108".equals(bean.getSkip_code())) {
                            SchemeTool.jump(Uri.parse(bean.getUrl()), getActivity());
                        } else {
                            SchemeTool.jump(Uri.parse(SchemeTool.MyScheme + "://?skip_code=" + bean.getSkip_code()), getActivity());
                        }
                    } else if ("1".equals(bean.getType())) {
                        Intent intent = new Intent(getActivity(), ForgetPwdActivity.class);
                        // Prefills the password screen with the username stored under "Uname".
                        intent.putExtra("username", SharePreferenceUtil.getInstance(getActivity()).getData("Uname"));
                        // isReal is only added when the page sent a user object; otherwise the
                        // extra is absent.
                        if (bean.getUser() != null) {
                            intent.putExtra("isReal", bean.getUser().getReal_verify_status());
                        }
                        startActivity(intent);
                    } else if ("2".equals(bean.getType())) {
                        startActivity(new Intent(getActivity(), ForgetPayPwdActivity.class));
                    } else if ("3".equals(bean.getType())) {
                        startActivity(new Intent(getActivity(), CertificationCenterActivityV2.class));
                    } else if ("10".equals(bean.getType())) {
                        // Type 10 hands the bean's url to an outside app; unknown types do
                        // nothing.
                        openOutside(bean.getUrl());
                    }
                }
            });
        }

        @JavascriptInterface
        public void copyTextMethod(String text) {
            final CopyTextBean bean = ConvertUtil.toObject(text, CopyTextBean.class);
            if (bean == null || getActivity() == null) {
                return;
            }
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread, where getActivity was non-null when the runnable was
                    // posted.
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", bean.getText()));
                    // The page supplies both the copied text and the toast message.
                    showToast(bean.getTip());
                }
            });
        }

        @JavascriptInterface
        public void callPhoneMethod(final String tele) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    // Nothing is dialled until the user confirms; the dialog cannot be dismissed
                    // by back or outside taps.
                    new AlertDialog(getActivity()).builder().setCancelable(false).setTitle("呼叫" + tele)
                            .setPositiveBold().setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL only opens the dialler with the number filled in;
                            // example: "12-34 " becomes tel:1234.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tele.replaceAll("-", "").trim())));
                        }
                    }).setNegativeButton("取消", null).show();
                }
            });
        }

        @JavascriptInterface
        public void shareMethod(String shareBean) {
            final WebShareBean bean = ConvertUtil.toObject(shareBean, WebShareBean.class);
            // Unlike the other bridge methods this does not check getActivity here; runOnUi drops
            // the work when detached.
            if (bean == null) {
                return;
            }
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    // Type 1 only adds a title-bar "share" button that opens the platform picker;
                    // type 0 opens the picker at once and type 2 shares straight to the first
                    // platform; other values do nothing.
                    if (bean.getType() == 1) {
                        titleView.setRightTextButton("分享");
                        titleView.showRightButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                webShare(false, bean);
                            }
                        });
                    } else if (bean.getType() == 0 || bean.getType() == 2) {
                        webShare(bean.getType() == 2, bean);
                    }
                }
            });
        }

        @JavascriptInterface
        public void toNativeWebview(String url) {
            Intent intent = new Intent(getActivity(), LoanWebViewActivity.class);
            // An empty title makes the new screen follow page titles.
            intent.putExtra("title", "");
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * direct 为 true 时直接分享到第一个平台，否则弹出平台选择
     */
    void webShare(boolean direct, final WebShareBean bean) {
        // Order matters: with direct sharing only the first entry is used.
        List<SHARE_MEDIA> platform = new ArrayList<>();
        // An empty platform field means the four default SHARE_MEDIA platforms listed here.
        if (TextUtils.isEmpty(bean.getPlatform())) {
            platform.add(SHARE_MEDIA.QQ);
            platform.add(SHARE_MEDIA.QZONE);
            platform.add(SHARE_MEDIA.WEIXIN);
            platform.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else {
            // Names must match SHARE_MEDIA constants exactly; SMS_INVITE maps to SMS. Example:
            // "SMS_INVITE,SMS,NOPE" gives [SMS, SMS]; NOPE matches nothing and is dropped, and
            // duplicates are kept.
            for (String name : bean.getPlatform().split(",")) {
                if ("SMS_INVITE".equals(name)) {
                    platform.add(SHARE_MEDIA.SMS);
                } else {
                    for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
                        if (media.name().equals(name)) {
                            platform.add(media);
                        }
                    }
                }
            }
        }
        final ShareBean shareBean;
        // Falls back to appName when the page gives no share title.
        String shareTitle = TextUtils.isEmpty(bean.getShare_title()) ? appName : bean.getShare_title();
        // share_data_type 1 shares only share_image; any other value shares title, body, logo
        // image and share_url.
        if (bean.getShare_data_type() == 1) {
            shareBean = new ShareOlnlyImageBean();
            shareBean.setTitle(shareTitle);
            ((ShareOlnlyImageBean) shareBean).setImage(bean.getShare_image());
        } else {
            shareBean = new ShareImageBean();
            shareBean.setTitle(shareTitle);
            shareBean.setText(bean.getShare_body());
            ((ShareImageBean) shareBean).setImage(bean.getShare_logo());
            shareBean.setTargetUrl(bean.getShare_url());
        }
        final UMShareListener listener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                // Runs the page's callback as javascript:<callback>('<media>','Android'), so the
                // callback must name a function reachable from the page's global scope.
                if (!TextUtils.isEmpty(bean.getCallback())) {
                    webView.loadUrl("javascript:" + bean.getCallback() + "('" + media.toString() + "','Android')");
                }
                showToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                showToast("取消分享");
            }
        };
        // Stops when no listed name was recognised; direct sharing would otherwise call get(0) on
        // an empty list.
        if (platform.isEmpty()) {
            return;
        }
        WebShareDialog.ShareEvent event = new WebShareDialog.ShareEvent() {
            @Override
            public void onShare(SHARE_MEDIA media) {
                // SMS never goes through ShareUtil; the bean is sent as JSON to the contact
                // picker, and the page is told about it in onActivityResult.
                if (media == SHARE_MEDIA.SMS) {
                    // 短信邀请：选通讯录好友发邀请短信，完成后回调网页
                    startActivityForResult(new Intent(getActivity(), InviteChooseFriendsActivity.class)
                            .putExtra("bean", JSON.toJSONString(bean)), CODE_SMS_SHARED);
                } else {
                    new ShareUtil(getActivity()).doShare(media, shareBean, listener);
                }
            }
        };
        if (direct) {
            event.onShare(platform.get(0));
        } else {
            new WebShareDialog(getActivity()).setDataList(platform).setOnShareEvent(event).builder().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the SMS picker with data is handled; cancel or a missing
        // intent leaves the page unnotified.
        if (requestCode == CODE_SMS_SHARED && resultCode == Activity.RESULT_OK && data != null) {
            // Expects the picker to return the bean JSON under "bean"; example: callback "done"
            // runs javascript:done('SMS','Android').
            WebShareBean bean = ConvertUtil.toObject(data.getStringExtra("bean"), WebShareBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.getCallback())) {
                webView.loadUrl("javascript:" + bean.getCallback() + "('SMS','Android')");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // The WebView is destroyed with the view; goBack afterwards still sees the non-null
            // field, since it is not cleared here.
            webView.destroy();
        }
    }
}
