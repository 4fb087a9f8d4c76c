/*
 * Holds server addresses and page URLs, one string field each, plus a connection-test list. The
 * object can be filled from JSON by Gson, stored as a table row by ORMLite, and passed in an
 * Android Parcel. Parceling does not copy fields one by one: writeToParcel hands the whole object
 * to Java serialization, and CREATOR reads it back the same way, so every non-transient field
 * travels across, including the list. Only the fields marked @DatabaseField become columns, so the
 * connection-test list lives in memory and in parcels but not in the database. Other code reads
 * and changes the values only through plain getters and setters.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jalrovik.net.bean.ConnectTest;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ORMLite maps this class to a table and uses the id field as the primary key, so each distinct id
 * value names one row; objects that share an id address the same row.
 */
@DatabaseTable
public class ServerConfigResponse implements Parcelable,Serializable {
    /**
     * Fixes the stream version for Java serialization. Parceling goes through writeSerializable,
     * so changing this number makes data serialized under the old value fail to read back with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 52550482602219544L;
    //是否是静态数据
    public static final long STATIC_ID = 1;

    /**
     * Rebuilds an instance from a Parcel by reading one serialized object. This works only for
     * parcels made by writeToParcel below, which writes exactly one Serializable, so the two must
     * stay matched.
     */
    public static final Parcelable.Creator<ServerConfigResponse> CREATOR = new Parcelable.Creator<ServerConfigResponse>() {
        public ServerConfigResponse createFromParcel(Parcel source) {
            // The cast assumes the serialized object in that slot is a ServerConfigResponse; any
            // other type throws ClassCastException here.
            return (ServerConfigResponse) source.readSerializable();
        }

        // Returns an array of the given size with every slot null, as Parcelable needs for reading
        // arrays.
        public ServerConfigResponse[] newArray(int size) {
            return new ServerConfigResponse[size];
        }
    };

    /**
     * Primary key column. It has no initializer, so a new object has id 0 until setId is called;
     * STATIC_ID supplies the value 1 for callers that use it.
     */
    @DatabaseField(id = true)
    private long id;

    @DatabaseField
    private String serviceLine;

    /**
     * Gson reads and writes this field under the JSON key "vodBroker" instead of the field name,
     * matching the accessor names getVodBroker and setVodBroker. Fields without this annotation
     * use their own names as keys by default.
     */
    @DatabaseField
    @SerializedName("vodBroker")
    private String vodBrokerHost;
    @DatabaseField
    private String vodPub;
    @DatabaseField
    private String vodUpload;
    @DatabaseField
    private String logServer;

    @DatabaseField
    private String appDownload;

    @DatabaseField
    private String officialSite;
    @DatabaseField
    private String bbs;
    @DatabaseField
    private String faq;
    @DatabaseField
    private String newFetaure;

    @DatabaseField
    private String shopping;
    @DatabaseField
    private String accessServer;
    @DatabaseField
    private String ipeiban;
    @DatabaseField
    private String opennemos;

    @DatabaseField
    private String imageUpload;

    @DatabaseField
    private String albumServerClearPrefix;

    @DatabaseField
    private String nemoConfigPageUrl;

    @DatabaseField
    private String nemoConfigHelpPageUrl;

    @DatabaseField
    private String featurenemo;

    @DatabaseField
    private String pstnOutNumbers;

    @DatabaseField
    private String liveCustomerService;

    @DatabaseField
    private String stunserver;

    @DatabaseField
    private String cloudMeetingRoom;

    @DatabaseField
    private String nemoNumberHelpUrl;

    /**
     * Fields from here on that have an initializer start as empty strings in an object made with
     * the default constructor, so JSON without those keys, or code that never sets them, leaves ""
     * instead of null. Fields declared without one, such as tpSdkDirectoryUrl and
     * privacyPolicyUrl, start as null.
     */
    @DatabaseField
    private String tos = "";

    @DatabaseField
    private String sharingServerUrl = "";

    @DatabaseField
    private String liveEntryUrl = "";

    @DatabaseField
    private String appInviteMeetingUrl = "";

    @DatabaseField
    private String appShareCenterUrl = "";

    @DatabaseField
    private String webServerUrl = "";

    @DatabaseField
    private String conferenceControlUrl = "";

    @DatabaseField
    private String meetingControlMemebersUrl = "";

    @DatabaseField
    private String tpSdkDirectoryUrl ;

    @DatabaseField
    private String privacyPolicyUrl;

    @DatabaseField
    private String matrixApplicationServer = "";

    @DatabaseField
    private String personalInfoCollectListUrl;

    private ArrayList<ConnectTest> connectionTest;

    public String getAccessServer() {
        return accessServer;
    }

    public String getAlbumServerClearPrefix() {
        return albumServerClearPrefix;
    }

    public String getAppDownload() {
        return appDownload;
    }

    public String getAppInviteMeetingUrl() {
        return appInviteMeetingUrl;
    }

    public String getAppShareCenterUrl() {
        return appShareCenterUrl;
    }

    public String getBbs() {
        return bbs;
    }

    public String getCloudMeetingRoom() {
        return cloudMeetingRoom;
    }

    public String getConferenceControlUrl() {
        return conferenceControlUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show in this
     * object; the result is null when the list was never set.
     */
    public ArrayList<ConnectTest> getConnetTest() {
        return connectionTest;
    }

    public String getFaq() {
        return faq;
    }

    public String getFeaturenemo() {
        return featurenemo;
    }

    public String getIPeiban() {
        return ipeiban;
    }

    public long getId() {
        return id;
    }

    public String getImageUpload() {
        return imageUpload;
    }

    public String getLiveCustomerService() {
        return liveCustomerService;
    }

    public String getLiveEntryUrl() {
        return liveEntryUrl;
    }

    public String getLogServer() {
        return logServer;
    }

    public String getMatrixApplicationServer() {
        return matrixApplicationServer;
    }

    public String getMeetingControlMemebersUrl() {
        return meetingControlMemebersUrl;
    }

    public String getNemoConfigHelpPageUrl() {
        return nemoConfigHelpPageUrl;
    }

    public String getNemoConfigPageUrl() {
        return nemoConfigPageUrl;
    }

    public String getNemoNumberHelpUrl() {
        return nemoNumberHelpUrl;
    }

    public String getNewFetaure() {
        return newFetaure;
    }

    public String getOfficialSite() {
        return officialSite;
    }

    public String getOpennemos() {
        return opennemos;
    }

    public String getPersonalInfoCollectListUrl() {
        return personalInfoCollectListUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getPstnOutNumbers() {
        return pstnOutNumbers;
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public String getSharingServerUrl() {
        return sharingServerUrl;
    }

    public String getShopping() {
        return shopping;
    }

    public String getStunserver() {
        return stunserver;
    }

    public String getTos() {
        return tos;
    }

    public String getTpSdkDirectoryUrl() {
        return tpSdkDirectoryUrl;
    }

    public String getVodBroker() {
        return vodBrokerHost;
    }

    public String getVodPub() {
        return vodPub;
    }

    public String getVodUpload() {
        return vodUpload;
    }

    public String getWebServerUrl() {
        return webServerUrl;
    }

    public void setAccessServer(String accessServer) {
        this.accessServer = accessServer;
    }

    public void setAlbumServerClearPrefix(String albumServerClearPrefix) {
        this.albumServerClearPrefix = albumServerClearPrefix;
    }

    public void setAppDownload(String appDownload) {
        this.appDownload = appDownload;
    }

    public void setAppInviteMeetingUrl(String appInviteMeetingUrl) {
        this.appInviteMeetingUrl = appInviteMeetingUrl;
    }

    public void setAppShareCenterUrl(String appShareCenterUrl) {
        this.appShareCenterUrl = appShareCenterUrl;
    }

    public void setBbs(String bbs) {
        this.bbs = bbs;
    }

    public void setCloudMeetingRoom(String cloudMeetingRoom) {
        this.cloudMeetingRoom = cloudMeetingRoom;
    }

    public void setConferenceControlUrl(String conferenceControlUrl) {
        this.conferenceControlUrl = conferenceControlUrl;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list affect this object
     * and what gets serialized.
     */
    public void setConnetTest(ArrayList<ConnectTest> connetTest) {
        this.connectionTest = connetTest;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public void setFeaturenemo(String featurenemo) {
        this.featurenemo = featurenemo;
    }

    public void setIPeiban(String ipeiban) {
        this.ipeiban = ipeiban;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUpload(String imageUpload) {
        this.imageUpload = imageUpload;
    }

    public void setLiveCustomerService(String liveCustomerService) {
        this.liveCustomerService = liveCustomerService;
    }

    public void setLiveEntryUrl(String liveEntryUrl) {
        this.liveEntryUrl = liveEntryUrl;
    }

    public void setLogServer(String logServer) {
        this.logServer = logServer;
    }

    public void setMatrixApplicationServer(String matrixApplicationServer) {
        this.matrixApplicationServer = matrixApplicationServer;
    }

    public void setMeetingControlMemebersUrl(String meetingControlMemebersUrl) {
        this.meetingControlMemebersUrl = meetingControlMemebersUrl;
    }

    public void setNemoConfigHelpPageUrl(String nemoConfigHelpPageUrl) {
        this.nemoConfigHelpPageUrl = nemoConfigHelpPageUrl;
    }

    public void setNemoConfigPageUrl(String nemoConfigPageUrl) {
        this.nemoConfigPageUrl = nemoConfigPageUrl;
    }

    public void setNemoNumberHelpUrl(String nemoNumberHelpUrl) {
        this.nemoNumberHelpUrl = nemoNumberHelpUrl;
    }

    public void setNewFetaure(String newFetaure) {
        this.newFetaure = newFetaure;
    }

    public void setOfficialSite(String officialSite) {
        this.officialSite = officialSite;
    }

    public void setOpennemos(String opennemos) {
        this.opennemos = opennemos;
    }

    public void setPersonalInfoCollectListUrl(String personalInfoCollectListUrl) {
        this.personalInfoCollectListUrl = personalInfoCollectListUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setPstnOutNumbers(String pstnOutNumbers) {
        this.pstnOutNumbers = pstnOutNumbers;
    }

    public void setServiceLine(String serviceLine) {
        this.serviceLine = serviceLine;
    }

    public void setSharingServerUrl(String sharingServerUrl) {
        this.sharingServerUrl = sharingServerUrl;
    }

    public void setShopping(String shopping) {
        this.shopping = shopping;
    }

    public void setStunserver(String stunserver) {
        this.stunserver = stunserver;
    }

    public void setTos(String tos) {
        this.tos = tos;
    }

    public void setTpSdkDirectoryUrl(String tpSdkDirectoryUrl) {
        this.tpSdkDirectoryUrl = tpSdkDirectoryUrl;
    }

    /**
     * Writes vodBrokerHost, the field Gson maps to the "vodBroker" key.
     */
    public void setVodBroker(String vodBroker) {
        this.vodBrokerHost = vodBroker;
    }

    public void setVodPub(String vodPub) {
        this.vodPub = vodPub;
    }

    public void setVodUpload(String vodUpload) {
        this.vodUpload = vodUpload;
    }

    public void setWebServerUrl(String webServerUrl) {
        this.webServerUrl = webServerUrl;
    }

    @Override
    public String toString() {
        // Builds a debug string of field='value' pairs. Null fields print as the text null, and
        // the list prints through its own toString, which calls toString on each ConnectTest.
        return "ServerConfigResponse{" +
                "id=" + id +
                ", serviceLine='" + serviceLine + '\'' +
                ", vodBrokerHost='" + vodBrokerHost + '\'' +
                ", vodPub='" + vodPub + '\'' +
                ", vodUpload='" + vodUpload + '\'' +
                ", logServer='" + logServer + '\'' +
                ", appDownload='" + appDownload + '\'' +
                ", officialSite='" + officialSite + '\'' +
                ", bbs='" + bbs + '\'' +
                ", faq='" + faq + '\'' +
                ", newFetaure='" + newFetaure + '\'' +
                ", shopping='" + shopping + '\'' +
                ", accessServer='" + accessServer + '\'' +
                ", ipeiban='" + ipeiban + '\'' +
                ", opennemos='" + opennemos + '\'' +
                ", imageUpload='" + imageUpload + '\'' +
                ", albumServerClearPrefix='" + albumServerClearPrefix + '\'' +
                ", nemoConfigPageUrl='" + nemoConfigPageUrl + '\'' +
                ", nemoConfigHelpPageUrl='" + nemoConfigHelpPageUrl + '\'' +
                ", featurenemo='" + featurenemo + '\'' +
                ", pstnOutNumbers='" + pstnOutNumbers + '\'' +
                ", liveCustomerService='" + liveCustomerService + '\'' +
                ", stunserver='" + stunserver + '\'' +
                ", cloudMeetingRoom='" + cloudMeetingRoom + '\'' +
                ", nemoNumberHelpUrl='" + nemoNumberHelpUrl + '\'' +
                ", tos='" + tos + '\'' +
                ", sharingServerUrl='" + sharingServerUrl + '\'' +
                ", liveEntryUrl='" + liveEntryUrl + '\'' +
                ", appInviteMeetingUrl='" + appInviteMeetingUrl + '\'' +
                ", appShareCenterUrl='" + appShareCenterUrl + '\'' +
                ", webServerUrl='" + webServerUrl + '\'' +
                ", conferenceControlUrl='" + conferenceControlUrl + '\'' +
                ", meetingControlMemebersUrl='" + meetingControlMemebersUrl + '\'' +
                ", privacyPolicyUrl='" + privacyPolicyUrl + '\'' +
                ", connectionTest=" + connectionTest +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only serialized bytes and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes this object as a single Serializable value and ignores the flags argument;
        // CREATOR must read it back with readSerializable.
        dest.writeSerializable(this);
    }

}
