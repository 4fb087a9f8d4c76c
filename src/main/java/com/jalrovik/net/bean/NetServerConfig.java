/*
 * Holds the server configuration as plain fields, one per configuration key, plus the connection
 * tests, the error code table reference and a map of the whole response. Only id and
 * serverConfigMap can be set through this class; every other field has just a getter, so it keeps
 * whatever value was filled in from outside the class and reads null until then. Setting the map
 * changes no field, and no getter reads from the map, so the two views of the response are kept
 * apart.
 */
package com.jalrovik.net.bean;

import java.util.ArrayList;
import java.util.Map;

/**
 * The server configuration that the server config request returns: the addresses of the services
 * and pages the app uses, the network tests to run and the error code table to fetch. Field names
 * are the JSON names.
 */
public class NetServerConfig {
    /**
     * The only primitive field, so it reads 0 rather than null when it was never set.
     */
    private long id;
    /**
     * Every String field below holds its key's value as given; nothing here checks, trims or
     * defaults it, so callers must allow for null or empty values.
     */
    private String serviceLine;
    private String vodBroker;
    private String vodPub;
    private String vodUpload;
    private String logServer;
    private String appDownload;
    private String officialSite;
    private String bbs;
    private String faq;
    /**
     * A field separate from faq; neither getter falls back to the other when its own field is
     * null.
     */
    private String faqUrl;
    private String newFetaure;
    private String accessServer;
    private String ipeiban;
    private String opennemos;
    private String imageUpload;
    private String albumServerClearPrefix;
    private String nemoConfigPageUrl;
    private String nemoConfigHelpPageUrl;
    private String featurenemo;
    /**
     * Kept as a single String; any splitting into separate numbers is left to the caller.
     */
    private String pstnOutNumbers;
    private String liveCustomerService;
    private String stunserver;
    private String cloudMeetingRoom;
    private String nemoNumberHelpUrl;
    private String tos;
    private String sharingServerUrl;
    private String liveEntryUrl;
    private String appInviteMeetingUrl;
    private String appShareCenterUrl;
    private String webServerUrl;
    private String conferenceControlUrl;
    private String meetingControlMemebersUrl;
    private String matrixApplicationServer;
    private String userSignatureUrl;
    private String whiteBoard;
    private String imWebServerUrl;
    private String appFeedbackUrl;
    private String privacyPolicyUrl;
    private String privacySecurityUrl;
    private String personalInfoCollectListUrl;
    private String tpSdkDirectoryUrl;
    private String netTestServer;
    /**
     * Also a single String, returned exactly as stored.
     */
    private String displayNameSupportCharacters;
    private String appResourceUrl;
    private String appResourcePayUrl;
    private String appCombinationUrl;
    private String appCrmUrl;
    private String appVoucherUrl;
    private String appFactoryUrl;
    private String appNoAuthorityUrl;
    private String createEntpIndex;
    private String createEntpAuth;
    private String monitorIndex;
    /**
     * The list object is handed out by its getter as is, so changes a caller makes to it are seen
     * by every other reader of this config.
     */
    private ArrayList<ConnectTest> connectionTest;
    /**
     * The nested bean carrying the version and link together; reads null until set.
     */
    private ErrorcodeBean errorcode;
    /**
     * Every key of the response, including those without a field here; set after parsing.
     */
    private Map<String, Object> serverConfigMap;

    public long getId() {
        return id;
    }

    /**
     * The only setter for a typed field; the other typed fields cannot be changed through this
     * class once filled.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Each getter returns its field directly and does no work, so a call sees whatever was last
     * stored.
     */
    public String getServiceLine() {
        return serviceLine;
    }

    public String getVodBroker() {
        return vodBroker;
    }

    public String getVodPub() {
        return vodPub;
    }

    public String getVodUpload() {
        return vodUpload;
    }

    public String getLogServer() {
        return logServer;
    }

    public String getAppDownload() {
        return appDownload;
    }

    public String getOfficialSite() {
        return officialSite;
    }

    public String getBbs() {
        return bbs;
    }

    public String getFaq() {
        return faq;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public String getNewFetaure() {
        return newFetaure;
    }

    public String getAccessServer() {
        return accessServer;
    }

    public String getIpeiban() {
        return ipeiban;
    }

    public String getOpennemos() {
        return opennemos;
    }

    public String getImageUpload() {
        return imageUpload;
    }

    public String getAlbumServerClearPrefix() {
        return albumServerClearPrefix;
    }

    public String getNemoConfigPageUrl() {
        return nemoConfigPageUrl;
    }

    public String getNemoConfigHelpPageUrl() {
        return nemoConfigHelpPageUrl;
    }

    public String getFeaturenemo() {
        return featurenemo;
    }

    public String getPstnOutNumbers() {
        return pstnOutNumbers;
    }

    public String getLiveCustomerService() {
        return liveCustomerService;
    }

    public String getStunserver() {
        return stunserver;
    }

    public String getCloudMeetingRoom() {
        return cloudMeetingRoom;
    }

    public String getNemoNumberHelpUrl() {
        return nemoNumberHelpUrl;
    }

    public String getTos() {
        return tos;
    }

    public String getSharingServerUrl() {
        return sharingServerUrl;
    }

    public String getLiveEntryUrl() {
        return liveEntryUrl;
    }

    public String getAppInviteMeetingUrl() {
        return appInviteMeetingUrl;
    }

    public String getAppShareCenterUrl() {
        return appShareCenterUrl;
    }

    public String getWebServerUrl() {
        return webServerUrl;
    }

    public String getConferenceControlUrl() {
        return conferenceControlUrl;
    }

    public String getMeetingControlMemebersUrl() {
        return meetingControlMemebersUrl;
    }

    public String getMatrixApplicationServer() {
        return matrixApplicationServer;
    }

    public String getUserSignatureUrl() {
        return userSignatureUrl;
    }

    public String getWhiteBoard() {
        return whiteBoard;
    }

    public String getImWebServerUrl() {
        return imWebServerUrl;
    }

    public String getAppFeedbackUrl() {
        return appFeedbackUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getPrivacySecurityUrl() {
        return privacySecurityUrl;
    }

    public String getPersonalInfoCollectListUrl() {
        return personalInfoCollectListUrl;
    }

    public String getTpSdkDirectoryUrl() {
        return tpSdkDirectoryUrl;
    }

    public String getNetTestServer() {
        return netTestServer;
    }

    public String getDisplayNameSupportCharacters() {
        return displayNameSupportCharacters;
    }

    public String getAppResourceUrl() {
        return appResourceUrl;
    }

    public String getAppResourcePayUrl() {
        return appResourcePayUrl;
    }

    public String getAppCombinationUrl() {
        return appCombinationUrl;
    }

    public String getAppCrmUrl() {
        return appCrmUrl;
    }

    public String getAppVoucherUrl() {
        return appVoucherUrl;
    }

    public String getAppFactoryUrl() {
        return appFactoryUrl;
    }

    public String getAppNoAuthorityUrl() {
        return appNoAuthorityUrl;
    }

    public String getCreateEntpIndex() {
        return createEntpIndex;
    }

    public String getCreateEntpAuth() {
        return createEntpAuth;
    }

    public String getMonitorIndex() {
        return monitorIndex;
    }

    /**
     * Returns the stored list itself, not a copy, and null when it was never set.
     */
    public ArrayList<ConnectTest> getConnectionTest() {
        return connectionTest;
    }

    /**
     * Null when no error code entry was stored; callers must check before reading the version or
     * link.
     */
    public ErrorcodeBean getErrorcode() {
        return errorcode;
    }

    /**
     * Returns the map itself, so a caller that changes it changes what every other reader of this
     * config sees.
     */
    public Map<String, Object> getServerConfigMap() {
        return serverConfigMap;
    }

    /**
     * Replaces the whole map; the typed fields keep their values, so the map and the fields can
     * disagree if only one of them is updated.
     */
    public void setServerConfigMap(Map<String, Object> serverConfigMap) {
        this.serverConfigMap = serverConfigMap;
    }

    /**
     * Version and download link of the current error code table.
     */
    public static class ErrorcodeBean {
        /**
         * Both fields have only getters, so they are filled from outside the class and read null
         * until then.
         */
        private String version;
        private String link;

        /**
         * Returned as stored; any comparison with a table the app already has is left to callers.
         */
        public String getVersion() {
            return version;
        }

        /**
         * Returned as stored, with no check that it is a usable address.
         */
        public String getLink() {
            return link;
        }
    }
}
