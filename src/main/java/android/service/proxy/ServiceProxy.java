/*
 * Base class for a client of a Messenger-based service. The constructor starts a background
 * handler thread whose messages reach the subclass's processMessage through localMessenger. It
 * then obtains a ServiceConnector from createConnector and binds at once. onConnected and
 * onDisconnected keep serviceMessenger in step with the connector. sendMessage sends directly
 * while serviceMessenger is set and otherwise queues the message in the connector; shutdown
 * unbinds and stops the receive thread.
 */
package android.service.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.service.connector.ConnectionConfig;
import android.service.connector.ServiceConnector;
import android.utils.ThreadedHandler;

import java.util.logging.Logger;

public abstract class ServiceProxy implements ConnectionConfig.ConnectionListener {

    private static final Logger LOGGER = Logger.getLogger(ServiceProxy.class.getName());

    protected ServiceConnector connector;
    protected Messenger serviceMessenger;

    protected Messenger localMessenger;
    private Handler handler;
    private class ReceiveCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            return processMessage(msg);
        }
    }

    /**
     * Used in the thread name and log lines; kept when the constructor gets null or an empty
     * string.
     */
    private String  name = "ServiceProxy";

    public ServiceProxy(String  name, Context context) {

        if(name!=null && name.length()>0){
            this.name = name;
        }
        handler = ThreadedHandler.create(this.name+"Recv",  Process.THREAD_PRIORITY_BACKGROUND, new
                ReceiveCallback());
        localMessenger = new Messenger(handler);

        // createConnector runs inside this constructor, before subclass field initializers, so
        // implementations must not rely on the subclass's own fields.
        connector = createConnector(context);
        connector.bind(); //connect to the proxy service
    }

    protected abstract ServiceConnector createConnector(Context context);

    protected abstract boolean processMessage(Message msg);

    /**
     * These two callbacks run only if the connector's ConnectionConfig names this proxy as its
     * listener.
     */
    @Override
    public void onDisconnected() {
        serviceMessenger = null;
    }

    @Override
    public void onConnected() {
        serviceMessenger = connector.getServiceMessenger();
    }

    protected void sendMessage(Message message){
        if(serviceMessenger!=null) {
            try {
                // Built once so both log lines show the same text.
                String msg = message+", "+message.getData();
                LOGGER.info("[Start] send message to "+name+" "+msg);
                serviceMessenger.send(message);
                LOGGER.info("[End] send message to  "+name+" "+msg);
            } catch (RemoteException e) {
                // A failed send is only logged; the message is not queued again.
                e.printStackTrace();
            }
        } else{
            // Queued messages go out after the connect message on the next connection.
            connector.queueMessage(message);
        }
    }
    public void shutdown(){
        connector.unbind();

        if(this.handler!=null){
            ((ThreadedHandler) this.handler).stop();
        }

    }
}
