package com.valvirex.android.business.apsharescreen.data.socket;

/**
 * 协议消息类型定义，与smartScreen交互
 */
public class StreamCode {
    /**
     * 发送请求开始Ap投屏
     */
    public static final int DOCK_DT_START_SHARE_REQUEST = 0X00;
    /**
     * 请求开始AP投屏返回
     */
    public static final int DOCK_DT_START_SHARE_RESPONSE = 0X01;

    /**
     * 发送请求停止Ap投屏
     */
    public static final int DOCK_DT_STOP_SHARE_REQUEST = 0X02;
    /**
     * 停止AP投屏返回
     */
    public static final int DOCK_DT_STOP_SHARE_RESPONSE = 0X03;

    /**
     * 更新媒体参数返回
     */
    public static final int DOCK_DT_UPDATE_MEDIA_PARAM_RESPONSE = 0X04;

    /**
     * 更新媒体参数
     */
    public static final int DOCK_DT_UPDATE_MEDIA_PARAM_REQUEST = 0X05;

    /**
     * SetInfomation请求
     */
    public static final int DOCK_DT_SET_INFORMATION_REQUEST = 0X06;
    /**
     * SetInfomation返回
     */
    public static final int DOCK_DT_SET_INFORMATION_RESPONSE = 0X07;

    //心跳
    public static final int DOCK_DT_HEART_BEAT_REQUEST = 0X08;

    //心跳返回
    public static final int DOCK_DT_HEART_BEAT_RESPONSE = 0X09;

    //协议版本检查
    public static final int DOCK_DT_PROTOCOL_VERSION_REQUEST = 0X0A;

    //协议版本返回
    public static final int DOCK_DT_PROTOCOL_VERSION_RESPONSE = 0X0B;

    //支持最大连接数请求
    public static final int DOCK_DT_MAXSTREAM_COUNT_REQUEST = 0X0C;

    //支持最大连接数返回
    public static final int DOCK_DT_MAXSTREAM_COUNT_RESPONSE = 0X0D;
}
