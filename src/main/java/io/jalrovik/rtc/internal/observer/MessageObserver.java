/*
 * Keeps a concurrent set of listeners and hands each Message passed to processMessage to all of
 * them in turn. Listeners join through addListener and all leave together through clearListeners.
 * If any listener throws, that dispatch pass stops early: later listeners miss that message, and
 * the exception is only logged.
 */
package io.jalrovik.rtc.internal.observer;

import android.os.Message;

import io.jalrovik.rtc.internal.event.EventRouter;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * The base event dispatcher.
 *
 */
public abstract class MessageObserver extends EventRouter {

    private final Logger logger = Logger.getLogger(LOG_NAME);

    /**
     * Used as a set, so only the keys matter: addListener always stores 0, and adding the same
     * listener twice keeps one entry.
     */
    protected ConcurrentHashMap<MessageListener, Integer> listeners = new ConcurrentHashMap<>();

    private static final String LOG_NAME = "AbsObserver";

    @Override
    protected void processMessage(Message msg) {
        try {
            // The key-set iterator is weakly consistent, so adding listeners or clearing the set
            // from another thread during dispatch raises no ConcurrentModificationException.
            Set<MessageListener> set = listeners.keySet();
            Iterator<MessageListener> it = set.iterator();
            while (it.hasNext()) {
                final MessageListener listener = it.next();

                // drop empty entries instead of dispatching to them
                if (listener == null) {
                    it.remove();
                    continue;
                }
                listener.onMessage(msg);
            }

        } catch (Exception e) {
            logger.info("error in handle message, what: " + msg.what + ", arg1: " + msg.arg1 + ", exception: " + e.toString());
        }
    }

    public void addListener(MessageListener listener) {
        if (listener != null) {
            listeners.put(listener, 0);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public interface MessageListener {
        void onMessage(Message message);
    }
}
