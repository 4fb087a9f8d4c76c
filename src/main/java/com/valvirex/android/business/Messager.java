package com.valvirex.android.business;

/**
 * Sends a result to the screens as a message with the given what code; unset arguments are 0.
 */
public interface Messager {

    void sendMessage(int messageId, Object obj);

    void sendMessage(int messageId, int flag, Object obj);

    void sendMessage(int messageId, int flag1, int flag2, Object obj);
}
