/*
 * Sends one analytics event, a type and a content string, to a remote event-log endpoint without
 * waiting for the result, and logs it locally first. The constants are failure type strings for
 * URL checks and downloads, split by whether the user is logged in. Headers come from ApiConstants
 * and the body from HomeConfig. The reply is only logged, and errors are only printed, so nothing
 * reaches the caller.
 */
package com.pelbenex.insave.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;

import app.net.api.common.ApiConstants;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelbenex.insave.model.user.login.InsIndexBean;
import com.pelbenex.insave.utils.user.HomeConfig;
import com.pelbenex.insave.utils.user.api.RestClient;

import java.util.HashMap;

public class PointUtils {
    public static final String CHECKURL_FAILED_LOGIN = "checkurl_failed_logged_in";
    public static final String CHECKURL_FAILED_PRIVATE_USER = "checkurl_failed_private_user";
    public static final String CHECKURL_FAILED_UNLOGIN = "checkurl_failed_not_logged_in";
    public static final String DOWNLOAD_FAILED_LOGIN = "download_failed_logged_in";
    public static final String DOWNLOAD_FAILED_UNLOGIN = "download_failed_not_logged_in";

    /**
     * Returns at once while the request runs on the IO scheduler; onSubscribe keeps no Disposable,
     * so the caller cannot cancel it.
     */
    public static void log(String type, String content) {
        HashMap<String, String> headers = ApiConstants.INSTANCE.buildHeaders();
        Log.d("AdMobPoint", "type == " + type + ", content == " + content);
        // type and content become the only two keys of the map turned into the request body.
        HashMap<String, String> transData = new HashMap<>();
        transData.put("type", type);
        transData.put("content", content);
        // The call and its callbacks run on separate schedulers.
        RestClient.getInstance().getServiceSafe().feedBackSafe("https://api.backend.example/api/eventlog/add", headers, HomeConfig.INSTANCE.createRequestBody(transData)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<InsIndexBean>() {
            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
            }

            @Override
            public void onNext(InsIndexBean bean) {
                // The reply bean is turned back into JSON only to log it; nothing else reads it.
                Log.e("logSafe", "log:" + JSON.toJSONString(bean));
            }

            @Override
            public void onError(Throwable e) {
                // The error is printed and swallowed, so a failed event is dropped.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
