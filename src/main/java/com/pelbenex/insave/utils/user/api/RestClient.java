/*
 * Lazily builds and caches three Retrofit clients that share the base URL and the RxJava3 call
 * adapter: one converting with Gson, one with scalars for plain text, and one with the app's
 * JsonConverterFactory on a client that reacts to 403 responses. getInstance creates the single
 * RestClient, whose constructor builds only the Gson client; the other two are built on the first
 * call of getServiceNoJson or getServiceSafe. The Retrofit fields are static, so every caller
 * shares the same clients.
 */
package com.pelbenex.insave.utils.user.api;

import com.google.gson.Gson;

import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.pelbenex.insave.utils.sign.JsonConverterFactory;


import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RestClient {
    private static RestClient restClient;
    private static Retrofit retrofit, retrofitNoJson, retrofitSafe;
    private static String BASEURL = "https://www.instagram.com/";

    private RestClient() {
        buildRetrofit();
    }

    private void buildRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(provideOkHttpClient())
                .build();
    }

    private void buildRetrofitNoJson() {
        retrofitNoJson = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(provideOkHttpClient())
                .build();
    }

    private void buildRetrofitSafe() {
        retrofitSafe = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .client(provideOkHttpClientSafe())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build();
    }

    public static RestClient getInstance() {
        if (restClient == null) {
            restClient = new RestClient();
        }
        return restClient;
    }

    private OkHttpClient provideOkHttpClient() {

        // At BODY level, full request and response bodies and headers are written to the info log
        // under the RestClient tag.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(msg -> Log.i("RestClient", msg));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // session cookies, sent or set, must not end up in the log
        interceptor.redactHeader("Cookie");
        interceptor.redactHeader("Set-Cookie");

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Connect, read and write each time out after 8 seconds, and a timeout reaches the
        // Observable as an error.
        client.connectTimeout(8, TimeUnit.SECONDS).readTimeout(8, TimeUnit.SECONDS).writeTimeout(8, TimeUnit.SECONDS)
                .addInterceptor(interceptor);

        return client.build();
    }

    private OkHttpClient provideOkHttpClientSafe() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(msg -> Log.i("RestClientSafe", msg));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(8, TimeUnit.SECONDS).readTimeout(8, TimeUnit.SECONDS).writeTimeout(8, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Response response;
                    try {
                        response = chain.proceed(request);

                        // a 403 from anything but the config endpoint closes the app
                        if (response.code() == 403) {
                            Log.d("zkp-403", "403");
                            // The comparison uses the full URL string, so the same endpoint with a
                            // query string or a different scheme does not match and still exits.
                            if (!response.request().url().toString().equals("https://api.service.example/api/app/config")) {
                                AppUtils.exitApp();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the first attempt throws, the request is sent once more; an exception
                        // from this second attempt goes to the caller.
                        response = chain.proceed(request);
                    }

                    return response;
                });

        return client.build();
    }

    public APIServices getService() {
        if (retrofit == null) {
            buildRetrofit();
        }
        // Each call creates a new service proxy over the cached Retrofit, so callers can keep or
        // discard the returned APIServices freely.
        return retrofit.create(APIServices.class);
    }

    public APIServices getServiceNoJson() {
        if (retrofitNoJson == null) {
            buildRetrofitNoJson();
        }
        return retrofitNoJson.create(APIServices.class);
    }

    public APIServices getServiceSafe() {
        if (retrofitSafe == null) {
            buildRetrofitSafe();
        }
        return retrofitSafe.create(APIServices.class);
    }
}
