/*
 * Shows update notes with an update button. Tapping the button swaps it for a progress bar and
 * percentage text and calls UpdateStartCallBack.start. Content, close flag and callback must be
 * set before the view is created, because onCreateView reads them once. While the download runs,
 * the caller sets total and calls updateProgress with the byte count so far, from the main thread
 * because it touches views.
 */
package com.galvovo.mcc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovo.mcc.base.BaseDialogFragment;

/**
 * 版本更新弹窗：显示更新内容，点击更新后显示下载进度
 */
public class AppUpdateProgressDialog extends BaseDialogFragment {
    /**
     * Read only in onCreateView, so changing it after the dialog shows has no effect.
     */
    private boolean canClose = true;
    /**
     * volatile so a size set from a download thread is seen by the thread that later calls
     * updateProgress.
     */
    private volatile int total;
    private String content;
    private UpdateStartCallBack updateStartCallBack;

    private TextView tv_update;
    private TextView tv_progress;
    private ProgressBar pb_update;

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUpdateStartCallBack(UpdateStartCallBack updateStartCallBack) {
        this.updateStartCallBack = updateStartCallBack;
    }

    /**
     * @param count 已下载的字节数
     */
    public void updateProgress(int count) {
        // Before onCreateView the view fields are null, and progress reported then is ignored.
        if (pb_update == null) {
            return;
        }
        if (total > 0) {
            // Multiplying by 100L avoids int overflow. With total 40,000,000 and count 30,000,000,
            // the product 3,000,000,000 would not fit an int; as a long it gives 75.
            int percent = (int) (count * 100L / total);
            pb_update.setProgress(percent);
            tv_progress.setText(percent + "%");
        } else {
            // With no known total it shows whole kilobytes, so 5,120 bytes shows as "5KB".
            tv_progress.setText(count / 1024 + "KB");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_update, container, false);
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(content);
        tv_update = (TextView) view.findViewById(R.id.tv_update);
        tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        pb_update = (ProgressBar) view.findViewById(R.id.pb_update);
        View iv_close = view.findViewById(R.id.iv_close);
        iv_close.setVisibility(canClose ? View.VISIBLE : View.GONE);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_update.setVisibility(View.GONE);
                pb_update.setVisibility(View.VISIBLE);
                tv_progress.setVisibility(View.VISIBLE);
                if (updateStartCallBack != null) {
                    updateStartCallBack.start();
                }
            }
        });
        return view;
    }

    public interface UpdateStartCallBack {
        void start();
    }
}
