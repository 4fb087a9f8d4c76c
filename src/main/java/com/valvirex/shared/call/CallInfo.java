/*
 * Carries the state of one call between components as a Serializable bean. Most fields are plain
 * get/set pairs. setAppend and setCommonStr also parse their JSON text and fill callerNumber,
 * displayNum and inviterConfInfo from it, so a later call to those two can overwrite a value set
 * directly. The nested classes are the JSON shapes those parsers read.
 */
package com.valvirex.shared.call;

import android.text.TextUtils;
import android.utils.DpUtils;

import java.io.Serializable;

import app.json.JsonUtils;

public class CallInfo implements Serializable {

    /**
     * Pinned so that serialization does not derive it from the class shape; changing it makes
     * previously serialized instances fail to load.
     */
    private static final long serialVersionUID = -3102179770388270472L;
    private boolean caller;
    private CallState callState;
    private String remoteURI;
    private String remoteName;
    private String callerNumber;
    private String disconnectReason;
    private String append;
    private String commonStr;
    private String groupvc;
    private CallMode callMode;
    private int callRate;
    private PeerType peerType;
    private ContentState contentState;
    private InviterConfInfo inviterConfInfo;
    private String displayNum;

    
    public String getAppend() {
        return append;
    }

    public CallMode getCallMode() {
        return callMode;
    }
    
    public int getCallRate() {
        return callRate;
    }
    
    public CallState getCallState() {
        return callState;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public String getCommonStr() {
        return commonStr;
    }

    public ContentState getContentState() {
        return contentState;
    }

    public String getDisconnectReason() {
        return disconnectReason;
    }
    public String getDisplayNum() {
        return displayNum;
    }

    public String getGroupvc() {
        // Returns an empty string instead of null; isGroupVc likewise treats null and empty as
        // "not a group call".
        return groupvc == null ? "" : groupvc;
    }

    public InviterConfInfo getInviterConfInfo() {
        return inviterConfInfo;
    }

    public PeerType getPeerType() {
        return peerType;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getRemoteURI() {
        return remoteURI;
    }

    public boolean isCaller() {
        return caller;
    }

    public boolean isGroupVc() {
        return groupvc != null && !groupvc.isEmpty();
    }

    public void setAppend(String append) {
        // Only a non-empty string is parsed, and callerNumber changes only when the JSON has
        // caller_number. For example, {"caller_number":"1001"} sets it to "1001", while {} leaves
        // the earlier value. The raw text is stored either way.
        if (append != null && !append.isEmpty()) {
            CallerNumberJson callerNumberJson = JsonUtils.fromJson(append, CallerNumberJson.class);
            if (callerNumberJson != null) {
                if (callerNumberJson.getCaller_number() != null) {
                    setCallerNumber(DpUtils.nullToDefault(callerNumberJson.getCaller_number(), ""));
                }
            }
        }
        this.append = append;
    }

    public void setCallMode(CallMode callMode) {
        this.callMode = callMode;
    }
    
    public void setCallRate(int callRate) {
        this.callRate = callRate;
    }

    public void setCallState(CallState callState) {
        this.callState = callState;
    }

    public void setCaller(boolean caller) {
        this.caller = caller;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public void setCommonStr(String commonStr) {
        // The same text is parsed twice, once per shape. The inviter info arrives as a JSON string
        // nested inside the JSON, so it is decoded again. For example,
        // {"displayNum":"8","inviterConfInfo":"{\"confName\":\"A\"}"} sets displayNum to "8" and
        // confName to "A".
        if (commonStr != null && !commonStr.isEmpty()) {
            DisplayNumJson displayNumJson = JsonUtils.fromJson(commonStr, DisplayNumJson.class);
            if (displayNumJson != null) {
                if (displayNumJson.getDisplayNum() != null) {
                    setDisplayNum(DpUtils.nullToDefault(displayNumJson.getDisplayNum(), ""));
                }
            }
            InviterConf inviterConf = JsonUtils.fromJson(commonStr, InviterConf.class);
            if (inviterConf != null) {
                if (!TextUtils.isEmpty(inviterConf.inviterConfInfo)) {
                    // Assigns the field directly; an empty or missing inner string leaves the
                    // previous object in place.
                    inviterConfInfo = JsonUtils.fromJson(inviterConf.inviterConfInfo, InviterConfInfo.class);
                }
            }
        }
        this.commonStr = commonStr;
    }

    public void setContentState(ContentState contentState) {
        this.contentState = contentState;
    }

    public void setDisconnectReason(String disconnectReason) {
        this.disconnectReason = disconnectReason;
    }

    public void setDisplayNum(String displayNum) {
        this.displayNum = displayNum;
    }

    public void setGroupvc(String groupvc) {
        this.groupvc = groupvc;
    }

    public void setInviterConfInfo(InviterConfInfo inviterConfInfo) {
        this.inviterConfInfo = inviterConfInfo;
    }

    public void setPeerType(PeerType peerType) {
        this.peerType = peerType;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public void setRemoteURI(String remoteURI) {
        this.remoteURI = remoteURI;
    }

    /**
     * Target of the inner decode in setCommonStr; it is Serializable because CallInfo holds it as
     * a field.
     */
    public static class InviterConfInfo implements Serializable {
        public String confName;
        public String confUri;
    }

    /**
     * Wrapper whose only field is the inviter JSON, still encoded as text.
     */
    public static class InviterConf implements Serializable {
        public String inviterConfInfo;
    }

    /**
     * Its field name is spelled like the caller_number key in the append JSON.
     */
    public static class CallerNumberJson {
        private String caller_number;

        public String getCaller_number() {
            return caller_number;
        }

        public void setCaller_number(String caller_number) {
            this.caller_number = caller_number;
        }
    }

    public static class DisplayNumJson {
        private String displayNum;

        public String getDisplayNum() {
            return displayNum;
        }

        public void setDisplayNum(String displayNum) {
            this.displayNum = displayNum;
        }
    }
}
