/*
 * Holds receiver-side endpoint data: its IP, its RTP and RTCP ports, and payload and channel
 * numbers for the main and audio streams. No constructor is declared, so each int starts at 0 and
 * receiverIP at null until set, and no value is checked.
 */
package com.valvirex.android.business.apsharescreen.data.socket;

import com.valvirex.android.business.apsharescreen.data.BaseResponse;

public class StartApShareResponse extends BaseResponse{
    // 接收系统声音
    private int receiverAudioPayload;
    // audio_rtcp_socket
    private int receiverAudioRtcpChannel;
    // audio_rtp_socket
    private int receiverAudioRtpChannel;
    /**
     * getReceiverIP returns null until setReceiverIP runs.
     */
    private String receiverIP;
    /**
     * This is the main-stream payload, and receiverAudioPayload is its audio counterpart. Where
     * APServerParam has video-named fields, this class has receiverPayload, receiverRtcpChannel
     * and receiverRtpChannel.
     */
    private int receiverPayload;
    // rtp_control_socket
    private int receiverRtcpChannel;
    /**
     * There is one RTCP port and one RTP port, while the audio and main streams each have their
     * own channel numbers.
     */
    private int receiverRtcpPort;
    // rtp_data_socket
    private int receiverRtpChannel;
    /**
     * A zero here may mean the field was never set, since 0 is the int default.
     */
    private int receiverRtpPort;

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

    public int getReceiverPayload() {
        return receiverPayload;
    }

    public int getReceiverRtcpChannel() {
        return receiverRtcpChannel;
    }

    public int getReceiverRtcpPort() {
        return receiverRtcpPort;
    }

    public int getReceiverRtpChannel() {
        return receiverRtpChannel;
    }

    public int getReceiverRtpPort() {
        return receiverRtpPort;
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

    public void setReceiverPayload(int receiverPayload) {
        this.receiverPayload = receiverPayload;
    }

    public void setReceiverRtcpChannel(int receiverRtcpChannel) {
        this.receiverRtcpChannel = receiverRtcpChannel;
    }

    public void setReceiverRtcpPort(int receiverRtcpPort) {
        this.receiverRtcpPort = receiverRtcpPort;
    }

    public void setReceiverRtpChannel(int receiverRtpChannel) {
        this.receiverRtpChannel = receiverRtpChannel;
    }

    public void setReceiverRtpPort(int receiverRtpPort) {
        this.receiverRtpPort = receiverRtpPort;
    }
}
