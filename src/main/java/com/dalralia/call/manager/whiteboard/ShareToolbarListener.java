/*
 * Adds two share-screen events, requested and closed, to the pen toolbar callbacks.
 */
package com.dalralia.call.manager.whiteboard;

/**
 * 分享屏幕监听
 */
public interface ShareToolbarListener extends PenToolbarListener {
    void onShareRequested();

    void onShareClosed();
}
