// Stands in for the video downloader library's OkHttp helper (com.jeffmony.downloader.utils.OkHttpUtil):
// GETs through OkHttp (which follows the JVM's proxy settings). Each call runs on the caller's thread
// and answers through the callback before it returns, so a task's steps run in order on one thread.
package com.jeffmony.downloader.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpUtil {
    private static final OkHttpUtil INSTANCE = new OkHttpUtil();
    private final OkHttpClient client = new OkHttpClient();

    private OkHttpUtil() {
    }

    public static OkHttpUtil getInstance() {
        return INSTANCE;
    }

    /** GETs url; the callback reads the body. */
    public void downloadFile(String url, Callback callback) throws IOException {
        get(url, callback);
    }

    /** GETs url for its status, content type and length; the body is closed once the callback returns. */
    public void getContentLength(String url, Callback callback) throws IOException {
        get(url, callback);
    }

    private void get(String url, Callback callback) throws IOException {
        Call call = client.newCall(new Request.Builder().url(url).build());
        Response response;
        try {
            response = call.execute();
        } catch (IOException e) {
            callback.onFailure(call, e);
            return;
        }
        try (Response answer = response) {
            callback.onResponse(call, answer);
        }
    }
}
