/*
 * Holds call-control state as independent observable holders: one per boolean flag, plus a hand-up
 * state and an integer message count, all starting unset (null). Controllers write through the
 * setters, and each setter calls setValue on exactly one holder. Views either observe the holders
 * through the LiveData getters or take a one-off snapshot through the isX methods, which read an
 * unset holder as false. No setter touches a second holder, so any link between flags, such as
 * screenSharing and contentSharing, must be kept by the caller.
 */
package com.dalralia.call.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalralia.call.bean.HandUpState;

/**
 * Because this is a ViewModel, one instance outlives configuration changes of its owner, so the
 * flags survive a screen rotation. They are lost once the owner is finished and the ViewModel is
 * cleared.
 */
public class CallControlViewModel extends ViewModel {
    /**
     * Every holder here starts with no value, so getValue returns null until its setter runs. The
     * boolean setters take a primitive, so once a flag is set it can only switch between true and
     * false and never go back to null.
     */
    private MutableLiveData<Boolean> shareScreenEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> screenSharing = new MutableLiveData<>();
    private MutableLiveData<Boolean> captureEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> imageSharing = new MutableLiveData<>();
    private MutableLiveData<Boolean> shareImageEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> shareImageVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> languageVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> whiteboardEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> contentSharing = new MutableLiveData<>();
    private MutableLiveData<Boolean> canInvite = new MutableLiveData<>();
    private MutableLiveData<Boolean> requestSpeak = new MutableLiveData<>();
    private MutableLiveData<Boolean> requestSpeakVisible = new MutableLiveData<>();

    /**
     * faceInfoOpen has both an isX snapshot reader and a LiveData getter, while faceVisible has
     * only the LiveData getter. A snapshot of faceVisible therefore needs its own null check.
     */
    private MutableLiveData<Boolean> faceInfoOpen = new MutableLiveData<>();
    private MutableLiveData<Boolean> faceVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> keyboardEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> pipEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> pipOn = new MutableLiveData<>();
    private MutableLiveData<Boolean> recordEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> recording = new MutableLiveData<>();
    private MutableLiveData<Boolean> audioOnlyEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> audioOnly = new MutableLiveData<>();
    private MutableLiveData<Boolean> annotationOpen = new MutableLiveData<>();
    private MutableLiveData<Boolean> annotationEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> annotationVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> chatEnabled = new MutableLiveData<>();
    /**
     * Observers of this holder see null until setMessageCount runs, whereas getCurrentMessageCount
     * reads that same state as 0.
     */
    private MutableLiveData<Integer> messageCount = new MutableLiveData<>();
    /**
     * No LiveData getter exposes this holder, so its state can only be read as a snapshot through
     * isShareControl, and no observer is told when it changes.
     */
    private MutableLiveData<Boolean> shareControl = new MutableLiveData<>();
    private MutableLiveData<Boolean> feccVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> feccDisabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> audioGranted = new MutableLiveData<>();
    private MutableLiveData<Boolean> muted = new MutableLiveData<>();
    private MutableLiveData<Boolean> videoMuted = new MutableLiveData<>();
    private MutableLiveData<Boolean> renameVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> filterVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> toolbarVisible = new MutableLiveData<>();
    /**
     * Unlike the flags, this holder can be set back to null, because setHandUpState hands its
     * object argument straight to setValue.
     */
    private MutableLiveData<HandUpState> handUpState = new MutableLiveData<>();
    private MutableLiveData<Boolean> subtitleEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> subtitleVisible = new MutableLiveData<>();
    /**
     * final fixes only the holder reference. The flag inside still changes through setSubtitleOn,
     * and likewise for viewMode through setViewMode.
     */
    private final MutableLiveData<Boolean> subtitleOn = new MutableLiveData<>();

    private final MutableLiveData<Boolean> viewMode = new MutableLiveData<>();

    /**
     * Returns the holder typed as LiveData, so callers can observe it but can only change it
     * through setHandUpState. Every LiveData getter in this class follows the same pattern.
     */
    public LiveData<HandUpState> getHandUpState() {
        return handUpState;
    }

    /**
     * Every setter in this class forwards through setValue on its holder, so all flags share whatever
     * timing setValue gives.
     */
    public void setHandUpState(HandUpState handUpState) {
        // MutableLiveData.setValue must run on the main thread and throws from any other thread,
        // so background callbacks have to switch to the main thread before calling any setter
        // here.
        this.handUpState.setValue(handUpState);
    }


    public LiveData<Boolean> getShareImageEnabled() {
        return shareImageEnabled;
    }

    public void setShareImageEnabled(boolean shareImageEnabled) {
        // setValue notifies active observers even when the new value equals the old one, so
        // calling setShareImageEnabled(true) twice runs every observer twice.
        this.shareImageEnabled.setValue(shareImageEnabled);
    }

    public LiveData<Boolean> getShareImageVisible() {
        return shareImageVisible;
    }

    public void setImageSharing(boolean imageSharing) {
        // Only imageSharing changes here. After setImageSharing(true) alone, isContentSharing
        // still returns false if setContentSharing was never called.
        this.imageSharing.setValue(imageSharing);
    }

    public LiveData<Boolean> getImageSharing() {
        return imageSharing;
    }

    public void setKeyboardEnabled(boolean enabled) {
        // keyboardEnabled has a LiveData getter but no isX reader, so a snapshot needs
        // getKeyboardEnabled().getValue() plus a null check.
        keyboardEnabled.setValue(enabled);
    }

    public void setLanguageVisible(boolean visible) {
        languageVisible.setValue(visible);
    }

    public LiveData<Boolean> getCanInvite() {
        return canInvite;
    }

    /**
     * Null-safe read: an unset holder counts as false. For example, before setAnnotationOpen the
     * result is false, and after setAnnotationOpen(true) has taken effect it is true. The other isX
     * methods follow the same rule.
     */
    public boolean isAnnotationOpen() {
        return annotationOpen.getValue() != null && annotationOpen.getValue();
    }

    public void setShareControl(boolean shareControl) {
        this.shareControl.setValue(shareControl);
    }

    public boolean isAnnotationEnabled() {
        // Reads annotationEnabled only. annotationOpen and annotationVisible are separate holders,
        // so with enabled set to true and open never set, isAnnotationOpen still returns false.
        return annotationEnabled.getValue() != null && annotationEnabled.getValue();
    }

    public void setMuted(boolean muted) {
        this.muted.setValue(muted);
    }

    public boolean isAudioOnly() {
        // Independent of audioOnlyEnabled: this can return true while audioOnlyEnabled is unset or
        // false, because this class does not tie the two together.
        return audioOnly.getValue() != null && audioOnly.getValue();
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted.setValue(videoMuted);
    }

    public boolean isViewMode() {
        return viewMode.getValue() != null && viewMode.getValue();
    }

    public void setPipEnabled(boolean pipEnabled) {
        this.pipEnabled.setValue(pipEnabled);
    }

    public boolean isFaceInfoOpen() {
        return faceInfoOpen.getValue() != null && faceInfoOpen.getValue();
    }

    public void setPipOn(boolean pipOn) {
        // setPipOn neither checks nor changes pipEnabled, so pipOn can be true while pipEnabled is
        // false or unset.
        this.pipOn.setValue(pipOn);
    }

    public boolean isFilterVisible() {
        return filterVisible.getValue() != null && filterVisible.getValue();
    }

    public void setRenameVisible(boolean renameVisible) {
        this.renameVisible.setValue(renameVisible);
    }

    public boolean isImageSharing() {
        return imageSharing.getValue() != null && imageSharing.getValue();
    }

    public void setRecordEnabled(boolean recordEnabled) {
        this.recordEnabled.setValue(recordEnabled);
    }

    public boolean isShareControl() {
        return shareControl.getValue() != null && shareControl.getValue();
    }

    public void setRecording(boolean recording) {
        // recording is not gated by recordEnabled, so setRecording(true) stores true even when
        // recordEnabled is false.
        this.recording.setValue(recording);
    }

    public boolean isPipOn() {
        return pipOn.getValue() != null && pipOn.getValue();
    }

    public void setRequestSpeak(boolean requestSpeak) {
        // requestSpeak and requestSpeakVisible are separate holders. Raising the request here does
        // not make it visible, and hiding it with setRequestSpeakVisible(false) keeps the request
        // value.
        this.requestSpeak.setValue(requestSpeak);
    }

    public boolean isRenameVisible() {
        return renameVisible.getValue() != null && renameVisible.getValue();
    }

    public void setRequestSpeakVisible(boolean visible) {
        requestSpeakVisible.setValue(visible);
    }

    public boolean isRecording() {
        return recording.getValue() != null && recording.getValue();
    }

    public void setShareScreenEnabled(boolean shareScreenEnabled) {
        // shareScreenEnabled and screenSharing are separate: the first is set here, the second
        // through setScreenSharing. Neither setter reads the other.
        this.shareScreenEnabled.setValue(shareScreenEnabled);
    }

    public boolean isRequestSpeak() {
        return requestSpeak.getValue() != null && requestSpeak.getValue();
    }

    public void setScreenSharing(boolean screenSharing) {
        this.screenSharing.setValue(screenSharing);
    }

    public boolean isScreenSharing() {
        return screenSharing.getValue() != null && screenSharing.getValue();
    }

    public void setShareImageVisible(boolean shareImageVisible) {
        this.shareImageVisible.setValue(shareImageVisible);
    }

    public boolean isSubtitleEnabled() {
        return subtitleEnabled.getValue() != null && subtitleEnabled.getValue();
    }

    public void setCaptureEnabled(boolean captureEnabled) {
        this.captureEnabled.setValue(captureEnabled);
    }

    public boolean isSubtitleOn() {
        return subtitleOn.getValue() != null && subtitleOn.getValue();
    }

    public void setSubtitleEnabled(boolean subtitleEnabled) {
        // subtitleEnabled, subtitleVisible and subtitleOn are three separate holders. For example,
        // after setSubtitleEnabled(true) alone, isSubtitleOn and isSubtitleVisible both still
        // return false.
        this.subtitleEnabled.setValue(subtitleEnabled);
    }

    public boolean isSubtitleVisible() {
        return subtitleVisible.getValue() != null && subtitleVisible.getValue();
    }

    public void setSubtitleOn(boolean subtitleOn) {
        this.subtitleOn.setValue(subtitleOn);
    }

    public boolean isToolbarVisible() {
        return toolbarVisible.getValue() != null && toolbarVisible.getValue();
    }

    public void setSubtitleVisible(boolean subtitleVisible) {
        this.subtitleVisible.setValue(subtitleVisible);
    }

    public boolean isContentSharing() {
        return contentSharing.getValue() != null && contentSharing.getValue();
    }

    public void setToolbarVisible(boolean toolbarVisible) {
        // Only toolbarVisible changes here. Observers of getToolbarVisible see null until this
        // first runs, while isToolbarVisible reports false.
        this.toolbarVisible.setValue(toolbarVisible);
    }

    public LiveData<Boolean> getKeyboardEnabled() {
        return keyboardEnabled;
    }

    public void setWhiteboardEnabled(boolean whiteboardEnabled) {
        this.whiteboardEnabled.setValue(whiteboardEnabled);
    }

    public boolean isLanguageVisible() {
        return languageVisible.getValue() != null && languageVisible.getValue();
    }

    public void setContentSharing(boolean contentSharing) {
        // Does not set screenSharing or imageSharing, and setScreenSharing or setImageSharing do
        // not set contentSharing either. A caller that wants all of them true must call each
        // setter.
        this.contentSharing.setValue(contentSharing);
    }

    public LiveData<Boolean> getLanguageVisible() {
        return languageVisible;
    }

    public LiveData<Boolean> getCaptureEnabled() {
        return captureEnabled;
    }

    public LiveData<Boolean> getMuted() {
        // Observers of this holder get null before the first setMuted, while isMuted reports false
        // for the same state.
        return muted;
    }

    public LiveData<Boolean> getSubtitleOn() {
        return subtitleOn;
    }

    public LiveData<Boolean> getVideoMuted() {
        return videoMuted;
    }

    public LiveData<Boolean> getSubtitleEnabled() {
        return subtitleEnabled;
    }

    public LiveData<Boolean> getPipEnabled() {
        return pipEnabled;
    }

    public LiveData<Boolean> getSubtitleVisible() {
        return subtitleVisible;
    }

    public LiveData<Boolean> getPipOn() {
        return pipOn;
    }

    public LiveData<Boolean> getToolbarVisible() {
        return toolbarVisible;
    }

    public LiveData<Boolean> getRenameVisible() {
        return renameVisible;
    }

    public LiveData<Boolean> getWhiteboardEnabled() {
        return whiteboardEnabled;
    }

    public LiveData<Boolean> getAnnotationEnabled() {
        return annotationEnabled;
    }

    public LiveData<Boolean> getRecordEnabled() {
        return recordEnabled;
    }

    public LiveData<Boolean> getContentSharing() {
        return contentSharing;
    }

    public LiveData<Boolean> getAnnotationVisible() {
        return annotationVisible;
    }

    public LiveData<Boolean> getRecording() {
        return recording;
    }

    /**
     * Observers of this holder see null before the first set, while isAnnotationOpen reports false.
     * Unboxing the value in an observer without a null check would throw.
     */
    public LiveData<Boolean> getAnnotationOpen() {
        return annotationOpen;
    }

    public boolean isRequestSpeakVisible() {
        return requestSpeakVisible.getValue() != null && requestSpeakVisible.getValue();
    }

    public LiveData<Boolean> getAudioOnlyEnabled() {
        return audioOnlyEnabled;
    }

    public LiveData<Boolean> getRequestSpeakVisible() {
        return requestSpeakVisible;
    }

    public LiveData<Boolean> getAudioOnly() {
        return audioOnly;
    }

    public LiveData<Boolean> getRequestSpeak() {
        return requestSpeak;
    }

    public void setAudioGranted(boolean audioGranted) {
        // audioGranted has no isX reader, and setAudioGranted(false) leaves muted unchanged.
        this.audioGranted.setValue(audioGranted);
    }
    public LiveData<Boolean> getShareScreenEnabled() {
        return shareScreenEnabled;
    }
    public LiveData<Boolean> getAudioGranted() {
        return audioGranted;
    }
    public LiveData<Boolean> getScreenSharing() {
        return screenSharing;
    }

    public boolean isCanInvite() {
        // Worked example: before setCanInvite, getValue is null and the && stops at the null
        // check, giving false. After setCanInvite(true), both checks pass and the result is true.
        return canInvite.getValue() != null && canInvite.getValue();
    }
    public void setAnnotationOpen(boolean annotationOpen) {
        this.annotationOpen.setValue(annotationOpen);
    }
    public LiveData<Boolean> getChatEnabled() {
        return chatEnabled;
    }

    public void setAnnotationEnabled(boolean annotationEnabled) {
        this.annotationEnabled.setValue(annotationEnabled);
    }

    public LiveData<Integer> getMessageCount() {
        return messageCount;
    }

    public void setAnnotationVisible(boolean annotationVisible) {
        this.annotationVisible.setValue(annotationVisible);
    }

    public LiveData<Boolean> getViewMode() {
        return viewMode;
    }

    public void setAudioOnlyEnabled(boolean audioOnlyEnabled) {
        this.audioOnlyEnabled.setValue(audioOnlyEnabled);
    }

    public LiveData<Boolean> getFaceInfoOpen() {
        return faceInfoOpen;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly.setValue(audioOnly);
    }

    public LiveData<Boolean> getFaceVisible() {
        return faceVisible;
    }

    public void setCanInvite(boolean canInvite) {
        this.canInvite.setValue(canInvite);
    }

    public boolean isFeccDisabled() {
        // feccDisabled and feccVisible are separate holders, so the control can be visible and
        // disabled at once, or hidden and enabled.
        return feccDisabled.getValue() != null && feccDisabled.getValue();
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled.setValue(chatEnabled);
    }

    public LiveData<Boolean> getFeccDisabled() {
        return feccDisabled;
    }
    public void setMessageCount(int messageCount) {
        // The int is boxed to Integer and stored without a range check, so negative counts are
        // kept as given. An increment is a read of getCurrentMessageCount followed by a set, which
        // stays consistent only while both run on the main thread.
        this.messageCount.setValue(messageCount);
    }

    public boolean isFeccVisible() {
        return feccVisible.getValue() != null && feccVisible.getValue();
    }

    public void setViewMode(boolean viewMode) {
        this.viewMode.setValue(viewMode);
    }

    public LiveData<Boolean> getFeccVisible() {
        return feccVisible;
    }

    public void setFaceInfoOpen(boolean faceInfoOpen) {
        this.faceInfoOpen.setValue(faceInfoOpen);
    }

    public LiveData<Boolean> getFilterVisible() {
        return filterVisible;
    }

    public void setFaceVisible(boolean faceVisible) {
        this.faceVisible.setValue(faceVisible);
    }

    public int getCurrentMessageCount() {
        // Worked example: before any setMessageCount, getValue is null, so this returns 0. After
        // setMessageCount(3) it returns 3. Observers of getMessageCount get null in the first
        // case.
        return messageCount.getValue() == null ? 0 : messageCount.getValue();
    }

    public void setFeccDisabled(boolean disabled) {
        this.feccDisabled.setValue(disabled);
    }

    /**
     * muted and videoMuted are separate holders. Setting one never changes the other, so a check
     * that needs both must read both.
     */
    public boolean isMuted() {
        return muted.getValue() != null && muted.getValue();
    }

    public void setFeccVisible(boolean feccVisible) {
        this.feccVisible.setValue(feccVisible);
    }

    public boolean isVideoMuted() {
        return videoMuted.getValue() != null && videoMuted.getValue();
    }

    public void setFilterVisible(boolean visible) {
        // isFilterVisible and getFilterVisible both read the holder set here. The first reads
        // unset as false, the second passes null through to observers.
        this.filterVisible.setValue(visible);
    }
}
