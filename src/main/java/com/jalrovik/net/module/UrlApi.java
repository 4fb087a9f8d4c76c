/*
 * Retrofit declarations for requests whose target is a caller-supplied URL rather than a fixed
 * path. UrlRest builds the proxy, and an absolute Url argument replaces the base URL.
 */
package com.jalrovik.net.module;

import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;


public interface UrlApi {

    /**
     * Returns the bare ResponseBody with no retrofit2.Response wrapper, and is the only method
     * here that declares a RestVersion header.
     */
    @GET
    @Headers({"RestVersion:EMPTY"})
    Observable<ResponseBody> getRawByUrl(@Url String url);

    /**
     * Response here is okhttp3.Response, so OkHttp's response class is the payload inside
     * Retrofit's wrapper.
     */
    @GET
    Observable<retrofit2.Response<Response>> getByUrlBody(@Url String url);

    @GET
    Observable<retrofit2.Response<Object>> getByUrl(@Url String url);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<retrofit2.Response<Object>> deleteByUrl(@Url String url, @Body RequestBody reqBody);

    @PUT
    Observable<retrofit2.Response<Object>> updateByUrl(@Url String url, @Body RequestBody reqBody);

    @GET
    Observable<retrofit2.Response<ResponseBody>> getResponseByUrl(@Url String url);

    @POST
    Observable<retrofit2.Response<Object>> postByUrl(@Url String url, @Body RequestBody reqBody);

    @PATCH
    Observable<retrofit2.Response<Object>> patchByUrl(@Url String url, @Body RequestBody reqBody);

}
