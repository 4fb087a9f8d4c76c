package com.dalralia.call.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Both flags read as false until set. Only shareWb is exposed as LiveData, so annotationStarted
 * can only be read as a snapshot through isAnnotationStarted.
 */
public class WhiteboardViewModel extends ViewModel {
    private MutableLiveData<Boolean> shareWb = new MutableLiveData<>();
    private MutableLiveData<Boolean> annotationStarted = new MutableLiveData<>();

    public boolean isAnnotationStarted() {
        return annotationStarted.getValue() != null && annotationStarted.getValue();
    }
    public boolean isShareWb() {
        return shareWb.getValue() != null && shareWb.getValue();
    }

    public void setAnnotationStarted(boolean annotationStarted) {
        this.annotationStarted.setValue(annotationStarted);
    }

    public void setShareWb(boolean shareWb) {
        this.shareWb.setValue(shareWb);
    }

    public LiveData<Boolean> getShareWb() {
        return shareWb;
    }
}
