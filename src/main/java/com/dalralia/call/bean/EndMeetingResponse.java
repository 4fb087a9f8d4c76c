package com.dalralia.call.bean;

/**
 * 结束会议结果. A success body carries code; an error body carries errorCode. apiSuccess is not
 * in either body: it is set after parsing to tell the two apart.
 */
public class EndMeetingResponse {

    private int code;
    private int errorCode;
    private transient boolean apiSuccess;

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isApiSuccess() {
        return apiSuccess;
    }

    public void setApiSuccess(boolean apiSuccess) {
        this.apiSuccess = apiSuccess;
    }
}
