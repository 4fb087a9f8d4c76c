/*
 * Turns an HTTP call's outcome into an Android Message and, for two session-level status codes,
 * broadcasts a notice through a shared dispatcher. Each instance obtains one Message when
 * constructed. onNext, onException and onHttpError write arg1 (200, 500 or the HTTP status) and
 * obj (the throwable or error body), and subclasses read it through getMessage. The dispatcher is
 * static, shared by all instances, and must be installed with setContainer beforehand; otherwise
 * the notices are skipped with a warning. Notices carry the observer's from and to module tags.
 */
package app.http.observer;

import android.log.L;
import android.os.Message;

import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.core.R;
import com.valvirex.shared.Msg;

import module.MessageDispatcher;

import callback.HttpCallback;

import app.json.JsonUtils;

import retrofit2.HttpException;

import vulture.module.base.ModuleTag;

public abstract class ModuleHttpObserver<T> extends HttpCallback<T> {
    private static final String TAG = "ModuleHttpObserver";
    /**
     * Null until setContainer is called.
     */
    private static MessageDispatcher container;
    private ModuleTag fromTag;
    private Message message;
    private ModuleTag toTag;

    public ModuleHttpObserver(ModuleTag from, ModuleTag to, String disposeKey) {
        super(disposeKey);
        this.fromTag = from;
        this.toTag = to;
        // One message per observer; each callback overwrites its fields instead of creating a new
        // one.
        this.message = Message.obtain();
    }

    public static MessageDispatcher getContainer() {
        return container;
    }

    private void handlerHttpException(HttpException httpException) {
        if (container == null) {
            L.w(TAG, "container is null!");
            return;
        }
        // A 401 dispatches a kicked-out notice whose arg1 is the string resource for the dialog
        // text.
        if (httpException.code() == 401) {
            // Kicked out: the security key is no longer valid.
            Message kickedOutMessage = Message.obtain();
            kickedOutMessage.what = Msg.Push.WS_KICKED_OUT;
            kickedOutMessage.arg1 = R.string.dialog_kicked_out_security_key_invalid;
            container.dispatch(this.fromTag, this.toTag, kickedOutMessage);
        }
        // A 410 dispatches a must-update notice; other codes dispatch nothing.
        if (httpException.code() == 410) {
            Message mustUpdateMessage = Message.obtain();
            mustUpdateMessage.what = Msg.Push.WS_MUST_UPDATE;
            container.dispatch(this.fromTag, this.toTag, mustUpdateMessage);
        }
    }

    public static void setContainer(MessageDispatcher messageDispatcher) {
        container = messageDispatcher;
    }

    public Message getMessage() {
        return this.message;
    }

    @Override
    public void onException(Throwable throwable) {
        L.e(TAG, "disposeKey:" + getDisposeKey() + ",onException:" + JsonUtils.toJson(throwable));
        // A failure with no HTTP response is reported as arg1 500, with the throwable in obj.
        message.arg1 = 500;
        message.obj = throwable;
    }

    @Override
    public void onHttpError(HttpException httpException, String errorData, boolean isJSON) {
        L.e(TAG, "disposeKey:" + getDisposeKey() + ",httpError:" + JsonUtils.toJson(httpException));
        // Notices are dispatched before this observer's own message fields are written.
        handlerHttpException(httpException);
        message.arg1 = httpException.code();
        if (!isJSON) {
            message.obj = errorData;
            return;
        }
        // Example: a JSON body that parses becomes a RestMessage in obj; if parsing throws, obj
        // gets the raw string, so obj is always reassigned.
        try {
            message.obj = JsonUtils.fromJson(errorData, RestMessage.class);
        } catch (Exception e) {
            L.e(TAG, "onHttpError, Parse json error : " + e.getMessage());
            this.message.obj = errorData;
        }
    }

    @Override
    public void onNext(T t, boolean isJSON) {
        // Only arg1 changes; obj keeps what it held, null on a fresh message.
        this.message.arg1 = 200;
    }
}
