/*
 * Turns Android connectivity broadcasts into NetworkState values and hands each one to
 * NetworkStateDispatcher, which passes it to every registered listener. onReceive forwards
 * straight to handleConnectivityChange, which can also be called directly with a context and
 * intent.
 */
package vulture.module.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.net.ConnectivityManager;

import com.valvirex.shared.call.NetworkState;

import java.util.logging.Logger;

public class NetstateChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetstateChangeReceiver";

    private static final Logger LOGGER = Logger.getLogger(NetstateChangeReceiver.class.getName());

    public NetstateChangeReceiver()
    {}

    public void handleConnectivityChange(Context context, Intent intent)
    {
        // Any other action is dropped, so registering this receiver for extra actions has no
        // effect.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
        {
            return;
        }

        NetworkState networkState;
        // With the no-connectivity flag set, the unknown state is used without asking
        // ConnectivityManager; otherwise the active network is read.
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
        {
            networkState = NetworkStateUtil.unknownNetworkState();
        }
        else
        {
            networkState = NetworkStateUtil.getNetworkState(context, intent);
        }

        LOGGER.info("NetstateChange "+networkState.toString());
        L.i(TAG,"NetstateChange:"+networkState.toString());
        NetworkStateDispatcher.getInstance().dispatch(networkState);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while no network is available are passed on too, so listeners
        // learn of a lost network.
        handleConnectivityChange(context, intent);
    }
}
