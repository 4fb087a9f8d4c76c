/*
 * Keeps the call's layout state in LiveData fields: the available layout list, the layout the user
 * picked, the last remote layout list, paging state, the current uri, and locks on a participant,
 * a uid and a uid per page. Getters turn unset values into defaults: 0 for page index and locked
 * participant id, false for booleans, and a new empty map for the per-page locks. List, layout and
 * string getters return null when unset. Setters use setValue, so they belong on the main thread.
 * Only lockedParticipantId and pageScrolling expose their LiveData for observing.
 */
package com.dalralia.call.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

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
    private MutableLiveData<ArrayList<SDKLayoutInfo>> layoutInfoList = new MutableLiveData<>();
    /**
     * 用户手动布局选择
     */
    private MutableLiveData<SDKLayoutInfo> selectedLayout = new MutableLiveData<>();

    /**
     * 最后远程的布局信息
     */
    private MutableLiveData<ArrayList<SDKLayoutInfo>> lastLayoutList = new MutableLiveData<>();
    /**
     * 是否正在滚动布局
     */
    private MutableLiveData<Boolean> pageScrolling = new MutableLiveData<>();

    /**
     * 当前页面索引
     */
    private MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
    /**
     * 是否请求布局
     */
    private MutableLiveData<Boolean> layoutRequested = new MutableLiveData<>();
    /**
     * 当前的uri
     */
    private MutableLiveData<String> uri = new MutableLiveData<>();

    /**
     * 锁定人员的participantId
     */
    private MutableLiveData<Long> lockedParticipantId = new MutableLiveData<>();
    /**
     * 当前锁定的uid
     */
    private MutableLiveData<String> lockedUid = new MutableLiveData<>();

    /**
     * 每页锁定的uid，以页面索引为键
     */
    private MutableLiveData<Map<Integer, String>> lockedUidByPage = new MutableLiveData<>();

    public void setSelectedLayout(SDKLayoutInfo info) {
        this.selectedLayout.setValue(info);
    }

    public int getPageIndex() {
        // An unset page index reads as 0.
        return pageIndex.getValue() != null ? pageIndex.getValue() : 0;
    }

    public ArrayList<SDKLayoutInfo> getLastLayoutList() {
        // Returns the stored list itself, or null when unset; changing its contents does not
        // notify observers.
        return lastLayoutList.getValue();
    }

    public String getUri() {
        return uri.getValue();
    }

    /**
     * Reads as 0 until setLockedParticipantId is called.
     */
    public long getLockedParticipantId() {
        return lockedParticipantId.getValue() != null ? lockedParticipantId.getValue() : 0;
    }

    public String getLockedUid() {
        // Returns null when unset; the check does not change the result.
        return lockedUid.getValue() != null ? lockedUid.getValue() : null;
    }

    /**
     * While unset, a new empty map is returned. Writes to it are not kept, so use setLockedUidByPage
     * to store locked uids.
     */
    public Map<Integer, String> getLockedUidByPage() {
        return lockedUidByPage.getValue() != null ? lockedUidByPage.getValue() : new HashMap<Integer, String>();
    }

    public ArrayList<SDKLayoutInfo> getLayoutInfoList() {
        // The field is only assigned at its declaration, so the null check never triggers and this
        // returns the stored list or null.
        return layoutInfoList != null ? layoutInfoList.getValue() : null;
    }

    public SDKLayoutInfo getSelectedLayout() {
        return selectedLayout != null ? selectedLayout.getValue() : null;
    }

    public boolean isLayoutRequested() {
        // Reads false until setLayoutRequested(true) is called.
        return layoutRequested.getValue() != null && layoutRequested.getValue();
    }

    public boolean isPageScrolling() {
        return pageScrolling.getValue() != null && pageScrolling.getValue();
    }

    public LiveData<Long> getLockedParticipantIdLiveData() {
        return lockedParticipantId;
    }

    public LiveData<Boolean> getPageScrollingLiveData() {
        return pageScrolling;
    }

    public void setPageIndex(int index) {
        this.pageIndex.setValue(index);
    }

    public void setLayoutRequested(boolean isRequest) {
        this.layoutRequested.setValue(isRequest);
    }

    public void setPageScrolling(boolean pageScroll) {
        this.pageScrolling.setValue(pageScroll);
    }

    public void setLastLayoutList(ArrayList<SDKLayoutInfo> lastInfo) {
        this.lastLayoutList.setValue(lastInfo);
    }

    public void setUri(String uri) {
        this.uri.setValue(uri);
    }

    public void setLockedParticipantId(long pid) {
        this.lockedParticipantId.setValue(pid);
    }

    public void setLockedUid(String lockedUidStr) {
        this.lockedUid.setValue(lockedUidStr);
    }

    public void setLockedUidByPage(Map<Integer, String> map) {
        // The map is stored as given; later changes the caller makes to it show up in
        // getLockedUidByPage without notifying observers.
        this.lockedUidByPage.setValue(map);
    }

    public void setLayoutInfoList(ArrayList<SDKLayoutInfo> infoList) {
        this.layoutInfoList.setValue(infoList);
    }
}
