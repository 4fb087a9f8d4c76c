/*
 * Declares factory methods for the bind intent and the send and stop messages, plus the reply
 * messenger and service name.
 */
package android.service.connector;

import android.content.Intent;
import android.os.Message;
import android.os.Messenger;

public interface MessageFactory {

    Message createStopMessage();

    Messenger getReplyMessenger();

    String getServiceName();

    Intent createBindIntent();

    Message createSendMessage();

}
