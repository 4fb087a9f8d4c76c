package com.dalralia.call.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p_2;
import androidx.lifecycle.w_2;

import com.dalralia.call.bean.PublicAnswerResponse;
import com.dalralia.call.bean.VoteEntity;
import com.dalralia.call.bean.VoteStartResponse;
import com.dalralia.call.bean.VoteStopResponse;

/**
 * Holds vote and answer-page state. Boolean queries read as false and numeric ones as 0 until a
 * value is set. Response getters may return null.
 */
public class VoteViewModel extends w_2 {
    /**
     * 投票的URL
     */
    private p_2<String> webUrl = new p_2<>();

    /**
     * 是否开始答题
     */
    private p_2<Boolean> answering = new p_2<>();
    /**
     * 是否提交投票了
     */
    private p_2<Boolean> voteSubmitted = new p_2<>();
    /**
     * 是否开始投票评价了
     */
    private p_2<Boolean> evaluating = new p_2<>();
    /**
     * 投票展示类型
     */
    private p_2<Integer> showType = new p_2<>();

    /**
     * The vote currently on display; observers read it through getCurrentVote.
     */
    private p_2<VoteEntity> currentVote = new p_2<>();

    /**
     * 投票按钮的显示
     */
    private p_2<Integer> voteBarStatus = new p_2<>();
    /**
     * 是否已经进入了H5支持的页面了
     */
    private p_2<Boolean> h5PageEntered = new p_2<>();
    /**
     * 是否已经签名成功
     */
    private p_2<Boolean> signSucceeded = new p_2<>();
    /**
     * 投票类型
     */
    private p_2<Integer> voteType = new p_2<>();
    /**
     * 标识投票H5页面是否结束答题了
     */
    private p_2<Boolean> answerEnded = new p_2<>();
    /**
     * 标识确定页面是否提示了
     */
    private p_2<Boolean> dialogShown = new p_2<>();
    /**
     * 答题页结束的时间戳
     */
    private p_2<Long> endTime = new p_2<>();

    /**
     * 当前进入的允许进入的投票H5页面类型
     */
    private p_2<Integer> pageType = new p_2<>();

    /**
     * 标识当前VoteView是否展示
     */
    private p_2<Boolean> voteViewVisible = new p_2<>();
    /**
     * 标识当前ShareView是否展示
     */
    private p_2<Boolean> shareViewVisible = new p_2<>();

    /**
     * 答题页结束的UTC时间戳
     */
    private p_2<Long> utcEndTime = new p_2<>();

    /**
     * 投票开启的返回的数据
     */
    private p_2<VoteStartResponse> startResponse = new p_2<>();
    /**
     * 公布答案的返回的数据
     */
    private p_2<PublicAnswerResponse> answerResponse = new p_2<>();
    /**
     * 投票结束的返回的数据
     */
    private p_2<VoteStopResponse> stopResponse = new p_2<>();

    public void setEndTime(long endTime) {
        this.endTime.p(endTime);
    }

    public void setDialogShown(boolean dialog) {
        this.dialogShown.p(dialog);
    }

    public void setAnswerEnded(boolean endAnswer) {
        this.answerEnded.p(endAnswer);
    }

    public void setH5PageEntered(boolean enterH5Page) {
        this.h5PageEntered.p(enterH5Page);
    }

    public void setSignSucceeded(boolean signSuccess) {
        this.signSucceeded.p(signSuccess);
    }

    public void setAnswering(boolean isAnswer) {
        this.answering.p(isAnswer);
    }

    public void setEvaluating(boolean isEvaluation) {
        this.evaluating.p(isEvaluation);
    }

    public void setVoteSubmitted(boolean submitVote) {
        this.voteSubmitted.p(submitVote);
    }

    public void setAnswerResponse(PublicAnswerResponse response) {
        this.answerResponse.p(response);
    }

    public void setVoteBarStatus(int showVoteBar) {
        this.voteBarStatus.p(showVoteBar);
    }

    public void setPageType(int type) {
        this.pageType.p(type);
    }

    public void setCurrentVote(VoteEntity showVoteView) {
        this.currentVote.p(showVoteView);
    }

    public void setVoteViewVisible(boolean visible) {
        this.voteViewVisible.p(visible);
    }

    public void setStopResponse(VoteStopResponse response) {
        this.stopResponse.p(response);
    }

    public void setStartResponse(VoteStartResponse response) {
        this.startResponse.p(response);
    }

    public void setShowType(int type) {
        this.showType.p(type);
    }

    public void setShareViewVisible(boolean visible) {
        this.shareViewVisible.p(visible);
    }

    public void setWebUrl(String webUrlStr) {
        this.webUrl.p(webUrlStr);
    }

    public LiveData<Integer> getVoteBarStatus() {
        return voteBarStatus;
    }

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

    public LiveData<Integer> getVoteType() {
        return voteType;
    }

    public LiveData<Boolean> getAnswerEnded() {
        return answerEnded;
    }

    /**
     * Returns 0 until setEndTime is called. The UTC end time is kept separately in utcEndTime.
     */
    public long getEndTime() {
        return endTime.e() != null ? endTime.e() : 0;
    }

    /**
     * Null until setAnswerResponse is called. The same holds for the stop and start responses
     * below.
     */
    public PublicAnswerResponse getAnswerResponse() {
        return answerResponse.e();
    }

    public VoteStopResponse getStopResponse() {
        return stopResponse.e();
    }

    public VoteStartResponse getStartResponse() {
        return startResponse.e();
    }

    /**
     * Falls back to 0 while unset; use getShowTypeLiveData to observe changes.
     */
    public int getShowType() {
        return showType.e() != null ? showType.e() : 0;
    }

    public LiveData<Integer> getShowTypeLiveData() {
        return showType;
    }

    public LiveData<String> getWebUrlLiveData() {
        return webUrl;
    }

    /**
     * A null value counts as false, so a flag that was never set reads as not shown.
     */
    public boolean isDialogShown() {
        return dialogShown.e() != null && dialogShown.e();
    }

    public boolean isAnswerEnded() {
        return answerEnded.e() != null && answerEnded.e();
    }

    public boolean isH5PageEntered() {
        return h5PageEntered.e() != null && h5PageEntered.e();
    }

    public boolean isSignSucceeded() {
        return signSucceeded.e() != null && signSucceeded.e();
    }

    public boolean isAnswering() {
        return answering.e() != null && answering.e();
    }

    public LiveData<Boolean> getAnsweringLiveData() {
        return answering;
    }

    public boolean isEvaluating() {
        return evaluating.e() != null && evaluating.e();
    }

    public boolean isVoteSubmitted() {
        return voteSubmitted.e() != null && voteSubmitted.e();
    }

    /**
     * Unlike endTime, this value can also be observed through getUtcEndTimeLiveData.
     */
    public void setUtcEndTime(long endUtcTime) {
        this.utcEndTime.p(endUtcTime);
    }

    public LiveData<Long> getUtcEndTimeLiveData() {
        return utcEndTime;
    }

    /**
     * In this class, voteType is written only here and read only through the LiveData from
     * getVoteType.
     */
    public void setVoteType(int type) {
        this.voteType.p(type);
    }
}
