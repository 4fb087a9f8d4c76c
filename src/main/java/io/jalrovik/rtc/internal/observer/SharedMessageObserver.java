/*
 * Exposes one shared SharedMessageObserver, built on the first getInstance call because the nested
 * holder class is initialized only then.
 */
package io.jalrovik.rtc.internal.observer;

public class SharedMessageObserver extends MessageObserver {

    private static class InstanceHolder {
        private final static SharedMessageObserver INSTANCE = new SharedMessageObserver();

        static SharedMessageObserver get() {
            return INSTANCE;
        }
    }

    public static SharedMessageObserver getInstance() {
        return InstanceHolder.get();
    }
}
