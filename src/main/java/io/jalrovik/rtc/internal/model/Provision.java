/*
 * Holds the provisioning settings for a call session as a mutable bean: server and proxy
 * endpoints, identity, media limits, ICE timing and feature switches, each with a plain getter and
 * setter. Setters store values as given, with no checks or copies, and getters return the stored
 * reference, so callers share the encoder group list. Fields without an initializer start as null;
 * the rest keep the defaults below until a setter replaces them. Resolutions are text in
 * width_height form, as in the RESOLUTION constants.
 */
package io.jalrovik.rtc.internal.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Arrays;

@Keep
public class Provision {
    /**
     * An upper and lower bound for the same setting; only the upper one has an accessor, and this
     * class does not clamp any field to either.
     */
    public static final long MIN_KEY_DBA_UP_AND_DOWN = 512000;
    public static final long MAX_KEY_DBA_UP_AND_DOWN = 10240000;

    /**
     * Proxy settings start null, and the port is kept as text, so a caller must parse it and
     * handle a missing or non-numeric value.
     */
    private String SocksProxyIp;
    private String SocksProxyPort;
    private String SocksProxyUserName;
    private String SocksProxyPassword;
    private String matrixApplicationServer;
    /**
     * deviceType's default matches the name of RemoteType.SOFT, so RemoteType.nameOf maps it to
     * SOFT; any other text not naming a constant would map to HARD.
     */
    private String callMode = "AUDIO_VIDEO";
    private String deviceType = "SOFT";
    /**
     * Empty text rather than null, so readers can test its length without a null check.
     */
    private String stunServer = "";
    private String securityKey;
    /**
     * The rx and tx resolution limits and the H.265 limits default to empty text, while the two
     * capture limits that follow default to null, so readers must treat both as not set.
     */
    private String maxResolutionTx = "";
    private String maxResolutionRx = "";
    private String maxResolutionCvtxCapture;
    private String maxResolutionPvtxCapture;
    private String location = "";
    private String swVersion;
    private String maxFrameRateRx265 = "";
    private String maxFrameRateTx265 = "";
    private String maxResolutionRx265 = "";
    private String maxResolutionTx265 = "";
    private String maxResolutionCVTx = "";
    /**
     * Frame rates come in three forms: a float here, ints for Tx and Rx, and text for the H.265
     * rates, so each needs its own conversion; all numeric ones start at 0.
     */
    private float maxFrameRateCVTx = 0;
    private String toggleCustomLayout;
    private String uri;
    private String displayName;
    private long deviceId = 0;
    private int callRate = 1024;
    private int maxFrameRateTx = 0;
    private int maxFrameRateRx = 0;
    private int maxRecvVideo = 9;
    /**
     * ICE timing values keep these defaults (500, 5, 16) independently of enableIce, which starts
     * false.
     */
    private int iceRto = 500;
    private int iceRc = 5;
    private int iceRm = 16;
    private boolean enableDba = true;
    private boolean enableIce = false;
    private boolean enableOpus = true;
    private boolean enableFaceDetect = false;
    private boolean uiNeedRoster = true;
    private boolean enableMulti720P = false;
    /**
     * The RESOLUTION constants are compile-time constants, so this list holds 640_360 then 320_180
     * even though they are declared below; each Provision gets its own list.
     */
    private ArrayList<String> encoderGroups = new ArrayList<String>(Arrays.asList(RESOLUTION_360P, RESOLUTION_180P));
    /**
     * Both configs default to the text {} rather than null; this class stores them without
     * parsing.
     */
    private String RemoteSDKConfig = "{}";
    private String mediaConfig = "{}";
    /**
     * Starts false like the other uninitialized booleans; its getter is getMicEnergyReport, not an
     * is form.
     */
    private boolean MicEnergyReport;
    private boolean uiNeedSpeakers = false;


    public static final String RESOLUTION_180P = "320_180";
    public static final String RESOLUTION_360P = "640_360";
    public static final String RESOLUTION_720P = "1280_720";

    /**
     * Static accessor for the upper bound; there is none for MIN_KEY_DBA_UP_AND_DOWN.
     */
    public static long getMaxKeyDbaUpAndDown() {
        return MAX_KEY_DBA_UP_AND_DOWN;
    }

    public String getCallMode() {
        return callMode;
    }

    public int getCallRate() {
        return callRate;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean getEnableFaceDetect() {
        return enableFaceDetect;
    }

    /**
     * Returns the stored list itself, so adding or removing items changes this Provision's
     * settings.
     */
    public ArrayList<String> getEncoderGroups() {
        return encoderGroups;
    }

    public int getIceRc() {
        return iceRc;
    }

    public int getIceRm() {
        return iceRm;
    }

    public int getIceRto() {
        return iceRto;
    }

    public String getLocation() {
        return location;
    }

    public String getMatrixApplicationServer() {
        return matrixApplicationServer;
    }

    public float getMaxFrameRateCVTx() {
        return maxFrameRateCVTx;
    }

    public int getMaxFrameRateRx() {
        return maxFrameRateRx;
    }

    public String getMaxFrameRateRx265() {
        return maxFrameRateRx265;
    }

    public int getMaxFrameRateTx() {
        return maxFrameRateTx;
    }

    public String getMaxFrameRateTx265() {
        return maxFrameRateTx265;
    }

    public int getMaxRecvVideo() {
        return maxRecvVideo;
    }

    /**
     * Returns the same field as getMaxResolutionTx; there is no separate value behind it.
     */
    public String getMaxResolution() {
        return maxResolutionTx;
    }

    public String getMaxResolutionCVTx() {
        return maxResolutionCVTx;
    }

    public String getMaxResolutionCvtxCapture() {
        return maxResolutionCvtxCapture;
    }

    public String getMaxResolutionPvtxCapture() {
        return maxResolutionPvtxCapture;
    }

    public String getMaxResolutionRx() {
        return maxResolutionRx;
    }

    public String getMaxResolutionRx265() {
        return maxResolutionRx265;
    }

    public String getMaxResolutionTx() {
        return maxResolutionTx;
    }

    public String getMaxResolutionTx265() {
        return maxResolutionTx265;
    }

    public String getMediaConfig() {
        return mediaConfig;
    }

    public boolean getMicEnergyReport() {
        return MicEnergyReport;
    }

    public String getRemoteSDKConfig() {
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
     * Backed by swVersion; the property name and the field name differ.
     */
    public String getSoftwareVersion() {
        return swVersion;
    }

    public String getStunServer() {
        return stunServer;
    }

    public String getToggleCustomLayout() {
        return toggleCustomLayout;
    }

    public String getUri() {
        return uri;
    }

    public boolean isEnableDba() {
        return enableDba;
    }

    public boolean isEnableIce() {
        return enableIce;
    }

    public boolean isEnableMulti720P() {
        return enableMulti720P;
    }

    public boolean isEnableOpus() {
        return enableOpus;
    }

    public boolean isUiNeedRoster() {
        return uiNeedRoster;
    }

    public boolean isUiNeedSpeakers() {
        return uiNeedSpeakers;
    }

    public void setCallMode(String callMode) {
        this.callMode = callMode;
    }

    public void setCallRate(int callRate) {
        this.callRate = callRate;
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

    public void setEnableFaceDetect(boolean enableFaceDetect) {
        this.enableFaceDetect = enableFaceDetect;
    }

    public void setEnableIce(boolean enableIce) {
        this.enableIce = enableIce;
    }

    public void setEnableMulti720P(boolean enableMulti720P) {
        this.enableMulti720P = enableMulti720P;
    }

    public void setEnableOpus(boolean enableOpus) {
        this.enableOpus = enableOpus;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes show through here,
     * and null is stored as given.
     */
    public void setEncoderGroups(ArrayList<String> encoderGroups) {
        this.encoderGroups = encoderGroups;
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

    public void setMicEnergyReport(boolean micEnergyReport) {
        MicEnergyReport = micEnergyReport;
    }

    public void setRemoteSDKConfig(String remoteSDKConfig) {
        RemoteSDKConfig = remoteSDKConfig;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    /**
     * Proxy setters store text without validation; a null or empty value is kept as given.
     */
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

    public void setSoftwareVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public void setStunServer(String stunServer) {
        this.stunServer = stunServer;
    }

    public void setToggleCustomLayout(String toggleCustomLayout) {
        this.toggleCustomLayout = toggleCustomLayout;
    }

    public void setUiNeedRoster(boolean uiNeedRoster) {
        this.uiNeedRoster = uiNeedRoster;
    }

    public void setUiNeedSpeakers(boolean uiNeedSpeakers) {
        this.uiNeedSpeakers = uiNeedSpeakers;
    }

    /**
     * The parameter is named url, but it sets uri, which getUri reads back.
     */
    public void setUri(String url) {
        this.uri = url;
    }

}
