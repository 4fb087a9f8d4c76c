package app.chat.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p_2;
import androidx.lifecycle.w_2;

import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.dalralia.call.bean.ChatPermission;
import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.enity.MeetingChatParam;
import com.dalralia.chat.enity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds chat screen state, one holder per field. Boolean, int and list getters never return null:
 * an unset holder falls back to false, 0, 1 or an empty list. Object getters may return null.
 */
public class ChatViewModel extends w_2 {

    private p_2<Boolean> softKeyboardShown = new p_2<>();
    private p_2<List<String>> emotionNames = new p_2<>();
    private p_2<MessageInfo> messageInfo = new p_2<>();

    private p_2<java.util.ArrayList<MessageInfo>> messageInfoList = new p_2<>();

    private p_2<java.util.ArrayList<ImMessage.BodyBean.DataBean>> memberList = new p_2<>();


    private p_2<String> callMeetingId = new p_2<>();
    private p_2<String> meetingNumber = new p_2<>();

    private p_2<String> mpvcString = new p_2<>();
    private p_2<LoginResponse> loginResponse = new p_2<>();
    private p_2<String> userName = new p_2<>();
    private p_2<Boolean> privateChat = new p_2<>();


    private p_2<ImMessage.BodyBean.DataBean> member = new p_2<>();

    private p_2<String> messageContent = new p_2<>();

    private p_2<Integer> authority = new p_2<>();

    private p_2<Boolean> chatClosed = new p_2<>();

    private p_2<CloudMeetingRoom> meetingRoom = new p_2<>();

    private p_2<Boolean> emojiKeyboardShown = new p_2<>();

    private p_2<Boolean> meetingControlDisabled = new p_2<>();

    private p_2<Integer> chatType = new p_2<>();

    private p_2<String> inputContent = new p_2<>();
    private p_2<String> password = new p_2<>();


    private p_2<Boolean> registeredReceiver = new p_2<>();

    private p_2<Boolean> sendButtonClicked = new p_2<>();

    private p_2<Boolean> reconnectImSocket = new p_2<>();


    private p_2<MeetingChatParam> chatParam = new p_2<>();

    private p_2<Boolean> sensitiveWordsDetected = new p_2<>();

    private p_2<Boolean> inputVisible = new p_2<>();
    private p_2<Boolean> chatVisible = new p_2<>();

    private p_2<ChatPermission> chatPermission = new p_2<>();


    public String getMpvcString() {
        return mpvcString.e();
    }

    public boolean isSendButtonClicked() {
        // A holder that reads null from e() counts as false, so a click flag that was never set is
        // treated as not clicked.
        return sendButtonClicked.e() != null ? sendButtonClicked.e() : false;
    }

    public boolean isChatClosed() {
        return chatClosed.e() != null ? chatClosed.e() : false;
    }

    public boolean isMeetingControlDisabled() {
        return meetingControlDisabled.e() != null ? meetingControlDisabled.e() : false;
    }


    public boolean isPrivateChat() {
        return privateChat.e() != null ? privateChat.e() : false;
    }

    public boolean isReconnectImSocket() {
        return reconnectImSocket.e() != null ? reconnectImSocket.e() : false;
    }

    public boolean isRegisteredReceiver() {
        return registeredReceiver.e() != null ? registeredReceiver.e() : false;
    }

    public boolean isEmojiKeyboardShown() {
        return emojiKeyboardShown.e() != null ? emojiKeyboardShown.e() : false;
    }

    public boolean isInputVisible() {
        return inputVisible.e() != null ? inputVisible.e() : false;
    }

    public boolean isSoftKeyboardShown() {
        return softKeyboardShown.e() != null ? softKeyboardShown.e() : false;
    }

    /**
     * The holder is returned typed as LiveData, so callers can only observe it. Changes go through
     * setMember.
     */
    public LiveData<ImMessage.BodyBean.DataBean> getMemberLiveData() {
        return member;
    }

    public LiveData<java.util.ArrayList<ImMessage.BodyBean.DataBean>> getMemberListLiveData() {
        return memberList;
    }

    public LiveData<MessageInfo> getMessageInfoLiveData() {
        return messageInfo;
    }

    public LiveData<Boolean> getPrivateChatLiveData() {
        return privateChat;
    }

    public LiveData<Boolean> getSensitiveWordsLiveData() {
        return sensitiveWordsDetected;
    }


    public void setChatVisible(boolean isVisible) {
        chatVisible.p(isVisible);
    }

    public void setAuthority(int authority) {
        this.authority.p(authority);
    }

    public void setSendButtonClicked(boolean isClickBtSend) {
        this.sendButtonClicked.p(isClickBtSend);
    }

    public void setMeetingRoom(CloudMeetingRoom cmr) {
        this.meetingRoom.p(cmr);
    }

    public void setMeetingNumber(String number) {
        this.meetingNumber.p(number);
    }

    public void setSensitiveWordsDetected(boolean isSensiteWords) {
        this.sensitiveWordsDetected.p(isSensiteWords);
    }


    public void setUserName(String name) {
        this.userName.p(name);
    }

    public void setEmotionNames(List<String> emotionNamesList) {
        this.emotionNames.p(emotionNamesList);
    }

    public void setPassword(String pwd) {
        this.password.p(pwd);
    }

    public void setMessageContent(String content) {
        this.messageContent.p(content);
    }

    public void setChatClosed(boolean isClostChat) {
        this.chatClosed.p(isClostChat);
    }

    public void setInputContent(String content) {
        this.inputContent.p(content);
    }

    public void setLoginResponse(LoginResponse response) {
        loginResponse.p(response);
    }

    public void setChatParam(MeetingChatParam param) {
        this.chatParam.p(param);
    }

    public void setChatPermission(ChatPermission permission) {
        this.chatPermission.p(permission);
    }

    public void setMeetingControlDisabled(boolean isMeetingControlDisable) {
        this.meetingControlDisabled.p(isMeetingControlDisable);
    }


    public boolean isChatVisible() {
        return chatVisible.e() != null ? chatVisible.e() : false;
    }

    public void setCallMeetingId(String callMeetingId) {
        this.callMeetingId.p(callMeetingId);
    }

    public LiveData<Boolean> getChatVisibleLiveData() {
        return chatVisible;
    }

    public void setMember(ImMessage.BodyBean.DataBean member) {
        this.member.p(member);
    }

    public LiveData<Integer> getAuthorityLiveData() {
        return authority;
    }

    public void setMemberList(java.util.ArrayList<ImMessage.BodyBean.DataBean> memberList) {
        this.memberList.p(memberList);
    }

    public ChatPermission getChatPermission() {
        return this.chatPermission.e();
    }

    public void setMessageInfo(MessageInfo info) {
        this.messageInfo.p(info);
    }

    public LiveData<ChatPermission> getChatPermissionLiveData() {
        return chatPermission;
    }

    public void setMessageInfoList(java.util.ArrayList<MessageInfo> message) {
        this.messageInfoList.p(message);
    }

    public int getAuthority() {
        // An unset authority reads as 1, not 0. Callers relying on the default see 1.
        return authority.e() != null ? authority.e() : 1;
    }

    public void setChatType(int type) {
        this.chatType.p(type);
    }

    public CloudMeetingRoom getMeetingRoom() {
        return meetingRoom.e();
    }

    public void setMpvcString(String mpvcStr) {
        this.mpvcString.p(mpvcStr);
    }

    public String getMeetingNumber() {
        return meetingNumber.e();
    }

    public void setPrivateChat(boolean isPrivateChat) {
        this.privateChat.p(isPrivateChat);
    }

    public String getUserName() {
        return userName.e();
    }

    public void setReconnectImSocket(boolean isReconnetImSocket) {
        this.reconnectImSocket.p(isReconnetImSocket);
    }

    public List<String> getEmotionNames() {
        // When unset, this returns a new empty list each call. Adding to that list changes nothing
        // stored.
        return emotionNames.e() != null ? emotionNames.e() : new ArrayList<>();
    }

    public void setRegisteredReceiver(boolean isRegistRecevie) {
        this.registeredReceiver.p(isRegistRecevie);
    }

    public String getPassword() {
        return password.e();
    }


    public void setEmojiKeyboardShown(boolean isShowEmojiKeyBoard) {
        this.emojiKeyboardShown.p(isShowEmojiKeyBoard);
    }


    public String getMessageContent() {
        return messageContent.e();
    }

    public void setInputVisible(boolean isShow) {
        this.inputVisible.p(isShow);
    }

    public String getInputContent() {
        return inputContent.e();
    }

    public void setSoftKeyboardShown(boolean isShowSoftKeyBoard) {
        this.softKeyboardShown.p(isShowSoftKeyBoard);
    }

    public LoginResponse getLoginResponse() {
        return loginResponse.e();
    }

    public MeetingChatParam getChatParam() {
        return chatParam.e();
    }


    public String getCallMeetingId() {
        return callMeetingId.e();
    }


    public ImMessage.BodyBean.DataBean getMember() {
        return member.e();
    }

    public java.util.ArrayList<ImMessage.BodyBean.DataBean> getMemberList() {
        // An unset holder yields a fresh empty list that is not stored, so edits to it are lost.
        // An edit to a set list acts on the held instance.
        return memberList.e()!= null ? memberList.e() : new java.util.ArrayList<ImMessage.BodyBean.DataBean>();
    }

    public MessageInfo getMessageInfo() {
        return messageInfo.e();
    }

    public java.util.ArrayList<MessageInfo> getMessageInfoList() {
        return messageInfoList.e()!= null ? messageInfoList.e() : new java.util.ArrayList<MessageInfo>();
    }

    public int getChatType() {
        // An unset chat type reads as 0.
        return chatType.e() != null ? chatType.e() : 0;
    }
}
