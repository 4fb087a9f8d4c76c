package com.valvirex.android.business.apsharescreen.protocal;

/**
 * Events of a socket to the screen; they come on the socket's own threads.
 */
public interface ApSocketCallback {

    /**
     * A message of the given type arrived; result is its body, or "decodeError".
     */
    void recvCallback(int type, String result);

    void sendToServerSuccess(String content);

    /**
     * 0: there is no socket; 1: the socket can no longer send.
     */
    void sendToServerFailure(int errorCode);

    /**
     * connected is true once the connection stands, false when it failed.
     */
    void socketStatus(boolean connected, boolean isCheckCode);
}
