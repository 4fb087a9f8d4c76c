/*
 * Result callback for the share window, with stop and remove codes.
 */
package com.dalralia.call.manager.sharecontent.floatdialog;

/**
 * 共享窗口callback
 */
public interface FloatWindowCallback {

    int RESULT_STOP = 0;
    int RESULT_REMOVE = 1;

    /**
     * 结果回调
     */
    void onResult(int result);

}
