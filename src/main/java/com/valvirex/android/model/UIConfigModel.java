/*
 * Holds a UI configuration made of five parts: an account status, two string-to-string maps, a
 * block of feature switches and a list of entrance entries. Each part sits in a plain field that a
 * setter fills and a getter returns unchanged, with no validation or conversion. The nested types
 * follow the same pattern and call nothing outside themselves. EOPCustomizedConfig is the one part
 * with non-default starting values: its switches begin true rather than false. The two toString
 * methods print the fields they name as text.
 */
package com.valvirex.android.model;

import java.util.List;
import java.util.Map;

/**
 * Every top-level field stays null until its setter runs. Getters return the stored reference
 * itself, so a change made through a returned map or object is seen by every holder of this model.
 */
public class UIConfigModel {

    private AccountStatus accountStatus;

    /**
     * Both string maps have no fixed key set here and may be null or empty; callers must handle a
     * missing key.
     */
    private Map<String, String> enterpriseConfig;

    private Map<String, String> uicustomization;

    /**
     * This field has the same name as its nested type. Java decides by context: in type positions,
     * such as the return type of the getter and the setter's parameter type, the name means the
     * class, and in expressions it means the field or the parameter. In the setter,
     * this.EOPCustomizedConfig is the field and the bare name on the right is the parameter.
     */
    private EOPCustomizedConfig EOPCustomizedConfig;

    /**
     * Wraps the entry list in one more object level, so reaching an entry means checking both this
     * field and getEntrance() for null.
     */
    private EntranceListBean entranceList;

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }

    public EOPCustomizedConfig getEOPCustomizedConfig() {
        return EOPCustomizedConfig;
    }

    public Map<String, String> getEnterpriseConfig() {
        return enterpriseConfig;
    }

    public EntranceListBean getEntranceList() {
        return entranceList;
    }

    public Map<String, String> getUicustomization() {
        return uicustomization;
    }

    public void setAccountStatus(AccountStatus accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setEOPCustomizedConfig(EOPCustomizedConfig EOPCustomizedConfig) {
        this.EOPCustomizedConfig = EOPCustomizedConfig;
    }

    public void setEnterpriseConfig(Map<String, String> enterpriseConfig) {
        this.enterpriseConfig = enterpriseConfig;
    }

    public void setEntranceList(EntranceListBean entranceList) {
        this.entranceList = entranceList;
    }

    public void setUicustomization(
        Map<String, String> uicustomization) {
        this.uicustomization = uicustomization;
    }

    /**
     * A new instance starts with primitive defaults: errorCode 0, retryLogin false and both times
     * 0, with account and userMessage null.
     */
    public static class AccountStatus {

        private String account;
        private int errorCode;
        private String userMessage;
        private boolean retryLogin;
        /**
         * Both times are plain long values; nothing here ties them to each other or to a clock.
         */
        private long clientTimeMillis;
        private long updateTimeMillis;

        public String getAccount() {
            return account;
        }

        public long getClientTimeMillis() {
            return clientTimeMillis;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public long getUpdateTimeMillis() {
            return updateTimeMillis;
        }

        public String getUserMessage() {
            return userMessage;
        }

        public boolean isRetryLogin() {
            return retryLogin;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setClientTimeMillis(long clientTimeMillis) {
            this.clientTimeMillis = clientTimeMillis;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setRetryLogin(boolean retryLogin) {
            this.retryLogin = retryLogin;
        }

        public void setUpdateTimeMillis(long updateTimeMillis) {
            this.updateTimeMillis = updateTimeMillis;
        }

        public void setUserMessage(String userMessage) {
            this.userMessage = userMessage;
        }
    }

    /**
     * getEntrance() may return null, and the list itself may contain null elements, since
     * setEntrance accepts any list as given.
     */
    public static class EntranceListBean {

        private List<EntranceBean> entrance;

        public List<EntranceBean> getEntrance() {
            return entrance;
        }

        public void setEntrance(List<EntranceBean> entrance) {
            this.entrance = entrance;
        }

        public static class EntranceBean {

            private String flag;
            private String name;
            /**
             * Declared as Object, so it can hold a value of any type. Callers must check its
             * runtime type before using it as a specific kind of value.
             */
            private Object url;
            private boolean display;
            private boolean voucherGiftPermission;

            public String getFlag() {
                return flag;
            }

            public String getName() {
                return name;
            }

            public Object getUrl() {
                return url;
            }

            /**
             * Uses a get prefix, unlike the is prefix of the other boolean accessor in this class.
             */
            public boolean getVoucherGiftPermission() {
                return voucherGiftPermission;
            }

            public boolean isDisplay() {
                return display;
            }

            public void setDisplay(boolean display) {
                this.display = display;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public void setVoucherGiftPermission(
                boolean voucherGiftPermission) {
                this.voucherGiftPermission = voucherGiftPermission;
            }

            @Override
            public String toString() {
                // Quotes flag and name but not url, and string concatenation prints null as null.
                // For example, flag "a", name null, url null, display true and
                // voucherGiftPermission false give EntranceBean{flag='a', name='null', url=null,
                // display=true, voucherGiftPermission=false}. A null name therefore prints the
                // same as the string "null".
                return "EntranceBean{" +
                    "flag='" + flag + '\'' +
                    ", name='" + name + '\'' +
                    ", url=" + url +
                    ", display=" + display +
                    ", voucherGiftPermission=" + voucherGiftPermission +
                    '}';
            }
        }
    }

    /**
     * Exposes its list as a public field with no accessors, so callers read and replace it
     * directly. It may be null.
     */
    public static class VirtualBgImgConfig {

        public List<String> value;
    }

    /**
     * All eighteen switches start true, so an instance on which no setter has been called reports
     * every feature shown or enabled. Each setter changes only its own switch and leaves the rest
     * at their current values.
     */
    public static class EOPCustomizedConfig {

        private boolean showOperateGuide = true;
        private boolean showNotificationBellIcon = true;
        private boolean showService188 = true;
        private boolean showShareScreenshotInMeeting = true;
        private boolean showUseGuide = true;
        private boolean showPhoneService = true;
        private boolean showVideoService = true;
        private boolean showPhoneVerificationChangePwd = true;
        private boolean enableShareMeetingLink = true;
        private boolean showScheduleMeetingInvite = true;
        private boolean enableInviteInMeeting = true;
        private boolean enableVodShare = true;
        private boolean showOwnedEnterprise = true;
        private boolean showPersonalCmrUpdate = true;
        private boolean showRanking = true;
        private boolean showMarketingVideo = true;
        private boolean enableEnterpriseMemberInvatition = true;
        private boolean showEnterpriseResource = true;


        /**
         * Unlike the switches, this starts null rather than as an empty list, so readers must
         * handle null before iterating.
         */
        private List<String> hideInviteTypeConfig;

        public List<String> getHideInviteTypeConfig() {
            return hideInviteTypeConfig;
        }


        public boolean isEnableEnterpriseMemberInvatition() {
            return enableEnterpriseMemberInvatition;
        }

        public boolean isEnableInviteInMeeting() {
            return enableInviteInMeeting;
        }

        public boolean isEnableShareMeetingLink() {
            return enableShareMeetingLink;
        }

        public boolean isEnableVodShare() {
            return enableVodShare;
        }

        public boolean isShowEnterpriseResource() {
            return showEnterpriseResource;
        }

        public boolean isShowMarketingVideo() {
            return showMarketingVideo;
        }

        public boolean isShowNotificationBellIcon() {
            return showNotificationBellIcon;
        }

        public boolean isShowOperateGuide() {
            return showOperateGuide;
        }

        public boolean isShowOwnedEnterprise() {
            return showOwnedEnterprise;
        }

        public boolean isShowPersonalCmrUpdate() {
            return showPersonalCmrUpdate;
        }

        public boolean isShowPhoneService() {
            return showPhoneService;
        }

        public boolean isShowPhoneVerificationChangePwd() {
            return showPhoneVerificationChangePwd;
        }

        public boolean isShowRanking() {
            return showRanking;
        }

        public boolean isShowScheduleMeetingInvite() {
            return showScheduleMeetingInvite;
        }

        public boolean isShowService188() {
            return showService188;
        }

        public boolean isShowShareScreenshotInMeeting() {
            return showShareScreenshotInMeeting;
        }

        public boolean isShowUseGuide() {
            return showUseGuide;
        }

        public boolean isShowVideoService() {
            return showVideoService;
        }

        public void setEnableEnterpriseMemberInvatition(boolean enableEnterpriseMemberInvatition) {
            this.enableEnterpriseMemberInvatition = enableEnterpriseMemberInvatition;
        }

        public void setEnableInviteInMeeting(boolean enableInviteInMeeting) {
            this.enableInviteInMeeting = enableInviteInMeeting;
        }

        public void setEnableShareMeetingLink(boolean enableShareMeetingLink) {
            this.enableShareMeetingLink = enableShareMeetingLink;
        }

        public void setEnableVodShare(boolean enableVodShare) {
            this.enableVodShare = enableVodShare;
        }

        public void setHideInviteTypeConfig(List<String> hideInviteTypeConfig) {
            this.hideInviteTypeConfig = hideInviteTypeConfig;
        }

        public void setShowEnterpriseResource(boolean showEnterpriseResource) {
            this.showEnterpriseResource = showEnterpriseResource;
        }

        public void setShowMarketingVideo(boolean showMarketingVideo) {
            this.showMarketingVideo = showMarketingVideo;
        }

        public void setShowNotificationBellIcon(boolean showNotificationBellIcon) {
            this.showNotificationBellIcon = showNotificationBellIcon;
        }

        public void setShowOperateGuide(boolean showOperateGuide) {
            this.showOperateGuide = showOperateGuide;
        }

        public void setShowOwnedEnterprise(boolean showOwnedEnterprise) {
            this.showOwnedEnterprise = showOwnedEnterprise;
        }

        public void setShowPersonalCmrUpdate(boolean showPersonalCmrUpdate) {
            this.showPersonalCmrUpdate = showPersonalCmrUpdate;
        }

        public void setShowPhoneService(boolean showPhoneService) {
            this.showPhoneService = showPhoneService;
        }

        public void setShowPhoneVerificationChangePwd(
            boolean showPhoneVerificationChangePwd) {
            this.showPhoneVerificationChangePwd = showPhoneVerificationChangePwd;
        }

        public void setShowRanking(boolean showRanking) {
            this.showRanking = showRanking;
        }

        public void setShowScheduleMeetingInvite(boolean showScheduleMeetingInvite) {
            this.showScheduleMeetingInvite = showScheduleMeetingInvite;
        }

        public void setShowService188(boolean showService188) {
            this.showService188 = showService188;
        }

        public void setShowShareScreenshotInMeeting(
            boolean showShareScreenshotInMeeting) {
            this.showShareScreenshotInMeeting = showShareScreenshotInMeeting;
        }

        public void setShowUseGuide(boolean showUseGuide) {
            this.showUseGuide = showUseGuide;
        }

        public void setShowVideoService(boolean showVideoService) {
            this.showVideoService = showVideoService;
        }

        @Override
        public String toString() {
            // Prints hideInviteTypeConfig first, then the switches in declaration order. A null
            // list prints as null, for example EOPCustomizedConfig{hideInviteTypeConfig=null,
            // showOperateGuide=true, ...}. A switch added to the class shows up in this output
            // only if it is also added here.
            return "EOPCustomizedConfig{" +
                "hideInviteTypeConfig=" + hideInviteTypeConfig +
                ", showOperateGuide=" + showOperateGuide +
                ", showNotificationBellIcon=" + showNotificationBellIcon +
                ", showService188=" + showService188 +
                ", showShareScreenshotInMeeting=" + showShareScreenshotInMeeting +
                ", showUseGuide=" + showUseGuide +
                ", showPhoneService=" + showPhoneService +
                ", showVideoService=" + showVideoService +
                ", showPhoneVerificationChangePwd=" + showPhoneVerificationChangePwd +
                ", enableShareMeetingLink=" + enableShareMeetingLink +
                ", showScheduleMeetingInvite=" + showScheduleMeetingInvite +
                ", enableInviteInMeeting=" + enableInviteInMeeting +
                ", enableVodShare=" + enableVodShare +
                ", showOwnedEnterprise=" + showOwnedEnterprise +
                ", showPersonalCmrUpdate=" + showPersonalCmrUpdate +
                ", showRanking=" + showRanking +
                ", showMarketingVideo=" + showMarketingVideo +
                ", enableEnterpriseMemberInvatition=" + enableEnterpriseMemberInvatition +
                ", showEnterpriseResource=" + showEnterpriseResource +
                '}';
        }
    }
}
