/*
 * Bridges a module container to a dedicated call thread. setContainer creates a
 * CallModuleProcessor and a ThreadedHandler that runs it, onMessage forwards copies of incoming
 * messages to that handler, and destroy stops it. setContainer must run before onMessage,
 * otherwise messages are only logged and dropped.
 */
package vulture.module.call.sdk;

import android.content.Context;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.utils.ThreadedHandler;

import module.MessageDispatcher;
import module.Module;

import vulture.module.base.ModuleTag;

public class CallModule implements Module {
    private static final String TAG = "CallModule";
    private final String THREAD_NAME = "CallModuleThread";
    private MessageDispatcher mModuleContainer;
    private Context context;

    private ThreadedHandler callThread;
    private CallModuleProcessor mProcessor;

    private Object mModuleLock = new Object();

    public CallModule(Context context) {
        this.context = context;
    }

    /**
     * Checks callThread again inside mModuleLock so two concurrent stops cannot both call stop.
     * Clearing the field makes later onMessage calls drop their messages.
     */
    private void stopCallThread() {
        if (callThread != null) {
            synchronized (mModuleLock) {
                if (callThread != null) {
                    L.i("Stoping CallThread...");
                    callThread.stop();
                    callThread = null;
                    L.i("CallThread quitted by received message: ModuleMsg.Push.PUSH_INACTIVE");
                }
            }
        }
    }

    @Override
    public void destroy() {
        stopCallThread();
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.CALL_MODULE;
    }

    @Override
    public void onMessage(ModuleTag tag, Message msg) {
        // Reads the field once into a local so a concurrent stop cannot null it between the check
        // and the send. The message is copied with Message.obtain before it is queued.
        Handler handler = callThread;
        if (handler != null) {
            handler.sendMessage(Message.obtain(msg));
        } else {
            L.e("CallModule, onMessage, callThread is NULL!");
        }
    }

    @Override
    public void setContainer(MessageDispatcher moduleContainer) {
        this.mModuleContainer = moduleContainer;
        mProcessor = new CallModuleProcessor(moduleContainer, context);
        callThread = ThreadedHandler.create(THREAD_NAME, Thread.MAX_PRIORITY, mProcessor);
    }

    private void onMessage(Message msg) {
        Handler handler = callThread;
        if (handler != null) {
            // sendMessage returns false when the handler's looper is exiting, and that result is
            // what gets logged.
            boolean result = handler.sendMessage(Message.obtain(msg));
            L.i("CallModule isOk=" + result);
        } else {
            L.e("CallModule, onMessage, callThread is NULL!");
        }
    }


}
