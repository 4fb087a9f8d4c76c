package module;

import android.os.Message;

import vulture.module.base.ModuleTag;

/**
 * Routes messages between the modules of the service process by tag.
 */
public interface MessageDispatcher {

    /**
     * Hands the message to the module registered under to; it is dropped when there is none.
     */
    void sendMessage(ModuleTag from, ModuleTag to, Message msg);

    /**
     * The same, with no sending module.
     */
    void sendMessage(ModuleTag to, Message msg);

    /**
     * Hands a copy of the message to every module except the sender.
     */
    void broadcastMessage(ModuleTag from, Message msg);

    /**
     * Null when no module is registered under the tag.
     */
    Module getModule(ModuleTag tag);

    default void dispatch(ModuleTag from, ModuleTag to, Message msg) {
        sendMessage(from, to, msg);
    }

    default void dispatchMessage(ModuleTag from, ModuleTag to, Message msg) {
        sendMessage(from, to, msg);
    }
}
