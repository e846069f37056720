/*
 * Uploads one file as a multipart form POST with OkHttp and reports upload progress and the final
 * result to a ProgressListener. upLoadFile adds the bean's extra fields in insertion order and
 * then the file part. It wraps the body in ProgressBody, attaches the session cookie when one is
 * given, and enqueues the call on the shared client. ProgressBody passes type and length through
 * and counts the bytes on each write through a forwarding sink. Callbacks run on OkHttp's worker
 * threads, not on the UI thread.
 */
package com.galvovo.mcc.util.file;

import com.galvovo.mcc.util.file.listener.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 以multipart表单上传文件，会话以cookie SESSIONID带上
 */
public class FileUtil {
    /**
     * One client serves all uploads, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static class FileBean {
        private String upLoadKey;
        private String fileSrc;
        /**
         * LinkedHashMap keeps the fields in the order they were added, which is the order they
         * appear in the form.
         */
        private Map<String, String> extraParms = new LinkedHashMap<>();

        public void setUpLoadKey(String upLoadKey) {
            this.upLoadKey = upLoadKey;
        }

        public void setFileSrc(String fileSrc) {
            this.fileSrc = fileSrc;
        }

        public void addExtraParms(String key, String value) {
            extraParms.put(key, value);
        }
    }

    public static void upLoadFile(String url, String sessionid, FileBean bean, final ProgressListener listener) {
        File file = new File(bean.fileSrc);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : bean.extraParms.entrySet()) {
            // A null value is sent as an empty field.
            builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        builder.addFormDataPart(bean.upLoadKey, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        Request.Builder request = new Request.Builder().url(url).post(new ProgressBody(builder.build(), listener));
        if (sessionid != null) {
            request.header("Cookie", "SESSIONID=" + sessionid);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(call, response);
                } else {
                    // A non-2xx response becomes a failure carrying its status, for example "HTTP
                    // 500"; the success path passes the response on without closing it, so closing
                    // it is the listener's job.
                    listener.onFailed(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        ProgressBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is read once; for a multipart body whose parts all have known lengths it
            // is their sum, so done turns true on the write that reaches it.
            final long total = contentLength();
            // Wrapping the sink counts every chunk the real body writes before it reaches the
            // network.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Called once per chunk: with a 10000-byte total written as 8192 and then 1808
                    // bytes, it reports 8192/10000 false, then 10000/10000 true.
                    listener.onProgress(written, total, written == total);
                }
            });
            body.writeTo(counting);
            // The flush pushes the buffered tail to the real sink; without it the last bytes could
            // stay in this wrapper's buffer.
            counting.flush();
        }
    }
}
