/*
 * Wraps one shared OkHttpClient with 15-second connect, read and write timeouts and sends
 * asynchronous GET, form POST and raw-body POST requests. Each request method builds a Request,
 * enqueues it, and forwards OkHttp's failure or response to the caller's MyNetCall, which then
 * runs on OkHttp's background thread rather than the caller's. A static helper separately checks
 * whether any network is connected.
 */
package com.pelbenex.insave.utils;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.pelbenex.insave.MyApp;
import com.pelbenex.insave.R;
import com.pelbenex.insave.event.HideProgressEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

public class LongOkHttpUtils {

    private OkHttpClient mOkHttpClient;

    private static LongOkHttpUtils mInstance;
    /**
     * Zero-length array used only as the monitor for creating the instance.
     */
    private static final byte[] LOCKER = new byte[0];

    private LongOkHttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
//设置日志
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NotNull String message) {
                Log.i("OkHttpUtils", message);
            }
        });
        // Only a debug build logs: BODY level writes headers and full bodies of every call, cookies
        // included, to Logcat under the tag OkHttpUtils.
        loggingInterceptor.setLevel(AppUtils.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);
        mOkHttpClient = builder.build();
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops a thread that waited on LOCKER from building a second client.
     */
    public static LongOkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (LOCKER) {
                if (mInstance == null) {
                    mInstance = new LongOkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 判断网络
     */
    public static boolean isNetworkAvailable(Context mContext) {
        // Returns true as soon as any network reported by the system is in CONNECTED state; a
        // missing service or a null list gives false.
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Turns every map entry into a form field, and a null map yields an empty form body. Each key
     * and value is also written to the debug log.
     */
    private RequestBody setRequestBody(Map<String, String> params) {
        FormBody.Builder mbody = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                String keys=key.toString();
                mbody.add(keys, params.get(keys));
                Log.d("post http", "post_Params===" + keys+"===="+params.get(keys));
            }
        }
        return mbody.build();
    }

    public void get(String url, Map<String, String> params, final MyNetCall myNetCall) {

        Request.Builder builder = getBuilder();

        // The params map is sent as request headers, not as query values. Only when it is null
        // does the request get a default User-Agent header; a map from the caller gets no
        // User-Agent added.
        if (params == null) {
            params = new HashMap<>();
            params.put("User-Agent", "okhttp/4.1.0/luob.app");
        }
        for (Object key : params.keySet()) {
            String keyString = key.toString();
            builder.addHeader(keyString, params.get(keyString));
        }
        // A malformed URL makes url() throw here; instead of calling myNetCall, the error is
        // reported by posting a HideProgressEvent carrying the invalid-URL string.
        try {
            Request request = builder
                    .get()
                    .url(url)
                    .build();

            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myNetCall.failed(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The Response is passed on unread, so reading and closing its body is left to
                    // success().
                    myNetCall.success(call, response);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            EventBus.getDefault().post(new HideProgressEvent(MyApp.getContext().getString(R.string.invalid_url)));
        }
    }

    public Request.Builder getBuilder() {
        return new Request.Builder();
    }

    /**
     * success receives the raw Response of a completed call; failed receives the IOException from
     * a connection, timeout or cancellation failure.
     */
    public interface MyNetCall {
        void success(Call call, Response response) throws IOException;

        void failed(Call call, IOException e);
    }

    public void post(String url, Map<String, String> params, Map<String, String> headers, final MyNetCall myNetCall) {

        // The form body comes from params; headers must not be null, since its entries are walked
        // directly. Unlike get(), a malformed URL here is not caught and throws out of this call.
        RequestBody mbody = setRequestBody(params);
        Request.Builder builder = getBuilder().post(mbody).url(url);
        for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
            builder.addHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        Request request = builder.build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                myNetCall.success(call, response);
            }
        });
    }

    /**
     * Sends the caller's prebuilt RequestBody unchanged, so the content type comes from that body
     * rather than from form encoding.
     */
    public void post(String url, RequestBody requestBody, Map<String, String> headers, final MyNetCall myNetCall) {

        Request.Builder builder = getBuilder().post(requestBody).url(url);
        for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
            builder.addHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        Request request = builder.build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                myNetCall.success(call, response);
            }
        });
    }
}
