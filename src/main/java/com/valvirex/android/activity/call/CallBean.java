/*
 * Serializable holder for the state of one call: its action string, mode, index, mute flags,
 * CallInfo, background flag, the incoming user and device, a device, the number, and the remote
 * URI and name. It has only plain getters and setters with no validation. The
 * getCallInfo/getmCallInfo and getCallMode/getmCallMode pairs, with their setters, share one field
 * each, so either name reads and writes the same value. Serializing an instance also serializes
 * the CallInfo, CallMode, UserProfile and UserDevice objects it references.
 */
package com.valvirex.android.activity.call;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.call.CallInfo;
import com.valvirex.shared.call.CallMode;

import java.io.Serializable;

public class CallBean implements Serializable {
    private String action;
    private CallMode mCallMode;//区分音频呼出
    /**
     * Defaults to 0 when it is never set.
     */
    private int callIndex;//区分第几个呼叫
    /**
     * Both mute flags default to false.
     */
    private boolean isVideoMute;
    private boolean isAudioMute;
    /**
     * Shared by setCallInfo and setmCallInfo; the last call of either wins.
     */
    private CallInfo mCallInfo;
    private boolean isRunningBackGround;//当前呼叫未结束时从后台到前台显示通话，通过该变量区分
    private boolean isSvcOrHard;//SVC硬件交换
    private UserProfile comingUser;
    private UserDevice comingDevice;
    private UserDevice device;
    private String callNumber;//呼话号码
    private String remoteUri;
    private String remoteName;//呼出发起给对方的名字

    public String getAction() {
        return action;
    }

    public int getCallIndex() {
        return callIndex;
    }

    public CallInfo getCallInfo() {
        return mCallInfo;
    }

    public CallMode getCallMode() {
        return mCallMode;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public UserDevice getComingDevice() {
        return comingDevice;
    }

    public UserProfile getComingUser() {
        return comingUser;
    }

    public UserDevice getDevice() {
        return device;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    /**
     * Returns the same field as getCallInfo.
     */
    public CallInfo getmCallInfo() {
        return mCallInfo;
    }

    /**
     * Returns the same field as getCallMode.
     */
    public CallMode getmCallMode() {
        return mCallMode;
    }

    public boolean isAudioMute() {
        return isAudioMute;
    }

    public boolean isRunningBackGround() {
        return isRunningBackGround;
    }

    public boolean isSvcOrHard() {
        return isSvcOrHard;
    }

    public boolean isVideoMute() {
        return isVideoMute;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAudioMute(boolean audioMute) {
        isAudioMute = audioMute;
    }

    public void setCallIndex(int callIndex) {
        this.callIndex = callIndex;
    }

    public void setCallInfo(CallInfo callInfo) {
        mCallInfo = callInfo;
    }

    public void setCallMode(CallMode callMode) {
        mCallMode = callMode;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public void setComingDevice(UserDevice comingDevice) {
        this.comingDevice = comingDevice;
    }

    public void setComingUser(UserProfile comingUser) {
        this.comingUser = comingUser;
    }

    public void setDevice(UserDevice device) {
        this.device = device;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    public void setRunningBackGround(boolean runningBackGround) {
        isRunningBackGround = runningBackGround;
    }

    public void setSvcOrHard(boolean svcOrHard) {
        isSvcOrHard = svcOrHard;
    }

    public void setVideoMute(boolean videoMute) {
        isVideoMute = videoMute;
    }

    /**
     * Writes the same field as setCallInfo.
     */
    public void setmCallInfo(CallInfo mCallInfo) {
        this.mCallInfo = mCallInfo;
    }

    /**
     * Writes the same field as setCallMode.
     */
    public void setmCallMode(CallMode mCallMode) {
        this.mCallMode = mCallMode;
    }

}
