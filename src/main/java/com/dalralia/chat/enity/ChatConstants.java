/*
 * Holds shared chat keys: integer item-type and sending-state codes, string tags for text, picture
 * and system items, and action and event names.
 */
package com.dalralia.chat.enity;

public class ChatConstants {
    public static final String TAG = "ChatConstants";
    public static final String ACTION_ANSWER_PUBLIC_EVALUATION = "public.answer.evaluation.action";
    public static final String CHAT_ITEM_TOUCH = "item_touch";
    public static final int CHAT_ITEM_TYPE_ACCEPT = 1;
    public static final int CHAT_ITEM_TYPE_SEND = 2;
    public static final String CHAT_ITEM_TEXT_ACCEPT = "text_accept";
    public static final String CHAT_ITEM_TEXT_SEND = "text_send";
    /**
     * These three sending states are a separate code set from the item types above.
     */
    public static final int CHAT_ITEM_SENDING = 3;
    public static final int CHAT_ITEM_SEND_ERROR = 4;
    public static final int CHAT_ITEM_SEND_SUCCESS = 5;
    public static final String CHAT_ITEM_PICTURE_SEND = "picture_send";
    public static final String CHAT_ITEM_PICTURE_ACCEPT = "picture_accept";
    /**
     * It has the same value 3 as CHAT_ITEM_SENDING, so a code only has meaning together with the
     * set it was read from.
     */
    public static final int CHAT_ITEM_TYPE_SYSTEM = 3;
    public static final String CHAT_ITEM_TEXT_SYSTEM_MESSAGE = "text_system_message";
    public static final String FINISH_CHAT_PAGE = "finish_chat_page";
    public static final String ACTION_SIGN_ANSWER_LABEL = "show.sign.answer.label.action";
}
