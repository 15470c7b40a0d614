/*
 * Declares the Retrofit calls as RxJava3 Observables, each taking the full request address through
 * @Url so the client's base URL is not used for these paths. Headers come either as explicit
 * Cookie and User-Agent parameters or as one header map per call. The declared return type must be
 * something the converter of the chosen RestClient instance can produce: JSON models, a raw
 * JsonObject or plain text.
 */
package com.pelbenex.insave.utils.user.api;

import io.reactivex.rxjava3.core.Observable;

import com.google.gson.JsonObject;

import com.pelbenex.insave.model.AdConfigModel;
import com.pelbenex.insave.model.user.login.HighLightDetailMode;
import com.pelbenex.insave.model.user.login.InsIndexBean;
import com.pelbenex.insave.model.user.login.InsModel;
import com.pelbenex.insave.model.user.login.QueryHash;
import com.pelbenex.insave.model.user.normal.saveform.HighLight;
import com.pelbenex.insave.model.user.normal.saveform.Story;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIServices {
    /**
     * The two callResult overloads differ only in whether a User-Agent header is sent; Retrofit
     * leaves out a header whose argument is null.
     */
    @GET
    Observable<JsonObject> callResult(@Url String url,
                                               @Header("Cookie") String cookie);
    @GET
    Observable<JsonObject> callResult(@Url String url,
                                               @Header("Cookie") String cookie,
                                               @Header("User-Agent") String userAgent);
    @GET
    Observable<InsModel> getTagApi(@Url String url,
                                          @Header("Cookie") String cookie,
                                          @Header("User-Agent") String userAgent);
    @GET
    Observable<InsModel> getHighLightApi(@Url String url,
                                                @Header("Cookie") String cookie,
                                                @Header("User-Agent") String userAgent);
    @GET
    Observable<HighLightDetailMode> getHighLightDetailApi(@Url String url,
                                                         @Header("Cookie") String cookie,
                                                         @Header("User-Agent") String userAgent);
    /**
     * Unlike the other single-header calls this one sends only the cookie, so no User-Agent header
     * from the caller is added.
     */
    @GET
    Observable<InsModel> getIgtvApi(@Url String url,
                                           @Header("Cookie") String cookie);
    @GET
    Observable<InsModel> getTimelineApiNew(@Url String url,
                                                  @Header("Cookie") String cookie,
                                                  @Header("User-Agent") String userAgent);





    /**
     * Every header in the map is sent as given; the map supplies all headers for the call,
     * including any cookie.
     */
    @GET
    Observable<InsIndexBean<QueryHash>>queryHash(@Url String url, @HeaderMap HashMap<String,String> hashMap);
    /**
     * The RequestBody is written to the request as-is, bypassing the converter, while the response
     * is mapped to InsIndexBean.
     */
    @POST
    Observable<InsIndexBean> feedBackSafe(@Url String url, @HeaderMap HashMap<String,String> hashMap, @Body RequestBody rb);

    @GET
    Observable<AdConfigModel> getAdConfig(@Url String url, @HeaderMap HashMap<String,String> hashMap);

    @GET
    Observable<String> getAssociative(@Url String url, @HeaderMap HashMap<String,String> hashMap);
    @GET
    Observable<String> callResultWithMap(@Url String url, @HeaderMap HashMap<String,String> hashMap);


    /**
     * Although this is a POST, content and star travel as URL query parameters rather than a body;
     * a null value drops that parameter.
     */
    @POST
    Observable<String> feedBack(@Url String url, @HeaderMap HashMap<String,String> hashMap,@Query("content")String content,@Query("star")String star);



    /**
     * The story and highlight calls share one pattern, a URL plus a header map, and differ only in
     * the model the JSON is mapped to.
     */
    @GET
    Observable<Story> getStorySaveFrom(@Url String url, @HeaderMap HashMap<String,String> hashMap);
    @GET
    Observable<HighLight> getHighLightSaveFrom(@Url String url, @HeaderMap HashMap<String,String> hashMap);

}
