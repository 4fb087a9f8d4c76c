/*
 * Retrofit GET with a per-call URL; @Streaming leaves the body unbuffered so it is read as it
 * arrives.
 */
package com.jalrovik.net.client.download;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

public interface DownloadService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

}
