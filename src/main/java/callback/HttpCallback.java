package callback;

import android.log.L;

import http.DisposableManager;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Observer for one REST request, tracked in DisposableManager under its dispose key while it runs.
 * A result goes to onNext(t, isJSON); a retrofit HttpException goes to onHttpError with the error
 * body text; any other failure goes to onException.
 * <p>
 * isJSON is true for a value the Gson converter built (map, list, model), for text that parses as
 * a JSON object or array, and for an okhttp Response or ResponseBody whose content type is JSON.
 */
public abstract class HttpCallback<T> implements Observer<T> {
    private static final String TAG = "HttpCallback";

    private final String disposeKey;
    private Disposable disposable;

    public HttpCallback(String disposeKey) {
        this.disposeKey = disposeKey;
    }

    public String getDisposeKey() {
        return disposeKey;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        DisposableManager.add(disposeKey, d);
    }

    @Override
    public void onNext(T t) {
        onNext(t, isJson(t));
    }

    @Override
    public void onError(Throwable e) {
        DisposableManager.remove(disposeKey, disposable);
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String errorData = readErrorBody(httpException);
            onHttpError(httpException, errorData, StringUtils2.isJson(errorData));
        } else {
            onException(e);
        }
    }

    @Override
    public void onComplete() {
        DisposableManager.remove(disposeKey, disposable);
    }

    public void onNext(T t, boolean isJSON) {
    }

    public void onHttpError(HttpException e, String errorData, boolean isJSON) {
        L.e(TAG, disposeKey + ", http error " + e.code() + ": " + errorData);
    }

    public void onException(Throwable e) {
        L.e(TAG, disposeKey + ", exception: " + e);
    }

    /**
     * "" when the error response has no body or the body cannot be read.
     */
    private static String readErrorBody(HttpException e) {
        retrofit2.Response<?> response = e.response();
        ResponseBody errorBody = response == null ? null : response.errorBody();
        if (errorBody == null) {
            return "";
        }
        try {
            return errorBody.string();
        } catch (IOException ioException) {
            return "";
        }
    }

    private static boolean isJson(Object data) {
        if (data == null) {
            return false;
        }
        if (data instanceof Response) {
            ResponseBody body = ((Response) data).body();
            return body != null && isJsonType(body.contentType());
        }
        if (data instanceof ResponseBody) {
            return isJsonType(((ResponseBody) data).contentType());
        }
        if (data instanceof CharSequence) {
            return StringUtils2.isJson(data.toString());
        }
        return true;
    }

    private static boolean isJsonType(MediaType type) {
        return type != null && type.subtype().contains("json");
    }
}
