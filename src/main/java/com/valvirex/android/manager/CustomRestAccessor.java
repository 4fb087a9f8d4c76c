/*
 * Wraps RestManager's URL-based GET, POST, PUT and PATCH calls for callers that want the reply as
 * a handler message. The request methods subscribe on the io scheduler and observe on the main
 * thread. A BusinessHttpObserver built with BS_COMMON_RESPONSE then sends a message whose arg2
 * carries the caller's event code and whose obj is shaped by resultType. These methods return
 * null, so results come only through that message. The observable, fetch and execute methods
 * instead hand back RestManager's stream with no scheduler or observer attached.
 */
package com.valvirex.android.manager;

import android.utils.ThreadedHandler;

import com.jalrovik.net.manager.RestManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.json.JsonUtils;
import app.http.observer.BusinessHttpObserver;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.valvirex.shared.Msg;

public class CustomRestAccessor {
    private final static String TAG = "CustomRest";
    private ThreadedHandler handler;

    /**
     * Holder idiom: the instance is created on the first getInstance call, through class
     * initialisation.
     */
    private static class CustomRestHolder {
        private final static CustomRestAccessor INSTANCE = new CustomRestAccessor();
    }

    private CustomRestAccessor() {}

    public static CustomRestAccessor getInstance() {
        return CustomRestHolder.INSTANCE;
    }

    /**
     * 带callback的post请求
     */
    public <T> T postRequest(ThreadedHandler handler, String url, RequestBody requestBody, int eventId, Object object, Class<T> resultType) {
        Observable<Object> observableRequest = RestManager.getInstance().postByUrl(url, requestBody);
        return subscribeWithResult(observableRequest, handler, url, eventId, object, resultType);
    }

    /**
     * 带callback的post请求
     */
    public <T> T postRequestSticky(ThreadedHandler handler, String url, RequestBody requestBody, int eventId, Object object, Class<T> resultType) {
        // Differs from postRequest only by going through subscribeSticky, which builds the
        // observer with an extra true argument.
        Observable<Object> observableRequest = RestManager.getInstance().postByUrl(url, requestBody);
        return subscribeSticky(observableRequest, handler, url, eventId, object, resultType);
    }

    /**
     * No handler, so no message reports the result. Both scheduling calls use Schedulers.io(), so
     * nothing here runs on the main thread.
     */
    public void postAndForget(String url, RequestBody requestBody) {
        Observable<Object> observableRequest = RestManager.getInstance().postByUrl(url, requestBody);
        observableRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new BusinessHttpObserver<Object>(url) {});
    }

    /**
     * PUT counterpart of postRequest, with the same message shape and a null return.
     */
    public <T> T putRequest(ThreadedHandler handler, String url, RequestBody requestBody, int eventId, Object object, Class<T> resultType) {
        Observable<Object> observable = RestManager.getInstance().putByUrl(url, requestBody);
        return subscribeWithResult(observable, handler, url, eventId, object, resultType);
    }

    /**
     * Returns RestManager's stream as it is, so the caller handles threading, subscription and
     * errors.
     */
    public Observable<Object> putObservable(String url, RequestBody requestBody) {
        return RestManager.getInstance().putByUrl(url, requestBody);
    }

    public Observable<Object> postObservable(String url, RequestBody requestBody) {
        return RestManager.getInstance().postByUrl(url, requestBody);
    }

    /**
     * GET of JSON at url with no body, reported like postRequest.
     */
    public <T> T getRequest(ThreadedHandler handler, String url, int eventId, Object object, Class<T> resultType) {
        Observable<Object> observableRequest = RestManager.getInstance().getJsonByUrl(url);
        return subscribeWithResult(observableRequest, handler, url, eventId, object, resultType);
    }

    public Observable<Object> getObservable(String url) {
        return RestManager.getInstance().getJsonByUrl(url);
    }


    /**
     * PATCH counterpart of postRequest, with the same message shape and a null return.
     */
    public <T> T patchRequest(ThreadedHandler handler, String url, RequestBody requestBody, int eventId, Object object, Class<T> resultType) {
        Observable<Object> observable = RestManager.getInstance().patchByUrl(url, requestBody);
        return subscribeWithResult(observable, handler, url, eventId, object, resultType);
    }

    /**
     * The message obj depends on what was asked for. With isJSON false it is the raw
     * response. With resultType String it is the JSON text. With another resultType it is the
     * parsed object. With no resultType it is the object argument, possibly null. The observer is
     * tagged with the url.
     */
    private <T> T subscribeWithResult(Observable<Object> observable, ThreadedHandler handler, String url,
                                      int eventId, Object object, Class<T> resultType) {
        // The url doubles as the observer's tag.
        BusinessHttpObserver<Object> businessHttpObserver = new BusinessHttpObserver<Object>(handler, url, Msg.Business.BS_COMMON_RESPONSE) {
            @Override
            public void onNext(Object obj, boolean isJSON) {
                super.onNext(obj, isJSON);
                if (isJSON) {
                    if (resultType != null) {
                        // String is checked first so the caller receives the JSON text itself, for
                        // example {"id":1}, rather than a parse into String.
                        if (resultType == String.class) {
                            getMessage().obj = JsonUtils.toJson(obj);
                        } else {
                            // Serialising and parsing again converts the generic payload into an
                            // instance of resultType.
                            getMessage().obj = JsonUtils.fromJson(JsonUtils.toJson(obj), resultType);
                        }
                    } else {
                        if (object != null) {
                            getMessage().obj = object;
                        } else {
                            getMessage().obj = object;
                        }
                    }
                } else {
                    getMessage().obj = obj;
                }
                sendMessage();
            }
        };
        // arg2 is set before subscribing, so the event code is on the message however soon the
        // reply arrives. Callers tell replies apart by it, since each one is built with
        // BS_COMMON_RESPONSE.
        businessHttpObserver.getMessage().arg2 = eventId;
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(businessHttpObserver);
        return null;
    }

    private <T> T subscribeSticky(Observable<Object> observable, ThreadedHandler handler, String url,
                                int eventId, Object object, Class<T> resultType) {
        // Same conversion of obj as subscribeWithResult; the only difference is the true argument
        // passed to the observer.
        BusinessHttpObserver<Object> businessHttpObserver = new BusinessHttpObserver<Object>(handler, url, Msg.Business.BS_COMMON_RESPONSE, true) {
            @Override
            public void onNext(Object obj, boolean isJSON) {
                super.onNext(obj, isJSON);
                if (isJSON) {
                    if (resultType != null) {
                        if (resultType == String.class) {
                            getMessage().obj = JsonUtils.toJson(obj);
                        } else {
                            getMessage().obj = JsonUtils.fromJson(JsonUtils.toJson(obj), resultType);
                        }
                    } else {
                        if (object != null) {
                            getMessage().obj = object;
                        } else {
                            getMessage().obj = object;
                        }
                    }
                } else {
                    getMessage().obj = obj;
                }
                sendMessage();
            }
        };
        businessHttpObserver.getMessage().arg2 = eventId;
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(businessHttpObserver);
        return null;
    }

    /**
     * Returns the whole okhttp Response rather than parsed JSON, for callers that need the status
     * or headers.
     */
    public Observable<Response> fetchResponse(String url) {
        return RestManager.getInstance().getResponseByUrl(url);
    }
    /**
     * Runs a caller-built Request through executeRequestAsync; executeRaw does the same through
     * executeRequestSafe instead.
     */
    public Observable<Response> executeCall(Request request) {
        return RestManager.getInstance().executeRequestAsync(request);
    }
    /**
     * Yields only the unparsed response body, for content that is not read as JSON.
     */
    public Observable<ResponseBody> fetchRaw(String url) {
        return RestManager.getInstance().getRawByUrl(url);
    }
    public Observable<Response> executeRaw(Request request) {
        return RestManager.getInstance().executeRequestSafe(request);
    }

    /**
     * millSeconds goes to the first timeout argument of getByUrlWithTimeouts, and 0 is passed for
     * the other two.
     */
    public Observable<Object> getWithTimeout(String url, long millSeconds) {
        return RestManager.getInstance().getByUrlWithTimeouts(url, millSeconds, 0L, 0L);
    }

    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }
}
