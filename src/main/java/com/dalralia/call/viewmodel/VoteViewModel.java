/*
 * Holds the state of an in-call vote or answering flow in LiveData: the page URL and type, what
 * the user has submitted, whether the H5 page was entered, answering ended or a dialog was shown,
 * two end times, which vote and share views are visible, and the start, published-answer and stop
 * responses. Setters use setValue, so they must run on the main thread. Boolean is-getters read
 * unset as false, getEndTime and getShowType read it as 0, and response getters return null.
 * Several other fields are handed out only as LiveData for observing.
 */
package com.dalralia.call.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalralia.call.bean.PublicAnswerResponse;
import com.dalralia.call.bean.VoteEntity;
import com.dalralia.call.bean.VoteStartResponse;
import com.dalralia.call.bean.VoteStopResponse;

public class VoteViewModel extends ViewModel {
    /**
     * 投票的URL
     */
    private MutableLiveData<String> webUrl = new MutableLiveData<>();

    /**
     * 是否提交答题了
     */
    private MutableLiveData<Boolean> answerSubmitted = new MutableLiveData<>();
    /**
     * 是否提交投票了
     */
    private MutableLiveData<Boolean> voteSubmitted = new MutableLiveData<>();
    /**
     * 是否提交投票评价了
     */
    private MutableLiveData<Boolean> evaluationSubmitted = new MutableLiveData<>();
    /**
     * 投票展示类型
     */
    private MutableLiveData<Integer> showType = new MutableLiveData<>();

    /**
     * The vote currently being shown; set through setCurrentVote and observed through
     * getCurrentVote.
     */
    private MutableLiveData<VoteEntity> currentVote = new MutableLiveData<>();

    /**
     * 投票按钮的显示
     */
    private MutableLiveData<Integer> voteBarStatus = new MutableLiveData<>();
    /**
     * 是否已经进入了H5支持的页面了
     */
    private MutableLiveData<Boolean> h5PageEntered = new MutableLiveData<>();
    /**
     * 是否已经签名成功
     */
    private MutableLiveData<Boolean> signSucceeded = new MutableLiveData<>();
    /**
     * 投票类型
     */
    private MutableLiveData<Integer> voteType = new MutableLiveData<>();
    /**
     * 标识投票H5页面是否结束答题了
     */
    private MutableLiveData<Boolean> answerEnded = new MutableLiveData<>();
    /**
     * 标识确定页面是否提示了
     */
    private MutableLiveData<Boolean> dialogShown = new MutableLiveData<>();
    /**
     * 答题页结束的时间戳
     */
    private MutableLiveData<Long> endTime = new MutableLiveData<>();

    /**
     * 当前进入的允许进入的投票H5页面类型
     */
    private MutableLiveData<Integer> pageType = new MutableLiveData<>();

    /**
     * 标识当前VoteView是否展示
     */
    private MutableLiveData<Boolean> voteViewVisible = new MutableLiveData<>();
    /**
     * 标识当前ShareView是否展示
     */
    private MutableLiveData<Boolean> shareViewVisible = new MutableLiveData<>();

    /**
     * 答题页结束的UTC时间戳
     */
    private MutableLiveData<Long> utcEndTime = new MutableLiveData<>();

    /**
     * 投票开启的返回的数据
     */
    private MutableLiveData<VoteStartResponse> startResponse = new MutableLiveData<>();
    /**
     * 公布答案的返回的数据
     */
    private MutableLiveData<PublicAnswerResponse> answerResponse = new MutableLiveData<>();
    /**
     * 投票结束的返回的数据
     */
    private MutableLiveData<VoteStopResponse> stopResponse = new MutableLiveData<>();

    /**
     * endTime is read as a plain value through getEndTime, while utcEndTime is only exposed as
     * LiveData.
     */
    public void setEndTime(long endTime) {
        this.endTime.setValue(endTime);
    }

    public void setDialogShown(boolean dialog) {
        this.dialogShown.setValue(dialog);
    }

    public void setAnswerEnded(boolean endAnswer) {
        this.answerEnded.setValue(endAnswer);
    }

    public void setH5PageEntered(boolean enterH5Page) {
        this.h5PageEntered.setValue(enterH5Page);
    }

    public void setSignSucceeded(boolean signSuccess) {
        this.signSucceeded.setValue(signSuccess);
    }

    public void setAnswerSubmitted(boolean submitAnswer) {
        this.answerSubmitted.setValue(submitAnswer);
    }

    public void setEvaluationSubmitted(boolean submitEvaluation) {
        this.evaluationSubmitted.setValue(submitEvaluation);
    }

    public void setVoteSubmitted(boolean submitVote) {
        this.voteSubmitted.setValue(submitVote);
    }

    public void setAnswerResponse(PublicAnswerResponse response) {
        this.answerResponse.setValue(response);
    }

    public void setVoteBarStatus(int showVoteBar) {
        this.voteBarStatus.setValue(showVoteBar);
    }

    public void setPageType(int type) {
        this.pageType.setValue(type);
    }

    public void setCurrentVote(VoteEntity showVoteView) {
        this.currentVote.setValue(showVoteView);
    }

    public void setVoteViewVisible(boolean visible) {
        this.voteViewVisible.setValue(visible);
    }

    public void setStopResponse(VoteStopResponse response) {
        this.stopResponse.setValue(response);
    }

    public void setStartResponse(VoteStartResponse response) {
        this.startResponse.setValue(response);
    }

    public void setShowType(int type) {
        this.showType.setValue(type);
    }

    public void setShareViewVisible(boolean visible) {
        this.shareViewVisible.setValue(visible);
    }

    public void setWebUrl(String webUrlStr) {
        this.webUrl.setValue(webUrlStr);
    }

    /**
     * Despite the getter name, this returns the LiveData itself, whose value stays null until
     * setVoteBarStatus is called.
     */
    public LiveData<Integer> getVoteBarStatus() {
        return voteBarStatus;
    }

    /**
     * Like getVoteBarStatus, this and the two visibility getters below return LiveData, not
     * current values.
     */
    public LiveData<Integer> getPageType() {
        return pageType;
    }

    public LiveData<VoteEntity> getCurrentVote() {
        return currentVote;
    }

    public LiveData<Boolean> getShareViewVisible() {
        return shareViewVisible;
    }

    public LiveData<Boolean> getVoteViewVisible() {
        return voteViewVisible;
    }

    /**
     * Returns LiveData; voteType has no plain getter, so it is read only by observing or through
     * getValue.
     */
    public LiveData<Integer> getVoteType() {
        return voteType;
    }

    /**
     * Returns LiveData; isAnswerEnded gives the current value, with unset read as false.
     */
    public LiveData<Boolean> getAnswerEnded() {
        return answerEnded;
    }

    public long getEndTime() {
        // An unset end time reads as 0.
        return endTime.getValue() != null ? endTime.getValue() : 0;
    }

    public PublicAnswerResponse getAnswerResponse() {
        // Each response getter returns null until its setter has run.
        return answerResponse.getValue();
    }

    public VoteStopResponse getStopResponse() {
        return stopResponse.getValue();
    }

    public VoteStartResponse getStartResponse() {
        return startResponse.getValue();
    }

    public int getShowType() {
        // Reads 0 until setShowType is called; getShowTypeLiveData exposes the same field for
        // observers.
        return showType.getValue() != null ? showType.getValue() : 0;
    }

    public LiveData<Integer> getShowTypeLiveData() {
        return showType;
    }

    /**
     * webUrl can only be read through this LiveData.
     */
    public LiveData<String> getWebUrlLiveData() {
        return webUrl;
    }

    public boolean isDialogShown() {
        // dialogShown, h5PageEntered, signSucceeded, evaluationSubmitted and voteSubmitted have no
        // LiveData accessor, so these is-getters are their only readers here.
        return dialogShown.getValue() != null && dialogShown.getValue();
    }

    public boolean isAnswerEnded() {
        return answerEnded.getValue() != null && answerEnded.getValue();
    }

    public boolean isH5PageEntered() {
        return h5PageEntered.getValue() != null && h5PageEntered.getValue();
    }

    public boolean isSignSucceeded() {
        return signSucceeded.getValue() != null && signSucceeded.getValue();
    }

    public boolean isAnswerSubmitted() {
        // answerSubmitted can be read here or observed through getAnswerSubmittedLiveData.
        return answerSubmitted.getValue() != null && answerSubmitted.getValue();
    }

    public LiveData<Boolean> getAnswerSubmittedLiveData() {
        return answerSubmitted;
    }

    public boolean isEvaluationSubmitted() {
        return evaluationSubmitted.getValue() != null && evaluationSubmitted.getValue();
    }

    public boolean isVoteSubmitted() {
        return voteSubmitted.getValue() != null && voteSubmitted.getValue();
    }

    /**
     * utcEndTime is separate from endTime, and setting one does not change the other.
     */
    public void setUtcEndTime(long endUtcTime) {
        this.utcEndTime.setValue(endUtcTime);
    }

    public LiveData<Long> getUtcEndTimeLiveData() {
        return utcEndTime;
    }

    public void setVoteType(int type) {
        this.voteType.setValue(type);
    }
}
