/*
 * Keeps a bind to one service alive and moves messages to it through Android Messengers. bind()
 * requests the connection and schedules retryRunnable on the handler. onServiceConnected stores
 * the service Messenger, tells the listener, sends the connect message and then flushes
 * pendingMessages. onServiceDisconnected clears that state and schedules another retry. unbind()
 * cancels retries, sends the disconnect message if a messenger exists, and releases the bind.
 */
package android.service.connector;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * Binds to a service of this app by action. It sends a connect message on each connection and
 * queues messages for sending once connected. While unbound, it retries binding every 3000 ms.
 */
public class ServiceConnector {

    private static final Logger LOGGER = Logger.getLogger(ServiceConnector.class.getName());

    /**
     * Set only while the service is connected; retryRunnable and bind() read it to decide whether
     * another retry is needed.
     */
    private boolean bound;
    /**
     * True between bind() and unbind(); it gates unbindService, which throws
     * IllegalArgumentException for a connection that was never bound.
     */
    private boolean bindRequested;
    private Messenger serviceMessenger = null;
    private Messenger replyMessenger = null;
    private Context context = null;
    /**
     * Kept in insertion order and sent after the connect message on the next connection.
     */
    private List<Message> pendingMessages = Collections.synchronizedList(new ArrayList<>());
    private ConnectionConfig config;

    private Handler handler;
    private Runnable retryRunnable;

    public ServiceConnector(Context context, ConnectionConfig config) {
        // The no-argument Handler takes the constructing thread's Looper, so the constructor must
        // run on a looper thread, and retries run on that thread.
        this.handler = new Handler();
        this.retryRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips the rebind once connected or when there is no context; bind() reschedules
                // itself while unbound, so retries repeat every 3000 ms until a connection
                // arrives.
                if (!bound && ServiceConnector.this.context != null) {
                    bind();
                }
            }
        };

        this.config = config;
        this.context = context;
        this.replyMessenger = config.getMessenger();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName component, IBinder binder) {
            // Set before the listener is told, so a listener calling getServiceMessenger, as
            // ServiceProxy.onConnected does, sees the new messenger.
            serviceMessenger = new Messenger(binder);
            config.getListener().onConnected();
            LOGGER.info("Connected to "+config.getServiceName());
            bound = true;
            Message msg;
            try {
                // The connect message goes first, with replyTo set, so the service receives the
                // reply messenger before any queued message.
                msg = Message.obtain(null, config.getConnectWhat());
                msg.replyTo = replyMessenger;
                serviceMessenger.send(msg);

                //messages queued while we were disconnected
                if (!pendingMessages.isEmpty()) {
                    for (Message queuedMessage : pendingMessages) {
                        serviceMessenger.send(queuedMessage);
                    }
                    // If a send throws, this clear is skipped and the unsent messages stay in the
                    // list.
                    pendingMessages.clear();
                }
            } catch (RemoteException e) {
                LOGGER.warning(e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName component) {
            serviceMessenger = null;
            bound = false;
            config.getListener().onDisconnected();
            LOGGER.warning("Disconnected from "+config.getServiceName());

            // Rebinding is left to retryRunnable, three seconds later.
            scheduleRetry();
        }
    };

    private void scheduleRetry() {
        handler.postDelayed(retryRunnable, 3000);
    }

    public void queueMessage(Message message) {
        pendingMessages.add(message);
    }

    public void bind() {
        if (context != null) {
            // setPackage limits the intent to this app's package; the action alone would make it
            // an implicit service intent.
            context.bindService(new Intent(config.getAction()).setPackage(context.getPackageName()),
                    serviceConnection, Context.BIND_AUTO_CREATE);
            bindRequested = true;
            // The connection callback normally arrives after bindService returns, so most calls
            // schedule a retry here.
            if (!bound) {//if not connected
                scheduleRetry();
            }
        }
    }

    public void unbind() {
        // Removed first so that a pending retry cannot rebind after this unbind.
        handler.removeCallbacks(retryRunnable);
        // Does nothing unless bind was called.
        if (bindRequested && context != null) {
            if(serviceMessenger!=null) {
                try {//tell the service we're going away if we can
                        Message msg = Message.obtain(null, config.getDisconnectWhat());
                        msg.replyTo = replyMessenger;
                        serviceMessenger.send(msg);
                } catch (RemoteException ignored) {
                }
            }
            context.unbindService(serviceConnection);
            bindRequested = false;
            bound = false;
        }
    }

    /**
     * Null before the first connection and after a disconnect.
     */
    public Messenger getServiceMessenger() {
        return serviceMessenger;
    }

}
