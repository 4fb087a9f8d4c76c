/*
 * Keeps per-call room state: lock status with lockedUid and lockedPid, the chairman and local
 * URIs, the speaker and sharer pids, and three display flags. Setters write each holder with
 * setValue. Getters return snapshots, reading unset booleans as false (except pipShowing, which
 * defaults to true), unset pids as 0 and unset strings as null. Only lockedPid is exposed for
 * observation.
 */
package com.dalralia.call.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CallRoomViewModel extends ViewModel {
    private MutableLiveData<Boolean> locked = new MutableLiveData<>();
    private MutableLiveData<String> lockedUid = new MutableLiveData<>();
    private MutableLiveData<Boolean> pipShowing = new MutableLiveData<>();
    private MutableLiveData<Boolean> annotationShowing = new MutableLiveData<>();
    private MutableLiveData<Boolean> layoutRequested = new MutableLiveData<>();
    private MutableLiveData<String> chairmanUri = new MutableLiveData<>();
    private MutableLiveData<Long> lockedPid = new MutableLiveData<>();
    private MutableLiveData<String> localUri = new MutableLiveData<>();
    private MutableLiveData<Long> speakerPid = new MutableLiveData<>();
    private MutableLiveData<Long> sharerPid = new MutableLiveData<>();

    public String getChairmanUri() {
        // Returns null until setChairmanUri runs. getLocalUri behaves the same way.
        return chairmanUri.getValue();
    }

    /**
     * 0 stands for "unset", so a pid really set to 0 looks the same as none. getLockedPid and
     * getSharerPid follow the same rule.
     */
    public long getSpeakerPid() {
        return speakerPid.getValue() != null ? speakerPid.getValue() : 0;
    }

    public String getLocalUri() {
        return localUri.getValue();
    }

    public long getLockedPid() {
        return lockedPid.getValue() != null ? lockedPid.getValue() : 0;
    }
    public String getLockedUid() {
        // The ternary yields null both when the holder is unset and when it holds null, so this
        // returns exactly getValue().
        return lockedUid.getValue() != null ? lockedUid.getValue() : null;
    }

    public long getSharerPid() {
        return sharerPid.getValue() != null ? sharerPid.getValue() : 0;
    }

    public boolean isLayoutRequested() {
        return layoutRequested.getValue() != null && layoutRequested.getValue();
    }

    public boolean isLocked() {
        return locked.getValue() != null && locked.getValue();
    }

    public boolean isAnnotationShowing() {
        return annotationShowing.getValue() != null && annotationShowing.getValue();
    }

    public boolean isPipShowing() {
        // Unlike every other flag here, an unset pipShowing reads as true. Before setPipShowing
        // the result is true, and after setPipShowing(false) it is false.
        return pipShowing.getValue() != null ? pipShowing.getValue() : true;
    }

    /**
     * Observers see null before the first setLockedPid, while getLockedPid reports 0 for the same
     * state.
     */
    public LiveData<Long> getLockedPidLiveData() {
        return lockedPid;
    }

    public void setChairmanUri(String chairmanUri) {
        this.chairmanUri.setValue(chairmanUri);
    }

    public void setLayoutRequested(boolean layoutRequested) {
        this.layoutRequested.setValue(layoutRequested);
    }

    public void setLocked(boolean locked) {
        // Does not touch lockedUid or lockedPid, so after setLocked(false) they still return the
        // last values set.
        this.locked.setValue(locked);
    }

    public void setLocalUri(String localUri) {
        this.localUri.setValue(localUri);
    }

    public void setLockedPid(long lockedPid) {
        // The only setter here whose holder is exposed as LiveData, through getLockedPidLiveData.
        // Changes to the other holders reach only the snapshot getters.
        this.lockedPid.setValue(lockedPid);
    }

    public void setLockedUid(String uid) {
        this.lockedUid.setValue(uid);
    }

    public void setSharerPid(long sharerPid) {
        this.sharerPid.setValue(sharerPid);
    }

    public void setAnnotationShowing(boolean annotationShowing) {
        this.annotationShowing.setValue(annotationShowing);
    }

    public void setPipShowing(boolean pipShowing) {
        this.pipShowing.setValue(pipShowing);
    }

    public void setSpeakerPid(long speakerPid) {
        this.speakerPid.setValue(speakerPid);
    }
}
