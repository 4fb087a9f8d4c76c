package android.service.connector;

import android.os.Messenger;

/**
 * This class provides:
 * Listener interface for connection status
 * Messenger
 * Service name (used in log messages)
 * Action to launch
 * What with connection while binding
 * What with disconnection while unbinding
 *
 */
public class ConnectionConfig {
    /**
     * Immutable after construction. The connector reads these values to bind by action, and it
     * sends the two what codes with the messenger set as replyTo.
     */
    private String action;
    private Messenger messenger;
    private int connectWhat;
    private int disconnectWhat;
    private ConnectionListener listener;
    private String serviceName;
    /**
     * onConnected runs before the connector marks itself bound and sends the connect message.
     * onDisconnected runs after the service messenger is cleared.
     */
    public interface ConnectionListener {
        void onConnected();
        void onDisconnected();
    }

    /**
     * connectWhat is sent right after binding succeeds. disconnectWhat is sent just before
     * unbinding.
     */
    public ConnectionConfig(ConnectionListener listener, Messenger messenger, String serviceName, String action, int connectWhat,
                            int disconnectWhat) {
        this.listener = listener;
        this.connectWhat = connectWhat;
        this.disconnectWhat = disconnectWhat;
        this.action = action;
        this.messenger = messenger;
        this.serviceName = serviceName;
    }

    public String getAction() {
        return action;
    }

    public ConnectionListener getListener() {
        return listener;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public int getConnectWhat() {
        return connectWhat;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getDisconnectWhat() {
        return disconnectWhat;
    }
}
