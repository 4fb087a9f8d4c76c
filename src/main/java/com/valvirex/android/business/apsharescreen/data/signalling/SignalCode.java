/*
 * Type codes for signalling messages. The value 0x01 means a different message in StreamCode.
 */
package com.valvirex.android.business.apsharescreen.data.signalling;

/**
 * 协议消息定义,与Dock交互
 */
public class SignalCode {
    public static final int DOCK_DT_SEND_TO_HEARTBEAT = 0X01;
    public static final int DOCK_DT_SEND_TO_DISPALYNAME = 0X03;
}
