package com.jalrovik.net.client.download;

import http.GET;
import http.Streaming;
import http.Url;

import io.reactivex.rxjava3.core.g0_2;

import okhttp3.ResponseBody;

public interface DownloadService {

    @Streaming
    @GET
    g0_2<ResponseBody> download(@Url String url);

}
