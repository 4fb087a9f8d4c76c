package com.dalralia.call.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p_2;
import androidx.lifecycle.w_2;

/**
 * 展示相关
 */
public class DisplayViewModel extends w_2 {
    /**
     * 是否选中远端展示
     */
    private p_2<Boolean> remoteShowChecked = new p_2<>();

    /**
     * 是否处于休息状态
     */
    private p_2<Boolean> resting = new p_2<>();

    /**
     * 展示名字头像的类型
     */
    private p_2<Integer> faceType = new p_2<>();

    /**
     * 窗口选择
     */
    private p_2<Boolean> selfViewChecked = new p_2<>();

    /**
     * Falls back to 0 while faceType is unset.
     */
    public int getFaceType() {
        return faceType.e() != null ? faceType.e() : 0;
    }

    /**
     * selfViewChecked has no LiveData getter, so changes can only be polled here.
     */
    public boolean isSelfViewChecked() {
        return selfViewChecked.e() != null && selfViewChecked.e();
    }

    public boolean isRemoteShowChecked() {
        return remoteShowChecked.e() != null && remoteShowChecked.e();
    }

    /**
     * An unset value reads as false, as with the other flags here.
     */
    public boolean isResting() {
        return resting.e() != null && resting.e();
    }

    public LiveData<Boolean> getRemoteShowCheckedLiveData() {
        return remoteShowChecked;
    }

    public LiveData<Integer> getFaceTypeLiveData() {
        return faceType;
    }

    public LiveData<Boolean> getRestingLiveData() {
        return resting;
    }

    public void setSelfViewChecked(boolean ischeck) {
        selfViewChecked.p(ischeck);
    }

    public void setRemoteShowChecked(boolean isRemoteShowChecked) {
        this.remoteShowChecked.p(isRemoteShowChecked);
    }

    public void setFaceType(int faceType) {
        this.faceType.p(faceType);
    }

    public void setResting(boolean isRest) {
        this.resting.p(isRest);
    }


}
