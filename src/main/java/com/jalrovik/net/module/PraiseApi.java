/*
 * Declares five Retrofit endpoints under crm/praise: four GETs keyed by a userId path segment, and
 * one POST with a caller-built body. Each is tagged with a RestVersion:V3 header and returns the
 * whole Response, so status and headers stay visible.
 */
package com.jalrovik.net.module;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Body;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Package-private, so only classes in this package, such as ContactService, can build or call it.
 */
interface PraiseApi {

    @GET("crm/praise/{userId}/meeting/ranking")
    @Headers("RestVersion:V3")
    Observable<Response<Object>> getMeetingRanking(@Path("userId") long userId, @Query("toClean") boolean toClean);

    @GET("crm/praise/{userId}/praiser")
    @Headers("RestVersion:V3")
    Observable<Response<Object>> getPraiser(@Path("userId") long userId);

    @GET("crm/praise/{userId}/praisers")
    @Headers("RestVersion:V3")
    Observable<Response<Object>> getPraisers(@Path("userId") long userId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("crm/praise/{userId}/report")
    @Headers("RestVersion:V3")
    Observable<Response<Object>> getPraiseReport(@Path("userId") long userId);

    @POST("crm/praise/praising")
    @Headers("RestVersion:V3")
    Observable<Response<Object>> praising(@Body RequestBody request);
}
