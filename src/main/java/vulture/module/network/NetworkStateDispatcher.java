/*
 * A single shared instance fans each NetworkState out to its listeners, and NetstateChangeReceiver
 * and NetworkStateModule meet through getInstance.
 */
package vulture.module.network;

import com.valvirex.shared.call.NetworkState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class NetworkStateDispatcher {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static NetworkStateDispatcher instance;
    protected List<NetworkStateListener> listeners = new CopyOnWriteArrayList<NetworkStateListener>();

    private NetworkStateDispatcher() {
    }

    public static NetworkStateDispatcher getInstance() {

        if (instance == null) {
            synchronized (NetworkStateDispatcher.class) {

                if (instance == null) {
                    instance = new NetworkStateDispatcher();
                }

            }

        }

        return instance;

    }

    public void dispatch(NetworkState netState) {

        // Listeners run synchronously on the dispatching thread. The copy-on-write list iterates a
        // snapshot, so adding or removing listeners inside a callback does not disturb this loop.
        // A listener added twice is called twice.
        for (NetworkStateListener listener : listeners) {
            listener.onNetworkStateChanged(netState);

        }

    }

    public void addListener(NetworkStateListener listener) {
        listeners.add(listener);

    }

    public void removeListener(NetworkStateListener listener) {
        listeners.remove(listener);
    }


}
