/*
 * Holds provisioning settings for calls, media, ICE, proxy and UI options as plain fields with
 * defaults, read and written through getters and setters. Setters store values as given, with no
 * range or null checks, except the String overload of setEnableOpus, which accepts only "true" or
 * "false" in any case. Some accessors differ from their field names: getMaxResolution and
 * getMaxResolutionTx both read maxResolutionTx, and getSoftwareVersion reads swVersion. List
 * getters and setters hand over the stored list reference itself, so edits made by a caller change
 * this object too.
 */
package com.valvirex.android.business.po;

import java.util.ArrayList;

/**
 * auto provision
 */
public class Provision {

    /**
     * Defaults to 512 until setCallRate replaces it.
     */
    private int callRate = 512;
    /**
     * Any string is accepted by setCallMode; "AUDIO_VIDEO" is only the starting value.
     */
    private String callMode = "AUDIO_VIDEO";
    /**
     * Both frame rate limits start at 0 and are stored as int.
     */
    private int maxFrameRateTx = 0;
    private int maxFrameRateRx = 0;
    /**
     * Defaults to 9 received videos until setMaxRecvVideo runs.
     */
    private int maxRecvVideo = 9;
    /**
     * Read by both getMaxResolution and getMaxResolutionTx, so a change here shows through both.
     */
    private String maxResolutionTx = "";

    private String maxResolutionRx = "";
    private boolean enableDba = true;
    /**
     * The H.265 frame rate fields are Strings, unlike the int maxFrameRateTx and maxFrameRateRx,
     * so callers must parse them.
     */
    private String maxFrameRateRx265 = "";
    private String maxFrameRateTx265 = "";
    private String maxResolutionRx265 = "";
    private String maxResolutionTx265 = "";
    /**
     * Starts as an empty list rather than null, but setEncoderGroups265 can replace it with null.
     */
    private ArrayList<String> encoderGroups265 = new ArrayList<String>();
    /**
     * Starts as "SOFT"; setDeviceType accepts any string.
     */
    private String deviceType = "SOFT";
    /**
     * Written by two setters: the boolean overload always sets it, the String overload only for
     * "true" or "false".
     */
    private boolean enableOpus = true;
    /**
     * Stays 0 until setDeviceId runs.
     */
    private long deviceId = 0;
    /**
     * Null until setUri runs.
     */
    private String uri;

    /**
     * ICE starts disabled; nothing in this class ties the iceRto, iceRc and iceRm values to this
     * flag.
     */
    private boolean enableIce = false;

    private String displayName;
    private String stunServer = "";
    /**
     * Starts at 500, with iceRc at 5 and iceRm at 16, until their setters run.
     */
    private int iceRto = 500;
    private int iceRc = 5;
    private int iceRm = 16;
    private String location = "";
    private boolean uiNeedRoster = true;
    /**
     * Null until set, like securityKey below.
     */
    private String matrixApplicationServer;
    private String securityKey;
    private ArrayList<String> encoderGroups = new ArrayList<String>();

    /**
     * This frame rate is a float while the other Tx and Rx frame rates are int or String.
     */
    private float maxFrameRateCVTx = 0;
    private String maxResolutionCVTx = "";
    private ArrayList<String> encoderGroupsCVTx = new ArrayList<String>();

    /**
     * Both capture resolutions start as null, unlike the other resolution fields, which start as
     * "".
     */
    private String maxResolutionCvtxCapture;

    private String maxResolutionPvtxCapture;

    /**
     * Starts as the text "{}" rather than null, as does mediaConfig, so readers get a non-null
     * string before any setter runs.
     */
    private String RemoteSDKConfig="{}";

    private String mediaConfig = "{}";

    /**
     * All four proxy settings, the port included, are Strings and stay null until set.
     */
    private String SocksProxyIp;
    private String SocksProxyPort;
    private String SocksProxyUserName;
    private String SocksProxyPassword;

    /**
     * Defaults to false; read through getMicEnergyReport rather than an is-prefixed getter.
     */
    private boolean MicEnergyReport;
    /**
     * Held as a String, not a boolean, unlike the other enable flags.
     */
    private String enableFaceDetect;
    /**
     * 512*1000 gives 512000 and 10*1024*1000 gives 10240000; both products are evaluated as int,
     * stay within int range, and are then widened to long.
     */
    public static final long MIN_KEY_DBA_UP_AND_DOWN = 512*1000;
    public static final long MAX_KEY_DBA_UP_AND_DOWN = 10 * 1024*1000;

    private String swVersion;

    private boolean uiNeedSpeakers = false;
    /**
     * Starts false, as do enablePreLayout and enableUnmuteQuery, from Java field defaults.
     */
    private boolean enableWaitingRoom;

    /**
     * 预布局是否开启
     */
    private boolean enablePreLayout;
    /**
     * 是否开启取消静音询问
     */
    private boolean enableUnmuteQuery;

    /**
     * A String, null until setToggleCustomLayout runs.
     */
    private String toggleCustomLayout;

    public String getCallMode() {
        return callMode;
    }

    public int getCallRate() {
        return callRate;
    }

    public long getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public boolean isEnableWaitingRoom() {
        return enableWaitingRoom;
    }

    public String getEnableFaceDetect() {
        return enableFaceDetect;
    }

    /**
     * Returns the live list, so adding to it changes this object's encoder groups.
     */
    public ArrayList<String> getEncoderGroups() {
        return this.encoderGroups;
    }

    public ArrayList<String> getEncoderGroups265() {
        return this.encoderGroups265;
    }

    public ArrayList<String> getEncoderGroupsCVTx() {
        return this.encoderGroupsCVTx;
    }

    public int getIceRc() {
        return this.iceRc;
    }

    public int getIceRm() {
        return this.iceRm;
    }

    public int getIceRto() {
        return this.iceRto;
    }

    public String getLocation() {
        return this.location;
    }

    public String getMatrixApplicationServer() {
        return this.matrixApplicationServer;
    }

    public float getMaxFrameRateCVTx() {
        return this.maxFrameRateCVTx;
    }

    public int getMaxFrameRateRx() {
        return this.maxFrameRateRx;
    }

    public String getMaxFrameRateRx265() {
        return this.maxFrameRateRx265;
    }

    public int getMaxFrameRateTx() {
        return this.maxFrameRateTx;
    }

    public String getMaxFrameRateTx265() {
        return this.maxFrameRateTx265;
    }

    public int getMaxRecvVideo() {
        return maxRecvVideo;
    }

    /**
     * Static accessor for the upper bound; only this bound has a getter here.
     */
    public static long getMaxKeyDbaUpAndDown() {
        return MAX_KEY_DBA_UP_AND_DOWN;
    }

    /**
     * Returns the Tx resolution, the same value as getMaxResolutionTx.
     */
    public String getMaxResolution() {
        return this.maxResolutionTx;
    }

    public String getMaxResolutionCVTx() {
        return this.maxResolutionCVTx;
    }

    public String getMaxResolutionCvtxCapture() {
        return maxResolutionCvtxCapture;
    }

    public String getMaxResolutionPvtxCapture() {
        return maxResolutionPvtxCapture;
    }

    public String getMaxResolutionRx() {
        return this.maxResolutionRx;
    }

    public String getMaxResolutionRx265() {
        return this.maxResolutionRx265;
    }

    public String getMaxResolutionTx() {
        return this.maxResolutionTx;
    }

    public String getMaxResolutionTx265() {
        return this.maxResolutionTx265;
    }

    public String getMediaConfig() {
        return mediaConfig;
    }

    public boolean getMicEnergyReport() {
        return this.MicEnergyReport;
    }

    public String getRemoteSDKConfig(){
        return RemoteSDKConfig;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public String getSocksProxyIp() {
        return SocksProxyIp;
    }

    public String getSocksProxyPassword() {
        return SocksProxyPassword;
    }

    public String getSocksProxyPort() {
        return SocksProxyPort;
    }

    public String getSocksProxyUserName() {
        return SocksProxyUserName;
    }

    /**
     * Reads swVersion, the field that setSoftwareVersion writes.
     */
    public String getSoftwareVersion() {
        return this.swVersion;
    }

    public String getStunServer() {
        return this.stunServer;
    }

    public String getToggleCustomLayout() {
        return toggleCustomLayout;
    }

    public String getUri() {
        return this.uri;
    }

    public boolean isEnableDba() {
        return enableDba;
    }

    public boolean isEnableIce() {
        return enableIce;
    }

    public boolean isEnableOpus() {
        return enableOpus;
    }

    public boolean isEnablePreLayout() {
        return enablePreLayout;
    }

    public boolean isEnableUnmuteQuery() {
        return enableUnmuteQuery;
    }

    public boolean isUiNeedSpeakers() {
        return this.uiNeedSpeakers;
    }

    public void setCallMode(String callmode) {
        this.callMode = callmode;
    }

    public void setCallRate(int callrate) {
        this.callRate = callrate;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnableDba(boolean enableDba) {
        this.enableDba = enableDba;
    }

    public void setEnableFaceDetect(String enableFaceDetect) {
        this.enableFaceDetect = enableFaceDetect;
    }

    public void setEnableIce(boolean enableIce) {
        this.enableIce = enableIce;
    }

    public void setEnableOpus(boolean enableOpus) {
        this.enableOpus = enableOpus;
    }

    public void setEnablePreLayout(boolean enablePreLayout) {
        this.enablePreLayout = enablePreLayout;
    }

    public void setEnableUnmuteQuery(boolean enableUnmuteQuery) {
        this.enableUnmuteQuery = enableUnmuteQuery;
    }

    public void setEnableWaitingRoom(boolean enableWaitingRoom) {
        this.enableWaitingRoom = enableWaitingRoom;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getEncoderGroups.
     */
    public void setEncoderGroups(ArrayList<String> encoderGrups) {
        this.encoderGroups = encoderGrups;
    }

    public void setEncoderGroups265(ArrayList<String> encoderGroups265) {
        this.encoderGroups265 = encoderGroups265;
    }

    public void setEncoderGroupsCVTx(ArrayList<String> encoderGroupsCVTx) {
        this.encoderGroupsCVTx = encoderGroupsCVTx;
    }

    public void setIceRc(int iceRc) {
        this.iceRc = iceRc;
    }

    public void setIceRm(int iceRm) {
        this.iceRm = iceRm;
    }

    public void setIceRto(int iceRto) {
        this.iceRto = iceRto;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMatrixApplicationServer(String matrixApplicationServer) {
        this.matrixApplicationServer = matrixApplicationServer;
    }

    public void setMaxFrameRateCVTx(float maxFrameRateCVTx) {
        this.maxFrameRateCVTx = maxFrameRateCVTx;
    }

    public void setMaxFrameRateRx(int maxFrameRateRx) {
        this.maxFrameRateRx = maxFrameRateRx;
    }

    public void setMaxFrameRateRx265(String maxFrameRateRx265) {
        this.maxFrameRateRx265 = maxFrameRateRx265;
    }

    public void setMaxFrameRateTx(int maxFrameRateTx) {
        this.maxFrameRateTx = maxFrameRateTx;
    }

    public void setMaxFrameRateTx265(String maxFrameRateTx265) {
        this.maxFrameRateTx265 = maxFrameRateTx265;
    }

    public void setMaxRecvVideo(int maxRecvVideo) {
        this.maxRecvVideo = maxRecvVideo;
    }

    public void setMaxResolutionCVTx(String maxResolutionCVTx) {
        this.maxResolutionCVTx = maxResolutionCVTx;
    }

    public void setMaxResolutionCvtxCapture(String maxResolutionCvtxCapture) {
        this.maxResolutionCvtxCapture = maxResolutionCvtxCapture;
    }

    public void setMaxResolutionPvtxCapture(String maxResolutionPvtxCapture) {
        this.maxResolutionPvtxCapture = maxResolutionPvtxCapture;
    }

    public void setMaxResolutionRx(String maxResolutionRx) {
        this.maxResolutionRx = maxResolutionRx;
    }

    public void setMaxResolutionRx265(String maxResolutionRx265) {
        this.maxResolutionRx265 = maxResolutionRx265;
    }

    public void setMaxResolutionTx(String maxResolutionTx) {
        this.maxResolutionTx = maxResolutionTx;
    }

    public void setMaxResolutionTx265(String maxResolutionTx265) {
        this.maxResolutionTx265 = maxResolutionTx265;
    }

    public void setMediaConfig(String mediaConfig) {
        this.mediaConfig = mediaConfig;
    }

    public void setMicEnergyReport(boolean MicEnergyReport) {
        this.MicEnergyReport = MicEnergyReport;
    }

    public void setRemoteSDKConfig(String config){
        this.RemoteSDKConfig=config;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setSocksProxyIp(String socksProxyIp) {
        this.SocksProxyIp = socksProxyIp;
    }

    public void setSocksProxyPassword(String socksProxyPassword) {
        this.SocksProxyPassword = socksProxyPassword;
    }

    public void setSocksProxyPort(String socksProxyPort) {
        this.SocksProxyPort = socksProxyPort;
    }

    public void setSocksProxyUserName(String socksProxyUserName) {
        this.SocksProxyUserName = socksProxyUserName;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.swVersion = softwareVersion;
    }

    public void setStunServer(String stunServer) {
        this.stunServer = stunServer;
    }

    public void setToggleCustomLayout(String toggleCustomLayout) {
        this.toggleCustomLayout = toggleCustomLayout;
    }

    public void setUiNeedSpeakers(boolean uiNeedSpeakers) {
        this.uiNeedSpeakers = uiNeedSpeakers;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Parses text, ignoring case: "TRUE" gives true and "False" gives false, while null or any
     * other text such as "yes" leaves the current value unchanged.
     */
    public void setEnableOpus(String enableOpusStrigValue) {
        if(enableOpusStrigValue!=null){
            if(enableOpusStrigValue.equalsIgnoreCase("true")){
                enableOpus=true;
            }else if(enableOpusStrigValue.equalsIgnoreCase("false")){
                enableOpus=false;
            }
        }
    }
}
