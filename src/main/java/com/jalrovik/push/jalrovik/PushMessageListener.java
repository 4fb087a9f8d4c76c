/*
 * Declares callbacks for push messages received as bytes or text, and for closing, closed, error
 * and failure events.
 */
package com.jalrovik.push.jalrovik;

import okio.ByteString;

public interface PushMessageListener {
    void onBytesReceived(ByteString bytes);

    void onTextReceived(String text);

    void onClosing(int code, String reason);

    void onErrorMessage(String message);

    void onClosed(int code, String reason);

    void onFailure(int code, String reason);
}
