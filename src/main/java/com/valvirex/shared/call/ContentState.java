package com.valvirex.shared.call;

/**
 * The state of content sharing in a call: nothing shared, this side sending, or this side
 * receiving.
 */
public enum ContentState {
    CONTENT_STATE_IDLE,
    CONTENT_STATE_SENDING,
    CONTENT_STATE_RECEIVING
}
