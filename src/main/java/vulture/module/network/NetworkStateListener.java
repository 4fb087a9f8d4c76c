package vulture.module.network;

import com.valvirex.shared.call.NetworkState;

/**
 * Told by NetworkStateDispatcher of every network change.
 */
interface NetworkStateListener {
    void onNetworkStateChanged(NetworkState networkState);
}
