/*
 * Observer for business-module HTTP calls that posts the failure message to a handler and then
 * disposes the call's subscription. After the parent writes the status code and payload into the
 * message, onException and onHttpError send it and remove the dispose key from DisposableManager.
 * Replies with status 204 or 205 are posted only when isHandle204 was passed as true. Success is
 * not posted here.
 */
package app.http.observer;

import android.log.L;
import android.utils.ThreadedHandler;

import http.DisposableManager;

import retrofit2.HttpException;

import vulture.module.base.ModuleTag;

public abstract class BusinessHttpObserver<T> extends ModuleHttpObserver<T> {
    private static final String TAG = "BusinessHttpObserver";
    private ThreadedHandler handler;
    private boolean isHandle204;

    public BusinessHttpObserver(String disposeKey) {
        this(ModuleTag.ACTIVITY_PROXY_MODULE, disposeKey);
        // Every constructor except the four-argument one leaves 204/205 posting off.
        this.isHandle204 = false;
    }

    public BusinessHttpObserver(ThreadedHandler threadedHandler, String disposeKey) {
        this(disposeKey);
        this.handler = threadedHandler;
        L.w(TAG, "message what not set!");
    }

    public BusinessHttpObserver(ThreadedHandler threadedHandler, String disposeKey, int msgWhat) {
        this(disposeKey);
        this.handler = threadedHandler;
        getMessage().what = msgWhat;
    }

    @Override
    public void onException(Throwable throwable) {
        super.onException(throwable);
        sendMessage();
        // Disposal follows the send, whether or not a handler received anything.
        DisposableManager.removeAndDispose(getDisposeKey());
    }

    @Override
    public void onHttpError(HttpException httpException, String errorData, boolean isJSON) {
        super.onHttpError(httpException, errorData, isJSON);
        // Example: a 204 with isHandle204 false only logs, a 404 goes to sendMessage regardless of
        // the flag, and both are disposed below.
        if (httpException.code() == 204 || httpException.code() == 205) {
            if (this.isHandle204) {
                sendMessage();
            } else {
                L.i(TAG, "http code 204 205 do not send message!");
            }
        } else {
            sendMessage();
        }
        DisposableManager.removeAndDispose(getDisposeKey());
    }

    public void sendMessage() {
        if (handler != null) {
            handler.sendMessage(getMessage());
        }
    }

    public BusinessHttpObserver(ThreadedHandler threadedHandler, String disposeKey, int msgWhat, boolean isHandle204) {
        this(disposeKey);
        this.handler = threadedHandler;
        getMessage().what = msgWhat;
        // Set after this(disposeKey), whose chain writes false, so the caller's value is what
        // remains.
        this.isHandle204 = isHandle204;
    }

    public BusinessHttpObserver(ModuleTag to, String disposeKey) {
        super(ModuleTag.BUSINESS_MODULE, to, disposeKey);
        this.isHandle204 = false;
    }
}
