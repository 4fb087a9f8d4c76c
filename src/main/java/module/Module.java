package module;

import android.os.Message;

import vulture.module.base.ModuleTag;

/**
 * A part of the service process (network state, calls, business, activity proxy) that takes
 * messages from the other modules through the container it is added to.
 */
public interface Module {

    ModuleTag getModuleTag();

    /**
     * Called on the sender's thread; a module that keeps the message past this call copies it.
     */
    void onMessage(ModuleTag from, Message msg);

    /**
     * Called once, when the module is added to the container.
     */
    void setContainer(MessageDispatcher container);

    void destroy();
}
