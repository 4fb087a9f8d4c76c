/*
 * Base class for components that process Message objects on a handler built by
 * ThreadedHandler.create, with the router itself as the callback. The handler is named after the
 * concrete subclass. Callers post work through dispatch. Each delivered message is logged by its
 * Event name and passed to the subclass's processMessage.
 */
package io.jalrovik.rtc.internal.event;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.utils.ThreadedHandler;

import io.jalrovik.rtc.internal.model.Event;

import java.util.logging.Logger;

public abstract class EventRouter implements Handler.Callback {

    private static final String TAG = "AbsRouter";
    private final Logger logger = Logger.getLogger(TAG);

    protected ThreadedHandler handler;
    protected String className;

    protected EventRouter() {
        className = getClass().getSimpleName();
        // This runs inside the superclass constructor, so the handler exists before any subclass
        // field initializers or constructor body run.
        handler = ThreadedHandler.create(className, Process.THREAD_PRIORITY_DEFAULT, this);
        logger.info("create router : " + className);
    }

    @Override
    public boolean handleMessage(Message msg) {
        logger.info("handleMessage : " + Event.valueOf(msg.what).name());
        try {
            this.processMessage(msg);
        } catch (Exception e) {
            logger.info("error in handle message, what: " + msg.what + ", arg1: " + msg.arg1 + ", exception: " + e.toString());
        }
        // Returns true even after an exception, so a failed message is still treated as handled.
        // Exceptions from processMessage are logged here and do not propagate.
        return true;
    }

    public Handler getHandler() {
        return handler;
    }

    public void dispatch(Message message) {
        // If handler is null, the message is silently dropped.
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    protected abstract void processMessage(Message msg);
}
