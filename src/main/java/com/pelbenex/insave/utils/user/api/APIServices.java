package com.pelbenex.insave.utils.user.api;

import AJkE2.petopVU7o.LkcXAp.xwnhw28.CldXnf;

import Vb5Usb.gt1XwUPNY.Xx3Lm73.L8o16ONo_2;

import com.pelbenex.insave.model.AdConfigModel;
import com.pelbenex.insave.model.user.login.HighLightDetailMode;
import com.pelbenex.insave.model.user.login.InsIndexBean;
import com.pelbenex.insave.model.user.login.InsModel;
import com.pelbenex.insave.model.user.login.QueryHash;
import com.pelbenex.insave.model.user.normal.saveform.HighLight;
import com.pelbenex.insave.model.user.normal.saveform.Story;

import java.util.HashMap;

import lCLfWaP28.J35Xnp4l;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIServices {
    @GET
    CldXnf<L8o16ONo_2> callResult(@Url String url,
                                               @Header("Cookie") String cookie);
    /**
     * The two-argument overload sends no User-Agent header, so the HTTP client's default is used.
     */
    @GET
    CldXnf<L8o16ONo_2> callResult(@Url String url,
                                               @Header("Cookie") String cookie,
                                               @Header("User-Agent") String userAgent);
    @GET
    CldXnf<InsModel> getTagApi(@Url String url,
                                          @Header("Cookie") String cookie,
                                          @Header("User-Agent") String userAgent);
    @GET
    CldXnf<InsModel> getHighLightApi(@Url String url,
                                                @Header("Cookie") String cookie,
                                                @Header("User-Agent") String userAgent);
    @GET
    CldXnf<HighLightDetailMode> getHighLightDetailApi(@Url String url,
                                                         @Header("Cookie") String cookie,
                                                         @Header("User-Agent") String userAgent);
    @GET
    CldXnf<InsModel> getIgtvApi(@Url String url,
                                           @Header("Cookie") String cookie);
    @GET
    CldXnf<InsModel> getTimelineApiNew(@Url String url,
                                                  @Header("Cookie") String cookie,
                                                  @Header("User-Agent") String userAgent);





    /**
     * Each map entry becomes one request header. An empty map adds none.
     */
    @GET
    CldXnf<InsIndexBean<QueryHash>>queryHash(@Url String url, @HeaderMap HashMap<String,String> hashMap);
    @POST
    CldXnf<InsIndexBean> feedBackSafe(@Url String url, @HeaderMap HashMap<String,String> hashMap, @Body J35Xnp4l rb);

    @GET
    CldXnf<AdConfigModel> getAdConfig(@Url String url, @HeaderMap HashMap<String,String> hashMap);

    /**
     * String results need the scalars converter. A Gson converter would expect the body to be a
     * JSON string literal.
     */
    @GET
    CldXnf<String> getAssociative(@Url String url, @HeaderMap HashMap<String,String> hashMap);
    @GET
    CldXnf<String> callResultWithMap(@Url String url, @HeaderMap HashMap<String,String> hashMap);


    /**
     * Content and star go in the query string even though this is a POST with no body.
     */
    @POST
    CldXnf<String> feedBack(@Url String url, @HeaderMap HashMap<String,String> hashMap,@Query("content")String content,@Query("star")String star);



    @GET
    CldXnf<Story> getStorySaveFrom(@Url String url, @HeaderMap HashMap<String,String> hashMap);
    @GET
    CldXnf<HighLight> getHighLightSaveFrom(@Url String url, @HeaderMap HashMap<String,String> hashMap);

}
