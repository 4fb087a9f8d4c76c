/*
 * Builds a Retrofit DownloadService over its own OkHttp client. That client has 30-second connect,
 * read and write timeouts, an interceptor that wraps response bodies for progress reporting, BASIC
 * logging and TLS settings from SslTrustManager. download(url) hands the URL to that service and
 * returns its Observable of the streamed body.
 */
package com.jalrovik.net.client.download;

import android.log.L;

import com.jalrovik.manager.SslTrustManager;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadClient {

	private static void logInfo(String message) {
		L.i("RestApi", message);
	}

	/**
	 * Without a listener the response passes through; otherwise its body is wrapped in
	 * ProgressResponseBody, so progress is reported as the caller reads the body, not when the
	 * headers arrive.
	 */
	private static Response intercept(DownloadProgressListener progressListener, Interceptor.Chain chain) throws IOException {
		if (progressListener == null) {
			return chain.proceed(chain.request());
		}
		Response originalResponse = chain.proceed(chain.request());

		return originalResponse.newBuilder()
				.body(new ProgressResponseBody(originalResponse.body(), progressListener))
				.build();
	}

	private DownloadService service;

	public DownloadClient(String baseUrl, DownloadProgressListener progressListener) {
		// Log lines go to L.i under the tag "RestApi".
		HttpLoggingInterceptor.Logger logger = message -> logInfo(message);

		HttpLoggingInterceptor logging = new HttpLoggingInterceptor(logger);
		logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

		// The progress interceptor is added first, so it wraps the response after logging has
		// returned it; BASIC logs only the request and response lines, so logging does not read
		// the body.
		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
				.readTimeout(30L, TimeUnit.SECONDS)
				.connectTimeout(30L, TimeUnit.SECONDS)
				.writeTimeout(30L, TimeUnit.SECONDS)
				.addInterceptor(chain -> intercept(progressListener, chain))
				.addInterceptor(logging);
		// Trust-all selects the trust-all socket factory, the other two branches the trust-plus
		// factory; every branch sets the SslTrustManager hostname verifier.
		if (SslTrustManager.getInstance().isTrustAll()) {
			httpClientBuilder.hostnameVerifier(SslTrustManager.getInstance().createHostnameVerifier());
			httpClientBuilder.sslSocketFactory(SslTrustManager.getInstance().createTrustAllSocketFactory());
		} else if (SslTrustManager.getInstance().isCheckWhitelist()) {
			httpClientBuilder.hostnameVerifier(SslTrustManager.getInstance().createHostnameVerifier());
			httpClientBuilder.sslSocketFactory(SslTrustManager.getInstance().createTrustPlusSocketFactory());
		} else {
			httpClientBuilder.hostnameVerifier(SslTrustManager.getInstance().createHostnameVerifier());
			httpClientBuilder.sslSocketFactory(SslTrustManager.getInstance().createTrustPlusSocketFactory());
		}

		OkHttpClient httpclient = httpClientBuilder
				.build();

		Retrofit retrofit = new Retrofit.Builder()
				.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.client(httpclient)
				.baseUrl(baseUrl)
				.build();

		service = retrofit.create(DownloadService.class);
	}

	public Observable<ResponseBody> download(String url) {
		return service.download(url);
	}
}
