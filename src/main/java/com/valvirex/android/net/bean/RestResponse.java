/*
 * Gathers many independent values in one class: three success-style booleans (status, success,
 * valid), two int codes, two message strings, permission and setting flags, two counts, and a
 * nested data object of six booleans. Nothing ties the fields together, and each getter returns
 * only its own field. Any field not set reads as false, 0 or null, so a caller must know which
 * fields have been filled.
 */
package com.valvirex.android.net.bean;

public class RestResponse {

    /**
     * status, success and valid are three separate booleans; setting one does not change the
     * others, so a check must read the one that was actually set.
     */
    private boolean status;
    /**
     * code and errorCode are also separate ints, both 0 until set.
     */
    private int code;
    private boolean valid;
    private boolean upgrade;
    /**
     * message and msg are two distinct fields, read through getMessage and getMsg; a value stored
     * in one does not appear in the other.
     */
    private String message;
    private int errorCode;
    private int manualCount;
    private boolean isInProtectList;
    private boolean needPwd;
    /**
     * These field names carry the is prefix, so the accessors are isHost/setHost and
     * isInProtectList/setInProtectList. The property names taken from these accessors (host,
     * inProtectList) therefore differ from the field names.
     */
    private boolean isHost;
    private boolean giftPermissions;
    private boolean chatSetting;
    private boolean presetAdmin;
    /**
     * distributorDataCount and manualCount are ints with no range checks; negative values are kept
     * as given.
     */
    private int distributorDataCount;
    /**
     * chatAuthority is an int while chatSetting is a boolean; both are stored as given with no
     * mapping between them.
     */
    private int chatAuthority;
    private boolean voucherUser;
    private String msg;
    private boolean success;
    private boolean open;
    /**
     * Means the nested RestResponse.DataBean below, which shadows the package's Parcelable
     * DataBean inside this class.
     */
    private DataBean data;

    public int getChatAuthority() {
        return chatAuthority;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public int getDistributorDataCount() {
        return distributorDataCount;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getManualCount() {
        return manualCount;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isChatSetting() {
        return chatSetting;
    }

    public boolean isGiftPermissions() {
        return giftPermissions;
    }

    public boolean isHost() {
        return isHost;
    }

    public boolean isInProtectList() {
        return isInProtectList;
    }

    public boolean isNeedPwd() {
        return needPwd;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isPresetAdmin() {
        return presetAdmin;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isVoucherUser() {
        return voucherUser;
    }

    public void setChatAuthority(int chatAuthority) {
        this.chatAuthority = chatAuthority;
    }

    public void setChatSetting(boolean chatSetting) {
        this.chatSetting = chatSetting;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDistributorDataCount(int distributorDataCount) {
        this.distributorDataCount = distributorDataCount;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setGiftPermissions(boolean giftPermissions) {
        this.giftPermissions = giftPermissions;
    }

    /**
     * The parameter is named host while the field is isHost, so the plain assignment needs no this
     * qualifier.
     */
    public void setHost(boolean host) {
        isHost = host;
    }

    public void setInProtectList(boolean inProtectList) {
        isInProtectList = inProtectList;
    }

    public void setManualCount(int manualCount) {
        this.manualCount = manualCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNeedPwd(boolean needPwd) {
        this.needPwd = needPwd;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setPresetAdmin(boolean presetAdmin) {
        this.presetAdmin = presetAdmin;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setVoucherUser(boolean voucherUser) {
        this.voucherUser = voucherUser;
    }

    /**
     * Static nested holder of six booleans, each false until its setter runs; it has no other
     * state.
     */
    public static class DataBean {

        private boolean enterpriseShare;
        private boolean publicShare;

        private boolean downloadInShareCenter;

        private boolean mergePrivilege;

        private boolean needRenew;

        private boolean distributorUser;

        public boolean isDistributorUser() {
            return distributorUser;
        }

        public boolean isDownloadInShareCenter() {
            return downloadInShareCenter;
        }

        public boolean isEnterpriseShare() {
            return enterpriseShare;
        }

        public boolean isMergePrivilege() {
            return mergePrivilege;
        }

        public boolean isNeedRenew() {
            return needRenew;
        }

        public boolean isPublicShare() {
            return publicShare;
        }

        public void setDistributorUser(boolean distributorUser) {
            this.distributorUser = distributorUser;
        }

        public void setDownloadInShareCenter(boolean downloadInShareCenter) {
            this.downloadInShareCenter = downloadInShareCenter;
        }

        public void setEnterpriseShare(boolean enterpriseShare) {
            this.enterpriseShare = enterpriseShare;
        }

        public void setMergePrivilege(boolean mergePrivilege) {
            this.mergePrivilege = mergePrivilege;
        }

        public void setNeedRenew(boolean needRenew) {
            this.needRenew = needRenew;
        }

        public void setPublicShare(boolean publicShare) {
            this.publicShare = publicShare;
        }

    }
}
