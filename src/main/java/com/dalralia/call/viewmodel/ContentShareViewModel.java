/*
 * Tracks shared-content state: an image list plus three independent sharing flags. Each setter
 * replaces one holder through setValue, and the is-methods read unset flags as false. Only
 * sharingScreen and sharingImages are exposed as LiveData.
 */
package com.dalralia.call.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalralia.call.bean.ImageParams;

import java.util.List;

public class ContentShareViewModel extends ViewModel {
    private MutableLiveData<List<ImageParams>> contentImages = new MutableLiveData<>();
    private MutableLiveData<Boolean> sharingContent = new MutableLiveData<>();
    private MutableLiveData<Boolean> sharingScreen = new MutableLiveData<>();
    private MutableLiveData<Boolean> sharingImages = new MutableLiveData<>();

    public List<ImageParams> getContentImages() {
        // Returns null until setContentImages runs. The list is the one passed in; changing it in
        // place does not notify observers, only a new setContentImages call does.
        return contentImages.getValue();
    }

    public boolean isSharingContent() {
        return sharingContent.getValue() != null && sharingContent.getValue();
    }

    public boolean isSharingImages() {
        return sharingImages.getValue() != null && sharingImages.getValue();
    }

    public LiveData<Boolean> getSharingImages() {
        return sharingImages;
    }

    public boolean isSharingScreen() {
        return sharingScreen.getValue() != null && sharingScreen.getValue();
    }

    public LiveData<Boolean> getSharingScreen() {
        return sharingScreen;
    }

    public void setSharingScreen(boolean sharingScreen) {
        this.sharingScreen.setValue(sharingScreen);
    }

    public void setContentImages(List<ImageParams> images) {
        this.contentImages.setValue(images);
    }

    public void setSharingContent(boolean sharingContent) {
        // Independent of the other two flags: setSharingScreen(true) alone leaves isSharingContent
        // false.
        this.sharingContent.setValue(sharingContent);
    }

    public void setSharingImages(boolean sharingImages) {
        this.sharingImages.setValue(sharingImages);
    }
}
