package com.valvirex.android.rest.model;

/**
 * rest 返回
 */
public class RestMessage {
    /**
     * moreInfo Diagnosis:错误信息 Solution:错误对应的解决办法
     */
    private String moreInfo;
    /**
     * 详细错误码
     */
    private String developerMessage;
    /**
     * 用户信息
     */
    private String userMessage;
    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 错误类型
     */
    private String errorMessage;

    /**
     * These are compared against errorCode, the int field above, not against the string
     * errorMessage.
     */
    public static final int CODE_VERIFY_CODE_SENDED = 2031;
    /**
     * 验证码发送过于频繁
     */
    public static final int CODE_VERIFY_CODE_FREQUENTLY = 2035;

    /**
     * 此手机号尚未注册
     */
    public static final int CODE_PHONE_NUMBER_UNREGISTER = 2036;

    /**
     * 操作过于频繁
     */
    public static final int CODE_OPERATE_FREQUENTLY = 4101;

    /**
     * 无效的电话号码
     */
    public static final int CODE_INVALID_PHONE_FORMAT = 2030;


    /**
     * 消息详情
     */
    private Detail detail;

    /**
     * @return the detail
     */
    public Detail getDetail() {
        return detail;
    }

    /**
     * @param detail the detail to set
     */
    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    /**
     * A non-static inner class, so each Detail belongs to an enclosing RestMessage instance and
     * cannot be created without one. All fields are strings, including limitTime, so a caller that
     * needs a number has to parse it.
     */
    public class Detail {
        private String limitTime;
        private String account;
        private String loginType;
        private String needLoginType;

        /**
         * @return the limitTime
         */
        public String getLimitTime() {
            return limitTime;
        }

        /**
         * @param limitTime the limitTime to set
         */
        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        /**
         * @return the account
         */
        public String getAccount() {
            return account;
        }

        /**
         * @param account the account to set
         */
        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * @return the loginType
         */
        public String getLoginType() {
            return loginType;
        }

        /**
         * @param loginType the loginType to set
         */
        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        /**
         * @return the needLoginType
         */
        public String getNeedLoginType() {
            return needLoginType;
        }

        /**
         * @param needLoginType the needLoginType to set
         */
        public void setNeedLoginType(String needLoginType) {
            this.needLoginType = needLoginType;
        }


    }

    /**
     * @return the moreInfo
     */
    public String getMoreInfo() {
        return moreInfo;
    }

    /**
     * @param moreInfo the moreInfo to set
     */
    public void setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
    }

    /**
     * @return the developerMessage
     */
    public String getDeveloperMessage() {
        return developerMessage;
    }

    /**
     * @param developerMessage the developerMessage to set
     */
    public void setDeveloperMessage(String developerMessage) {
        this.developerMessage = developerMessage;
    }

    /**
     * @return the userMessage
     */
    public String getUserMessage() {
        return userMessage;
    }

    /**
     * @param userMessage the userMessage to set
     */
    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    /**
     * @return the errorCode
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @param errorCode the errorCode to set
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Separates the entries in toString. The last entry is closed with "}" instead.
     */
    private static final char SEPERATOR = ';';

    /**
     * Example: errorCode 2035 with only userMessage set gives "{errorCode: 2035;userMessage:
     * <text>;developerMessage: null;errorMessage: null;moreInfo: null}". Null fields print as
     * "null", and detail is not included.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{errorCode: ");
        sb.append(errorCode).append(SEPERATOR);
        sb.append("userMessage: ");
        sb.append(userMessage).append(SEPERATOR);
        sb.append("developerMessage: ");
        sb.append(developerMessage).append(SEPERATOR);
        sb.append("errorMessage: ");
        sb.append(errorMessage).append(SEPERATOR);
        sb.append("moreInfo: ");
        sb.append(moreInfo).append("}");
        return sb.toString();
    }


}
