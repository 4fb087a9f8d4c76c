/*
 * Process-wide observable for chat events: callers obtain the single lazily created instance and
 * call notifyEvent, which hands the event type string to every registered Observer.
 */
package chat;

import java.util.Observable;

/**
 * 观察者
 */

public class ChatEventNotifier extends Observable {
    private static ChatEventNotifier instance;

    private ChatEventNotifier() {
    }

    public static ChatEventNotifier getInstance() {
        // Checked again inside the lock so that two threads racing here create only one instance.
        if (instance == null) {
            synchronized (ChatEventNotifier.class) {
                if (instance == null) {
                    instance = new ChatEventNotifier();
                }
            }
        }
        return instance;
    }

    public void notifyEvent(String eventtype) {
        setChanged();  // 设置内部标志位，注明数据发生变化
        notifyObservers(eventtype); // 会调用观察者的update()方法
    }
}
