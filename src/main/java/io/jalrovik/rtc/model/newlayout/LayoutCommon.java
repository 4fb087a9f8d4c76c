/*
 * Carries the shared part of a layout request: the list of per-view subscriptions and an order of
 * call URIs set by conference management, which starts null.
 */
package io.jalrovik.rtc.model.newlayout;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LayoutCommon {
    /**
     * Starts as an empty list, so getReqList is non-null unless setReqList is given null. The
     * getter returns this same list, so a caller that adds to it changes the request.
     */
    private List<LayoutSubInfo> reqList = new ArrayList<>();

    private List<String> callUriOrderListByConfMgmt;

    public List<String> getCallUriOrderListByConfMgmt() {
        return callUriOrderListByConfMgmt;
    }

    public List<LayoutSubInfo> getReqList() {
        return reqList;
    }

    public void setCallUriOrderListByConfMgmt(List<String> callUriOrderListByConfMgmt) {
        this.callUriOrderListByConfMgmt = callUriOrderListByConfMgmt;
    }

    public void setReqList(List<LayoutSubInfo> reqList) {
        this.reqList = reqList;
    }
}
