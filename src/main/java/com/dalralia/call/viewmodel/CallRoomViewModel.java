package com.dalralia.call.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Room state for the call. Numeric ids read as 0 and flags as false when unset, except pipShowing,
 * which reads as true.
 */
public class CallRoomViewModel extends ViewModel {
    private MutableLiveData<Boolean> locked = new MutableLiveData<>();
    private MutableLiveData<String> lockedUid = new MutableLiveData<>();
    private MutableLiveData<Boolean> pipShowing = new MutableLiveData<>();
    private MutableLiveData<Boolean> visible = new MutableLiveData<>();
    private MutableLiveData<Boolean> request = new MutableLiveData<>();
    private MutableLiveData<String> uri = new MutableLiveData<>();
    private MutableLiveData<Long> pid = new MutableLiveData<>();
    private MutableLiveData<String> thumbnailUri = new MutableLiveData<>();
    private MutableLiveData<Long> speakerPid = new MutableLiveData<>();
    private MutableLiveData<Long> sharerPid = new MutableLiveData<>();

    public String getUri() {
        return uri.getValue();
    }

    /**
     * 0 stands for "unset", so a pid really set to 0 looks the same as none. getCurrentPid and
     * getSharerPid follow the same rule.
     */
    public long getSpeakerPid() {
        return speakerPid.getValue() != null ? speakerPid.getValue() : 0;
    }

    public String getThumbnailUri() {
        return thumbnailUri.getValue();
    }

    public long getCurrentPid() {
        return pid.getValue() != null ? pid.getValue() : 0;
    }
    /**
     * Both branches return the stored value, so this yields null until setLockedUid runs, and
     * again after it is given null.
     */
    public String getLockedUid() {
        return lockedUid.getValue() != null ? lockedUid.getValue() : null;
    }

    public long getSharerPid() {
        return sharerPid.getValue() != null ? sharerPid.getValue() : 0;
    }

    public boolean isRequest() {
        return request.getValue() != null && request.getValue();
    }

    public boolean isLocked() {
        return locked.getValue() != null && locked.getValue();
    }

    public boolean isVisible() {
        return visible.getValue() != null && visible.getValue();
    }

    /**
     * Unlike every other flag here, an unset value counts as true. isPipShowing stays true until
     * setPipShowing(false) is called.
     */
    public boolean isPipShowing() {
        return pipShowing.getValue() != null ? pipShowing.getValue() : true;
    }

    /**
     * Observers see null before the first setPid, while getCurrentPid reports 0 for the same
     * state.
     */
    public LiveData<Long> getPid() {
        return pid;
    }

    public void setUri(String uri) {
        this.uri.setValue(uri);
    }

    public void setRequest(boolean request) {
        this.request.setValue(request);
    }

    public void setLocked(boolean locked) {
        this.locked.setValue(locked);
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri.setValue(thumbnailUri);
    }

    public void setPid(long pid) {
        this.pid.setValue(pid);
    }

    public void setLockedUid(String uid) {
        this.lockedUid.setValue(uid);
    }

    public void setSharerPid(long sharerPid) {
        this.sharerPid.setValue(sharerPid);
    }

    public void setVisible(boolean visible) {
        this.visible.setValue(visible);
    }

    public void setPipShowing(boolean pipShowing) {
        this.pipShowing.setValue(pipShowing);
    }

    public void setSpeakerPid(long speakerPid) {
        this.speakerPid.setValue(speakerPid);
    }
}
