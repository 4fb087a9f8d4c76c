/*
 * Observer for business-module HTTP calls that can hand its result message to a threaded handler.
 * Its overrides only delegate to ModuleHttpObserver, which fills the message's arg1 and obj, so
 * nothing is posted here until sendMessage is called. Constructors chain down to the module-tag
 * ones, with the business module as source and the activity proxy module as default destination.
 */
package app.http.observer;

import android.log.L;
import android.utils.ThreadedHandler;

import retrofit2.HttpException;

import vulture.module.base.ModuleTag;

public abstract class BaseBusinessHttpObserver<T> extends ModuleHttpObserver<T> {
    private static final String LOG_TAG = "BaseBusinessHttpObserve";
    private ThreadedHandler handler;

    public BaseBusinessHttpObserver(String disposeKey) {
        this(ModuleTag.ACTIVITY_PROXY_MODULE, disposeKey);
    }

    public BaseBusinessHttpObserver(ThreadedHandler threadedHandler, String disposeKey) {
        this(disposeKey);
        this.handler = threadedHandler;
        // The message keeps the what value from Message.obtain, which is 0.
        L.w(LOG_TAG, "message what not set!");
    }

    public BaseBusinessHttpObserver(ThreadedHandler threadedHandler, String disposeKey, int msgWhat) {
        this(disposeKey);
        this.handler = threadedHandler;
        // Sets what on the single message owned by ModuleHttpObserver, which every send reuses.
        getMessage().what = msgWhat;
    }

    @Override
    public void onException(Throwable throwable) {
        super.onException(throwable);
    }

    @Override
    public void onHttpError(HttpException httpException, String errorData, boolean isJSON) {
        super.onHttpError(httpException, errorData, isJSON);
    }

    @Override
    public void onNext(T t, boolean isJSON) {
        super.onNext(t, isJSON);
    }

    public void sendMessage() {
        // A no-op when built without a handler, as with the single-string constructor.
        if (handler != null) {
            handler.sendMessage(getMessage());
        }
    }

    public BaseBusinessHttpObserver(ModuleTag to, String disposeKey) {
        super(ModuleTag.BUSINESS_MODULE, to, disposeKey);
    }

    public BaseBusinessHttpObserver(ModuleTag from, ModuleTag to, String disposeKey) {
        super(from, to, disposeKey);
    }
}
