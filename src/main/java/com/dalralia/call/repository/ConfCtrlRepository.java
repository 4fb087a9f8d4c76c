/*
 * Turns meeting-control notifications into view-model state, dialogs and toasts: vote, sign-in,
 * answer and evaluation start and stop, published results, host and co-chair, rename, layout,
 * language, lock, chat permission and danmaku. The constructor takes VoteViewModel, CallViewModel
 * and ChatViewModel from one activity-scoped provider, reads the login data, and then observes the
 * vote page type and the current vote. alertVoteStart stores the start response, starts a
 * countdown that keeps remainingSeconds current, and shows a dialog for the vote type. Confirming
 * sign-in posts through MeetingApiManager. Confirming the other types goes through gotoVote, which
 * builds an H5 URL and publishes it as a VoteEntity. While a dialog is pending, a page-type change
 * reshows it with the seconds left; stop notifications and new vote entities cancel the countdown.
 */
package com.dalralia.call.repository;

import android.app.Activity;
import android.text.TextUtils;
import android.utils.VersionUtil;
import android.utils.DpUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MeetingLockedBean;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.sign.SignParams;
import com.valvirex.android.rest.model.sign.SignResponse;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.ChatPermission;
import com.dalralia.call.bean.DanmakuCommand;
import com.dalralia.call.bean.MeetingHost;
import com.dalralia.call.bean.MeetingLanguage;
import com.dalralia.call.bean.PublicAnswerResponse;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.bean.UpdateLanguageOption;
import com.dalralia.call.bean.UpdateMeetingLanguage;
import com.dalralia.call.bean.VoteEntity;
import com.dalralia.call.bean.VoteStartResponse;
import com.dalralia.call.bean.VoteStopResponse;
import com.dalralia.call.manager.BuriedPointTracker;
import com.dalralia.call.manager.MeetingApiManager;
import com.dalralia.call.manager.floatwindow.FloatWindowPresenter;
import com.dalralia.call.utils.CountDownHelper;
import com.dalralia.call.utils.DialogUtil;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.VoteViewModel;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import app.chat.viewmodel.ChatViewModel;

import io.jalrovik.rtc.internal.manager.UserManager;
import io.jalrovik.rtc.internal.model.RemoteType;

import java.util.logging.Logger;

public class ConfCtrlRepository {
    private static final String TAG = "ConfCtrlRepository";
    /**
     * Vote type codes as returned by getVoteType. The same numbers select the dialog, the page
     * type and the vote bar status in this class (vote 0, evaluation 1, sign 2, answer 3). The
     * values 4 and 5 are local codes for published vote and answer results.
     */
    public static final int TYPE_VOTE = 0;
    public static final int TYPE_SIGN = 2;
    public static final int TYPE_ANSWER = 3;
    public static final int TYPE_EVALUATION = 1;

    /**
     * Sent as the direction query parameter: across for the answering page built in gotoVote,
     * vertical for the result page built in publishAnswer.
     */
    public static final String DIRECTION_ACROSS = "across";
    public static final String DIRECTION_VERTICAL = "vertical";
    public static final int TYPE_PUBLIC_VOTE = 4;
    public static final int TYPE_PUBLIC_ANSWER = 5;
    private VoteViewModel voteViewModel;
    private AppCompatActivity activity;
    private CallViewModel callViewModel;
    private ChatViewModel chatViewModel;
    private DatabaseAccessor databaseAccessor;
    /**
     * Read once in the constructor. Its id goes into every H5 URL and its type into SignParams, so
     * both paths need a stored login device.
     */
    private UserDevice loginDevice;
    private LoginResponse loginResponse;
    private ViewModelProvider viewModelProvider;
    private final Logger logger = Logger.getLogger("ConfCtrlRepository");

    /**
     * Replaced on each alertVoteStart with a non-zero duration. It is cancelled on a failed sign
     * response, on a stop notification, on any new current vote, and on a page-type change while
     * no dialog is pending.
     */
    private CountDownHelper countDownTimer;
    private FloatWindowPresenter presenter;
    /**
     * Whole seconds left on the countdown, set on each tick and zeroed at finish.
     * onVoteStateChanged writes it back into the stored start response so a reshown dialog counts
     * down from the time actually left.
     */
    private int remainingSeconds;

    /**
     * The activity must be assigned before getViewModelProvider runs, because the provider is
     * built from it. observeLiveData comes last because its observers read the view models set
     * above.
     */
    public ConfCtrlRepository(AppCompatActivity activity) {
        this.activity = activity;
        voteViewModel = getViewModelProvider().get(VoteViewModel.class);
        callViewModel = getViewModelProvider().get(CallViewModel.class);
        chatViewModel = getViewModelProvider().get(ChatViewModel.class);
        databaseAccessor = new DatabaseAccessor();
        loginResponse = databaseAccessor.getLoginResponse();
        loginDevice = databaseAccessor.getLoginDevice();
        observeLiveData();
    }

    /**
     * A null response means the request failed: the sign is marked failed, a toast is shown and
     * the sign bar (status 2) is kept. SUCCESS returns early without cancelling the countdown. For
     * any other status the text is chosen from the status; VOTE_REPEAT counts as signed. An
     * unrecognised status is marked failed and leaves the text empty. The listed error statuses
     * leave signSucceeded as it was, which is false after alertVoteStart. Returns Void null only
     * to fit the callback type.
     */
    private Void onSignResponse(SignResponse signResponse) {
        if (signResponse == null) {
            voteViewModel.setSignSucceeded(false);
            XYToast.showToast(activity, activity.getString(R.string.str_sign_in_fail), 0);
            voteViewModel.setVoteBarStatus(2);
        } else {
            // The sign dialog closes only once a response has arrived; a null response leaves it
            // open.
            DialogUtil.dismissCurrent();
            String text = "";
            if ("SUCCESS".equals(signResponse.getStatus())) {
                voteViewModel.setSignSucceeded(true);
                XYToast.showToast(activity, activity.getString(R.string.sign_success), 0);
                voteViewModel.setVoteBarStatus(2);
                return null;
            }
            if ("UNKNOWN_ERROR".equals(signResponse.getStatus())) {
                text = activity.getString(R.string.unknown_error);
            } else if ("INVALID_INPUT".equals(signResponse.getStatus())) {
                text = activity.getString(R.string.invalid_input);
            } else if ("INVALID_USER_ID".equals(signResponse.getStatus())) {
                text = activity.getString(R.string.invalid_user_id);
            } else if ("INVALID_ENTERPRISE_ID".equals(signResponse.getStatus())) {
                text = activity.getString(R.string.invalid_enterprise_id);
            } else if ("INVALID_CONFERENCE_NO".equals(signResponse.getStatus())) {
                text = activity.getString(R.string.invalid_conference_no);
            } else if ("INVALID_MEETING_ID".equals(signResponse.getStatus())) {
                text = activity.getString(R.string.invalid_meeting_id);
            } else if ("SERVER_EXCEPTION".equals(signResponse.getStatus())) {
                text = activity.getString(R.string.server_exception);
            } else if ("VOTE_NOT_FOUND".equals(signResponse.getStatus())) {
                text = activity.getString(R.string.vote_not_found);
            } else if ("VOTE_EXPIRED".equals(signResponse.getStatus())) {
                text = activity.getString(R.string.vote_expired);
            } else if ("VOTE_DELETED".equals(signResponse.getStatus())) {
                text = activity.getString(R.string.vote_deleted);
            } else if ("VOTE_INVALID".equals(signResponse.getStatus())) {
                text = activity.getString(R.string.vote_invalid);
            } else if ("VOTE_REPEAT".equals(signResponse.getStatus())) {
                text = activity.getString(R.string.vote_repeat);
                voteViewModel.setSignSucceeded(true);
            } else {
                voteViewModel.setSignSucceeded(false);
            }
            XYToast.showToast(activity, text, 0);
            voteViewModel.setVoteBarStatus(2);
            // Reached only for non-success statuses, so a failed sign also stops the countdown.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        return null;
    }

    /**
     * Both observers are tied to the activity lifecycle. A page-type change can reshow the pending
     * dialog, and a current-vote change means an H5 page was opened, which ends the countdown.
     */
    private void observeLiveData() {
        voteViewModel.getPageType().observe(activity, integer -> {
            onVoteStateChanged(integer);
        });

        voteViewModel.getCurrentVote().observe(activity, voteEntity -> {
            onVoteEntityChanged(voteEntity);
        });
    }

    private void submitSign(SignParams signParams) {
        // The lambda adapts the API callback to onSignResponse, which runs for success and failure
        // alike.
        MeetingApiManager.getInstance().requestSign(signParams, signResponse -> onSignResponse(signResponse));
    }

    /**
     * The duration is in seconds and is multiplied in int arithmetic, so it must stay below about
     * 2147483 seconds. For example, 90 seconds becomes 90000 ms.
     */
    private void startCountDown(int duration) {
        countDownTimer = new CountDownHelper(duration * 1000, new CountDownHelper.CountDownCallback() {
            @Override
            public void onTick2(long millisUntilFinished) {
                // Integer division truncates: 45300 ms left gives 45 seconds.
                remainingSeconds = Integer.parseInt(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish2() {
                remainingSeconds = 0;
            }
        });
        countDownTimer.start();
    }

    /**
     * 启动签到流程
     */
    private void startSign(VoteStartResponse voteStartResponse) {
        // The sign URL is resolved in three steps. First the urlPropv3 key is looked up in the
        // server config map. If that lookup gives nothing, the urlProp key is looked up. If that
        // also gives nothing, the raw url from the response is used. A key missing from the map
        // returns null, which TextUtils.isEmpty treats as empty, so resolution moves on to the
        // next step.
        String urlProp = null;
        if (!TextUtils.isEmpty(voteStartResponse.getUrlPropv3())) {
            // The config held by UserManager is used when both it and its map exist. Otherwise the
            // config from UrlManager is used, and both it and its map must then be non-null.
            if (null != UserManager.getInstance().getServerConfig() && null != UserManager.getInstance().getServerConfig().getServerConfigMap()) {
                urlProp = (String) UserManager.getInstance().getServerConfig().getServerConfigMap().get(voteStartResponse.getUrlPropv3());
            } else {
                urlProp = (String) UrlManager.getServerConfig().getServerConfigMap().get(voteStartResponse.getUrlPropv3());
            }
        }
        if (TextUtils.isEmpty(urlProp)) {
            if (!TextUtils.isEmpty(voteStartResponse.getUrlProp())) {
                if (null != UserManager.getInstance().getServerConfig() && null != UserManager.getInstance().getServerConfig().getServerConfigMap()) {
                    urlProp = (String) UserManager.getInstance().getServerConfig().getServerConfigMap().get(voteStartResponse.getUrlProp());
                } else {
                    urlProp = (String) UrlManager.getServerConfig().getServerConfigMap().get(voteStartResponse.getUrlProp());
                }
            }
        }
        if (TextUtils.isEmpty(urlProp)) {
            urlProp = voteStartResponse.getUrl();
        }
        // The URL is copied to a final local because the anonymous callback below captures it.
        final String signUrl = urlProp;
        String signName = activity.getString(R.string.sign_name);
        int duration = voteStartResponse.getDuration();
        String signContent = activity.getString(R.string.sign_content1);
        // Any current dialog is closed first so that only one control dialog is on screen.
        DialogUtil.dismissCurrent();
        DialogUtil.showSignDialog(activity, TYPE_SIGN, signName, signContent, activity.getString(R.string.sign_time_left), duration, R.string.action_sign, new DialogUtil.SignDialogCallback() {
            @Override
            public void onConfirm() {
                // Only questionnaireId, the user id as a string, the device type and the resolved
                // URL are filled in; the remaining fields are passed as empty or 0.
                SignParams signParams = new SignParams(voteStartResponse.getQuestionnaireId(), String.valueOf(UrlManager.getUserId()),
                        loginDevice.getType(), "", 0, "", signUrl);
                submitSign(signParams);
            }

            @Override
            public void close() {
                // Closing without signing leaves the sign bar (status 2) so the user can reopen
                // the dialog.
                if (voteViewModel != null)
                    voteViewModel.setVoteBarStatus(2);
            }
        });

    }

    /**
     * 打开问卷作答页面
     */
    private void gotoVote(VoteStartResponse voteStartResponse) {
        // The base URL is looked up by the newWebViewUrlProp key in the same two configs as in
        // startSign, and falls back to newWebViewUrl from the response. Query parameters are
        // appended without encoding, so their values must not contain the & or = characters.
        String baseUrl = "";
        if (null != UserManager.getInstance().getServerConfig() && null != UserManager.getInstance().getServerConfig().getServerConfigMap()) {
            baseUrl = (String) UserManager.getInstance().getServerConfig().getServerConfigMap().get(voteStartResponse.getNewWebViewUrlProp());
        } else {
            baseUrl = (String) UrlManager.getServerConfig().getServerConfigMap().get(voteStartResponse.getNewWebViewUrlProp());
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = voteStartResponse.getNewWebViewUrl();
        }
        StringBuffer sb = new StringBuffer();
        sb.append(baseUrl);
        sb.append("?");
        sb.append("questionnaireId=" + voteStartResponse.getQuestionnaireId());
        sb.append("&h=" + UrlManager.getInstance().getServerConfig().getWebServerUrl().replace("http://", "").replace("https://", ""));
        sb.append("&uid=" + UrlManager.getUserId());
        sb.append("&sk=" + RestManager.getSecurityKey());
        sb.append("&deviceId=" + loginDevice.getId());
        sb.append("&deviceType=" + RemoteType.SOFT.getValue());
        sb.append("&direction=" + DIRECTION_ACROSS);
        sb.append("&locale=" + DpUtils.getLocale());
        sb.append("&version=" + VersionUtil.getCodeVersionName());
        sb.append("&scene=calling");
        // The local end time is sent only for timed votes. It reads the endTime that startVote
        // stored before this dialog was shown.
        if(voteStartResponse.getVoteType() == TYPE_VOTE && voteStartResponse.getDuration() > 0){
            sb.append("&localEndtime=" + voteViewModel.getEndTime());
        }
        // The security key is masked in the log by replacing everything from &sk= up to the next
        // &.
        logger.info("gotoVote url: " + sb.toString().replaceAll("&sk=[^&]*", "&sk=***"));
        VoteEntity voteEntity = new VoteEntity();
        voteEntity.setVoteType(voteStartResponse.getVoteType());
        voteEntity.setWebViewUrl(sb.toString());
        // The H5 page is flagged as entered before the current vote is published. alertVoteStop
        // reads this flag for answers, and the current-vote observer cancels the countdown.
        if (voteViewModel != null) {
            voteViewModel.setH5PageEntered(true);
            voteViewModel.setCurrentVote(voteEntity);
        }
    }

    /**
     * 处理投票、签到、问答、评分开始通知
     */
    public void alertVoteStart(VoteStartResponse response) {
        // The start response is stored and the flags are reset before the chat check, so a dialog
        // skipped here can still be reshown later by onVoteStateChanged. A zero duration starts no
        // countdown and leaves the previous one in place.
        logger.info("alertVoteStart: " + response);
        voteViewModel.setDialogShown(true);
        voteViewModel.setStartResponse(response);
        voteViewModel.setShowType(response.getVoteType());
        if (response.getDuration() != 0) {
            startCountDown(response.getDuration());
        }
        voteViewModel.setSignSucceeded(false);
        voteViewModel.setAnswerEnded(false);
        voteViewModel.setAnswerSubmitted(false);
        voteViewModel.setH5PageEntered(false);
        // While a chat page is open in the meeting activity, nothing is shown or tracked; only the
        // stored state changes.
        if (callViewModel.getGoChat() && activity instanceof JalrovikMeetingActivity) {
            return;
        }
        voteViewModel.setVoteViewVisible(false);
        voteViewModel.setShareViewVisible(false);
        // Types other than 0 to 3 open no dialog and are tracked with a null type.
        String type = null;
        if (response.getVoteType() == TYPE_SIGN) {
            startSign(response);
            type = "sign";
        } else if (response.getVoteType() == TYPE_ANSWER) {
            startAnswer(response);
            type = "answer";
        } else if (response.getVoteType() == TYPE_EVALUATION) {
            startEvaluation(response);
            type = "evaluation";
        } else if (response.getVoteType() == TYPE_VOTE) {
            startVote(response);
            type = "vote";
        }
        // If the float window is showing and getBackstage is true, the call activity is brought
        // forward so the new dialog can be seen.
        if(presenter != null && presenter.isFloatWindowShowing() && callViewModel.getBackstage()){
            presenter.backToCallActivity();
        }
        BuriedPointTracker.getInstance().track("msgCallback", type, "", callViewModel.getCallUri(), callViewModel.getConfMeetingId(), "");
    }

    /**
     * 处理投票、签到、问答、评分结束通知
     */
    public void alertVoteStop(VoteStopResponse response) {
        // answerEnded is true only for answer stops. The submitted flags are reset only for
        // evaluation and vote; sign stops reset neither.
        logger.info("alertVoteStop: " + response);
        voteViewModel.setStopResponse(response);
        voteViewModel.setAnswerEnded(response.getVoteType() == TYPE_ANSWER);
        if (response.getVoteType() == TYPE_EVALUATION) {
            voteViewModel.setEvaluationSubmitted(false);
        } else if (response.getVoteType() == TYPE_VOTE) {
            voteViewModel.setVoteSubmitted(false);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // For an answer stop, the UI is cleared only if the user submitted an answer in the H5 page
        // or never entered it. Otherwise only the end time is stored, so the open H5 page is left
        // alone.
        if (response.getVoteType() == TYPE_ANSWER && voteViewModel.isAnswerSubmitted() && voteViewModel.isH5PageEntered()
                || response.getVoteType() == TYPE_ANSWER && !voteViewModel.isH5PageEntered()
                || response.getVoteType() != TYPE_ANSWER) {
            // The stop is still stored and the countdown cancelled before this early return.
            if (callViewModel.getGoChat() && activity instanceof JalrovikMeetingActivity) {
                //当同步会话聊天页，不弹出dialog
                return;
            }
            voteViewModel.setVoteViewVisible(false);
            voteViewModel.setShareViewVisible(false);
            DialogUtil.dismissCurrent();
            String toastContent = null;
            if (response.getVoteType() == TYPE_SIGN) {
                toastContent = activity.getString(R.string.sign_complete);
            } else if (response.getVoteType() == TYPE_ANSWER) {
                toastContent = activity.getString(R.string.answer_end);
            } else if (response.getVoteType() == TYPE_EVALUATION) {
                toastContent = activity.getString(R.string.str_end_evaluation);
            } else if (response.getVoteType() == TYPE_VOTE) {
                toastContent = activity.getString(R.string.vote_end);
            }
            // In live playback only the toast is shown, and the return also skips bringing the
            // call activity forward.
            if (callViewModel.getLivePlayback()) {
                XYToast.showShortToast(activity, toastContent);
                return;
            } else if (response.getVoteType() == TYPE_SIGN) {
                DialogUtil.showSignResultDialog(activity, activity.getString(R.string.sign_complete), response.getEndUtcTime(),
                        activity.getString(R.string.sign_content2), activity.getString(R.string.sign_result_content));
            } else if (response.getVoteType() == TYPE_ANSWER) {
                DialogUtil.showSignResultDialog(activity, activity.getString(R.string.answer_end), response.getEndUtcTime(),
                        activity.getString(R.string.answer_end_time), activity.getString(R.string.sign_result_content));
            } else if (response.getVoteType() == TYPE_EVALUATION) {
                DialogUtil.showSignResultDialog(activity, activity.getString(R.string.str_end_evaluation), response.getEndUtcTime(),
                        activity.getString(R.string.evaluation_end_time), activity.getString(R.string.sign_result_content));
            } else if (response.getVoteType() == TYPE_VOTE) {
                DialogUtil.showSignResultDialog(activity, activity.getString(R.string.vote_end), response.getEndUtcTime(),
                        activity.getString(R.string.vote_end_time), activity.getString(R.string.sign_result_content));
            }
            if(presenter != null && presenter.isFloatWindowShowing() && callViewModel.getBackstage()){
                presenter.backToCallActivity();
            }
        } else {
            // An answer page that is still open keeps running; only the end time is passed on.
            voteViewModel.setUtcEndTime(response.getEndUtcTime());
        }
    }
    /**
     * Only turns the host flag on. Null, off or any other value leaves it unchanged.
     */
    public void handleMeetingHostJoin(MeetingHost response) {
        if (response != null) {
            if ("on".equals(response.getHost())) {
                callViewModel.setHostFlag(true);
            }
        }
    }

    /**
     * 公布答案或投票结果
     */
    public void publishAnswer(PublicAnswerResponse response) {
        // Vote type 0 maps to show type 4 and 3 to 5; any other type leaves the show type
        // unchanged.
        if (response.getVoteType() == 0) {
            voteViewModel.setShowType(TYPE_PUBLIC_VOTE);
        } else if (response.getVoteType() == 3) {
            voteViewModel.setShowType(TYPE_PUBLIC_ANSWER);
        }
        // The dialog is marked pending, so a later page-type change of 4 or 5 republishes through
        // onVoteStateChanged.
        voteViewModel.setDialogShown(true);
        DialogUtil.dismissCurrent();
        // The title is chosen by type: 3 gives the answer title, and every other type gives the
        // vote title.
        String toastMessage = activity.getString(3 == response.getVoteType() ? R.string.publish_answer_title : R.string.publish_vote_title);
        if (callViewModel.getLivePlayback()) {
            XYToast.showShortToast(activity, toastMessage);
            if (voteViewModel != null) {
                if (response.getVoteType() == 0) {
                    voteViewModel.setVoteBarStatus(4);
                } else if (response.getVoteType() == 3) {
                    voteViewModel.setVoteBarStatus(5);
                }
            }
        } else {
            DialogUtil.showPublishAnswerDialog(activity, response.getVoteType(), new DialogUtil.SignDialogCallback() {
                @Override
                public void onConfirm() {
                    // Unlike gotoVote, the URL comes straight from the response with no config
                    // lookup, uses the vertical direction and never carries a local end time.
                    String url = response.getNewWebViewUrl();
                    StringBuffer sb = new StringBuffer();
                    sb.append(url);
                    sb.append("?");
                    sb.append("questionnaireId=" + response.getQuestionnaireId());
                    sb.append("&h=" + UrlManager.getInstance().getServerConfig().getWebServerUrl().replace("http://", "").replace("https://", ""));
                    sb.append("&uid=" + UrlManager.getUserId());
                    sb.append("&sk=" + RestManager.getSecurityKey());
                    sb.append("&deviceId=" + loginDevice.getId());
                    sb.append("&deviceType=" + RemoteType.SOFT.getValue());
                    sb.append("&direction=" + DIRECTION_VERTICAL);
                    sb.append("&locale=" + DpUtils.getLocale());
                    sb.append("&version=" + VersionUtil.getCodeVersionName());
                    sb.append("&scene=calling");
                    logger.info("public url: " + sb.toString().replaceAll("&sk=[^&]*", "&sk=***"));
                    VoteEntity voteEntity = new VoteEntity();
                    if (response.getVoteType() == 0) {
                        voteEntity.setVoteType(TYPE_PUBLIC_VOTE);
                    } else if (response.getVoteType() == 3) {
                        voteEntity.setVoteType(TYPE_PUBLIC_ANSWER);
                    }
                    voteEntity.setWebViewUrl(sb.toString());
                    if (voteViewModel != null) {
                        // The pending flag is cleared before the current vote is published, so the
                        // result dialog is not reshown afterwards.
                        voteViewModel.setDialogShown(false);
                        voteViewModel.setCurrentVote(voteEntity);
                    }
                }

                @Override
                public void close() {
                    if (voteViewModel != null) {
                        if (response.getVoteType() == 0) {
                            // Closing leaves the result bar (4 for votes, 5 for answers) so the
                            // result can be reopened.
                            voteViewModel.setVoteBarStatus(4);
                        } else if (response.getVoteType() == 3) {
                            voteViewModel.setVoteBarStatus(5);
                        }
                    }
                }
            });
        }
    }

    /**
     * The stored start response must be non-null whenever dialogShown is true, because its
     * duration is read before the state is checked. A non-zero duration is overwritten with
     * remainingSeconds. For example, a 60 s start reshown after 20 s becomes 40. Once the
     * countdown has finished it becomes 0 and stays 0. States 4 and 5 republish the answer
     * response stored by handlePublicAnswer.
     */
    private void onVoteStateChanged(Integer state) {
        if (voteViewModel.isDialogShown()) {
            if (voteViewModel.getStartResponse().getDuration() != 0) {
                voteViewModel.getStartResponse().setDuration(remainingSeconds);
            }
            if (state.intValue() == TYPE_ANSWER) {
                startAnswer(voteViewModel.getStartResponse());
            } else if (state.intValue() == TYPE_EVALUATION) {
                startEvaluation(voteViewModel.getStartResponse());
            } else if (state.intValue() == TYPE_SIGN) {
                startSign(voteViewModel.getStartResponse());
            } else if (state.intValue() == TYPE_VOTE) {
                startVote(voteViewModel.getStartResponse());
            } else if(state.intValue() == TYPE_PUBLIC_ANSWER || state.intValue() == TYPE_PUBLIC_VOTE){
                publishAnswer(voteViewModel.getAnswerResponse());
            }
        } else if (countDownTimer != null) {
            // A page change with no dialog pending means the countdown is no longer needed.
            countDownTimer.cancel();
        }
    }

    /**
     * Any new current vote, whether from gotoVote or from a published-result confirm, cancels the
     * countdown.
     */
    private void onVoteEntityChanged(VoteEntity voteEntity) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 更新主持人
     */
    public void updateHost(MeetingHost response) {
        // The host is stored even when null. Co-chair values other than on and off leave the
        // co-chair flag unchanged.
        callViewModel.setMeetingHost(response);
        // The host is stored even when null, and it is stored before the null check.
        if (response != null) {
            if ("on".equals(response.getCoChair())) {
                callViewModel.setCoChair(true);
            } else if ("off".equals(response.getCoChair())) {
                callViewModel.setCoChair(false);
            }
        }
    }

    /**
     * 更新rename权限
     */
    public void updateRename(MeetingHost response) {
        // Only the values on and off change the rename flag; null and other values leave it
        // unchanged.
        if (response != null) {
            if ("on".equals(response.getEnableRename())) {
                callViewModel.setRenameEnabled(true);
            } else if ("off".equals(response.getEnableRename())) {
                callViewModel.setRenameEnabled(false);
            }
        }
    }

    /**
     * May stay unset; the float-window checks in alertVoteStart and alertVoteStop test it for null
     * first.
     */
    public void setPresenter(FloatWindowPresenter presenter) {
        this.presenter = presenter;
    }

    public void updateLayout(SortLayoutInfo response) {
        // Passed on unchanged; a null layout is stored as is.
        callViewModel.setSortLayoutInfo(response);
    }

    /**
     * 启动问卷评分流程
     */
    public void startEvaluation(VoteStartResponse voteStartResponse) {
        // In live playback a toast plus the evaluation bar (status 1) replaces the dialog. The
        // same pattern holds for answer (3) and vote (0).
        String signName = activity.getString(R.string.str_evaluation_name);
        // The duration shown in the dialog may already have been reduced by onVoteStateChanged.
        int duration = voteStartResponse.getDuration();
        String signContent = activity.getString(R.string.str_evaluation_content);
        logger.info("startEvaluation time:" + duration);
        DialogUtil.dismissCurrent();
        if (callViewModel.getLivePlayback()) {
            XYToast.showShortToast(activity, signName);
            if (voteViewModel != null) {
                voteViewModel.setVoteBarStatus(1);
            }
        } else {
            DialogUtil.showSignDialog(activity, ConfCtrlRepository.TYPE_EVALUATION, signName, signContent, activity.getString(R.string.evaluation_left_time), duration, R.string.str_start_evaluation, new DialogUtil.SignDialogCallback() {
                @Override
                public void onConfirm() {
                    // Clearing the pending flag before opening the page stops onVoteStateChanged
                    // from reshowing this dialog.
                    voteViewModel.setDialogShown(false);
                    gotoVote(voteStartResponse);
                }

                @Override
                public void close() {
                    if (voteViewModel != null) {
                        voteViewModel.setVoteBarStatus(1);
                    }
                }
            });
        }
    }

    /**
     * 启动问答流程
     */
    public void startAnswer(VoteStartResponse voteStartResponse) {
        // Follows the same flow as startEvaluation, with answer strings and bar status 3.
        String signName = activity.getString(R.string.answer_name);
        int duration = voteStartResponse.getDuration();
        String signContent = activity.getString(R.string.tips_to_answer);
        DialogUtil.dismissCurrent();
        if (callViewModel.getLivePlayback()) {
            XYToast.showShortToast(activity, signName);
            if (voteViewModel != null) {
                voteViewModel.setVoteBarStatus(3);
            }
        } else {
            DialogUtil.showSignDialog(activity, ConfCtrlRepository.TYPE_ANSWER, signName, signContent, activity.getString(R.string.answer_left_time), duration, R.string.start_to_answer, new DialogUtil.SignDialogCallback() {
                @Override
                public void onConfirm() {
                    voteViewModel.setDialogShown(false);
                    gotoVote(voteStartResponse);
                }

                @Override
                public void close() {
                    if (voteViewModel != null) {
                        voteViewModel.setVoteBarStatus(3);
                    }
                }
            });
        }
    }

    /**
     * 启动投票流程
     */
    public void startVote(VoteStartResponse voteStartResponse) {
        String signName = activity.getString(R.string.str_vote_name);
        int duration = voteStartResponse.getDuration();
        String signContent = activity.getString(R.string.tips_to_vote);
        // The end time is derived from the current clock only for positive durations. For example,
        // 120 s from now gives now + 120000 ms. A reshown dialog with 40 s left recomputes it as
        // now + 40000.
        if(voteStartResponse.getDuration() > 0){
            long endTime = System.currentTimeMillis() + voteStartResponse.getDuration() * 1000;
            voteViewModel.setEndTime(endTime);
        }
        logger.info("startVote time: " + duration);
        DialogUtil.dismissCurrent();
        if (callViewModel.getLivePlayback()) {
            XYToast.showShortToast(activity, signName);
            if (voteViewModel != null) {
                voteViewModel.setVoteBarStatus(0);
            }
        } else {
            // The countdown shown starts from duration, which reflects the time left when the
            // dialog is reshown.
            DialogUtil.showSignDialog(activity, ConfCtrlRepository.TYPE_VOTE, signName, signContent, activity.getString(R.string.vote_left_time), duration, R.string.start_to_vote, new DialogUtil.SignDialogCallback() {
                @Override
                public void onConfirm() {
                    voteViewModel.setDialogShown(false);
                    gotoVote(voteStartResponse);
                }

                @Override
                public void close() {
                    if (voteViewModel != null) {
                        voteViewModel.setVoteBarStatus(0);
                    }
                }
            });
        }
    }

    public void endSpeech(String meetingId, long userId, String deviceType, String conferenceNo, String mpvc) {
        // Fire-and-forget: the result is passed to a callback that discards it.
        MeetingApiManager.getInstance().endSpeech(meetingId, userId, deviceType, conferenceNo, mpvc, o -> ignoreEndSpeechResult(o));
    }

    /**
     * Created lazily on first use and scoped to the activity. Every getViewModelProvider call here
     * returns this one provider, and any other component that asks the same activity's store for
     * these classes gets the same view-model instances.
     */
    public ViewModelProvider getViewModelProvider() {
        if (viewModelProvider == null)
            viewModelProvider = new ViewModelProvider(activity);
        return viewModelProvider;
    }

    public void handDown(String meetingId, long userId, String deviceType, String conferenceNo, String mpvc) {
        // Same fire-and-forget call pattern as endSpeech.
        MeetingApiManager.getInstance().handDown(meetingId, userId, deviceType, conferenceNo, mpvc, o -> ignoreHandDownResult(o));
    }

    public void handUp(String meetingId, long userId, String deviceType, String conferenceNo, String mpvc) {
        // Same fire-and-forget call pattern as endSpeech.
        MeetingApiManager.getInstance().handUp(meetingId, userId, deviceType, conferenceNo, mpvc, o -> ignoreHandUpResult(o));
    }

    public void updateChatPermission(ChatPermission response) {
        // Passed on unchanged to the chat view model.
        chatViewModel.setChatPermission(response);
    }

    /**
     * 更新弹幕
     */
    public void handleDanmaku(DanmakuCommand response){
        // The command is always stored, so response must be non-null. Tracking happens only for a
        // push action, matched without regard to case, that has content.
        callViewModel.setDanmakuCommand(response);
        if(response.getContent() != null && response.getAction() != null && response.getAction().equalsIgnoreCase("push")){
            BuriedPointTracker.getInstance().track("msgCallback", "subtitle", "", callViewModel.getCallUri(), callViewModel.getConfMeetingId(), "");
        }
    }

    /**
     * The three ignore callbacks return null only to satisfy the Void result type.
     */
    private static Void ignoreEndSpeechResult(Object o) {
        return null;
    }

    private static Void ignoreHandDownResult(Object o) {
        return null;
    }

    private static Void ignoreHandUpResult(Object o) {
        return null;
    }

    public void enableMeetingFeature() {
        // Only sets the hand-down flag to true; nothing here clears it.
        callViewModel.setHandDown(true);
    }

    public void updateLanguage(MeetingLanguage language) {
        callViewModel.setMeetingLanguage(language);
    }

    public void updateLockState(MeetingLockedBean response) {
        callViewModel.setLockedBean(response);
    }

    /**
     * Hides the vote and share views and closes any dialog. Flags, stored responses and the
     * countdown are left as they are.
     */
    public void resetVoteState() {
        voteViewModel.setVoteViewVisible(false);
        voteViewModel.setShareViewVisible(false);
        DialogUtil.dismissCurrent();
    }

    public void updateLanguageOption(UpdateLanguageOption updateLanguageOption) {
        logger.info("updateLanguageOptionLiveData observe set: " + updateLanguageOption);
        callViewModel.setUpdateLanguageOption(updateLanguageOption);
        // The option must be non-null. The config-disabled flag mirrors its
        // disableConfigOriginalChannel value.
        callViewModel.setConfigDisabled(updateLanguageOption.isDisableConfigOriginalChannel());
    }

    public void updateMeetingLanguage(UpdateMeetingLanguage response) {
        callViewModel.setUpdateLanguage(response);
    }

    public void handlePublicAnswer(PublicAnswerResponse response) {
        // The response is stored so onVoteStateChanged can republish it. answerSubmitted is reset
        // before the dialog is shown.
        voteViewModel.setAnswerResponse(response);
        voteViewModel.setAnswerResponse(response);
        voteViewModel.setVoteViewVisible(false);
        voteViewModel.setShareViewVisible(false);
        voteViewModel.setAnswerSubmitted(false);
        publishAnswer(response);
    }
}
