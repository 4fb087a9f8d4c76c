/*
 * Provides one lazily created instance that sends OkHttp requests and returns each as an
 * Observable<Response>. Each public method creates its Call at once and executes it synchronously
 * on Schedulers.io() when subscribed; I/O errors arrive as onError, and any HTTP status comes back
 * as a Response. The plain methods share one client with 15-second timeouts and BODY logging, and
 * the WithTimeout variants build a fresh client per call. downloadFile also writes a successful
 * body to a local file.
 */
package com.jalrovik.net.manager;

import android.log.L;

import com.jalrovik.net.exception.DownloadEmptyFileException;
import com.jalrovik.net.exception.DuplicatedDownloadException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Description: Http 网络请求管理类，返回结果为 Observable<Response> 格式
 */

public class GeneralHttpManager {

	private final static String TAG = "GeneralHttpManager";

	/**
	 * Milliseconds: 15000 gives 15 seconds each for connect, read and write.
	 */
	private static final long DEFAULT_TIMEOUT = 15000;
	private OkHttpClient client;

	// http method's name
	private static final String GET_METHOD = "GET";
	private static final String POST_METHOD = "POST";
	private static final String PUT_METHOD = "PUT";
	private static final String DELETE_METHOD = "DELETE";
	private static final String HEAD_METHOD = "HEAD";
	private static final String PATCH_METHOD = "PATCH";

	/**
	 * INSTANCE is built on the first getInstance() call, and JVM class initialization runs that
	 * only once, even across threads.
	 */
	private static class SingletonHolder {
		private static final GeneralHttpManager INSTANCE = new GeneralHttpManager();

		static GeneralHttpManager getInstance() {
			return SingletonHolder.INSTANCE;
		}
	}

	private GeneralHttpManager() {
		client = createClient(DEFAULT_TIMEOUT, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT);
	}

	/**
	 * Timeouts are in milliseconds. Each call returns a new client from a fresh builder, so it
	 * does not share the default client's connection pool.
	 */
	private OkHttpClient createClient(long connectTimeout, long readTimeout, long writeTimeout) {
		HttpLoggingInterceptor.Logger logger = message -> logInfo(message);
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor(logger);
		// BODY level logs headers and full bodies through logInfo below.
		logging.setLevel(HttpLoggingInterceptor.Level.BODY);

		return new OkHttpClient.Builder()
				.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
				.readTimeout(readTimeout, TimeUnit.MILLISECONDS)
				.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
				.addInterceptor(logging)
				.build();
	}

	public static GeneralHttpManager getInstance() {
		return SingletonHolder.getInstance();
	}

	private static void logInfo(String message) {
		// Lines of 1,048,576 characters (1024 * 1024) or more are dropped rather than logged.
		if (message.length() < 1024 * 1024) {
			L.i("RestApi", message);
		}
	}

	/**
	 * The method check throws at call time, before any Observable exists. The Call is created now,
	 * and an OkHttp Call executes only once, so a second subscription to the returned Observable
	 * fails.
	 */
	public Observable<Response> delete(Request request) {
		// check request method type
		if (!DELETE_METHOD.equals(request.method())) {
			throw new IllegalArgumentException("request method is not delete, method:" + request.method());
		}

		return Observable.just(client.newCall(request)).subscribeOn(Schedulers.io())
				.map(Call::execute);
	}

	/**
	 * Same as delete, but sent on a new client with the given millisecond timeouts instead of the
	 * shared one.
	 */
	public Observable<Response> deleteWithTimeout(Request request, long connectTimeout, long readTimeout, long writeTimeout) {
		// check request method type
		if (!DELETE_METHOD.equals(request.method())) {
			throw new IllegalArgumentException("request method is not delete, method:" + request.method());
		}

		return Observable.just(createClient(connectTimeout, readTimeout, writeTimeout).newCall(request)).subscribeOn(Schedulers.io())
				.map(Call::execute);
	}

	/**
	 * 下载文件
	 */
	public Observable<Response> downloadFile(String url, String localFilePath) {
		// No method check: the request is always a GET built from url, and a malformed url makes
		// Request.Builder throw at call time.
		Request request = new Request.Builder()
				.url(url)
				.get()
				.build();

		// saveToFile reads the body into the file after execution, so on success the emitted
		// Response's body has already been consumed.
		return Observable.just(client.newCall(request)).subscribeOn(Schedulers.io())
				.map(Call::execute)
				.map(r -> saveToFile(localFilePath, r));
	}

	/**
	 * The comparison is exact and case-sensitive, so "get" is rejected.
	 */
	public Observable<Response> get(Request request) {
		// check request method type
		if (!GET_METHOD.equals(request.method())) {
			throw new IllegalArgumentException("request method is not get, method:" + request.method());
		}

		return Observable.just(client.newCall(request)).subscribeOn(Schedulers.io())
				.map(Call::execute);
	}

	/**
	 * Example: getWithTimeout(req, 5000, 10000, 10000) connects within 5 s and allows 10 s each
	 * for reads and writes.
	 */
	public Observable<Response> getWithTimeout(Request request, long connectTimeout, long readTimeout, long writeTimeout) {
		// check request method type
		if (!GET_METHOD.equals(request.method())) {
			throw new IllegalArgumentException("request method is not get, method:" + request.method());
		}

		return Observable.just(createClient(connectTimeout, readTimeout, writeTimeout).newCall(request)).subscribeOn(Schedulers.io())
				.map(Call::execute);
	}

	/**
	 * HEAD responses carry no body, so the emitted Response has only a status and headers.
	 */
	public Observable<Response> head(Request request) {
		// check request method type
		if (!HEAD_METHOD.equals(request.method())) {
			throw new IllegalArgumentException("request method is not head, method:" + request.method());
		}

		return Observable.just(client.newCall(request)).subscribeOn(Schedulers.io())
				.map(Call::execute);
	}

	public Observable<Response> headWithTimeout(Request request, long connectTimeout, long readTimeout, long writeTimeout) {
		// check request method type
		if (!HEAD_METHOD.equals(request.method())) {
			throw new IllegalArgumentException("request method is not head, method:" + request.method());
		}

		return Observable.just(createClient(connectTimeout, readTimeout, writeTimeout).newCall(request)).subscribeOn(Schedulers.io())
				.map(Call::execute);
	}

	public Observable<Response> patch(Request request) {
		// check request method type
		if (!PATCH_METHOD.equals(request.method())) {
			throw new IllegalArgumentException("request method is not patch, method:" + request.method());
		}

		return Observable.just(client.newCall(request)).subscribeOn(Schedulers.io())
				.map(Call::execute);
	}

	public Observable<Response> patchWithTimeout(Request request, long connectTimeout, long readTimeout, long writeTimeout) {
		// check request method type
		if (!PATCH_METHOD.equals(request.method())) {
			throw new IllegalArgumentException("request method is not patch, method:" + request.method());
		}

		return Observable.just(createClient(connectTimeout, readTimeout, writeTimeout).newCall(request)).subscribeOn(Schedulers.io())
				.map(Call::execute);
	}

	public Observable<Response> post(Request request) {
		// check request method type
		if (!POST_METHOD.equals(request.method())) {
			throw new IllegalArgumentException("request method is not post, method:" + request.method());
		}

		return Observable.just(client.newCall(request)).subscribeOn(Schedulers.io())
				.map(Call::execute);
	}

	public Observable<Response> postWithTimeout(Request request, long connectTimeout, long readTimeout, long writeTimeout) {
		// check request method type
		if (!POST_METHOD.equals(request.method())) {
			throw new IllegalArgumentException("request method is not post, method:" + request.method());
		}

		return Observable.just(createClient(connectTimeout, readTimeout, writeTimeout).newCall(request)).subscribeOn(Schedulers.io())
				.map(Call::execute);
	}

	public Observable<Response> put(Request request) {
		// check request method type
		if (!PUT_METHOD.equals(request.method())) {
			throw new IllegalArgumentException("request method is not put, method:" + request.method());
		}

		return Observable.just(client.newCall(request)).subscribeOn(Schedulers.io())
				.map(Call::execute);
	}

	public Observable<Response> putWithTimeout(Request request, long connectTimeout, long readTimeout, long writeTimeout) {
		// check request method type
		if (!PUT_METHOD.equals(request.method())) {
			throw new IllegalArgumentException("request method is not put, method:" + request.method());
		}

		return Observable.just(createClient(connectTimeout, readTimeout, writeTimeout).newCall(request)).subscribeOn(Schedulers.io())
				.map(Call::execute);
	}

	/**
	 * 将下载的文件保存到本地文件
	 */
	private static Response saveToFile(String localFilePath, Response response) throws IOException {
		// Writes a successful response's body to localFilePath and returns the same response; a
		// file created here is deleted if copying fails.
		InputStream is;
		byte[] buf = new byte[1024];
		int len;
		OutputStream os = null;
		File createdFile = null;
		try {
			// check response
			if (!response.isSuccessful()) {
				return response;
			}

			File localFile = new File(localFilePath);
			// A path without a parent directory makes getParentFile() null; the
			// NullPointerException is caught below, logged and rethrown.
			localFile.getParentFile().mkdirs();
			// createNewFile returns false when the file already exists; createdFile is still null
			// then, so the catch below never deletes that existing file.
			boolean createFile = localFile.createNewFile();
			if (!createFile) {
				throw new DuplicatedDownloadException();
			}
			createdFile = localFile;
			is = new BufferedInputStream(response.body().byteStream());
			os = new BufferedOutputStream(new FileOutputStream(localFile));
			int byteCount = 0;
			// Copies 1024-byte chunks until read returns -1, counting the bytes written.
			while ((len = is.read(buf)) > -1) {
				os.write(buf, 0, len);
				byteCount += len;
			}

			// An empty body counts as a failure even though the file was created.
			if (byteCount == 0) {
				throw new DownloadEmptyFileException();
			}

			os.flush();
		} catch (NullPointerException | IOException e) {
			// On NullPointerException or IOException the partly written file is deleted and the
			// exception rethrown, so the Observable ends with onError.
			L.e(TAG, e);
			if (createdFile != null) {
				createdFile.delete();
			}
			throw e;
		} finally {
			// The output stream is closed on every path, including after a rethrow.
			if (os != null) {
				os.close();
			}
		}

		return response;
	}
}
