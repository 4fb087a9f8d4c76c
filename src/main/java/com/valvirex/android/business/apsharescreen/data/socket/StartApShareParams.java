/*
 * Builds the request that starts sharing: the sender's IP, its RTP and RTCP ports and channels,
 * the audio channels, the payload numbers and an SRTP flag. Both constructors set the type to
 * StreamCode.DOCK_DT_START_SHARE_REQUEST, give the audio payload, the audio channels and
 * senderPayload the same fixed values, and turn SRTP off. They differ only in whether the RTCP and
 * RTP channel and port numbers are fixed or passed in. Any field can still be changed through its
 * setter afterward.
 */
package com.valvirex.android.business.apsharescreen.data.socket;

import com.valvirex.android.business.apsharescreen.data.BaseParams;

/**
 * start_ap_share
 */
public class StartApShareParams extends BaseParams{
    // 发送系统语音
    private int senderAudioPayload;
    // aubdio_rtcp_socket
    private int senderAudioRtcpChannel;
    // audio_rtp_socket
    private int senderAudioRtpChannel;
    /**
     * Payload number for the main stream, kept separate from senderAudioPayload.
     */
    private int senderPayload;
    //rtp_control_socket
    private int senderRtcpChannel;
    private int senderRtcpPort;
    private int senderRtpPort;
    //rtp_data_socket
    private int senderRtpChannel;
    /**
     * 发送屏幕数据源
     */
    private String senderIP = " ";
    /**
     * 是否采用SRTP传输协议
     */
    private boolean srtpEnable;

    /**
     * Takes only the IP and one port number and uses fixed channel numbers for every stream. Each
     * fixed value stays until a setter changes it.
     */
    public StartApShareParams(String senderIP, int senderRtpPort){
        this.type = StreamCode.DOCK_DT_START_SHARE_REQUEST;
        this.senderIP = senderIP;
        // The audio payload and channel numbers are constants here and can be changed only through
        // the setters.
        this.senderAudioPayload = 99;
        this.senderAudioRtcpChannel = 10003;
        this.senderAudioRtpChannel = 10002;
        this.senderPayload = 106;
        this.senderRtcpChannel = 10001;
        this.senderRtpChannel = 10000;
        this.senderRtcpPort = senderRtpPort;
        this.senderRtpPort = senderRtpPort;
        // SRTP is off in both constructors, and only setSrtpEnable turns it on.
        this.srtpEnable = false;
    }

    /**
     * Uses the same fixed audio and payload values as the two-argument form, but the caller
     * supplies the RTCP and RTP channel and port numbers. The arguments alternate channel then
     * port, with the RTCP pair before the RTP pair, so swapping two ints still compiles but stores
     * the wrong values.
     */
    public StartApShareParams(String senderIP, int senderRtcpChannel,int senderRtcpPort,
                              int senderRtpChannel,int senderRtpPort ){
        this.type = StreamCode.DOCK_DT_START_SHARE_REQUEST;
        this.senderIP = senderIP;
        this.senderAudioPayload = 99;
        this.senderAudioRtcpChannel = 10003;
        this.senderAudioRtpChannel = 10002;
        this.senderPayload = 106;
        this.senderRtcpChannel = senderRtcpChannel;
        this.senderRtcpPort = senderRtcpPort;
        this.senderRtpChannel = senderRtpChannel;
        this.senderRtpPort = senderRtpPort;
        this.srtpEnable = false;
    }

    public int getSenderAudioPayload() {
        return senderAudioPayload;
    }

    public int getSenderAudioRtcpChannel() {
        return senderAudioRtcpChannel;
    }

    public int getSenderAudioRtpChannel() {
        return senderAudioRtpChannel;
    }

    public String getSenderIP() {
        return senderIP;
    }

    public int getSenderPayload() {
        return senderPayload;
    }

    public int getSenderRtcpChannel() {
        return senderRtcpChannel;
    }

    public int getSenderRtcpPort() {
        return senderRtcpPort;
    }

    public int getSenderRtpChannel() {
        return senderRtpChannel;
    }

    public int getSenderRtpPort() {
        return senderRtpPort;
    }

    public boolean isSrtpEnable() {
        return srtpEnable;
    }

    public void setSenderAudioPayload(int senderAudioPayload) {
        this.senderAudioPayload = senderAudioPayload;
    }

    public void setSenderAudioRtcpChannel(int senderAudioRtcpChannel) {
        this.senderAudioRtcpChannel = senderAudioRtcpChannel;
    }

    public void setSenderAudioRtpChannel(int senderAudioRtpChannel) {
        this.senderAudioRtpChannel = senderAudioRtpChannel;
    }

    public void setSenderIP(String senderIP) {
        this.senderIP = senderIP;
    }

    public void setSenderPayload(int senderPayload) {
        this.senderPayload = senderPayload;
    }

    public void setSenderRtcpChannel(int senderRtcpChannel) {
        this.senderRtcpChannel = senderRtcpChannel;
    }

    public void setSenderRtcpPort(int senderRtcpPort) {
        this.senderRtcpPort = senderRtcpPort;
    }

    public void setSenderRtpChannel(int senderRtpChannel) {
        this.senderRtpChannel = senderRtpChannel;
    }

    public void setSenderRtpPort(int senderRtpPort) {
        this.senderRtpPort = senderRtpPort;
    }

    public void setSrtpEnable(boolean srtpEnable) {
        this.srtpEnable = srtpEnable;
    }
}
