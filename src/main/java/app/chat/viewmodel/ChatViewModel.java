/*
 * Holds the state of a meeting chat screen in one ViewModel, with each value in its own
 * MutableLiveData. Setters write through setValue, which LiveData only allows on the main thread
 * and which notifies active observers at once. Plain getters read the current value. Several of
 * them return a default when nothing was set: false for flags, 1 for authority, 0 for chat type,
 * and a new empty list for emotion names, members and messages. Only members, member list, message
 * info, private chat, sensitive words, chat visibility, authority and chat permission are exposed
 * as LiveData for observers.
 */
package app.chat.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.dalralia.call.bean.ChatPermission;
import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.enity.MeetingChatParam;
import com.dalralia.chat.enity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatViewModel extends ViewModel {

    /**
     * Every holder starts with no value, so getValue() returns null until its setter runs. The
     * boolean, number and list getters below rely on that null to pick their defaults, while the
     * String and object getters pass the null through.
     */
    private MutableLiveData<Boolean> softKeyboardShown = new MutableLiveData<>();
    private MutableLiveData<List<String>> emotionNames = new MutableLiveData<>();
    private MutableLiveData<MessageInfo> messageInfo = new MutableLiveData<>();

    /**
     * The list holders keep the ArrayList passed to the setter, not a copy. Later changes the
     * caller makes to that list show up in the getters without another setValue, and observers are
     * not told of them.
     */
    private MutableLiveData<java.util.ArrayList<MessageInfo>> messageInfoList = new MutableLiveData<>();

    private MutableLiveData<java.util.ArrayList<ImMessage.BodyBean.DataBean>> memberList = new MutableLiveData<>();


    private MutableLiveData<String> callMeetingId = new MutableLiveData<>();
    private MutableLiveData<String> meetingNumber = new MutableLiveData<>();

    private MutableLiveData<String> mpvcString = new MutableLiveData<>();
    private MutableLiveData<LoginResponse> loginResponse = new MutableLiveData<>();
    private MutableLiveData<String> userName = new MutableLiveData<>();
    private MutableLiveData<Boolean> privateChat = new MutableLiveData<>();


    private MutableLiveData<ImMessage.BodyBean.DataBean> member = new MutableLiveData<>();

    private MutableLiveData<String> messageContent = new MutableLiveData<>();

    private MutableLiveData<Integer> authority = new MutableLiveData<>();

    private MutableLiveData<Boolean> chatClosed = new MutableLiveData<>();

    private MutableLiveData<CloudMeetingRoom> meetingRoom = new MutableLiveData<>();

    private MutableLiveData<Boolean> emojiKeyboardShown = new MutableLiveData<>();

    private MutableLiveData<Boolean> meetingControlDisabled = new MutableLiveData<>();

    private MutableLiveData<Integer> chatType = new MutableLiveData<>();

    private MutableLiveData<String> inputContent = new MutableLiveData<>();
    private MutableLiveData<String> password = new MutableLiveData<>();


    private MutableLiveData<Boolean> registeredReceiver = new MutableLiveData<>();

    private MutableLiveData<Boolean> sendButtonClicked = new MutableLiveData<>();

    private MutableLiveData<Boolean> reconnectImSocket = new MutableLiveData<>();


    private MutableLiveData<MeetingChatParam> chatParam = new MutableLiveData<>();

    private MutableLiveData<Boolean> sensitiveWordsDetected = new MutableLiveData<>();

    private MutableLiveData<Boolean> passwordDialogShown = new MutableLiveData<>();
    private MutableLiveData<Boolean> chatVisible = new MutableLiveData<>();

    private MutableLiveData<ChatPermission> chatPermission = new MutableLiveData<>();


    /**
     * Returns null until setMpvcString has run.
     */
    public String getMpvcString() {
        return mpvcString.getValue();
    }

    public boolean isSendButtonClicked() {
        // A holder that reads null from getValue() counts as false, so a click flag that was never set is
        // treated as not clicked.
        return sendButtonClicked.getValue() != null ? sendButtonClicked.getValue() : false;
    }

    public boolean isChatClosed() {
        return chatClosed.getValue() != null ? chatClosed.getValue() : false;
    }

    public boolean isMeetingControlDisabled() {
        return meetingControlDisabled.getValue() != null ? meetingControlDisabled.getValue() : false;
    }


    public boolean isPrivateChat() {
        return privateChat.getValue() != null ? privateChat.getValue() : false;
    }

    public boolean isReconnectImSocket() {
        return reconnectImSocket.getValue() != null ? reconnectImSocket.getValue() : false;
    }

    public boolean isRegisteredReceiver() {
        return registeredReceiver.getValue() != null ? registeredReceiver.getValue() : false;
    }

    public boolean isEmojiKeyboardShown() {
        return emojiKeyboardShown.getValue() != null ? emojiKeyboardShown.getValue() : false;
    }

    public boolean isPasswordDialogShown() {
        return passwordDialogShown.getValue() != null ? passwordDialogShown.getValue() : false;
    }

    public boolean isSoftKeyboardShown() {
        return softKeyboardShown.getValue() != null ? softKeyboardShown.getValue() : false;
    }

    /**
     * Typed as LiveData, which has no public setters, so observers can watch the member while
     * writes go through setMember.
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


    /**
     * Observers of getChatVisibleLiveData are notified by this call. isChatVisible reads false
     * both before any call and after setChatVisible(false).
     */
    public void setChatVisible(boolean isVisible) {
        chatVisible.setValue(isVisible);
    }

    public void setAuthority(int authority) {
        this.authority.setValue(authority);
    }

    public void setSendButtonClicked(boolean isClickBtSend) {
        this.sendButtonClicked.setValue(isClickBtSend);
    }

    public void setMeetingRoom(CloudMeetingRoom cmr) {
        this.meetingRoom.setValue(cmr);
    }

    public void setMeetingNumber(String number) {
        this.meetingNumber.setValue(number);
    }

    /**
     * Drives observers of getSensitiveWordsLiveData. No plain getter reads this holder back.
     */
    public void setSensitiveWordsDetected(boolean isSensiteWords) {
        this.sensitiveWordsDetected.setValue(isSensiteWords);
    }


    public void setUserName(String name) {
        this.userName.setValue(name);
    }

    public void setEmotionNames(List<String> emotionNamesList) {
        this.emotionNames.setValue(emotionNamesList);
    }

    public void setPassword(String pwd) {
        this.password.setValue(pwd);
    }

    public void setMessageContent(String content) {
        this.messageContent.setValue(content);
    }

    public void setChatClosed(boolean isClostChat) {
        this.chatClosed.setValue(isClostChat);
    }

    public void setInputContent(String content) {
        this.inputContent.setValue(content);
    }

    public void setLoginResponse(LoginResponse response) {
        loginResponse.setValue(response);
    }

    public void setChatParam(MeetingChatParam param) {
        this.chatParam.setValue(param);
    }

    public void setChatPermission(ChatPermission permission) {
        this.chatPermission.setValue(permission);
    }

    public void setMeetingControlDisabled(boolean isMeetingControlDisable) {
        this.meetingControlDisabled.setValue(isMeetingControlDisable);
    }


    public boolean isChatVisible() {
        return chatVisible.getValue() != null ? chatVisible.getValue() : false;
    }

    public void setCallMeetingId(String callMeetingId) {
        this.callMeetingId.setValue(callMeetingId);
    }

    public LiveData<Boolean> getChatVisibleLiveData() {
        return chatVisible;
    }

    public void setMember(ImMessage.BodyBean.DataBean member) {
        this.member.setValue(member);
    }

    public LiveData<Integer> getAuthorityLiveData() {
        return authority;
    }

    /**
     * Observers of getMemberListLiveData see exactly the list passed here, and a null argument
     * makes getMemberList fall back to a new empty list.
     */
    public void setMemberList(java.util.ArrayList<ImMessage.BodyBean.DataBean> memberList) {
        this.memberList.setValue(memberList);
    }

    /**
     * Returns null until setChatPermission has run, unlike the boolean getters, which never return
     * null.
     */
    public ChatPermission getChatPermission() {
        return this.chatPermission.getValue();
    }

    public void setMessageInfo(MessageInfo info) {
        this.messageInfo.setValue(info);
    }

    public LiveData<ChatPermission> getChatPermissionLiveData() {
        return chatPermission;
    }

    public void setMessageInfoList(java.util.ArrayList<MessageInfo> message) {
        this.messageInfoList.setValue(message);
    }

    /**
     * Falls back to 1 when no authority has been set. As a result, an unset authority reads the
     * same as an explicit setAuthority(1).
     */
    public int getAuthority() {
        return authority.getValue() != null ? authority.getValue() : 1;
    }

    /**
     * chatType has no LiveData getter, so nothing observes changes made here. getChatType only
     * reads the latest value.
     */
    public void setChatType(int type) {
        this.chatType.setValue(type);
    }

    public CloudMeetingRoom getMeetingRoom() {
        return meetingRoom.getValue();
    }

    public void setMpvcString(String mpvcStr) {
        this.mpvcString.setValue(mpvcStr);
    }

    public String getMeetingNumber() {
        return meetingNumber.getValue();
    }

    public void setPrivateChat(boolean isPrivateChat) {
        this.privateChat.setValue(isPrivateChat);
    }

    public String getUserName() {
        return userName.getValue();
    }

    public void setReconnectImSocket(boolean isReconnetImSocket) {
        this.reconnectImSocket.setValue(isReconnetImSocket);
    }

    /**
     * While the holder is unset, each call builds a new empty ArrayList. Items added to it are not
     * kept in the holder and are gone on the next call.
     */
    public List<String> getEmotionNames() {
        return emotionNames.getValue() != null ? emotionNames.getValue() : new ArrayList<>();
    }

    public void setRegisteredReceiver(boolean isRegistRecevie) {
        this.registeredReceiver.setValue(isRegistRecevie);
    }

    public String getPassword() {
        return password.getValue();
    }


    public void setEmojiKeyboardShown(boolean isShowEmojiKeyBoard) {
        this.emojiKeyboardShown.setValue(isShowEmojiKeyBoard);
    }


    public String getMessageContent() {
        return messageContent.getValue();
    }

    public void setPasswordDialogShown(boolean isShow) {
        this.passwordDialogShown.setValue(isShow);
    }

    public String getInputContent() {
        return inputContent.getValue();
    }

    public void setSoftKeyboardShown(boolean isShowSoftKeyBoard) {
        this.softKeyboardShown.setValue(isShowSoftKeyBoard);
    }

    /**
     * Returns null until setLoginResponse has run. Callers must check before reading fields of the
     * response.
     */
    public LoginResponse getLoginResponse() {
        return loginResponse.getValue();
    }

    public MeetingChatParam getChatParam() {
        return chatParam.getValue();
    }


    public String getCallMeetingId() {
        return callMeetingId.getValue();
    }


    public ImMessage.BodyBean.DataBean getMember() {
        return member.getValue();
    }

    /**
     * The same empty-list fallback as getEmotionNames: adding to the list returned while unset
     * does not store anything. Once set, the stored list itself is returned.
     */
    public java.util.ArrayList<ImMessage.BodyBean.DataBean> getMemberList() {
        return memberList.getValue()!= null ? memberList.getValue() : new java.util.ArrayList<ImMessage.BodyBean.DataBean>();
    }

    public MessageInfo getMessageInfo() {
        return messageInfo.getValue();
    }

    /**
     * Returns the stored message list itself, so changes made to it by the caller change the held
     * state too. While unset, it returns a throwaway empty list.
     */
    public java.util.ArrayList<MessageInfo> getMessageInfoList() {
        return messageInfoList.getValue()!= null ? messageInfoList.getValue() : new java.util.ArrayList<MessageInfo>();
    }

    /**
     * Falls back to 0 when unset. As with authority, a type of 0 set on purpose reads the same as
     * no value.
     */
    public int getChatType() {
        return chatType.getValue() != null ? chatType.getValue() : 0;
    }
}
