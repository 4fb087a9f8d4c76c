/*
 * Drives in-meeting chat over the RTC engine's chat channel. onChatMessage parses each incoming
 * JSON event with Gson into an ImMessage and, by its numeric type, updates the activity-scoped
 * ChatViewModel: the displayed messages, the member list, the chat authority or the sensitive-word
 * flag. The send methods build outgoing JSON in two shared maps, which clearPayload empties first
 * so that each send starts from an empty payload. Message grouping relies on updateMergeState,
 * which keeps the last seen time, id and merge flag in ChatPreferences across calls.
 */
package chat;

import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.chat.viewmodel.ChatViewModel;

import com.google.gson.Gson;
import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.enity.MessageInfo;
import com.dalralia.chat.sp.ChatPreferences;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class ChatManager {
    private final Logger logger = Logger.getLogger("ChatManager");
    private static final String TAG = "ChatManager";
    private ChatViewModel chatViewModel;
    private Gson gson;

    /**
     * Reused for every outgoing message. bodyMap is nested as "body" inside messageMap, so both
     * must be emptied before the next message is built.
     */
    private Map<String, Object> messageMap;
    private Map<String, Object> bodyMap;
    private AppCompatActivity activity;
    /**
     * Merge flag most recently computed or restored by updateMergeState.
     */
    private boolean lastMergeState;
    /**
     * Created on the constructor's thread, so it posts to that thread's looper.
     */
    private Handler handler = new Handler();

    public ChatManager(AppCompatActivity activity) {
        this.activity = activity;
        // Obtained through the activity's ViewModelProvider, so it is the same instance other
        // components of that activity get, and it survives configuration changes.
        chatViewModel = new ViewModelProvider(activity).get(ChatViewModel.class);
        gson = new Gson();
        messageMap = new HashMap<>();
        bodyMap = new HashMap<>();
    }

    /**
     * Handles an online notice by appending a new entry built from the notice's id, name and
     * avatar. dedupeMembers then drops that entry again if DataBean.equals finds an equal one
     * already listed.
     */
    private void addOnlineMember(ImMessage.BodyBean.OnlineBean onlineBean) {
        if (onlineBean != null) {
            ArrayList<ImMessage.BodyBean.DataBean> memberList = chatViewModel.getMemberList();
            ImMessage.BodyBean.DataBean dataBean = new ImMessage.BodyBean.DataBean();

            dataBean.setUserId(onlineBean.getUserId());
            dataBean.setName(onlineBean.getName());
            dataBean.setAvatar(onlineBean.getAvatar());

            memberList.add(dataBean);
            dedupeMembers(memberList);
        }
    }

    private void clearPayload() {
        if (messageMap != null) {
            messageMap.clear();
        }
        if (bodyMap != null) {
            bodyMap.clear();
        }
    }

    //移除不在白名单里的成员
    private void filterMembersByIds(List<String> userIdSet) {
        // Keeps only members whose user id appears, non-empty, in userIdSet, and keeps the member
        // list's order: members a, b, c with ids [c, a] leave a, c. The list is cleared and
        // refilled in place, then set back on the view model.
        ArrayList<ImMessage.BodyBean.DataBean> allowedMembers = new ArrayList<>();
        ArrayList<ImMessage.BodyBean.DataBean> memberList = chatViewModel.getMemberList();
        if (memberList != null && memberList.size() > 0) {
            for (ImMessage.BodyBean.DataBean dataBean : memberList) {
                for (int i = 0; i < userIdSet.size(); i++) {
                    String userId = userIdSet.get(i);
                    if (StringUtils2.isNotEmpty(userId) && userId.equals(dataBean.getUserId())) {
                        allowedMembers.add(dataBean);
                        break;
                    }
                }
            }
        }
        memberList.clear();
        memberList.addAll(allowedMembers);
        chatViewModel.setMemberList(memberList);
    }

    /**
     * Keeps the first occurrence of each entry, as judged by DataBean.equals, in the original
     * order. The same list is rewritten in place and set back on the view model.
     */
    private void dedupeMembers(ArrayList<ImMessage.BodyBean.DataBean> memberList) {
        ArrayList<ImMessage.BodyBean.DataBean> uniqueMembers = new ArrayList<>();
        for (ImMessage.BodyBean.DataBean dataBean : memberList) {
            if (!uniqueMembers.contains(dataBean)) {
                uniqueMembers.add(dataBean);
            }
        }
        memberList.clear();
        memberList.addAll(uniqueMembers);
        chatViewModel.setMemberList(memberList);
    }

    /**
     * Returns the name of the first member whose user id equals toUserId. It returns null when the
     * id is empty or nobody matches. It labels private messages sent by this user with the
     * recipient's name.
     */
    private String findMemberName(String toUserId) {
        String userName = null;
        if (chatViewModel.getMemberList() != null && chatViewModel.getMemberList().size() > 0) {
            for (ImMessage.BodyBean.DataBean bodyBean : chatViewModel.getMemberList()) {
                if (StringUtils2.isNotEmpty(toUserId) && bodyBean != null && toUserId.equals(bodyBean.getUserId())) {
                    userName = bodyBean.getName();
                    return userName;
                }
            }
        }
        return userName;
    }

    /**
     * Entry point for every raw chat event string. Handled types are 1 text message, 3 full member
     * list, 5 members going online or offline, 6 global chat authority, 7 per-user chat
     * permission, 8 sensitive word hit, 9 member details changed, 10 member renamed and 99 system
     * message. Any other type, including 0, only updates the stored chat type.
     */
    public void onChatMessage(String msg) {
        logger.info("onChatMessage：" + msg);
        ArrayList<MessageInfo> messageInfoList = chatViewModel.getMessageInfoList();
        ArrayList<ImMessage.BodyBean.DataBean> memberList = chatViewModel.getMemberList();
        if (StringUtils2.isNotEmpty(msg)) {
            ImMessage imMessage = gson.fromJson(msg, ImMessage.class);
            if (imMessage != null) {
                // The chat type is recorded before the body check, so an event without a body
                // still updates it.
                chatViewModel.setChatType(imMessage.getType());
            }
            if (imMessage != null) {
                if (imMessage.getBody() == null) {
                    return;
                }
            } else {
                return;
            }
            if (imMessage.getType() != 0) {
                if (imMessage.getType() == 1) { //聊天消息
                    // Only text messages (msgType 0) are acknowledged and shown; other message
                    // types fall through with no effect.
                    if (imMessage.getBody().getMsgType() == 0) {
                        // Acknowledged with an outgoing type 4 message carrying the same msgId
                        // before the message is displayed.
                        sendMessageAck(imMessage.getBody().getMsgId());

                        MessageInfo messageInfo = new MessageInfo();
                        // Marked as merged when it arrives within 30 seconds of the previous
                        // distinct message; a repeated msgId reuses the stored flag.
                        messageInfo.setMergeMessage(updateMergeState(imMessage.getBody().getSendtime(), imMessage.getBody().getMsgId()));
                        messageInfo.setTime(imMessage.getBody().getSendtime());
                        messageInfo.setUserProfilePicture(imMessage.getBody().getAvatar());
                        long userId = UrlManager.getUserId();
                        // Our own messages come back with the same "android:" + user id that
                        // sendChatMessage writes as from. Those show as sent (2), and all others
                        // as received (1).
                        if (("android:" + userId).equals(imMessage.getBody().getFrom())) {
                            messageInfo.setSendOrAccept(2);
                            // chatType 0 is a public message and 1 a private one. For private
                            // messages this user sent, the name shown is the recipient's, looked
                            // up in the member list. Received messages show the sender's fromName.
                            if (imMessage.getBody().getChatType() == 0) {
                                messageInfo.setPrivateChat(false);
                            } else if (imMessage.getBody().getChatType() == 1) {
                                messageInfo.setPrivateChat(true);
                                String toUserId = imMessage.getBody().getTo();
                                messageInfo.setUserName(findMemberName(toUserId));
                            }
                            if (imMessage.getBody().getMsgType() == 0) {
                                messageInfo.setMsgCategory("text_send");
                            }

                        } else {
                            messageInfo.setSendOrAccept(1);
                            if (imMessage.getBody().getChatType() == 0) {
                                messageInfo.setPrivateChat(false);
                            } else if (imMessage.getBody().getChatType() == 1) {
                                messageInfo.setPrivateChat(true);
                            }
                            messageInfo.setUserName(imMessage.getBody().getFromName());

                            if (imMessage.getBody().getMsgType() == 0) {
                                messageInfo.setMsgCategory("text_accept");
                            }
                        }

                        messageInfo.setTextMessage(imMessage.getBody().getContent());
                        if (messageInfoList != null) {
                            // Once the list holds more than 30 entries, the oldest is dropped
                            // before each append. Starting from 31 entries, one removal and one
                            // append keep it at 31.
                            if (messageInfoList.size() > 30) {
                                MessageInfo secondMessage = messageInfoList.get(1);
                                // The second entry is about to become the head, so its merge flag
                                // is cleared: the message it was merged with is removed.
                                if (secondMessage.isMergeMessage()) {
                                    secondMessage.setMergeMessage(false);
                                }
                                messageInfoList.remove(0);
                            }
                        }
                        messageInfoList.add(messageInfo);
                        chatViewModel.setMessageInfoList(messageInfoList);
                        chatViewModel.setMessageInfo(messageInfo);
                    }

                } else if (imMessage.getType() == 3) { //会中成员列表
                    List<ImMessage.BodyBean.DataBean> data = imMessage.getBody().getData();
                    if (imMessage.getBody().getData() != null) {
                        if (memberList != null && memberList.size() > 0) {
                            // Replaced in place with the server's full list instead of being
                            // merged with the current one.
                            memberList.clear();
                        }
                        memberList.addAll(data);

                        // permissionType 1 limits chat to the ids in chatSetting's userIdSetX, so
                        // the fresh list is narrowed to those members.
                        if (imMessage.getBody().getPermissionType() == 1) {
                            if (imMessage.getBody().getChatSetting() != null) {
                                if (imMessage.getBody().getChatSetting().getUserIdSetX() != null && imMessage.getBody().getChatSetting().getUserIdSetX().size() > 0) {
                                    List<String> userIdSet = imMessage.getBody().getChatSetting().getUserIdSetX();
                                    if (userIdSet != null && userIdSet.size() > 0) {

                                        filterMembersByIds(userIdSet);

                                    }
                                }
                            }
                        }

                    }
                    // Runs even when the event carried no data, which sets the unchanged list
                    // back.
                    chatViewModel.setMemberList(memberList);

                } else if (imMessage.getType() == 5) {//群聊成员动态 包括上线和下线
                    List<ImMessage.BodyBean.OfflineBean> offlineBeanList = imMessage.getBody().getOffline();
                    List<ImMessage.BodyBean.OnlineBean> onlineList = imMessage.getBody().getOnline();

                    // Offline entries take precedence: when an event carries any, its online
                    // entries are not processed.
                    if (offlineBeanList != null && offlineBeanList.size() > 0) {
                        for (ImMessage.BodyBean.OfflineBean offlineBean : offlineBeanList) {
                            removeOfflineMember(offlineBean);
                        }
                    } else {
                        if (onlineList != null && onlineList.size() > 0) {
                            for (ImMessage.BodyBean.OnlineBean onlineBean : onlineList) {
                                addOnlineMember(onlineBean);
                            }
                        }
                    }
                } else if (imMessage.getType() == 6) { // 主持人全局聊天权限

                    chatViewModel.setAuthority(imMessage.getBody().getChatAuthority());

                } else if (imMessage.getType() == 7) {  // 向指定用户开启聊天
                    if (imMessage.getBody() != null) {
                        //主持人开启对全部人允许
                        if (imMessage.getBody().getPermissionType() == 0) {
                            // Everyone may chat again, so the full member list is requested from
                            // the server with a type 3 request instead of being rebuilt locally.
                            sendMemberListRequest();
                        }
                        //主持人开启对指定人允许
                        else if (imMessage.getBody().getPermissionType() == 1) {
                            List<String> userIdSet = imMessage.getBody().getUserIdSet();
                            if (userIdSet != null && userIdSet.size() > 0) {

                                filterMembersByIds(userIdSet);

                            }
                        } else if (imMessage.getBody().getPermissionType() == 2) {


                        }
                    }


                } else if (imMessage.getType() == 8) {// 敏感词检测
                    chatViewModel.setSensitiveWordsDetected(true);
                } else if (imMessage.getType() == 9) {//成员信息修改通知
                    // A change to member details triggers a fresh type 3 member list request
                    // instead of a local edit.
                    sendMemberListRequest();
                } else if (imMessage.getType() == 10) {
                    updateMemberName(imMessage.getBody());
                } else if (imMessage.getType() == 99) {
                    MessageInfo messageInfo = new MessageInfo();
                    // The current clock drives both the merge decision and the displayed time. The
                    // entry is shown as a system message with sendOrAccept 3.
                    messageInfo.setMergeMessage(updateMergeState(System.currentTimeMillis(), imMessage.getBody().getMsgId()));
                    messageInfo.setTime(System.currentTimeMillis());
                    messageInfo.setSendOrAccept(3);
                    messageInfo.setMsgCategory("text_system_message");
                    messageInfo.setTextMessage(imMessage.getBody().getContent());

                    if (messageInfoList != null) {
                        if (messageInfoList.size() > 30) {
                            MessageInfo secondMessage = messageInfoList.get(1);
                            if (secondMessage.isMergeMessage()) {
                                secondMessage.setMergeMessage(false);
                            }
                            messageInfoList.remove(0);
                        }
                    }

                    messageInfoList.add(messageInfo);
                    chatViewModel.setMessageInfoList(messageInfoList);
                    chatViewModel.setMessageInfo(messageInfo);
                }


            }
        }
    }

    /**
     * Matches by user id alone and stops at the first hit, so at most one entry is removed per
     * offline notice. An empty user id removes nothing.
     */
    private void removeOfflineMember(ImMessage.BodyBean.OfflineBean offlineBean) {
        if (offlineBean != null) {
            ArrayList<ImMessage.BodyBean.DataBean> memberList = chatViewModel.getMemberList();
            ImMessage.BodyBean.DataBean dataBean = new ImMessage.BodyBean.DataBean();
            dataBean.setAvatar(offlineBean.getAvatar());
            dataBean.setName(offlineBean.getName());
            dataBean.setUserId(offlineBean.getUserId());
            if (memberList != null && memberList.size() > 0) {
                for (ImMessage.BodyBean.DataBean member : chatViewModel.getMemberList()) {
                    if (StringUtils2.isNotEmpty(dataBean.getUserId()) && member.getUserId().equals(dataBean.getUserId())) {
                        memberList.remove(member);
                        chatViewModel.setMemberList(memberList);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sends {"type":4,"body":{"msgId":...}} to acknowledge a received message.
     */
    private void sendMessageAck(String msgId) {
        clearPayload();
        bodyMap.put("msgId", msgId);
        messageMap.put("type", 4);
        messageMap.put("body", bodyMap);
        String msg = gson.toJson(messageMap);
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).sendChatMessage(msg);
    }

    /**
     * Sends a bare {"type":3}. clearPayload keeps a body from an earlier send out of it.
     */
    public void sendMemberListRequest() {
        clearPayload();
        messageMap.put("type", 3);
        String msg = gson.toJson(messageMap);
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).sendChatMessage(msg);
    }

    /*
     * 发送聊天信息
     * 注意  公开聊天 发送信息时  toUserId 为 会议id
     * */
    public void sendChatMessage(String message, String meetingId, boolean isPrivateChat, ImMessage.BodyBean.DataBean dataBean) {
        clearPayload();
        // This exact form of from, "android:" plus the user id, is what onChatMessage compares
        // against to show echoed messages as sent. msgType 0 marks plain text.
        bodyMap.put("from", "android:" + UrlManager.getUserId());
        bodyMap.put("msgType", 0);

        if (isPrivateChat) {
            // With no target member, "to" is null, and Gson's default settings leave null values
            // out of the JSON, as they do for "ext" below.
            bodyMap.put("to", dataBean != null ? dataBean.getUserId() : null);
            bodyMap.put("chatType", 1);

        } else {
            bodyMap.put("to", meetingId);
            bodyMap.put("chatType", 0);
        }
        bodyMap.put("content", message);
        bodyMap.put("sendtime", System.currentTimeMillis());
        // A fresh random id per message. It comes back with the echoed message, where it is
        // acknowledged and checked by updateMergeState for repeats.
        bodyMap.put("msgId", UUID.randomUUID().toString());
        bodyMap.put("ext", null);

        messageMap.put("type", 1);
        messageMap.put("body", bodyMap);
        String msg = gson.toJson(messageMap);
        logger.info("sendChatMessage：" + msg);
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).sendChatMessage(msg);
    }

    /**
     * Shows a short message to the user of the meeting screen.
     */
    public void showMessage(String message) {
        XYToast.showToast(activity, message, Toast.LENGTH_SHORT);
    }

    /**
     * Drops whatever this manager still has queued, for when the meeting screen goes.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    /*
     * 主持人更改会中聊天权限
     * */
    public void sendHostPermission(AtomicInteger status) {
        // Only the values 0, 1 and 2 set chatAuthority; any other status sends a type 6 message
        // with an empty body.
        clearPayload();
        if (status.get() == 1) {
            bodyMap.put("chatAuthority", 1);
        }
        if (status.get() == 0) {
            bodyMap.put("chatAuthority", 0);
        }
        if (status.get() == 2) {
            bodyMap.put("chatAuthority", 2);
        }

        messageMap.put("type", 6);
        messageMap.put("body", bodyMap);
        String msg = gson.toJson(messageMap);
        logger.info("sendHostPermissionMessage：" + msg);
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).sendChatMessage(msg);
    }


    /**
     * Decides whether a message merges with the one before it. A repeat of the last stored msgId
     * returns the stored flag unchanged. Otherwise the message merges when it comes at most 30000
     * ms after the stored time, and its time, id and flag become the new stored values. Example:
     * stored 100000 and new 125000 give 25000, so true; new 140001 gives 40001, so false.
     */
    private boolean updateMergeState(long newTime, String newMsgId) {
        long lastTime = ChatPreferences.getInstance().getLastTime();
        String lastMsgId = ChatPreferences.getInstance().getLastMsgId();
        if (newMsgId != null && newMsgId.equals(lastMsgId)) {
            lastMergeState = ChatPreferences.getInstance().isLastMerge();
        } else {
            if (newTime - lastTime > 30000) {
                lastMergeState = false;
            } else {
                lastMergeState = true;
            }
            //捕获时间和状态
            ChatPreferences.getInstance().setLastTime(newTime);
            ChatPreferences.getInstance().setLastMsgId(newMsgId);
            ChatPreferences.getInstance().setLastMerge(lastMergeState);
        }
        return lastMergeState;
    }


    /**
     * Applies a rename: the body's user id and new name update the currently selected member if it
     * matches, and the first matching entry of the member list, which is then set back.
     */
    private void updateMemberName(ImMessage.BodyBean bodyBean) {

        ImMessage.BodyBean.DataBean dataBean = chatViewModel.getMember();
        if (dataBean != null && dataBean.getUserId().equals(bodyBean.getUserId())) {
            dataBean.setName(bodyBean.getName());
            chatViewModel.setMember(dataBean);
            chatViewModel.setPrivateChat(chatViewModel.isPrivateChat());

        }

        ArrayList<ImMessage.BodyBean.DataBean> memberList = chatViewModel.getMemberList();
        if (memberList != null && memberList.size() > 0) {
            for (ImMessage.BodyBean.DataBean dataBean1 : memberList) {
                if (bodyBean.getUserId().equals(dataBean1.getUserId())) {
                    dataBean1.setName(bodyBean.getName());
                    break;
                }
            }

        }
        chatViewModel.setMemberList(memberList);
    }
}
