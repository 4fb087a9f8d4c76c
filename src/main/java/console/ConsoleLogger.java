/*
 * Forwards log text to connected Chrome DevTools peers through Stetho. logMessage looks up the
 * shared ConsoleHelper and, once it exists, calls sendMessageAdded, which logs locally and sends
 * the text as a console message to all of its peers. Messages logged before createInstance runs
 * are dropped silently.
 */
package console;

import com.facebook.stetho.inspector.helper.ChromePeerManager;
import com.facebook.stetho.inspector.protocol.module.Console;

public class ConsoleLogger {

    private static final String TAG = "CLog";

    /**
     * Passes the message to LogRedirector.d with TAG, then sends it as Console.messageAdded to every peer
     * the helper holds.
     */
    public static void sendMessageAdded(ChromePeerManager helper, Console.MessageLevel logLevel,
                                        Console.MessageSource logSource, String message) {
        com.facebook.stetho.common.LogRedirector.d(TAG, message);
        // Built in the Console.messageAdded shape, with the console message placed under the
        // request's message field.
        Console.ConsoleMessage consoleMessage = new Console.ConsoleMessage();

        consoleMessage.source = logSource;
        consoleMessage.level = logLevel;
        consoleMessage.text = message;

        Console.MessageAddedRequest parameters = new Console.MessageAddedRequest();
        parameters.message = consoleMessage;

        helper.sendNotificationToPeers("Console.messageAdded", parameters);
    }

    public static void logMessage(Console.MessageLevel logLevel, Console.MessageSource logSource,
                                  String message) {
        final ConsoleHelper helper = ConsoleHelper.getInstance();
        if (helper == null) {
            return;
        }

        sendMessageAdded(helper, logLevel, logSource, message);
    }

}
