/*
 * Groups the parts of one share. A static ContentBean holds title, description, url, params text
 * and image. A ShareDes holds descriptive strings such as topic, times and counts, and a
 * ParamsBean holds type, ids, amounts and related strings, next to the from and shareType strings.
 * ShareDes and ParamsBean are inner classes, so each instance is bound to an enclosing ShareBean,
 * while ContentBean stands alone. Every value is a string except typeGroup, and no member parses,
 * checks or combines them.
 */
package com.valvirex.android.net.bean;

public class ShareBean {

    /**
     * content, shareDes and paramsBean are all null until set, so callers reading nested values
     * must check each one first.
     */
    private ContentBean content;
    private ShareDes shareDes;
    private String from;
    /**
     * from and shareType are free text; no member restricts them to a fixed set of values.
     */
    private String shareType;
    private ParamsBean paramsBean;

    public ContentBean getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public ParamsBean getParamsBean() {
        return paramsBean;
    }

    public ShareDes getShareDes() {
        return shareDes;
    }

    public String getShareType() {
        return shareType;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setParamsBean(ParamsBean paramsBean) {
        this.paramsBean = paramsBean;
    }

    public void setShareDes(ShareDes shareDes) {
        this.shareDes = shareDes;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    /**
     * Static nested, so new ShareBean.ContentBean() works without an outer ShareBean.
     */
    public static class ContentBean {

        private String title;
        private String desc;
        private String url;
        /**
         * params is plain text inside ContentBean and has no link to the typed paramsBean field of
         * the outer class; setting one leaves the other untouched.
         */
        private String params;
        private String img;

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getParams() {
            return params;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A non-static inner class: creating one outside ShareBean takes an outer instance, e.g.
     * ShareDes d = shareBean.new ShareDes(), and each instance keeps a hidden reference to that
     * outer ShareBean.
     */
    public class ShareDes {

        private String topic;
        private String conferenceNumber;
        private String link;
        /**
         * startTime, endTime and latestTime are kept as strings with no parsing. Ordering or
         * comparing them is left to the caller, and a plain string compare only orders them
         * correctly if all texts share one fixed-width format.
         */
        private String startTime;
        private String endTime;
        private String slogan;
        private String applyName;
        private String receiveName;
        /**
         * totalCallDuration and totalNightUseCount are also strings. Turning them into numbers,
         * e.g. with Integer.parseInt, is left to the caller, which must handle a null or
         * non-numeric value.
         */
        private String totalCallDuration;
        private String totalNightUseCount;
        private String latestTime;

        public String getApplyName() {
            return applyName;
        }

        public String getConferenceNumber() {
            return conferenceNumber;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getLatestTime() {
            return latestTime;
        }

        public String getLink() {
            return link;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTopic() {
            return topic;
        }

        public String getTotalCallDuration() {
            return totalCallDuration;
        }

        public String getTotalNightUseCount() {
            return totalNightUseCount;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public void setConferenceNumber(String conferenceNumber) {
            this.conferenceNumber = conferenceNumber;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setLatestTime(String latestTime) {
            this.latestTime = latestTime;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setTotalCallDuration(String totalCallDuration) {
            this.totalCallDuration = totalCallDuration;
        }

        public void setTotalNightUseCount(String totalNightUseCount) {
            this.totalNightUseCount = totalNightUseCount;
        }
    }

    /**
     * Also a non-static inner class, built with shareBean.new ParamsBean(). Some of its fields
     * share names with fields in other parts (endTime and topic in ShareDes, url in ContentBean),
     * but they are stored separately, so each must be set on its own.
     */
    public class ParamsBean {

        private String type;
        private String expiredTimeStr;
        private String time;
        private String url;
        /**
         * Only stores the md5 text it is given; nothing here computes or compares a hash.
         */
        private String md5;
        private String endTime;
        private String dispenseNum;
        private String dispenseEnterpriseId;
        private String dispenseUserId;
        private String meetingNumber;
        private String dispenseRecordId;
        /**
         * typeName is a separate string from type and from typeGroup; no member derives one from
         * another.
         */
        private String typeName;
        private String voucherId;
        private String shareCode;
        private String topic;
        private String mergeId;
        /**
         * moneyAmount is a String, so its digits are kept exactly as given, with no rounding or
         * currency handling here.
         */
        private String moneyAmount;


        public String getDispenseEnterpriseId() {
            return dispenseEnterpriseId;
        }

        public String getDispenseNum() {
            return dispenseNum;
        }

        public String getDispenseRecordId() {
            return dispenseRecordId;
        }

        public String getDispenseUserId() {
            return dispenseUserId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getExpiredTimeStr() {
            return expiredTimeStr;
        }

        public String getMd5() {
            return md5;
        }

        public String getMeetingNumber() {
            return meetingNumber;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setDispenseEnterpriseId(String dispenseEnterpriseId) {
            this.dispenseEnterpriseId = dispenseEnterpriseId;
        }

        public void setDispenseNum(String dispenseNum) {
            this.dispenseNum = dispenseNum;
        }

        public void setDispenseRecordId(String dispenseRecordId) {
            this.dispenseRecordId = dispenseRecordId;
        }

        public void setDispenseUserId(String dispenseUserId) {
            this.dispenseUserId = dispenseUserId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setExpiredTimeStr(String expiredTimeStr) {
            this.expiredTimeStr = expiredTimeStr;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setMeetingNumber(String meetingNumber) {
            this.meetingNumber = meetingNumber;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * The only non-string field of ParamsBean. As an int it reads 0 until setTypeGroup runs,
         * so a stored 0 cannot be told apart from unset.
         */
        private  int typeGroup;

        public void setTypeGroup(int typeGroup) {
            this.typeGroup = typeGroup;
        }

        public int getTypeGroup() {
            return typeGroup;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getVoucherId() {
            return voucherId;
        }

        public void setVoucherId(String voucherId) {
            this.voucherId = voucherId;
        }

        public String getTopic() {
            return topic;
        }

        public String getShareCode() {
            return shareCode;
        }

        /**
         * Like the other setters, stores the reference as is, including null.
         */
        public void  setShareCode(String shareCode){
            this.shareCode = shareCode;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getMergeId() {
            return mergeId;
        }

        public void setMergeId(String mergeId) {
            this.mergeId = mergeId;
        }

        public String getMoneyAmount() {
            return moneyAmount;
        }

        public void setMoneyAmount(String moneyAmount) {
            this.moneyAmount = moneyAmount;
        }
    }
}
