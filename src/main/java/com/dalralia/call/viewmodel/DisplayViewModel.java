/*
 * Holds display choices for the call screen in LiveData: whether remote display and self view are
 * chosen, whether defaults are being restored, and the name and avatar display type. Boolean
 * getters read an unset value as false and getFaceType reads it as 0. Setters use setValue, so
 * they must be called on the main thread.
 */
package com.dalralia.call.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 展示相关
 */
public class DisplayViewModel extends ViewModel {
    /**
     * 是否选中远端展示
     */
    private MutableLiveData<Boolean> remoteShowChecked = new MutableLiveData<>();

    /**
     * 是否正在恢复默认设置
     */
    private MutableLiveData<Boolean> resetting = new MutableLiveData<>();

    /**
     * 展示名字头像的类型
     */
    private MutableLiveData<Integer> faceType = new MutableLiveData<>();

    /**
     * 窗口选择
     */
    private MutableLiveData<Boolean> selfViewChecked = new MutableLiveData<>();

    public int getFaceType() {
        // Returns 0 until setFaceType is called.
        return faceType.getValue() != null ? faceType.getValue() : 0;
    }

    /**
     * selfViewChecked has no LiveData accessor, so its value can only be read here.
     */
    public boolean isSelfViewChecked() {
        return selfViewChecked.getValue() != null && selfViewChecked.getValue();
    }

    public boolean isRemoteShowChecked() {
        return remoteShowChecked.getValue() != null && remoteShowChecked.getValue();
    }

    public boolean isResetting() {
        return resetting.getValue() != null && resetting.getValue();
    }

    public LiveData<Boolean> getRemoteShowCheckedLiveData() {
        return remoteShowChecked;
    }

    public LiveData<Integer> getFaceTypeLiveData() {
        return faceType;
    }

    public LiveData<Boolean> getResettingLiveData() {
        return resetting;
    }

    public void setSelfViewChecked(boolean ischeck) {
        selfViewChecked.setValue(ischeck);
    }

    public void setRemoteShowChecked(boolean isRemoteShowChecked) {
        this.remoteShowChecked.setValue(isRemoteShowChecked);
    }

    public void setFaceType(int faceType) {
        this.faceType.setValue(faceType);
    }

    public void setResetting(boolean resetting) {
        this.resetting.setValue(resetting);
    }


}
