/*
 * Callbacks for an upload: byte progress while sending, then success or failure.
 */
package com.galvovo.mcc.util.file.listener;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上传进度与结果回调（在OkHttp的工作线程上）
 */
public interface ProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean done);

    void onSuccess(Call call, Response response);

    void onFailed(Call call, Exception e);
}
