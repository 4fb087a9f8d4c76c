package com.jalrovik.net.rx.converter;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Converts request and response bodies of the REST interfaces with the given Gson.
 */
public final class RxGsonConverterFactory {

    private RxGsonConverterFactory() {
    }

    public static Converter.Factory create(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
}
