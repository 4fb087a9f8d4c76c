package com.dalralia.call.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p_2;

import com.jalrovik.app.base.BaseViewModel;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 布局相关的
 */
public class LayoutViewModel extends BaseViewModel {

    /**
     * 布局列表
     */
    private p_2<ArrayList<SDKLayoutInfo>> layoutInfoList = new p_2<>();
    /**
     * 用户手动布局选择
     */
    private p_2<SDKLayoutInfo> selectedLayout = new p_2<>();

    /**
     * 最后远程的布局信息
     */
    private p_2<ArrayList<SDKLayoutInfo>> lastLayoutList = new p_2<>();
    /**
     * 是否正在滚动布局
     */
    private p_2<Boolean> pageScrolling = new p_2<>();

    /**
     * 当前页面索引
     */
    private p_2<Integer> pageIndex = new p_2<>();
    /**
     * 是否请求布局
     */
    private p_2<Boolean> layoutRequested = new p_2<>();
    /**
     * 当前的uri
     */
    private p_2<String> uri = new p_2<>();

    /**
     * 正在通话的participantId
     */
    private p_2<Long> participantId = new p_2<>();
    /**
     * 当前锁定的uid
     */
    private p_2<String> lockedUid = new p_2<>();

    /**
     * 存入的uid和的名字对应的集合
     */
    private p_2<Map<Integer, String>> uidNameMap = new p_2<>();

    public void setSelectedLayout(SDKLayoutInfo info) {
        this.selectedLayout.p(info);
    }

    /**
     * Reads as 0 until setPageIndex is called.
     */
    public int getPageIndex() {
        return pageIndex.e() != null ? pageIndex.e() : 0;
    }

    /**
     * Null until setLastLayoutList is called.
     */
    public ArrayList<SDKLayoutInfo> getLastLayoutList() {
        return lastLayoutList.e();
    }

    public String getUri() {
        return uri.e();
    }

    /**
     * Reads as 0 until setParticipantId is called.
     */
    public long getParticipantId() {
        return participantId.e() != null ? participantId.e() : 0;
    }

    /**
     * Null while unset.
     */
    public String getLockedUid() {
        return lockedUid.e() != null ? lockedUid.e() : null;
    }

    /**
     * While unset, a new empty map is returned. Writes to it are not kept, so use setUidNameMap to
     * store names.
     */
    public Map<Integer, String> getUidNameMap() {
        return uidNameMap.e() != null ? uidNameMap.e() : new HashMap<Integer, String>();
    }

    /**
     * Null until setLayoutInfoList is called.
     */
    public ArrayList<SDKLayoutInfo> getLayoutInfoList() {
        return layoutInfoList != null ? layoutInfoList.e() : null;
    }

    /**
     * Null until a layout is chosen through setSelectedLayout.
     */
    public SDKLayoutInfo getSelectedLayout() {
        return selectedLayout != null ? selectedLayout.e() : null;
    }

    /**
     * An unset request flag reads as false.
     */
    public boolean isLayoutRequested() {
        return layoutRequested.e() != null && layoutRequested.e();
    }

    public boolean isPageScrolling() {
        return pageScrolling.e() != null && pageScrolling.e();
    }

    public LiveData<Long> getParticipantIdLiveData() {
        return participantId;
    }

    public LiveData<Boolean> getPageScrollingLiveData() {
        return pageScrolling;
    }

    public void setPageIndex(int index) {
        this.pageIndex.p(index);
    }

    public void setLayoutRequested(boolean isRequest) {
        this.layoutRequested.p(isRequest);
    }

    public void setPageScrolling(boolean pageScroll) {
        this.pageScrolling.p(pageScroll);
    }

    public void setLastLayoutList(ArrayList<SDKLayoutInfo> lastInfo) {
        this.lastLayoutList.p(lastInfo);
    }

    public void setUri(String uri) {
        this.uri.p(uri);
    }

    public void setParticipantId(long pid) {
        this.participantId.p(pid);
    }

    public void setLockedUid(String lockedUidStr) {
        this.lockedUid.p(lockedUidStr);
    }

    public void setUidNameMap(Map<Integer, String> map) {
        this.uidNameMap.p(map);
    }

    public void setLayoutInfoList(ArrayList<SDKLayoutInfo> infoList) {
        this.layoutInfoList.p(infoList);
    }
}
