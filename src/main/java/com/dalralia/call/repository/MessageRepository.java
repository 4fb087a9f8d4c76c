/*
 * Routes meeting notifications from the real-time and business channels to a ConfCtrlRepository,
 * which is given a FloatWindowPresenter built for the same activity. Business notifications are
 * chosen by numeric subtype. Each one's request content is parsed from JSON into the bean that
 * branch expects and handed to the matching dispatcher method. Real-time vote events are filtered
 * by action, and each one makes a data callback request. The reply decides whether a vote handler
 * runs, and a null reply or one that reports no support is dropped. The CallViewModel comes from a
 * ViewModelProvider scoped to the activity and created on first use.
 */
package com.dalralia.call.repository;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.rest.model.DataCallBack;
import com.valvirex.android.rest.model.MeetingLockedBean;
import com.google.gson.reflect.TypeToken;
import com.dalralia.call.bean.ChatPermission;
import com.dalralia.call.bean.DanmakuCommand;
import com.dalralia.call.bean.MeetingHost;
import com.dalralia.call.bean.MeetingLanguage;
import com.dalralia.call.bean.PublicAnswerResponse;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.bean.UpdateLanguageOption;
import com.dalralia.call.bean.UpdateMeetingLanguage;
import com.dalralia.call.bean.VoteStartResponse;
import com.dalralia.call.bean.VoteStopResponse;
import com.dalralia.call.manager.floatwindow.FloatWindowPresenter;
import com.dalralia.call.manager.MeetingApiManager;
import com.dalralia.call.viewmodel.CallViewModel;

import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.util.Map;
import java.util.logging.Logger;

import app.json.JsonUtils;

public class MessageRepository {

    private static final String TAG = "MessageRepository";
    private final Logger logger = Logger.getLogger("MessageRepository");
    private AppCompatActivity activity;
    private CallViewModel callViewModel;
    private ViewModelProvider viewModelProvider;
    private FloatWindowPresenter floatWindowManager;
    private ConfCtrlRepository meetingEventDispatcher;

    public MessageRepository(AppCompatActivity activity) {
        this.activity = activity;
        // Calling getViewModelProvider here creates the provider, so it exists once construction
        // ends; the activity field is assigned first because the provider is built from it.
        callViewModel = getViewModelProvider().get(CallViewModel.class);

        floatWindowManager = new FloatWindowPresenter(activity);
        meetingEventDispatcher = new ConfCtrlRepository(activity);
        // The presenter is linked to the dispatcher here, before either public notification entry
        // point can run on this instance.
        meetingEventDispatcher.setPresenter(floatWindowManager);
    }


    /**
     * Reads voteType from the notification's JSON content, parsed as a map of strings. It then
     * asks MeetingApiManager for a data callback for this action and vote type, and the reply is
     * passed to onDataCallBack together with the same notification. For example, content
     * {"voteType":"2"} gives 2, while any exception from bad JSON, null content or non-numeric
     * text is caught here.
     */
    private void handleVoteNotification(RealtimeNotification.Notification nRest){
        String type = nRest.getAction();

        // falls back to vote type 5 when the content cannot be parsed
        int voteType = 5;
        try {
            Map map = JsonUtils.fromJsonType(nRest.getContent(), new TypeToken<Map<String,String>>() {
            }.getType());
            Object voteTypeStr = map.get("voteType");
             // A missing key yields null and parseInt then throws, so {} also ends at the default
             // value.
             voteType = Integer.parseInt((String) voteTypeStr);

        }catch (Exception e){
            e.printStackTrace();
        }

        MeetingApiManager.getInstance().getDataCallBack("api/rest/vote/v2/business/dataCallback", type, voteType,dataCallBack -> onDataCallBack(nRest,dataCallBack));
    }




    /**
     * Returns Void to fit the callback lambda's type, and always returns null. Only a reply
     * reporting support lets the action pick a handler. VOTE_SIGNATURE_SACN_USER passes the filter
     * in onRealtimeNotification but has no branch here, so after logging it does nothing.
     */
    private Void onDataCallBack(RealtimeNotification.Notification nRest, DataCallBack dataCallBack) {
        if(dataCallBack == null){
            return null;
        }
        logger.info("dataCallBack: "+dataCallBack.toString()+" nReset: "+nRest.toString());

        if(dataCallBack.isSupport()){
            if("VOTE_SIGNATURE_START".equals(nRest.getAction())){
                handleVoteStart(nRest);
            }else if("VOTE_SIGNATURE_STOP".equals(nRest.getAction())){
                handleVoteStop(nRest);
            }else if("RESULT_SHOW_CLOSE".equals(nRest.getAction())){
                handleResultShowClose(nRest);
            }else if("VOTE_ANSWER_PUBLISH".equals(nRest.getAction())){
                handleVoteAnswerPublish(nRest);
            }

        }

        return null;
    }


    /**
     * Resets the vote state when the result display is closed.
     */
    private  void handleResultShowClose(RealtimeNotification.Notification nReset) {
        if(nReset == null){
            return;
        }
        logger.info("onRealNotification: handleResultShowClose"+nReset.getContent());
        meetingEventDispatcher.resetVoteState();
    }


    /**
     * Null notifications are ignored; otherwise the JSON content becomes a PublicAnswerResponse
     * for the dispatcher.
     */
    private  void handleVoteAnswerPublish(RealtimeNotification.Notification nReset) {
        if(nReset == null){
            return;
        }
        logger.info("onRealNotification: handleVoteAnswerPublish"+nReset.getContent());
        PublicAnswerResponse publicAnswerResponse = JsonUtils.fromJson(nReset.getContent(), PublicAnswerResponse.class);
        meetingEventDispatcher.handlePublicAnswer(publicAnswerResponse);
    }

    /**
     * Same pattern as the other vote handlers: a null notification is ignored, and the content is
     * parsed as a VoteStartResponse.
     */
    private  void handleVoteStart(RealtimeNotification.Notification nReset) {
        if(nReset == null){
            return;
        }
        logger.info("onRealNotification: handleVoteStart"+nReset.getContent());
        VoteStartResponse voteStartResponse = JsonUtils.fromJson(nReset.getContent(), VoteStartResponse.class);
        meetingEventDispatcher.alertVoteStart(voteStartResponse);
    }

    /**
     * Parses the content as a VoteStopResponse; a null notification is ignored.
     */
    private  void handleVoteStop(RealtimeNotification.Notification nReset) {
        if(nReset == null){
            return;
        }
        logger.info("onRealNotification: handleVoteStop"+nReset.getContent());
        VoteStopResponse voteStopResponse = JsonUtils.fromJson(nReset.getContent(), VoteStopResponse.class);
        meetingEventDispatcher.alertVoteStop(voteStopResponse);
    }



    /**
     * Creates the provider on first use and reuses it afterwards, so every view model from this
     * repository comes from one activity-scoped provider.
     */
    public ViewModelProvider getViewModelProvider(){
        if(viewModelProvider == null){
            viewModelProvider = new ViewModelProvider(activity);
        }
        return viewModelProvider;
    }


    /**
     * Compares subType with a fixed set of codes in order and parses
     * getContent().getRequestContent() into the bean each branch expects. A code not listed is
     * only logged. Subtypes 52 and 53 parse the same MeetingHost bean and both call updateHost,
     * while 54 reads that bean for updateRename.
     */
    public void  onBusinessNotification(BusinessNotification businessNotification) {
        logger.info("onBusinessNotified: "+businessNotification);
        //handle danmaku message
        if(businessNotification.getSubType() == 35){
            DanmakuCommand danmakuCommand = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), DanmakuCommand.class);
            meetingEventDispatcher.handleDanmaku(danmakuCommand);
        }
        //lock meeting
        else if(businessNotification.getSubType() == 46){
            MeetingLockedBean meetingLocked = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), MeetingLockedBean.class);
            meetingEventDispatcher.updateLockState(meetingLocked);
        }

        //chat permission
        else if(businessNotification.getSubType() == 44){
            ChatPermission chatPermission = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), ChatPermission.class);
            meetingEventDispatcher.updateChatPermission(chatPermission);
        }
        //meeting language
        else if(businessNotification.getSubType() == 47){
            MeetingLanguage asrLanguage = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), MeetingLanguage.class);
            meetingEventDispatcher.updateLanguage(asrLanguage);
        }

        //update meeting-level language
        else if(businessNotification.getSubType() == 55){
            UpdateMeetingLanguage asrLanguage = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), UpdateMeetingLanguage.class);
            meetingEventDispatcher.updateMeetingLanguage(asrLanguage);
        }
        //update the language option
        else if(businessNotification.getSubType() == 58){
            UpdateLanguageOption asrLanguage = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), UpdateLanguageOption.class);
            meetingEventDispatcher.updateLanguageOption(asrLanguage);
        }

        //to host
        else if(businessNotification.getSubType() == 52){
            MeetingHost meetingHost = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), MeetingHost.class);
            meetingEventDispatcher.updateHost(meetingHost);
        }

        //to co-chair
        else if(businessNotification.getSubType() == 53){
            MeetingHost meetingHost = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), MeetingHost.class);
            meetingEventDispatcher.updateHost(meetingHost);
        }

        //rename
        else if(businessNotification.getSubType() == 54){
            MeetingHost meetingHost = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), MeetingHost.class);
            meetingEventDispatcher.updateRename(meetingHost);
        }
        //enable meeting feature
        else if(businessNotification.getSubType() == 36){
            // This branch parses no payload; only the dispatcher call is made.
            meetingEventDispatcher.enableMeetingFeature();
        }
        else if(businessNotification.getSubType() == 43){
            SortLayoutInfo sortLayoutInfo = JsonUtils.fromJson(businessNotification.getContent().getRequestContent(), SortLayoutInfo.class);
            meetingEventDispatcher.updateLayout(sortLayoutInfo);
        }


    }

    /**
     * Returns early on a null notification or a null or empty event list. Each event whose action
     * is one of the five vote actions is handled on its own. A notification with three matching
     * events therefore makes three data callback requests, and events with other actions are
     * skipped.
     */
    public void onRealtimeNotification(RealtimeNotification realtimeNotification) {
        logger.info("onRealtimeNotified: "+realtimeNotification);
        if(realtimeNotification == null || realtimeNotification.getEvents() == null || realtimeNotification.getEvents().size() <= 0){
            return;
        }

        for (RealtimeNotification.Notification nRest: realtimeNotification.getEvents()) {
            if("VOTE_SIGNATURE_START".equals(nRest.getAction()) ||
                    "VOTE_SIGNATURE_STOP".equals(nRest.getAction()) ||
                    "RESULT_SHOW_CLOSE".equals(nRest.getAction()) ||
                    "VOTE_ANSWER_PUBLISH".equals(nRest.getAction()) ||
                    "VOTE_SIGNATURE_SACN_USER".equals(nRest.getAction())
            ){
                handleVoteNotification(nRest);
            }
        }

    }




}
