/*
 * Mutable holder for one receiver endpoint: its IP address, a shared RTP and RTCP port pair, and
 * separate payload and channel numbers for the audio and video streams. It does no validation.
 * Each field keeps its Java default, 0 or null for receiverIP, until its setter is called, so a
 * caller must set every field before reading them.
 */
package com.valvirex.android.business.apsharescreen.data.media;

/**
 * AP Server参数
 */
public class APServerParam {

    /**
     * The audio fields are a payload number plus RTCP and RTP channel numbers, and each pairs with
     * a video field of the same role below.
     */
    private int receiverAudioPayload;
    private int receiverAudioRtcpChannel;
    private int receiverAudioRtpChannel;
    /**
     * Stays null until setReceiverIP runs, and getReceiverIP returns it as is.
     */
    private String receiverIP;
    /**
     * Only one RTCP port and one RTP port are held and shared by audio and video, which differ
     * only in their payload and channel fields.
     */
    private int receiverRtcpPort;
    private int receiverRtpPort;
    private int receiverVideoPayload;
    private int receiverVideoRtcpChannel;
    private int receiverVideoRtpChannel;

    public int getReceiverAudioPayload() {
        return receiverAudioPayload;
    }

    public int getReceiverAudioRtcpChannel() {
        return receiverAudioRtcpChannel;
    }

    public int getReceiverAudioRtpChannel() {
        return receiverAudioRtpChannel;
    }

    public String getReceiverIP() {
        return receiverIP;
    }

    public int getReceiverRtcpPort() {
        return receiverRtcpPort;
    }

    public int getReceiverRtpPort() {
        return receiverRtpPort;
    }

    public int getReceiverVideoPayload() {
        return receiverVideoPayload;
    }

    public int getReceiverVideoRtcpChannel() {
        return receiverVideoRtcpChannel;
    }

    public int getReceiverVideoRtpChannel() {
        return receiverVideoRtpChannel;
    }

    public void setReceiverAudioPayload(int receiverAudioPayload) {
        this.receiverAudioPayload = receiverAudioPayload;
    }

    public void setReceiverAudioRtcpChannel(int receiverAudioRtcpChannel) {
        this.receiverAudioRtcpChannel = receiverAudioRtcpChannel;
    }

    public void setReceiverAudioRtpChannel(int receiverAudioRtpChannel) {
        this.receiverAudioRtpChannel = receiverAudioRtpChannel;
    }

    public void setReceiverIP(String receiverIP) {
        this.receiverIP = receiverIP;
    }

    public void setReceiverRtcpPort(int receiverRtcpPort) {
        this.receiverRtcpPort = receiverRtcpPort;
    }

    public void setReceiverRtpPort(int receiverRtpPort) {
        this.receiverRtpPort = receiverRtpPort;
    }

    public void setReceiverVideoPayload(int receiverVideoPayload) {
        this.receiverVideoPayload = receiverVideoPayload;
    }

    public void setReceiverVideoRtcpChannel(int receiverVideoRtcpChannel) {
        this.receiverVideoRtcpChannel = receiverVideoRtcpChannel;
    }

    public void setReceiverVideoRtpChannel(int receiverVideoRtpChannel) {
        this.receiverVideoRtpChannel = receiverVideoRtpChannel;
    }

}
