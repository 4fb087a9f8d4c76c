/*
 * Turns a retrofit Response into its body, throwing HttpException, which RxJava's map delivers as
 * an error, for any non-2xx status, a 204, or a null body.
 */
package com.jalrovik.net.module;

import retrofit2.HttpException;
import retrofit2.Response;
import io.reactivex.rxjava3.functions.Function;

class ResponseUnwrapper<T> implements Function<Response<T>, T> {

    @Override
    public T apply(Response<T> tResponse) {
        //HTTP状态码在200-300之间的是true
        if (!tResponse.isSuccessful()) {
            throw new HttpException(tResponse);
        }
        //Response的body为空或状态码为204时也是error
        if (tResponse.body() == null || tResponse.code() == 204) {
            throw new HttpException(tResponse);
        }
        return tResponse.body();
    }
}
