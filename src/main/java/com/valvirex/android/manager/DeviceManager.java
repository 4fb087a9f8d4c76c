/*
 * Runs network reachability probes and reports device events over REST, through one process-wide
 * instance. uploadNetworkTopology and detectNetwork both send a timed GET to addr, sort the
 * outcome into OK or FAILURE with a reason, and pass it to reportDetectResult, which posts it as
 * NetworkCheckData. detectNetwork also tells its caller the outcome through NetworkCheckCallback.
 * fetchTmpKey and reportEvent deliver their results as messages built around the shared handler
 * field, so setHandler has to run before them. Each request does its network work on the io
 * scheduler and runs its callbacks on the Android main thread.
 */
package com.valvirex.android.manager;

import android.log.L;
import android.utils.ThreadedHandler;

import app.http.observer.BaseBusinessHttpObserver;
import app.http.observer.BusinessHttpObserver;
import app.http.observer.ModuleHttpObserver;
import app.json.JsonUtils;

import com.valvirex.android.rest.model.NetworkCheckData;
import com.valvirex.shared.call.ReportEvent;
import com.valvirex.shared.Msg;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.UnresolvedAddressException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

import callback.HttpCallback;
import http.DisposableManager;
import request.RequestBodies;

import okhttp3.RequestBody;

import retrofit2.HttpException;

/**
 * 主要负责设备相关的接口
 */

public class DeviceManager {

    private static final String REPORT_EVENT_ACTION = "reportEvent";
    private static final String TMP_KEY_ACTION = "getTmpKey";
    private static final String TAG = "DeviceManager";
    private static final String UPLOAD_TOPOLOGY_ACTION = "uploadNetworkTopologyData";

    /**
     * Shared by fetchTmpKey and reportEvent, each of which reads it while building its observer,
     * so a later setHandler does not redirect requests already started. It stays null until
     * setHandler is called.
     */
    private ThreadedHandler handler;

    /**
     * Receives false when the probe fails with an exception or HTTP error, and true whenever a
     * response arrives, whatever status was reported for that response.
     */
    public interface NetworkCheckCallback {
        void onResult(boolean result);
    }

    /**
     * The holder class is initialised, and the single instance built, on the first getInstance
     * call; JVM class initialisation makes this happen once even across threads.
     */
    private static class InstanceHolder {
        private static final DeviceManager instance = new DeviceManager();
    }

    public static DeviceManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Wraps one probe outcome as NetworkCheckData and uploads it without acting on the reply here.
     * The probe methods call it once per outcome, with status OK or FAILURE and a reason that is
     * empty, a fixed code, or the raw response text.
     */
    private void reportDetectResult(int sequence, String addr, String result, String reason) {

        RequestBody requestBody = RequestBodies.create(new NetworkCheckData(sequence,
                addr, result, reason));
        RestManager.getInstance().uploadNetworkTopology(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(addr) {
                });
    }

    /**
     * Decodes the remaining bytes of byteBuffer as UTF-8 with a fresh decoder, which reports
     * malformed input as an exception instead of substituting characters; any exception gives an
     * empty string. Decoding advances the buffer's position. Example: the wrapped bytes of "ok"
     * decode to "ok".
     */
    public String decodeBuffer(ByteBuffer byteBuffer) {
        CharBuffer charBuffer = null;
        try {
            Charset charset = Charset.forName("UTF-8");
            CharsetDecoder decoder = charset.newDecoder();
            charBuffer = decoder.decode(byteBuffer);
            return charBuffer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        } finally {
            // Runs on both the success and the failure path, after the return value has been
            // computed.
            L.i(TAG, "close");
        }
    }


    /**
     * Probes addr with a GET limited by timeout and reports the result through reportDetectResult,
     * with no callback to the caller. media is the text expected from a JSON reply, and sequence
     * is passed through unchanged so the report can be matched to this probe.
     */
    public void uploadNetworkTopology(final String addr, int timeout, final String media, final int sequence) {

        CustomRestAccessor.getInstance().getWithTimeout(addr, timeout)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Object>(UPLOAD_TOPOLOGY_ACTION) {

                    // Maps the failure to a reason: SocketTimeoutException gives TIMEOUT,
                    // UnresolvedAddressException gives UNREACHABLE, and any other throwable gives
                    // UNPARSABLE_RESPONSE. The report always carries FAILURE.
                    @Override
                    public void onException(Throwable throwable) {
                        String reason = "";
                        if (throwable instanceof SocketTimeoutException) {
                            //超时
                            reason = "TIMEOUT";
                            L.i(TAG, "onException reason:" + reason);
                            reportDetectResult(sequence, addr, "FAILURE", reason);
                        } else if (throwable instanceof UnresolvedAddressException) {
                            //不可达
                            reason = "UNREACHABLE";
                            L.i(TAG, "onException reason:" + reason);
                            reportDetectResult(sequence, addr, "FAILURE", reason);
                        } else {
                            //http请求异常
                            reason = "UNPARSABLE_RESPONSE";
                            L.i(TAG, "onException reason:" + reason);
                            reportDetectResult(sequence, addr, "FAILURE", reason);
                        }
                    }

                    @Override
                    public void onHttpError(HttpException ex, String errorData, boolean isJsonData) {
                        // Any HTTP error status is reported as FAILURE with reason
                        // UNPARSABLE_RESPONSE; errorData only goes to the log.
                        super.onHttpError(ex, errorData, isJsonData);
                        L.i(TAG, "onHttpError errorData:" + errorData);
                        reportDetectResult(sequence, addr, "FAILURE", "UNPARSABLE_RESPONSE");
                    }

                    @Override
                    public void onNext(Object result, boolean isJsonData) {
                        super.onNext(result, isJsonData);
                        // A null result becomes an empty reason, which then fails the OK check
                        // below.
                        String reason = result == null ? "" : result.toString();
                        L.i(TAG, "onNext reason:" + reason);
                        String status = "FAILURE";
                        if (isJsonData) {
                            // JSON results are turned back into JSON text, wrapped as UTF-8 bytes
                            // in a ByteBuffer, then UTF-8 decoded, before being compared with media.
                            String jsonData = JsonUtils.toJson(result);
                            ByteBuffer byteBuffer = ByteBuffer.wrap(jsonData.getBytes(Charset.forName("UTF-8")));
                            String responseData = decodeBuffer(byteBuffer);

                            L.i(TAG, "respose data:" + responseData);

                            L.i(TAG, "detectNetwork kpw sequence:" + sequence + ":addr:" + addr + ":result:" + responseData);
                            // Compares without regard to case. A null media never matches, so the
                            // probe is then reported as FAILURE.
                            if (responseData.equalsIgnoreCase(media)) {
                                //成功
                                status = "OK";
                                reportDetectResult(sequence, addr, status, "");
                            } else {
                                status = "FAILURE";
                                reportDetectResult(sequence, addr, status, "UNPARSABLE_RESPONSE");
                            }
                        } else {
                            // Non-JSON replies pass only when the text is exactly OK or ok. For
                            // example, Ok or "ok " is reported as FAILURE, and the text itself
                            // becomes the reason in both cases.
                            if (!"OK".equals(reason) && !"ok".equals(reason)) {
                                status = "FAILURE";
                            } else {
                                status = "OK";
                            }
                            reportDetectResult(sequence, addr, status, reason);
                        }
                    }
                });
    }


    /**
     * Same probe and reporting as uploadNetworkTopology, with one callback call added at the end
     * of each outcome path; callback may be null.
     */
    public void detectNetwork(final String addr, int timeout, final String media,
                              final int sequence, final NetworkCheckCallback callback) {

        CustomRestAccessor.getInstance().getWithTimeout(addr, timeout)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Object>(UPLOAD_TOPOLOGY_ACTION) {

                    @Override
                    public void onException(Throwable throwable) {
                        String reason = "";
                        if (throwable instanceof SocketTimeoutException) {
                            //超时
                            reason = "TIMEOUT";
                            L.i(TAG, "onException reason:" + reason);
                            reportDetectResult(sequence, addr, "FAILURE", reason);
                        } else if (throwable instanceof UnresolvedAddressException) {
                            //不可达
                            reason = "UNREACHABLE";
                            L.i(TAG, "onException reason:" + reason);
                            reportDetectResult(sequence, addr, "FAILURE", reason);
                        } else {
                            //http请求异常
                            reason = "UNPARSABLE_RESPONSE";
                            L.i(TAG, "onException reason:" + reason);
                            reportDetectResult(sequence, addr, "FAILURE", reason);
                        }

                        // Called right after the report upload is started, without waiting for it
                        // to finish.
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onHttpError(HttpException ex, String errorData, boolean isJsonData) {
                        super.onHttpError(ex, errorData, isJsonData);
                        L.i(TAG, "onHttpError errorData:" + errorData);
                        reportDetectResult(sequence, addr, "FAILURE", "UNPARSABLE_RESPONSE");
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onNext(Object result, boolean isJsonData) {
                        super.onNext(result, isJsonData);
                        String reason = result == null ? "" : result.toString();
                        L.i(TAG, "onNext reason:" + reason);
                        String status = "FAILURE";
                        if (isJsonData) {
                            String jsonData = JsonUtils.toJson(result);
                            ByteBuffer byteBuffer = ByteBuffer.wrap(jsonData.getBytes(Charset.forName("UTF-8")));
                            String responseData = decodeBuffer(byteBuffer);

                            L.i(TAG, "respose data:" + responseData);

                            L.i(TAG, "detectNetwork kpw sequence:" + sequence + ":addr:" + addr + ":result:" + responseData);
                            if (responseData.equalsIgnoreCase(media)) {
                                //成功
                                status = "OK";
                                reportDetectResult(sequence, addr, status, "");
                            } else {
                                status = "FAILURE";
                                reportDetectResult(sequence, addr, status, "UNPARSABLE_RESPONSE");
                            }
                        } else {
                            if (!"OK".equals(reason) && !"ok".equals(reason)) {
                                status = "FAILURE";
                            } else {
                                status = "OK";
                            }
                            reportDetectResult(sequence, addr, status, reason);
                        }
                        if (callback != null) {
                            // Here true means a reply arrived. A FAILURE status from the checks
                            // above still leads to true.
                            callback.onResult(true);
                        }
                    }
                });
    }


    /**
     * Requests a temporary key for deviceId. The observer is built around handler and the
     * BS_QUERY_TMPKEY_RESPONSE message, and onNext fills the message object before sending it.
     */
    public void fetchTmpKey(String deviceId) {
        RestManager.getInstance().getTempKey(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, TMP_KEY_ACTION, Msg.Business.BS_QUERY_TMPKEY_RESPONSE) {
                    @Override
                    public void onNext(Object result, boolean isJsonData) {
                        super.onNext(result, isJsonData);
                        if (isJsonData) {
                            // JSON results are serialised back to text and parsed as a String, so
                            // the message object is a String. Other results are stored as
                            // received.
                            String jsonData = JsonUtils.toJson(result);
                            getMessage().obj = JsonUtils.fromJson(jsonData, String.class);
                        } else {
                            getMessage().obj = result;
                        }
                        sendMessage();
                    }
                });
    }

    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }

    public void reportEvent(final ReportEvent t) {
        // Each outcome sets its own arg1 code on the same message, sends it, then removes this
        // request from DisposableManager. This holds on every path, so no entry is left for a
        // finished request.
        ModuleHttpObserver<Object> listener = new BaseBusinessHttpObserver<Object>(handler, REPORT_EVENT_ACTION, Msg.Business.BS_CDR_RESULT) {

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                // arg1 tells the receiver the outcome: 4320 on exception, 4322 on HTTP error and
                // 4321 on success. Only this path adds the exception text.
                getMessage().arg1 = 4320;
                getMessage().getData().putString("exception", throwable.toString());
                sendMessage();
                DisposableManager.removeAndDispose(this.getDisposeKey());
            }

            @Override
            public void onHttpError(HttpException ex, String errorData, boolean isJsonData) {
                super.onHttpError(ex, errorData, isJsonData);
                getMessage().arg1 = 4322;
                sendMessage();
                DisposableManager.removeAndDispose(this.getDisposeKey());
            }

            @Override
            public void onNext(Object result, boolean isJsonData) {
                super.onNext(result, isJsonData);
                getMessage().arg1 = 4321;
                sendMessage();
                DisposableManager.removeAndDispose(this.getDisposeKey());
            }
        };
        // Set before subscribing, so every outcome message carries the event id in arg2.
        listener.getMessage().arg2 = t.getId();

        String url = UrlManager.getInstance().getEventReportUrl();
        // The event object itself becomes the request body, which is posted to the event-report
        // URL.
        RequestBody requestBody = RequestBodies.create(t);

        CustomRestAccessor.getInstance().postObservable(url, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
    }
    /**
     * Posts reportInfo as the body to the same event-report URL as reportEvent, but with no
     * handler message and no DisposableManager cleanup; the observer is given only the URL.
     */
    @SuppressWarnings("unchecked")
    public void reportInfo(String reportInfo) {
        String url = UrlManager.getInstance().getEventReportUrl();
        RequestBody requestBody = RequestBodies.create(reportInfo);

        CustomRestAccessor.getInstance().postObservable(url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(url) {
                });
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private DeviceManager() {
    }

}
