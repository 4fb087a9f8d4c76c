package module;

import android.log.L;
import android.os.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import vulture.module.base.ModuleTag;

/**
 * Holds the modules of the service process, one per tag, and routes their messages. A module
 * added under a tag that is already taken replaces the earlier one.
 */
public class ModuleContainer implements MessageDispatcher {
    private static final String TAG = "ModuleContainer";

    private final Map<ModuleTag, Module> modules = new ConcurrentHashMap<>();

    public void addModule(Module module) {
        modules.put(module.getModuleTag(), module);
        module.setContainer(this);
    }

    @Override
    public Module getModule(ModuleTag tag) {
        return tag == null ? null : modules.get(tag);
    }

    @Override
    public void sendMessage(ModuleTag from, ModuleTag to, Message msg) {
        Module module = getModule(to);
        if (module == null) {
            L.w(TAG, "no module " + to + " for message " + msg.what + " from " + from);
            return;
        }
        module.onMessage(from, msg);
    }

    @Override
    public void sendMessage(ModuleTag to, Message msg) {
        sendMessage(null, to, msg);
    }

    @Override
    public void broadcastMessage(ModuleTag from, Message msg) {
        for (Module module : modules.values()) {
            if (module.getModuleTag() != from) {
                module.onMessage(from, Message.obtain(msg));
            }
        }
    }

    /**
     * Destroys every module and empties the container.
     */
    public void destroy() {
        for (Module module : modules.values()) {
            module.destroy();
        }
        modules.clear();
    }
}
