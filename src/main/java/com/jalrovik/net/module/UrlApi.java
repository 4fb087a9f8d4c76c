package com.jalrovik.net.module;

import f5.y_2;

import io.reactivex.rxjava3.core.g0_2;

import okhttp3.j0_2;
import okhttp3.k0_2;
import okhttp3.l0_2;

import retrofit2.r_2;

/**
 * The url argument supplies the full target. Only getRawByUrl carries the EMPTY RestVersion tag.
 */
public interface UrlApi {

    @f5.f_2
    @f5.k_2({"RestVersion:EMPTY"})
    g0_2<l0_2> getRawByUrl(@y_2 String url);

    @f5.f_2
    g0_2<r_2<k0_2>> getByUrlBody(@y_2 String url);

    @f5.f_2
    g0_2<r_2<Object>> getByUrl(@y_2 String url);

    @f5.b_2
    g0_2<r_2<Object>> deleteByUrl(@y_2 String url, @f5.a_2 j0_2 reqBody);

    @f5.p_2
    g0_2<r_2<Object>> updateByUrl(@y_2 String url, @f5.a_2 j0_2 reqBody);

    @f5.f_2
    g0_2<r_2<l0_2>> getResponseByUrl(@y_2 String url);

    @f5.o_2
    g0_2<r_2<Object>> postByUrl(@y_2 String url, @f5.a_2 j0_2 reqBody);

}
