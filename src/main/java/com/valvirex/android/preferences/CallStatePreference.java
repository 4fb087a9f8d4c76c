/*
 * Keeps the state of the current call in a store of its own named "callstate", reached through a
 * lazily created singleton. Meeting number, watermark, floating-mic flag, content flag and leave
 * reason each sit under one key. A whole CallBean is stored as one JSON string through Gson. clear
 * wipes every entry at once, after which each getter returns its default.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.call.CallBean;
import com.google.gson.Gson;

import storage.MmkvProvider;

public class CallStatePreference {

    private SharedPreferences preferences;

    /**
     * On the first call the holder class creates the instance, and with it the store lookup.
     */
    public static CallStatePreference getInstance() {
        return CallStateHolder.instance;
    }

    private static class CallStateHolder{
        private static CallStatePreference instance = new CallStatePreference();
    }


    /**
     * Serves as a public key constant and also as the store name passed in the constructor.
     */
    public static final String keyCallState = "callstate";

    public static final String keyCallIndex = "callIndex";

    public static final String keyCallFromBg = "callFromBg";

    public static final String keyIsSvcOrHard = "isSvcOrHard";

    public static final String keyRemoteName = "remoteName";

    public static final String keyVirtualConferenceName = "virtualConferenceName";

    public static final String keyCallNumber = "call_number";

    public static final String keyGroupVc = "group_vc";

    public static final String keyContact = "key_contact";

    public static final String keyDevice = "key_device";

    public static final String keyPeerType = "key_peer_type";

    public static final String keyCallMode = "key_callmode";

    public static final String keyRemoteUri = "key_remote_uri";

    public static final String keyRemotePhone = "key_remote_phone";

    public static final String keyCallLocalType = "key_call_localtype";

    public static final String keyCallBean = "key_call_bean";

    public static final String keyContent = "key_content";

    private final String meetingNumberKey = "call_meeting_number";

    private final String contentWatermarkKey = "call_content_watermark";

    private final String floatMicKey = "call_float_mic";

    private final String meetingReasonKey = "out_meeting_reason";

    private CallStatePreference() {
        this.preferences = MmkvProvider.getStore(MobileApplication.getContext(),
                keyCallState);
    }

    /**
     * Removes every key in the call-state store, the serialised CallBean included, so the getters
     * fall back to their defaults. apply does not wait for the write to finish.
     */
    public void clear(){
        preferences.edit().clear().apply();
    }

    /**
     * Deserialises the JSON stored by setCallBean. With nothing stored, Gson is given null and
     * returns null, so callers must handle a missing bean.
     */
    public CallBean getCallBean() {
        return new Gson().fromJson(preferences.getString(keyCallBean,null), CallBean.class);
    }

    /**
     * Returns an empty string when unset or after clear.
     */
    public String getMeetingNumber() {
        return preferences.getString(meetingNumberKey, "");
    }

    /**
     * Returns 0 when unset or after clear.
     */
    public int getContentWatermark() {
        return preferences.getInt(contentWatermarkKey, 0);
    }

    public boolean isFloatMic() {
        return preferences.getBoolean(floatMicKey, false);
    }

    /**
     * When no reason is stored, this fixed literal is returned rather than an empty string.
     */
    public String getOutMeetingReason() {
        String OUT_MEETING_REASON_SIG = "SIG：201";
        return preferences.getString(meetingReasonKey, OUT_MEETING_REASON_SIG);
    }

    /**
     * Defaults to true when unset, and so also after clear.
     */
    public boolean isContent() {
        return preferences.getBoolean(keyContent, true);
    }

    /**
     * Serialises the entire bean to JSON and stores it with commit, so the write completes
     * synchronously before the method returns.
     */
    public void setCallBean(CallBean callBean) {
        String json = new Gson().toJson(callBean);
        preferences.edit().putString(keyCallBean,json).commit();
    }

    public void setContentWatermark(int contentWatermark) {
        preferences.edit().putInt(contentWatermarkKey, contentWatermark).apply();
    }

    public void setFloatMic(boolean floatMic) {
        preferences.edit().putBoolean(floatMicKey, floatMic).apply();
    }

    public void setMeetingNumber(String meetingNumbe) {
        preferences.edit().putString(meetingNumberKey, meetingNumbe).apply();
    }

    public void setOutMeetingReason(String outMeetingReason) {
        preferences.edit().putString(meetingReasonKey, outMeetingReason).apply();
    }

    public void setContent(boolean isContent) {
        preferences.edit().putBoolean(keyContent, isContent).apply();
    }
}
