package com.valvirex.android.business.apsharescreen;

/**
 * 回调消息接口
 */
public interface ApMessageInterface {

    //socket连接状态改变
    void onSocketStatus(boolean isConnected);

    //需要切换到WiFi状态
    void onNotifyWifiConnectFailed(String message);

    //消息通知
    void callBackMessagge(int type, String msg);

    /**
     * 连接状态信息
     *
     * @param type 连接状态
     */
    void updateConnectState(int type, int errorCode);
}
