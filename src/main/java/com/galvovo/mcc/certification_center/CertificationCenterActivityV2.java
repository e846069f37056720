/*
 * Shows the certification center. getData() loads the verification info, builds section-title rows
 * from list_name plus the item rows, sorts them by type, and pushes the header, the list and the
 * footer button into the adapter. A tap on the footer button goes through getDataFromInet, which
 * may first show a one-time StudentsForbidenDialog, and then post() fetches the credit data and
 * refreshes the header and the button. Both responses write the shared button fields
 * (mButtonTitle, showButtonType, card_type), which dealButton reads. onResume reloads every time,
 * and isDelay schedules one more reload 2000 ms later through MyHandler.
 */
package com.galvovo.mcc.certification_center;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.base.BaseDialogFragementWrapper;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.card.LiftQuotaBean;
import com.galvovo.mcc.repository.http.entity.card.LiftQuotaDetailBean;
import com.galvovo.mcc.repository.http.entity.card.LiftQuotaResponseBean;
import com.galvovo.mcc.repository.http.param.info.LiftQuotaRequestBean;
import com.galvovo.mcc.util.CollectionUtils;
import com.galvovo.mcc.util.DialogFragmentManager;
import com.galvovo.mcc.util.Tool;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.sdk.component.ui.dailog.AlertDialog;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ToastUtil;
import com.galvovo.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationCenterActivityV2 extends MyBaseActivity {

    /**
     * Page types for connectException: an empty-data page or a no-connection page.
     */
    private static final int TYPE_NO_DATA = 0;
    private static final int TYPE_NO_CONN = 1;

    private View paddingView;
    private LinearLayout llNoData;
    private SwipeRefreshLayout swiperereshlayout;
    private RecyclerView rv;

    /**
     * Latest getData response. post() edits its header object in place, so later reads see the
     * credit values.
     */
    private LiftQuotaResponseBean mBean;

    private TextView mTv_quota_button;
    private RelativeLayout mRl_quota_button;
    /**
     * Copy of showButtonType, taken only when card_type is 1. A value of 4 skips the students
     * dialog in getDataFromInet.
     */
    private int status;
    private String mButtonTitle;

    private int showButtonType;
    /**
     * Footer card type: 1 lets dealButton style the button, and 2 makes the button tap send
     * request type 1.
     */
    private int card_type;

    private List<LiftQuotaDetailBean> mDetailList;
    private boolean isInited = false;
    /**
     * When true at onResume, one extra delayed reload is scheduled and the flag is cleared, so
     * each setting fires once.
     */
    public boolean isDelay = false;
    private CertificationAdapter mAdapter;
    /**
     * Becomes true once the students dialog is closed or clicked, so it is offered at most once
     * per activity instance after that.
     */
    private boolean showed = false;


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_certification_center_v2);
        paddingView = findViewById(R.id.paddingView);
        rv = (RecyclerView) findViewById(R.id.rv);
        mRl_quota_button = (RelativeLayout) findViewById(R.id.rl_quota_button);
        mTv_quota_button = (TextView) findViewById(R.id.tv_quota_button);
        mAdapter = new CertificationAdapter(this);

        // Three spans per row. With the lookup below, item rows sit three to a row under
        // full-width header and title rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {//标题占满3格，其余为一格
                return (mAdapter.getItemViewType(position) == CertificationAdapter.TYPE_HEAD) || (mAdapter.getItemViewType(position) == CertificationAdapter.TYPE_ITEM_TITLE) ? layoutManager.getSpanCount() : 1;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
        // swiperereshlayout is only assigned further down in initView, but this listener reads it
        // only when a scroll happens later.
        rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 列表滚动到顶部时才允许下拉刷新
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                // getTop() of the first visible child is negative once it scrolls partly off the
                // screen, so -40 disables refresh and 0 enables it. An empty list counts as being
                // at the top.
                swiperereshlayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        initPaddingView();
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        swiperereshlayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swiperereshlayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        swiperereshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole page through the same path as onResume.
                getData();
            }
        });

    }

    @Override
    public void initListener() {
        //查看授信额度
        mRl_quota_button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // For card_type 1, or any value other than 2, the request goes out with its type
                // left unset; only card_type 2 sets type 1.
                LiftQuotaRequestBean bean = new LiftQuotaRequestBean();
                if (card_type == 1) {
                } else if (card_type == 2) {
                    bean.setType(1);
                }
                // showToast true allows the students dialog to come first, so the request may be
                // held until the user confirms.
                getDataFromInet(bean, true);
                UMCountUtil.instance().onClick("Certification", "查看借款额度");
            }
        });

    }

    public void getDataFromInet(final LiftQuotaRequestBean bean, boolean showToast) {

        // The dialog shows only if it has not been shown yet, the caller asks for it, and status
        // is not 4. Otherwise the request is sent at once.
        if (!showed && showToast && status != 4) {
            StudentsForbidenDialog dialog = new StudentsForbidenDialog();
            dialog.setCloseCallBack(new StudentsForbidenDialog.CloseCallBack() {
                @Override
                public void close() {
                    // Closing without clicking marks the dialog as shown but sends no request; the
                    // next button tap posts directly.
                    showed = true;
                }
            });
            dialog.setClickCallBack(new StudentsForbidenDialog.ClickCallBack() {
                @Override
                public void click() {
                    showed = true;
                    dialog.dismiss();
                    // The request is sent only after the dialog is dismissed. The bean is the one
                    // captured when the button was tapped.
                    post(bean);
                }
            });
            DialogFragmentManager manager = DialogFragmentManager.obtain();
            // The dialog is not shown directly here; it is queued through DialogFragmentManager
            // under the tag student_notification.
            manager.addDialog(new BaseDialogFragementWrapper(dialog, "student_notification", false));
        } else {
            post(bean);
        }
    }

    private void post(LiftQuotaRequestBean bean) {
        MyApplication.loadingDefault(CertificationCenterActivityV2.this);
        HttpApi.info().getUserCreditTop(CertificationCenterActivityV2.this, bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Loading is hidden before parsing, so a JSONException still leaves no loading
                    // indicator up.
                    ViewUtil.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing header leaves data, title and active_title null and status 0, and
                    // the current header is then kept as it is.
                    JSONObject header = (JSONObject) jsonObject.opt("header");
                    String data = null, title = null, active_title = null;
                    int status = 0;
                    if (header != null) {
                        data = header.optString("data");
                        status = header.optInt("status");
                        title = header.optString("title");
                        active_title = header.optString("active_title");
                    }

                    JSONObject footer = (JSONObject) jsonObject.opt("footer");
                    // A footer overwrites the shared button fields that both this response and
                    // getData write.
                    if (footer != null) {
                        mButtonTitle = footer.optString("title");
                        showButtonType = footer.optInt("status");
                        card_type = footer.optInt("card_type");
                        dealButton(card_type);
                    }

                    // A non-blank message field shows an informational dialog whose button does
                    // nothing beyond dismissal.
                    if (!StringUtil.isBlank(jsonObject.optString("message"))) {
                        new AlertDialog(CertificationCenterActivityV2.this).builder()
                                .setCancelable(false).setMsg(jsonObject.optString("message"))
                                .setPositiveBold()
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }).show();
                    }

                    // The header shown is updated only when this response has one and getData()
                    // has loaded a header to update.
                    if (header != null && mBean != null && mBean.getItem() != null && mBean.getItem().getHeader() != null) {
                        // This is the same header object that mBean holds, so the edits also
                        // persist into mBean before the header row is redrawn.
                        LiftQuotaBean.Header loadedHeader = mBean.getItem().getHeader();
                        loadedHeader.setActive_title(active_title);
                        loadedHeader.setStatus(status);
                        loadedHeader.setTitle(title);
                        loadedHeader.setData(data);
                        mAdapter.setHeadInfo(loadedHeader);
                    }

                    // Runs even without a footer and reuses the card_type kept from earlier
                    // responses; with a footer, dealButton runs twice with the same values.
                    dealButton(card_type);

                } catch (JSONException e) {
                    // A malformed response is only logged; the header and button keep their
                    // previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ViewUtil.hideLoading();
                ToastUtil.showToast(CertificationCenterActivityV2.this, error.getErrMessage());
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    private void initPaddingView() {
        // API 19 and above get a spacer matching the status bar height; older versions keep the
        // layout's own height.
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams paddingViewLayoutParams = (LinearLayout.LayoutParams) paddingView
                    .getLayoutParams();
            paddingViewLayoutParams.height = Tool.getStatusBarHeight(this);
            paddingView.setLayoutParams(paddingViewLayoutParams);
        }
    }

    /**
     * 获取界面数据
     */
    public void getData() {
        // Sends an empty request and starts no loading indicator of its own.
        LiftQuotaRequestBean bean = new LiftQuotaRequestBean();
        HttpApi.card().getVerificationInfo(this, bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                // Any success brings back the list view and ends the refresh spinner, even if the
                // parsed bean turns out null.
                llNoData.setVisibility(View.GONE);
                swiperereshlayout.setVisibility(View.VISIBLE);
                swiperereshlayout.setRefreshing(false);
                mBean = ConvertUtil.toObject(result, LiftQuotaResponseBean.class);
                if (mBean != null && mBean.getItem() != null && mBean.getItem().getList() != null) {
                    // This builds mDetailList from list_name and the item list, and sets the
                    // verification status. Both steps need the item and its list.
                    sortHigher(); // 排序
                    mAdapter.setRealVerifyStatus(mBean.getItem().getReal_verify_status());
                }

                // The header, list and footer are each applied only when present, so missing parts
                // leave the previous screen state.
                if (mBean != null && mBean.getItem() != null) {
                    if (mBean.getItem().getHeader() != null) {
                        mAdapter.setHeadInfo(mBean.getItem().getHeader());
                    }
                    // An empty list is not pushed, so the rows from an earlier load stay on
                    // screen.
                    if (!CollectionUtils.isEmpty(mBean.getItem().getList())) {
                        mAdapter.setItemData(mDetailList);
                    }
                    if (mBean.getItem().getFooter() != null) {
                        mButtonTitle = mBean.getItem().getFooter().getTitle();
                        showButtonType = mBean.getItem().getFooter().getStatus();
                        card_type = mBean.getItem().getFooter().getCard_type();
                        dealButton(card_type);
                    }
                }

            }

            @Override
            public void onFailed(HttpError error) {
                swiperereshlayout.setRefreshing(false);
                ViewUtil.hideLoading();
                // NetFail is a single shared enum constant, so this message persists until the
                // next failure overwrites it.
                ExceptionType.NetFail.setMessage(error.getErrMessage());
                dealException(ExceptionType.NetFail);
            }
        });
    }

    /**
     * Always hides the quota button and switches to the no-connection page. Type 1 shows a fixed
     * toast, type 2 the stored message, and type 0 no toast.
     */
    private void dealException(ExceptionType type) {
        if (mRl_quota_button.getVisibility() == View.VISIBLE)
            mRl_quota_button.setVisibility(View.GONE);
        if (type.getType() == 1) {
            showToast("网络出错,请稍候再试");
        }
        if (type.getType() == 2) {
            showToast(type.getMessage());
        }
        connectException(TYPE_NO_CONN);

    }

    /**
     * The numeric type picks the toast in dealException. The message field is mutable state on
     * each constant and is shared across the whole app process.
     */
    private enum ExceptionType {
        NetDataNull(0), AllExceptionType(0), CollectionDataNull(1), NetFail(2);

        private int type;

        ExceptionType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        private String message;

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }


    }

    /**
     * 显示无数据或网络异常的提示页
     */
    private void connectException(int type) {
        llNoData.setVisibility(View.VISIBLE);
        swiperereshlayout.setVisibility(View.GONE);
        ImageView iv_emotion = (ImageView) llNoData.findViewById(R.id.iv_emotion);
        TextView tv_message = (TextView) llNoData.findViewById(R.id.tv_message);
        TextView btn_confirm = (TextView) llNoData.findViewById(R.id.btn_confirm);
        btn_confirm.setText("点击重试");
        if (type == TYPE_NO_DATA) {
            iv_emotion.setImageResource(R.drawable.no_record);
            tv_message.setText("暂无数据");

        } else if (type == TYPE_NO_CONN) {
            iv_emotion.setImageResource(R.drawable.no_connect);
            tv_message.setText(R.string.no_network_remind);

        }
        // Retry reloads through getData, which hides this page again on success.
        btn_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                getData();
            }
        });
    }

    /**
     * 排序
     */
    private void sortHigher() {
        // Builds a fresh list each time: title rows from list_name first, then the items, then a
        // sort by type.
        mDetailList = new ArrayList<>();
        jsonParse(mDetailList);
        mDetailList.addAll(initData(mBean));
        // Ascending by type. Collections.sort is stable and title rows were added first, so a
        // title with type 1 stays ahead of items with type 1.
        Collections.sort(mDetailList, new Comparator<LiftQuotaDetailBean>() {
            @Override
            public int compare(LiftQuotaDetailBean bean1,
                               LiftQuotaDetailBean bean2) {
                return bean1.getType() > bean2.getType() ? 1 : bean1.getType() == bean2
                        .getType() ? 0 : -1;
            }
        });

    }

    /**
     * Copies each item's contact-tip flag from the parent item into the bean itself, so the
     * returned list holds those same objects, now changed.
     */
    private List<LiftQuotaDetailBean> initData(
            LiftQuotaResponseBean bean) {
        List<LiftQuotaDetailBean> newList = new ArrayList<>();
        for (LiftQuotaDetailBean item : bean.getItem().getList()) {
            item.setShowReadContactsTip(bean.getItem().isShowReadContactsTip());
            newList.add(item);
        }
        return newList;
    }

    /**
     * Adds nothing if list_name is null or not valid JSON; the list is then items only.
     */
    private void jsonParse(List<LiftQuotaDetailBean> mDetailList) {
        JSONObject list_name;
        try {
            if (mBean.getItem().getList_name() == null) return;
            list_name = new JSONObject(mBean.getItem().getList_name());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        String title;
        // Keys may come in any order; sortHigher puts the rows in order afterwards.
        Iterator<String> keys = list_name.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject section = list_name.optJSONObject(key);
            // A key whose value is not an object gives no section title.
            if (section == null) continue;
            title = section.optString("title");
            LiftQuotaDetailBean temp = new LiftQuotaDetailBean();
            // A key of "2" gives type 1, so the title sorts with the items of type 1.
            temp.setType(Integer.parseInt(key) - 1);//与后台的type值对应
            int flag = title.indexOf("<");
            // For "Basic<b>x</b>" the title is "Basic". The subtitle runs from the first "<" to
            // the second-to-last character, so the last character is dropped. A title with no "<"
            // is all title and has no subtitle.
            temp.setTitle(title.split("<")[0]);
            temp.setSubtitle(flag < 0 ? "" : title.substring(flag, title.length() - 1));
            temp.setSubTitle(true);
            mDetailList.add(temp);
        }

    }

    /**
     * Static, holding only a weak reference, so a pending delayed message does not keep the
     * activity itself alive. A message with any what reloads the page if the activity is still
     * reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CertificationCenterActivityV2> mActivity;

        public MyHandler(CertificationCenterActivityV2 activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.e("handler", "handleMessage: getHandler");
            if (mActivity.get() != null) {
                mActivity.get().getData();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Created together with the activity and used only for the delayed reload that isDelay
     * triggers.
     */
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected void onResume() {
        super.onResume();

        // The page reloads on every resume, including the first one after initView.
        swiperereshlayout.setRefreshing(false);
        getData();

        if (isDelay) {
            isDelay = false;
            swiperereshlayout.setRefreshing(false);
            // A second reload 2000 ms after the immediate one; onDestroy removes it if it is still
            // pending.
            myHandler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only card_type 1 changes the button. For other card types, visibility, style and status are
     * left as they were.
     */
    public void dealButton(int card_type) {
        if (card_type == 1) {
            //0-不显示 1-显示置灰 2、4-显示高亮
            status = showButtonType;
            if (showButtonType == 0) {
                mRl_quota_button.setVisibility(View.GONE);
            } else if (showButtonType == 1) {
                mRl_quota_button.setVisibility(View.VISIBLE);
                mRl_quota_button.setBackgroundDrawable(getResources().getDrawable(R.drawable
                        .selector_btn_gray_common));
                mRl_quota_button.setEnabled(false);
            } else if (showButtonType == 2 || showButtonType == 4) {
                mRl_quota_button.setVisibility(View.VISIBLE);
                mRl_quota_button.setBackgroundDrawable(getResources().getDrawable(R.drawable
                        .btn_common));
                mRl_quota_button.setEnabled(true);
            }
            // An empty title keeps the text already shown.
            if (!TextUtils.isEmpty(mButtonTitle))
                mTv_quota_button.setText(mButtonTitle);
        }
    }

    @Override
    protected void initStatusView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed reload so it cannot fire after the activity is destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }
}
