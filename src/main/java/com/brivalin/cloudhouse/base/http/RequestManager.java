/*
 * Wraps one shared OkHttp client for GET, form POST and multipart upload, all passed through
 * enqueue. Every request first goes through an interceptor that may point it at another server and
 * attaches the current token. Each outcome becomes a status code and a text on the OkHttp thread,
 * and deliver then sorts it on the main thread. The token is the only mutable state, set by the
 * app on sign-in and sign-out.
 */
package com.brivalin.cloudhouse.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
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
 * 网络请求管理（OkHttp）：所有回调都在主线程执行，onStart在请求前，onFinish在任何结果之后。
 * 已登录用户的访问令牌以Bearer方式随每个请求发送；HTTP 401 回调 onAuthorizationFailed。
 * 系统属性 cloudhouse.server（如 http://127.0.0.1:41234）设置时，每个请求地址的协议、主机和端口都换成它。
 */
public class RequestManager {
    public static final String SERVER_PROPERTY = "cloudhouse.server";

    /**
     * volatile ensures the double-checked creation in getInstance sees a fully built instance.
     */
    private static volatile RequestManager mInstance;

    private final OkHttpClient mOkHttpClient;
    /**
     * Handler on the main looper that moves callbacks and progress off OkHttp's threads.
     */
    private final Handler okHttpHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile because the app writes it while the interceptor reads it on OkHttp's worker
     * threads.
     */
    private volatile String accessToken;

    private RequestManager() {
        // Connect timeout is 10 seconds; read and write timeouts are 30 seconds each.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The address is rewritten before the header is added, so the token goes
                        // to the override server when one is set.
                        Request.Builder builder = chain.request().newBuilder().url(serverUrl(chain.request().url()));
                        if (accessToken != null) builder.header("Authorization", "Bearer " + accessToken);
                        return chain.proceed(builder.build());
                    }
                })
                .build();
    }

    public static RequestManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                // The second check inside the lock keeps two threads from each creating an
                // instance.
                if (mInstance == null) mInstance = new RequestManager();
            }
        }
        return mInstance;
    }

    /**
     * 重新配置（权限变化或登录前）：请求不带设备信息，访问令牌随登录设置，无需重读
     */
    public void ReInit(Context context) {
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    private static HttpUrl serverUrl(HttpUrl url) {
        // Read on every request, so a change to the property takes effect without rebuilding the
        // client.
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        // A missing or unparsable property leaves the address unchanged.
        if (target == null) return url;
        // Only scheme, host and port are swapped; path and query stay. If the property gives no
        // port, HttpUrl reports the scheme's default port, and that port is used.
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public void get(String url, HashMap<String, String> params, ReqCallBack<String> callBack) {
        // url must be a valid http or https address; parameters are appended as encoded query
        // pairs.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    public void post(String url, HashMap<String, String> params, ReqCallBack<String> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            // Null values are sent as empty strings rather than left out.
            for (Map.Entry<String, String> e : params.entrySet()) body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    /**
     * 上传文件：每个File值以其键名作为表单部分上传，其他值作为普通字段
     */
    public void upload(String url, HashMap<String, Object> params, final ReqProgressCallBack<String> callBack) {
        // params must not be null.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            Object value = e.getValue();
            if (value instanceof File) {
                File file = (File) value;
                builder.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                // Values other than files are sent in their string form; a null becomes the text
                // null.
                builder.addFormDataPart(e.getKey(), String.valueOf(value));
            }
        }
        final RequestBody body = builder.build();
        RequestBody progressBody = new RequestBody() {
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
                // total is the whole multipart length, so progress compares the bytes written so
                // far against all parts together.
                final long total = contentLength();
                // Each write through this sink adds its size to current and posts the new running
                // total to the main thread.
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long current = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        current += byteCount;
                        // Copied into a final local, because current keeps changing before the
                        // posted task runs.
                        final long now = current;
                        okHttpHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onProgress(now, total);
                            }
                        });
                    }
                });
                // A new counting sink is made on each writeTo, so a body written again restarts
                // the count at zero.
                body.writeTo(counting);
                // Pushes the buffered bytes on to sink; without this the last bytes would stay in
                // the wrapper, neither sent nor counted.
                counting.flush();
            }
        };
        // callBack is a ReqProgressCallBack, so it also serves as the ordinary result callback.
        enqueue(new Request.Builder().url(url).post(progressBody).build(), callBack);
    }

    private void enqueue(Request request, final ReqCallBack<String> callBack) {
        // On the main thread onStart runs at once. Elsewhere it is posted to the same handler that
        // later delivers the result, so it still runs first.
        onMain(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Code 0 marks a transport failure; deliver sends it to onReqFailed.
                deliver(callBack, 0, "网络请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full on the OkHttp thread; string() also closes it.
                String body = response.body() == null ? "" : response.body().string();
                // A non-2xx response replaces its body with a server-error text carrying the code;
                // for example, 500 reaches onReqFailed as 服务器错误：500.
                deliver(callBack, response.code(), response.isSuccessful() ? body : "服务器错误：" + response.code());
            }
        });
    }

    private void deliver(final ReqCallBack<String> callBack, final int code, final String content) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                // Routing: 401 goes to onAuthorizationFailed with a fixed text, 200–299 to
                // onReqSuccess, and every other code, including 0 from onFailure, to onReqFailed.
                if (code == 401) {
                    callBack.onAuthorizationFailed("当前登录用户授权已过期，请重新登录");
                } else if (code >= 200 && code < 300) {
                    callBack.onReqSuccess(content);
                } else {
                    callBack.onReqFailed(content);
                }
                callBack.onFinish();
            }
        });
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else okHttpHandler.post(r);
    }
}
