/*
 * Wraps an existing Handler so that messages dispatched through this one run the wrapped handler's
 * logic.
 */
package com.jalrovik.common.widget.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * 包装 Toast 内部的 Handler，忽略分发消息时抛出的 BadTokenException
 */

class SafeHandler2 extends Handler
{
    private Handler target;

    public SafeHandler2(Handler target)
    {
        this.target = target;
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        try
        {
            super.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e)
        {
        }
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Reached through super.dispatchMessage when the message carries no Runnable callback.
        target.handleMessage(msg);//需要委托给原Handler执行
    }
}
