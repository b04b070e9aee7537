/*
 * Sends asynchronous HTTP requests through one shared OkHttpClient: GET with query parameters,
 * form posts, JSON posts, a form post with Basic credentials, and single or multi-file multipart
 * uploads. Every public method first checks connectivity and, if offline, posts a network error to
 * the callback without sending anything. Otherwise it builds a Request, usually with a Bearer
 * header from the stored token, and enqueues it. Responses go through parseResponseJson, which
 * maps HTTP status and the JSON business code to onSuccess or onError and converts the data field
 * to the callback's type argument. Transport failures go through dealException. Callbacks are
 * always invoked on the main thread.
 */
package com.yz.net;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.yz.base.util.BaseUtil;
import com.yz.base.util.GsonUtil;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.callback.NetWorkCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class NetWorkRequest {
    /**
     * Business code treated as success. It is also the default when a response body has no code
     * field; 200 is accepted too, and 2000 for the 2000 variants.
     */
    public static final int SUCCESS_CODE = 1000;
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_OCTET = MediaType.parse("application/octet-stream");
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private volatile static NetWorkRequest mInstance;
    /**
     * Built lazily by getOkHttpClient and then reused by every request.
     */
    private volatile OkHttpClient mOkHttpClient;
    /**
     * OkHttp runs its callbacks on background threads, so every callback invocation is posted
     * through this main-looper handler so callers can touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private NetWorkRequest() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static NetWorkRequest getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkRequest.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkRequest();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置 okhttp 的超时时间和 ssl 配置
     *
     * @return OkHttpClient
     */
    public OkHttpClient getOkHttpClient() {
        // Only the first call builds the client; later calls return the same one, sharing its
        // connection pool and dispatcher.
        if (mOkHttpClient == null) {
            // All five durations are 600 seconds; callTimeout bounds the whole call, while the
            // others bound connecting, reading, writing and the ping interval.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(600, TimeUnit.SECONDS)
                    .callTimeout(600, TimeUnit.SECONDS)
                    .pingInterval(600, TimeUnit.SECONDS)
                    .readTimeout(600, TimeUnit.SECONDS)
                    .writeTimeout(600, TimeUnit.SECONDS);

            // If either the trust manager or the socket factory cannot be obtained, the builder
            // keeps OkHttp's own default TLS setup.
            X509TrustManager x509TrustManager = getX509TrustManager();
            if (x509TrustManager != null) {
                SSLSocketFactory sslSocketFactory = getSSLSocketFactory(x509TrustManager);
                if (sslSocketFactory != null) {
                    builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
                }
            }
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }

    /**
     * 获取系统默认的证书信任管理器
     * @return 证书信任管理器，获取失败时为 null
     */
    private X509TrustManager getX509TrustManager() {
        try {
            // Initialising with a null KeyStore makes the factory use the system's default
            // certificate store; the first X509TrustManager found is returned, or null if there is
            // none or anything throws.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取新的 ssl 会话工厂
     * @param trustManager 证书信任管理器
     * @return ssl 会话工厂
     */
    private SSLSocketFactory getSSLSocketFactory(X509TrustManager trustManager) {
        // 安装证书
        SSLSocketFactory ssfFactory = null;
        try {
            // The context gets no key managers, so no client certificate is offered, only the
            // given trust manager and a fresh SecureRandom; any failure yields null.
            TrustManager[] trustManagers = new TrustManager[]{trustManager};
            // 获取 SSLContext 实例
            SSLContext sc = SSLContext.getInstance("TLS");
            // 初始化 SSLContext 实例
            sc.init(null, trustManagers, new SecureRandom());
            // 创建 SSLSocketFactory
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * get 请求，所有参数放在 url 里面，使用 get 传参
     *
     * @param url      地址
     * @param map      请求参数
     * @param callback 结果回调
     */
    public <T> void get(String url, Map<String, String> map, NetWorkCallBack<T> callback) {
        // Connectivity is checked before any work. When offline, the error is posted to the main
        // thread and nothing is enqueued; every request method below starts the same way.
        if (BaseUtil.networkIsNotConnected()) {
            if (callback != null) {
                mHandler.post(() -> callback.onError(new NetWorkBody<>(BaseUtil.getResString(R.string.network_error))));
            }
            return;
        }

        // 如果有参数，则拼凑到 url 中
        StringBuilder stringBuilder = new StringBuilder(url);
        if (map != null && map.size() > 0) {
            stringBuilder.append("?");
            for (String key : map.keySet()) {
                String value = map.get(key);
                stringBuilder.append(key).append("=").append(value).append("&");
            }
            url = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        }

        // 创建一个请求
        Request.Builder builder = new Request.Builder();
        // The token is read at call time; the Bearer header is added only when it is non-empty.
        String token = SpUtil.getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        Request request = builder.url(url).build();

        // 获取 OkHttpClient 实例，执行网络请求
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dealException(null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // GET passes checkExpire as false, so a 401 reaches onError with code 401 instead
                // of logging out.
                parseResponseJson(response, false, false, callback);
            }
        });
    }

    /**
     * post 表单请求，使用 map
     *
     * @param url      地址
     * @param params   数据参数
     * @param callback 结果回调
     */
    public <T> void postMap(String url, Map<String, String> params, NetWorkCallBack<T> callback) {
        if (BaseUtil.networkIsNotConnected()) {
            if (callback != null) {
                mHandler.post(() -> callback.onError(new NetWorkBody<>(BaseUtil.getResString(R.string.network_error))));
            }
            return;
        }

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // Entries with a null value are skipped rather than sent.
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    bodyBuilder.add(key, value);
                }
            }
        }

        Request.Builder builder = new Request.Builder();
        String token = SpUtil.getToken();
        // Captured here so that a 401 triggers logout only for a request that actually carried a
        // token.
        boolean hasToken = !TextUtils.isEmpty(token);
        if (hasToken) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        Request request = builder.url(url).post(bodyBuilder.build()).build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dealException(null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                parseResponseJson(response, hasToken, false, callback);
            }
        });
    }

    /**
     * post 表单请求，使用 map，业务码 2000 也视为成功
     *
     * @param url      地址
     * @param params   数据参数
     * @param callback 结果回调
     */
    public <T> void postMap2000(String url, Map<String, String> params, NetWorkCallBack<T> callback) {
        if (BaseUtil.networkIsNotConnected()) {
            if (callback != null) {
                mHandler.post(() -> callback.onError(new NetWorkBody<>(BaseUtil.getResString(R.string.network_error))));
            }
            return;
        }

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    bodyBuilder.add(key, value);
                }
            }
        }

        Request.Builder builder = new Request.Builder();
        String token = SpUtil.getToken();
        boolean hasToken = !TextUtils.isEmpty(token);
        if (hasToken) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        Request request = builder.url(url).post(bodyBuilder.build()).build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dealException(null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // useService2000 is true here, so business code 2000 is treated as success; the
                // request is otherwise identical to postMap.
                parseResponseJson(response, hasToken, true, callback);
            }
        });
    }


    /**
     * post json 请求
     *
     * @param url      地址
     * @param json     json 数据
     * @param callback 结果回调
     */
    public <T> void postJson(String url, JSONObject json, NetWorkCallBack<T> callback) {
        if (BaseUtil.networkIsNotConnected()) {
            if (callback != null) {
                mHandler.post(() -> callback.onError(new NetWorkBody<>(BaseUtil.getResString(R.string.network_error))));
            }
            return;
        }

        // A null json is sent as the empty object "{}".
        if (json == null) {
            json = new JSONObject();
        }
        Request.Builder builder = new Request.Builder();
        String token = SpUtil.getToken();
        boolean hasToken = !TextUtils.isEmpty(token);
        if (hasToken) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        Request request = builder.url(url)
                .post(RequestBody.create(json.toString(), MEDIA_TYPE_JSON))
                .build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dealException(null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                parseResponseJson(response, hasToken, false, callback);
            }
        });
    }

    /**
     * post json 请求，业务码 2000 也视为成功
     *
     * @param url      地址
     * @param json     json 数据
     * @param callback 结果回调
     */
    public <T> void postJson2000(String url, JSONObject json, NetWorkCallBack<T> callback) {
        if (BaseUtil.networkIsNotConnected()) {
            if (callback != null) {
                mHandler.post(() -> callback.onError(new NetWorkBody<>(BaseUtil.getResString(R.string.network_error))));
            }
            return;
        }

        if (json == null) {
            json = new JSONObject();
        }
        Request.Builder builder = new Request.Builder();
        String token = SpUtil.getToken();
        boolean hasToken = !TextUtils.isEmpty(token);
        if (hasToken) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        Request request = builder.url(url)
                .post(RequestBody.create(json.toString(), MEDIA_TYPE_JSON))
                .build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dealException(null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                parseResponseJson(response, hasToken, true, callback);
            }
        });
    }


    /**
     * post 授权
     *
     * @param url      地址
     * @param params   数据参数
     * @param callback 结果回调
     */
    public <T> void postAuthBody(String url, Map<String, String> params, NetWorkCallBack<T> callback) {
        if (BaseUtil.networkIsNotConnected()) {
            if (callback != null) {
                mHandler.post(() -> callback.onError(new NetWorkBody<>(BaseUtil.getResString(R.string.network_error))));
            }
            return;
        }

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    bodyBuilder.add(key, value);
                }
            }
        }
        // The header is a Basic credential built by Credentials.basic from the two strings; the
        // stored token is not sent, and header() replaces any Authorization value instead of
        // adding a second one.
        Request request = new Request.Builder()
                .url(url)
                .post(bodyBuilder.build())
                .header("Authorization", Credentials.basic("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"))
                .build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dealException(null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                parseResponseJson(response, false, false, callback);
            }
        });
    }

    /**
     * post 上传单个文件
     *
     * @param url      地址
     * @param file     需要上传的文件
     * @param callback 结果回调
     */
    public <T> void upload(final String url, File file, NetWorkCallBack<T> callback) {
        if (BaseUtil.networkIsNotConnected()) {
            if (callback != null) {
                mHandler.post(() -> callback.onError(new NetWorkBody<>(BaseUtil.getResString(R.string.network_error))));
            }
            return;
        }

        // One multipart part named "file" carries the file's name and octet-stream content; file
        // must not be null, and its bytes are read only when OkHttp writes the body.
        Request request = new Request.Builder()
                .url(url)
                .post(new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(),
                                RequestBody.create(file, MEDIA_TYPE_OCTET))
                        .build())
                .build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dealException(null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                parseResponseJson(response, false, false, callback);
            }
        });
    }

    /**
     * post 上传多个文件
     *
     * @param url      地址
     * @param form     携带的参数
     * @param files    需要上传的文件
     * @param callback 结果回调
     */
    public <T> void uploadMany(String url, Map<String, String> form, List<File> files, NetWorkCallBack<T> callback) {
        if (BaseUtil.networkIsNotConnected()) {
            if (callback != null) {
                mHandler.post(() -> callback.onError(new NetWorkBody<>(BaseUtil.getResString(R.string.network_error))));
            }
            return;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Plain form fields come before the file parts, and null values are skipped.
        if (form != null) {
            for (String key : form.keySet()) {
                String value = form.get(key);
                if (value != null) {
                    builder.addFormDataPart(key, value);
                }
            }
        }

        // files must not be null because the loop dereferences it. Each file becomes a part named
        // "files" typed image/png, whatever the file actually holds.
        for (File file : files) {
            builder.addFormDataPart("files", file.getName(),
                    RequestBody.create(file, MEDIA_TYPE_PNG));
        }

        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dealException(null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                parseResponseJson(response, false, false, callback);
            }
        });
    }

    /**
     * 解析响应的 json 数据并回调结果
     *
     * @param response       响应对象
     * @param checkExpire    响应码为 401 时是否退出登录
     * @param useService2000 业务码 2000 是否视为成功
     * @param callback       结果回调
     * @param <T> 指定数据类型
     * @throws IOException IO异常
     */
    private <T> void parseResponseJson(Response response, boolean checkExpire, boolean useService2000, NetWorkCallBack<T> callback) throws IOException {
        // Nothing is parsed without a callback; the response is only closed.
        if (callback != null) {
            // The body is read completely on the OkHttp thread, and string() also closes it. The
            // status code is captured too, so the posted block below works only on these two
            // values.
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                String responseJson = responseBody.string();
                int statusCode = response.code();

                mHandler.post(() -> {
                    // Parsing and every callback call happen inside this block on the main thread.
                    NetWorkBody resultBody = new NetWorkBody<>();
                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        // 找不到 code 时默认为成功
                        resultBody.setCode(jsonObject.optInt("code", SUCCESS_CODE));
                        // The message falls back to error_description, and then to an empty string
                        // when both are missing.
                        resultBody.setMessage(jsonObject.optString("message", jsonObject.optString("error_description")));

                        int code = resultBody.getCode();
                        // A non-200 HTTP status overrides the body's code. With checkExpire and a
                        // 401, the user is logged out and the callback is not called at all.
                        // Otherwise onError gets the HTTP status as code, e.g. a 500 response
                        // arrives as code 500 with the body's message.
                        if (statusCode != 200) {
                            if (checkExpire && statusCode == 401) {
                                // 网络响应结果是登录过期，这时退出登录
                                SpUtil.logout();
                                return;
                            }
                            resultBody.setCode(statusCode);
                            callback.onError(resultBody);
                            return;
                        }

                        // Business check: 1000 and 200 pass, and 2000 passes only when
                        // useService2000 is set. Example: code 2000 without the flag goes to
                        // onError, while with it parsing continues.
                        if (code != SUCCESS_CODE && code != 200) {
                            if (!useService2000 || code != 2000) {
                                callback.onError(resultBody);
                                return;
                            }
                        }
                        try {
                            // The target type is the first type argument of the callback class's
                            // first generic interface. This works when the callback is a class,
                            // such as an anonymous one, directly implementing NetWorkCallBack<X>;
                            // otherwise the cast throws and the catch below reports code 5000.
                            Type genType = callback.getClass().getGenericInterfaces()[0];
                            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                            // Both a missing data field and a JSON null come back as the text
                            // "null". An empty string is passed through as data. Text starting
                            // with '{' or '[' is deserialised to the target type, and any other
                            // text, such as a number or a message, is stored as the raw string.
                            String dataStr = jsonObject.optString("data", "null");
                            if (TextUtils.isEmpty(dataStr)) {
                                resultBody.setData(dataStr);
                            } else {
                                if (dataStr.equals("null")) {
                                    try {
                                        // With no usable data field, the whole response body is
                                        // deserialised instead, so a type that models the full
                                        // envelope still gets filled; if that fails, the data
                                        // becomes "".
                                        resultBody.setData(GsonUtil.toBean(responseJson, type));
                                    } catch (Exception e) {
                                        resultBody.setData("");
                                    }
                                } else if (dataStr.startsWith("{") || dataStr.startsWith("[")) {
                                    resultBody.setData(GsonUtil.toBean(dataStr, type));
                                } else {
                                    resultBody.setData(dataStr);
                                }
                            }
                            callback.onSuccess(resultBody);
                        } catch (Exception e) {
                            KLog.e(e);
                            // Conversion failures land here, and so does an exception thrown from
                            // onSuccess itself, in which case onError runs after it with code 5000
                            // and the system error message.
                            resultBody.setCode(5000);
                            resultBody.setMessage(BaseUtil.getResString(R.string.system_error));
                            callback.onError(resultBody);
                        }
                    } catch (Exception e) {
                        // Reached when the body is not a JSON object, for example an HTML error
                        // page; the code becomes the HTTP status and the message the system error
                        // text.
                        KLog.e(e);
                        resultBody.setCode(statusCode);
                        resultBody.setMessage(BaseUtil.getResString(R.string.system_error));
                        callback.onError(resultBody);
                    }
                });
            } else {
                // The body was null, so there is nothing to parse, and only the system error
                // message is reported.
                mHandler.post(() -> callback.onError(new NetWorkBody<>(BaseUtil.getResString(R.string.system_error))));
            }
        } else {
            // Nobody reads the answer, but the connection is given back.
            response.close();
        }
    }

    /**
     * 处理异常
     *
     * @param body 回调body
     * @param e 错误对象
     * @param callback 网络回调
     * @param <T> 回调的结果
     */
    private <T> void dealException(NetWorkBody<T> body, Throwable e, NetWorkCallBack<T> callback) {
        // The failure is logged even when there is no callback to notify.
        KLog.e("dealException", e);
        if (callback != null) {
            if (body == null) {
                body = new NetWorkBody<>();
            }
            // Connectivity is checked again at failure time; if the device is now offline, that
            // explains the failure and the network message is used.
            if (BaseUtil.networkIsNotConnected()) {
                body.setMessage(BaseUtil.getResString(R.string.network_error));
            } else {
                // The IOException's cause decides the message: timeouts, socket, unknown-host,
                // connect and NetworkErrorException causes map to the network message, and any
                // other cause maps to the system message.
                Throwable throwable = e.getCause();
                if (throwable != null) {
                    if (throwable instanceof SocketTimeoutException
                            || throwable instanceof NetworkErrorException
                            || throwable instanceof SocketException
                            || throwable instanceof UnknownHostException
                            || throwable instanceof ConnectException) {
                        body.setMessage(BaseUtil.getResString(R.string.network_error));
                    } else {
                        Log.e("KLog", "dealException: ", throwable);
                        body.setMessage(BaseUtil.getResString(R.string.system_error));

                        // 堆栈第一项包含 "Inet6Address" 或 "Inet4Address" 时视为网络错误
                        StackTraceElement[] stackTrace = e.getStackTrace();
                        // This can still turn the system message set just above into the network
                        // message.
                        if (stackTrace.length > 0) {
                            String theFirst = stackTrace[0].toString();
                            if (theFirst.contains("Inet6Address") || theFirst.contains("Inet4Address")) {
                                body.setMessage(BaseUtil.getResString(R.string.network_error));
                            }
                        }
                    }
                } else {
                    // Without a cause, the system message applies unless the top stack frame check
                    // below turns it into the network message.
                    body.setMessage(BaseUtil.getResString(R.string.system_error));

                    // 堆栈第一项包含 "Inet6Address" 或 "Inet4Address" 时视为网络错误
                    StackTraceElement[] stackTrace = e.getStackTrace();
                    if (stackTrace.length > 0) {
                        String theFirst = stackTrace[0].toString();
                        if (theFirst.contains("Inet6Address") || theFirst.contains("Inet4Address")) {
                            body.setMessage(BaseUtil.getResString(R.string.network_error));
                        }
                    }
                }
            }

            // The lambda needs an effectively final variable, and body was reassigned above.
            NetWorkBody<T> finalResultBody = body;
            // Posted to the main thread like every other outcome; the code field is left as the
            // constructor set it.
            mHandler.post(() -> callback.onError(finalResultBody));
        }
    }
}
