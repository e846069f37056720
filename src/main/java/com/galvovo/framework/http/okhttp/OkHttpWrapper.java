/*
 * Builds OkHttp GET and form POST requests from a RequestBean's fields and headers, and delivers
 * the response body as a String to an HttpResultInterface. Each public call builds the request and
 * hands it to send. send reports 20002 for an unparseable URL; otherwise it runs the call on the
 * caller's thread or on OkHttp's dispatcher, and the outcome ends in deliver or fail. Successful
 * GET bodies are stored in a static, process-wide map keyed by full URL, and a later failure for
 * the same URL returns that body inside HttpError. Cookies persist per wrapper name in
 * SharedPreferences.
 */
package com.galvovo.framework.http.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.galvovo.framework.http.bean.RequestBean;
import com.galvovo.framework.http.interfaces.HttpResultInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 封装：请求参数取自 RequestBean 的字段，cookie 按名称存于同名 SharedPreferences，
 * GET 成功的响应按 url 缓存，失败时随 HttpError 带回
 */
public class OkHttpWrapper {

    /**
     * Used both when the connection fails and when reading the body fails.
     */
    public static final int ERROR_NETWORK = 20001;

    /**
     * newBuilder shares this client's connection pool and dispatcher, so all wrappers share one
     * pool and one dispatcher.
     */
    private static final OkHttpClient BASE = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Keys are full URLs including the query, so the same path with different parameters gets
     * separate entries. Entries are replaced on later successes and are not removed anywhere in
     * this class.
     */
    private static final Map<String, String> CACHE = Collections.synchronizedMap(new HashMap<String, String>());

    private final OkHttpClient client;

    /**
     * Each name selects its own SharedPreferences file, so wrappers with different names keep
     * separate cookies.
     */
    public OkHttpWrapper(Context context, String name) {
        client = BASE.newBuilder().cookieJar(new PrefsCookieJar(context.getSharedPreferences(name, Context.MODE_PRIVATE))).build();
    }

    /**
     * For asynchronous calls, the callback runs on an OkHttp dispatcher thread, not the main
     * thread.
     */
    public void get(Object tag, String url, RequestBean bean, HttpResultInterface callBack) {
        send(buildGet(tag, url, bean), false, callBack);
    }

    public void post(Object tag, String url, RequestBean bean, HttpResultInterface callBack) {
        send(buildPost(tag, url, bean), false, callBack);
    }

    /**
     * Blocks the calling thread and runs the callback on it. On Android this must not be the main
     * thread.
     */
    public void getSync(Object tag, String url, RequestBean bean, HttpResultInterface callBack) {
        send(buildGet(tag, url, bean), true, callBack);
    }

    public void postSync(Object tag, String url, RequestBean bean, HttpResultInterface callBack) {
        send(buildPost(tag, url, bean), true, callBack);
    }

    /**
     * The lists are copied before cancelling. Because the dispatcher is shared, a matching tag
     * cancels calls made through any wrapper. Cancelled calls get no onFailed, because enqueue
     * checks isCanceled.
     */
    public void cancelRequest(Object tag) {
        if (tag == null) return;
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /**
     * Parameters are appended after any query already in the URL. For example, "…/a?x=1" with a
     * bean field page=2 becomes "…/a?x=1&page=2".
     */
    private Request buildGet(Object tag, String url, RequestBean bean) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) return null;
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> e : params(bean).entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        // Headers are applied before get() and build(), so a bean header may replace one set
        // earlier on the builder.
        return headers(new Request.Builder().url(builder.build()).tag(tag), bean).get().build();
    }

    private Request buildPost(Object tag, String url, RequestBean bean) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) return null;
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params(bean).entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        RequestBody body = form.build();
        // Compression happens only when the bean's Content-Encoding header equals "gzip" exactly.
        // The same header is also sent by headers().
        if (bean != null && "gzip".equals(bean.getHeaders().get("Content-Encoding"))) {
            body = gzip(body);
        }
        return headers(new Request.Builder().url(parsed).tag(tag), bean).post(body).build();
    }

    private static Request.Builder headers(Request.Builder builder, RequestBean bean) {
        if (bean != null) {
            for (Map.Entry<String, String> e : bean.getHeaders().entrySet()) {
                // header() replaces any value already set under that name instead of adding a
                // second one.
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder;
    }

    /**
     * Writes the form body into a buffer, compresses the bytes in memory and keeps the original
     * content type. If an IOException occurs, the uncompressed body is returned.
     */
    private static RequestBody gzip(RequestBody body) {
        try {
            okio.Buffer plain = new okio.Buffer();
            body.writeTo(plain);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream zip = new GZIPOutputStream(out);
            zip.write(plain.readByteArray());
            zip.close();
            return RequestBody.create(body.contentType(), out.toByteArray());
        } catch (IOException e) {
            return body;
        }
    }

    /**
     * 取 bean 及其父类（至 RequestBean）的实例字段作为参数；非简单类型的值转为 JSON
     */
    static Map<String, String> params(RequestBean bean) {
        // Walks from the bean's class up to RequestBean, inserting each class at index 0, so
        // superclass fields come first. For example, for B extends A extends RequestBean with
        // fields a and b, the map holds a then b. Null fields are omitted, strings, numbers,
        // booleans and characters use String.valueOf (true becomes "true"), and anything else
        // becomes fastjson JSON.
        Map<String, String> map = new LinkedHashMap<>();
        if (bean == null) return map;
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = bean.getClass(); c != null && c != RequestBean.class && c != Object.class; c = c.getSuperclass()) {
            classes.add(0, c);
        }
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(bean);
                    if (v == null) continue;
                    boolean simple = v instanceof CharSequence || v instanceof Number || v instanceof Boolean || v instanceof Character;
                    map.put(f.getName(), simple ? String.valueOf(v) : JSON.toJSONString(v));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return map;
    }

    /**
     * A null request means buildGet or buildPost could not parse the URL.
     */
    private void send(Request request, boolean sync, HttpResultInterface callBack) {
        if (request == null) {
            if (callBack != null) callBack.onFailed(new HttpError(20002, "连接出错"));
        } else if (sync) {
            execute(request, callBack);
        } else {
            enqueue(request, callBack);
        }
    }

    private void enqueue(final Request request, final HttpResultInterface callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports nothing, so cancelRequest stays silent toward callers.
                if (!call.isCanceled()) fail(request, ERROR_NETWORK, "网络连接失败,请检查网络", callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                deliver(request, response, callBack);
            }
        });
    }

    private void execute(Request request, HttpResultInterface callBack) {
        Response response;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            fail(request, ERROR_NETWORK, "网络连接失败,请检查网络", callBack);
            return;
        }
        deliver(request, response, callBack);
    }

    /**
     * The body is read in full as a String and the response is closed in every case. A non-2xx
     * status passes its HTTP code to fail, so a 500 reply gives errCode 500.
     */
    private void deliver(Request request, Response response, HttpResultInterface callBack) {
        String body;
        try {
            body = response.body().string();
        } catch (IOException e) {
            fail(request, ERROR_NETWORK, "网络连接失败,请检查网络", callBack);
            return;
        } finally {
            response.close();
        }
        if (!response.isSuccessful()) {
            fail(request, response.code(), "服务器繁忙,请稍后重试", callBack);
            return;
        }
        // Only successful GET responses are cached; POST results are never stored.
        if ("GET".equals(request.method())) CACHE.put(request.url().toString(), body);
        if (callBack != null) callBack.onSuccess(body);
    }

    /**
     * Does nothing without a callback. For a GET, the error carries the last cached body for that
     * URL, or null.
     */
    private void fail(Request request, int code, String message, HttpResultInterface callBack) {
        if (callBack == null) return;
        HttpError error = new HttpError(code, message);
        if ("GET".equals(request.method())) error.setCache(CACHE.get(request.url().toString()));
        callBack.onFailed(error);
    }

    /**
     * Each cookie is stored under the key "host|name" with only its value. For example, cookie sid
     * from host h becomes key "h|sid". Domain, path and expiry are not kept.
     */
    private static class PrefsCookieJar implements CookieJar {
        private final SharedPreferences sp;

        PrefsCookieJar(SharedPreferences sp) {
            this.sp = sp;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            SharedPreferences.Editor editor = sp.edit();
            for (Cookie cookie : cookies) {
                String key = url.host() + "|" + cookie.name();
                // A cookie whose expiry is already past deletes the stored key, which lets the
                // server clear a cookie.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    editor.remove(key);
                } else {
                    editor.putString(key, cookie.value());
                }
            }
            // commit writes synchronously on the calling network thread before the call goes on.
            editor.commit();
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = new ArrayList<>();
            String prefix = url.host() + "|";
            // Scans every stored entry on each request and matches the exact host through the
            // "host|" prefix. Cookies are rebuilt as host-only cookies with path "/" and no
            // expiry.
            for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    list.add(new Cookie.Builder().hostOnlyDomain(url.host()).path("/")
                            .name(e.getKey().substring(prefix.length())).value(String.valueOf(e.getValue())).build());
                }
            }
            return list;
        }
    }
}
