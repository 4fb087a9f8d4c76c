package com.dalralia.call.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Both flags read as false until set. Only shareWb is exposed as LiveData, so started can only be
 * read as a snapshot through isStarted.
 */
public class WhiteboardViewModel extends ViewModel {
    private MutableLiveData<Boolean> shareWb = new MutableLiveData<>();
    private MutableLiveData<Boolean> started = new MutableLiveData<>();

    public boolean isStarted() {
        return started.getValue() != null && started.getValue();
    }
    public boolean isShareWb() {
        return shareWb.getValue() != null && shareWb.getValue();
    }

    public void setStarted(boolean started) {
        this.started.setValue(started);
    }

    public void setShareWb(boolean shareWb) {
        this.shareWb.setValue(shareWb);
    }

    public LiveData<Boolean> getShareWb() {
        return shareWb;
    }
}
