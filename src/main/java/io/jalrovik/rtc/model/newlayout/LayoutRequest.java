/*
 * Describes one layout request: the layout mode, page index, views per page, whether to collect
 * layout data again, the shared LayoutCommon part and two polling settings typed as Object.
 */
package io.jalrovik.rtc.model.newlayout;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LayoutRequest implements Serializable {

    //布局模式
    private int layoutMode;
    /**
     * No range check is made on pageIndex or maxViewCountPerPage, so any int, including zero or a
     * negative value, is stored as given.
     */
    private int pageIndex;
    private int maxViewCountPerPage;
    //isRealTime 为true重新收集layout信息
    private boolean isRealtime;
    /**
     * Starts null, so getCommonReq().getReqList() throws until setCommonReq has been called.
     */
    private LayoutCommon commonReq;
    /**
     * Both polling fields are typed Object, so the value's real type is whatever the caller
     * stored, and any cast a reader makes is unchecked here.
     */
    private Object autoPolling;

    private Object manualPolling;

    public Object getAutoPolling() {
        return autoPolling;
    }

    public LayoutCommon getCommonReq() {
        return commonReq;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public Object getManualPolling() {
        return manualPolling;
    }

    public int getMaxViewCountPerPage() {
        return maxViewCountPerPage;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isRealtime() {
        return isRealtime;
    }

    public void setAutoPolling(Object autoPolling) {
        this.autoPolling = autoPolling;
    }

    public void setCommonReq(LayoutCommon commonReq) {
        this.commonReq = commonReq;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setManualPolling(Object manualPolling) {
        this.manualPolling = manualPolling;
    }

    public void setMaxViewCountPerPage(int maxViewCountPerPage) {
        this.maxViewCountPerPage = maxViewCountPerPage;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRealtime(boolean realtime) {
        isRealtime = realtime;
    }
}
