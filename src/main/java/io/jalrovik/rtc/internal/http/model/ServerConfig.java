/*
 * Holds one server configuration as plain fields: mostly address and page-link strings, a numeric
 * id, a list of ConnectionTest entries and a String-to-Object map, each set and read through its
 * own accessor with no checks. Only getImWebServerUrl adds logic, falling back to accessServer
 * when its own value is null or empty, so its answer depends on both fields when it is called. The
 * nested ConnectionTest and Test types pair an address with a result string, and ResultCommit and
 * TestCommit hold a numbered batch of per-address results with reasons. Instances share no state
 * and need no call order.
 */
package io.jalrovik.rtc.internal.http.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Map;

@Keep
public class ServerConfig {
    /**
     * A primitive long, so it reads 0 until setId is called; there is no separate unset marker.
     */
    private long id;//服务配置ID
    private String serviceLine;//服务线路
    private String vodBrokerHost;//点播
    private String vodPub;
    private String vodUpload;
    private String logServer;
    private String appDownload;//下载APP
    private String officialSite;//官网
    private String bbs;//论坛BBS
    private String faq;//FAQ
    private String newFetaure;//新特性
    private String shopping;//商城
    /**
     * Also the fallback for getImWebServerUrl, so changing or clearing it changes that getter's
     * answer whenever imWebServerUrl is null or empty.
     */
    private String accessServer;//接入服务器地址
    private String ipeiban;
    private String opennemos;
    private String imageUpload;//上传图片
    private String albumServerClearPrefix;
    private String nemoConfigPageUrl; //该页面链接指向nemo配置的html页面。
    private String nemoConfigHelpPageUrl; //该页面链接指向nemo配置帮助的html页面.
    private String featurenemo; //该页面链接指向nemo新特性的说明的html页面.
    private String pstnOutNumbers; //说明用户pstn外呼号码配置的html页面.
    private String liveCustomerService; //在线客服
    private String stunserver; // stun 服务器。
    private String cloudMeetingRoom; // 云会议室地址
    private String nemoNumberHelpUrl; //nemo号角说明
    private String tos = ""; //用户协议地址，默认""
    /**
     * This field and the six after it start as empty strings like tos, so their getters return ""
     * rather than null until set; a setter can still store null, and every other String field here
     * starts as null.
     */
    private String sharingServerUrl = "";
    private String liveEntryUrl = "";//直播入口页面URL
    private String appInviteMeetingUrl = "";//app发起会议页面
    private String appShareCenterUrl = "";//app用户推荐有奖活动
    private String webServerUrl = "";
    private String conferenceControlUrl = "";//会控
    private String meetingControlMemebersUrl = "";//会控成员管理页面
    /**
     * From here on the String fields start as null again, like those declared above tos.
     */
    private String userSignatureUrl; //用户名手绘签名页面地址
    /**
     * Read only through getImWebServerUrl, which never returns this value when it is null or
     * empty; set it to "" or null to make that getter follow accessServer.
     */
    private String imWebServerUrl;//im web服务器地址
    private String whiteBoard;
    private String matrixApplicationServer;


    /**
     * Stored and returned by reference: getConnectionTest hands out this same list, so edits
     * through it change this object, and setConnectionTest keeps the caller's list rather than a
     * copy.
     */
    private ArrayList<ConnectionTest> connectionTest;
    /**
     * Values are typed only as Object, so readers must check or cast each entry themselves; the
     * map is shared by reference through its getter and setter, and toString leaves it out.
     */
    private Map<String, Object> serverConfigMap;


    public String getAccessServer() {
        return accessServer;
    }

    public String getAlbumServerClearPrefix() {
        return albumServerClearPrefix;
    }

    public String getAppDownload() {
        return appDownload;
    }

    public String getAppFeedbackUrl() {
        return appFeedbackUrl;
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

    /**
     * Declared between the getters but still an ordinary field; it starts null and toString does
     * not print it.
     */
    private String appFeedbackUrl;

    public String getCloudMeetingRoom() {
        return cloudMeetingRoom;
    }

    public String getConferenceControlUrl() {
        return conferenceControlUrl;
    }

    public ArrayList<ConnectionTest> getConnectionTest() {
        return connectionTest;
    }

    public String getFaq() {
        return faq;
    }

    public String getFeaturenemo() {
        return featurenemo;
    }

    public long getId() {
        return id;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, and in both cases
     * accessServer is returned instead. Example: imWebServerUrl null and accessServer "host-a"
     * gives "host-a"; imWebServerUrl "host-b" gives "host-b" whatever accessServer holds. If both
     * are unset the result is accessServer's null.
     */
    public String getImWebServerUrl() {
        return TextUtils.isEmpty(imWebServerUrl) ? accessServer : imWebServerUrl;
    }

    public String getImageUpload() {
        return imageUpload;
    }

    public String getIpeiban() {
        return ipeiban;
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

    public String getPstnOutNumbers() {
        return pstnOutNumbers;
    }

    public Map<String, Object> getServerConfigMap() {
        return serverConfigMap;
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

    public String getUserSignatureUrl() {
        return userSignatureUrl;
    }

    public String getVodBrokerHost() {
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

    public String getWhiteBoard() {
        return whiteBoard;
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

    public void setAppFeedbackUrl(String appFeedbackUrl) {
        this.appFeedbackUrl = appFeedbackUrl;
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

    public void setConnectionTest(ArrayList<ConnectionTest> connectionTest) {
        this.connectionTest = connectionTest;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public void setFeaturenemo(String featurenemo) {
        this.featurenemo = featurenemo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImWebServerUrl(String imWebServerUrl) {
        this.imWebServerUrl = imWebServerUrl;
    }

    public void setImageUpload(String imageUpload) {
        this.imageUpload = imageUpload;
    }

    public void setIpeiban(String ipeiban) {
        this.ipeiban = ipeiban;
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

    public void setPstnOutNumbers(String pstnOutNumbers) {
        this.pstnOutNumbers = pstnOutNumbers;
    }

    public void setServerConfigMap(Map<String, Object> serverConfigMap) {
        this.serverConfigMap = serverConfigMap;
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

    public void setUserSignatureUrl(String userSignatureUrl) {
        this.userSignatureUrl = userSignatureUrl;
    }

    public void setVodBrokerHost(String vodBrokerHost) {
        this.vodBrokerHost = vodBrokerHost;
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

    public void setWhiteBoard(String whiteBoard) {
        this.whiteBoard = whiteBoard;
    }

    /**
     * Builds one line listing the fields mostly in declaration order, each string in single
     * quotes, but leaves out imWebServerUrl, matrixApplicationServer, appFeedbackUrl and
     * serverConfigMap; a new field needs its own line here to appear. Null fields print as the
     * text null, connectionTest prints through each ConnectionTest's own toString, and whiteBoard
     * and userSignatureUrl come last and without quotes.
     */
    @Override
    public String toString() {
        return "ServerConfig{" +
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
                ", connectionTest=" + connectionTest +
                ", whiteBoard=" + whiteBoard +
                ", userSignatureUrl=" + userSignatureUrl +
                '}';
    }

    /**
     * One entry of the connection-test list: an address with a timeout, an index and a nested Test
     * holding a result string. Nothing in this class checks that Test.result holds one of the
     * constants below, and a Test left unset reads null.
     */
    public static class ConnectionTest {

        /**
         * The success text is "OK", not the constant's name, while the other four equal their own
         * names, so compare against these constants rather than typing the strings.
         */
        public static final String SUCCESS = "OK";
        public static final String FAIL = "FAILURE";
        public static final String TIMEOUT = "TIMEOUT";
        public static final String UNREACHABLE = "UNREACHABLE";
        public static final String UNPARSABLE_RESPONSE = "UNPARSABLE_RESPONSE";

        private String addr;
        /**
         * Reads 0 when never set; this class fixes no unit for it.
         */
        private int timeout;
        private int index;
        private Test test;

        public String getAddr() {
            return addr;
        }

        public int getIndex() {
            return index;
        }

        public Test getTest() {
            return test;
        }

        public int getTimeout() {
            return timeout;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setTest(Test test) {
            this.test = test;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        @Override
        public String toString() {
            // Prints addr, timeout and test, with test's own toString wrapped in single quotes,
            // for example test='Test{result='OK'}'; index is not printed and a null test prints as
            // test='null'.
            return "ConnectionTest{" +
                    "addr='" + addr + '\'' +
                    ", timeout=" + timeout +
                    ", test='" + test + '\'' +
                    '}';
        }

        /**
         * Wraps the single result string of one ConnectionTest; getTest returns null until setTest
         * is called, so callers reading getTest().getResult() must handle that case.
         */
        public static class Test {
            private String result;

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            @Override
            public String toString() {
                return "Test{" +
                        "result='" + result + '\'' +
                        '}';
            }
        }
    }

    /**
     * A numbered batch of TestCommit results: sequence is a plain int set by the caller, and test
     * is the list of per-address entries, kept by reference as given.
     */
    public static class ResultCommit {

        private int sequence;
        private ArrayList<TestCommit> test;
        /**
         * type starts at 1 instead of int's default 0, so an instance never passed to setType
         * carries 1.
         */
        private int type = 1;

        public int getSequence() {
            return sequence;
        }

        public ArrayList<TestCommit> getTest() {
            return test;
        }

        public int getType() {
            return type;
        }


        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public void setTest(ArrayList<TestCommit> test) {
            this.test = test;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One reported outcome: an address with result and reason strings, all null until set. Nothing
     * here ties addr to a ConnectionTest entry or limits result to the ConnectionTest constants.
     */
    public static class TestCommit {
        private String addr;
        private String result;
        private String reason;

        public String getAddr() {
            return addr;
        }

        public String getReason() {
            return reason;
        }

        public String getResult() {
            return result;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setResult(String result) {
            this.result = result;
        }

    }

}
