/*
 * Keeps the latest NetworkState and turns each change into messages for the module container. It
 * subscribes to NetworkStateDispatcher when constructed, and setContainer schedules a one-off read
 * 500 ms later. A change may first send NW_SWITCH_TO_MOBILE to the activity proxy; it is then
 * stored and broadcast through the container as NW_CHANGED.
 */
package vulture.module.network;

import android.content.Context;
import android.log.L;
import android.os.Handler;
import android.os.Message;

import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.Msg;

import module.MessageDispatcher;
import module.Module;
import vulture.module.base.ModuleTag;

public class NetworkStateModule implements Module,NetworkStateListener {

    private Context context;
    private MessageDispatcher container;
    private volatile NetworkState networkState = null;

    private Object lock = new Object();

    public NetworkStateModule(Context context)
    {
        this.context = context;
        NetworkStateDispatcher.getInstance().addListener(this);
    }

    @Override
    public void onNetworkStateChanged(NetworkState networkState){
        L.i(networkState.getType() + networkState.getIpAddr());
        // Notify the activity proxy when switching onto a mobile network
        if(null == this.networkState || this.networkState.getType() != NetworkState.NetworkType.MOBILE){
            if (networkState.getType() == NetworkState.NetworkType.MOBILE) {
                Message message = Message.obtain();
                message.obj = networkState;
                message.what = Msg.Network.NW_SWITCH_TO_MOBILE;
                container.sendMessage(ModuleTag.NETWORK_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, message);
            }
        }
        // Stored before the broadcast, so getNetworkState already returns the new value when
        // NW_CHANGED is sent.
        setNetworkState(networkState);
        Message message = Message.obtain();
        message.obj = networkState;
        message.what = Msg.Network.NW_CHANGED;
        container.broadcastMessage(ModuleTag.NETWORK_MODULE,message);
    }

    public NetworkState getNetworkState() {
        return networkState;
    }

    public void setNetworkState(NetworkState networkState) {
        this.networkState = networkState;
    }

    // Reads the initial state if no connectivity broadcast has delivered one yet
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if(networkState==null) {
                synchronized (lock) {
                    // Checked again under the lock so two runs cannot both read and publish the
                    // initial state; a state already set by a broadcast makes this read skip.
                    if(networkState==null){
                        NetworkState state = NetworkStateUtil.getNetworkState(context, null);
                        onNetworkStateChanged(state);
                    }
                }
            }
        }
    };


    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.NETWORK_MODULE;
    }

    @Override
    public void onMessage(ModuleTag from, Message message) {

    }

    @Override
    public void setContainer(MessageDispatcher container) {
        this.container = container;
        // A Handler built with no arguments binds to the calling thread's Looper, so setContainer
        // must run on a thread that has one.
        new Handler().postDelayed(refreshTask,500);
    }

    @Override
    public void destroy() {

    }
}
