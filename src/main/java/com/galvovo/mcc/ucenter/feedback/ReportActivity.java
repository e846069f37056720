/*
 * Lets the user submit free-text feedback, or a collection complaint when the collectionType extra
 * is 1. The type read in initView sets the title. It is sent with the content and the orderId
 * extra in a FeedBackBean through HttpApi.info().sendFeedback. Success shows a toast and closes
 * the page; failure shows the server message and keeps the page open so the text can be sent
 * again.
 */
package com.galvovo.mcc.ucenter.feedback;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.param.info.FeedBackBean;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;

/**
 * 意见反馈；extra collectionType 为 1 时是对订单 orderId 的催收投诉
 */
public class ReportActivity extends MyBaseActivity {
    /**
     * Both constants are intent extra keys, not values; callers put the collection type and the
     * order id under these names.
     */
    public static final String collectionType = "collectionType";
    public static final String orderId = "orderId";

    private int type;
    private EditText etContent;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report);
        // A missing extra gives 0, the plain feedback mode; only 1 switches the title.
        type = getIntent().getIntExtra(collectionType, 0);
        TitleView title = (TitleView) findViewById(R.id.title);
        title.setTitle(type == 1 ? "催收投诉" : "意见反馈");
        title.setLeftImageButton(R.drawable.system_back);
        title.showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the blank check, so input of only spaces is rejected and
                // surrounding whitespace is never sent.
                String content = etContent.getText().toString().trim();
                if (StringUtil.isBlank(content)) {
                    showToast("请输入内容");
                    return;
                }
                FeedBackBean bean = new FeedBackBean();
                bean.setContent(content);
                bean.setType(type);
                // Read from the intent at click time; it is null when no order id was passed, for
                // example in plain feedback mode.
                bean.setOrder_id(getIntent().getStringExtra(orderId));
                MyApplication.loadingDefault(ReportActivity.this);
                HttpApi.info().sendFeedback(ReportActivity.this, bean, new HttpResultInterface() {
                    @Override
                    public void onSuccess(String result) {
                        ViewUtil.hideLoading();
                        showToast("提交成功");
                        finish();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        ViewUtil.hideLoading();
                        showToast(error.getErrMessage());
                    }
                });
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
