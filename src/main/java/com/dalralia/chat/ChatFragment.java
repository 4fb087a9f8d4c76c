/*
 * Runs the in-meeting chat screen as a fragment of the meeting activity, tying the chat, title and
 * emoji layouts to an activity-scoped chat view model that keeps messages, members, input text and
 * permission flags across fragment re-creation. Setup follows the fragment lifecycle: onAttach
 * stores the host, onCreateView inflates the layouts and fetches the view models, and
 * onActivityCreated runs initChat, observeLiveData and bindListeners in that order, because the
 * listeners use the adapters and repositories that initChat creates. Engine callbacks and local
 * broadcasts feed the chat repository and refresh the message list, while view-model live data
 * drives permission, member and visibility changes. Teardown in onDestroyView unregisters the
 * receiver and removes the engine callback that initChat added.
 */
package com.dalralia.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.setting.NetworkUnavailableActivity;
import com.valvirex.android.databinding.FragmentJalrovikChatBinding;
import com.valvirex.android.databinding.IncludeEmojiBinding;
import com.valvirex.android.databinding.PublicTitleLayoutBinding;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.ChatPermission;
import com.dalralia.call.repository.MessageRepository;
import com.dalralia.call.viewmodel.VoteViewModel;
import com.dalralia.chat.Utils.EmojiKeyboardHelper;
import com.dalralia.chat.Utils.EmojiUtils;
import com.dalralia.chat.Utils.KeyBoardObserver;
import com.dalralia.chat.adapter.EmojiAdapter;
import com.dalralia.chat.adapter.MessageAdapter;
import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.enity.MeetingChatParam;
import com.dalralia.chat.enity.MessageInfo;
import com.dalralia.chat.repository.ChatRepository;
import com.dalralia.chat.sp.ChatPreferences;
import com.dalralia.chat.view.BottomContainerView;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import app.chat.viewmodel.ChatViewModel;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.util.ArrayList;
import java.util.List;

import network.NetworkUtils;
import org.jetbrains.annotations.NotNull;
import com.valvirex.android.utils.StringUtils;

public class ChatFragment extends Fragment {


    private static final String LOG_TAG = "JalrovikChatFragment";
    public static final int MODE_DEFAULT = 1;

    /**
     * Set in onCreateView; every method that touches views assumes it is non-null, so none of them
     * may run before the view exists.
     */
    private FragmentJalrovikChatBinding chatBinding;
    private PublicTitleLayoutBinding titleBinding;
    private IncludeEmojiBinding emojiBinding;
    private ChatViewModel chatViewModel;
    private VoteViewModel voteViewModel;
    /**
     * Host activity, set in onAttach; it is the context for toasts, repositories, receiver
     * registration and the view-model scope.
     */
    private JalrovikMeetingActivity meetingActivity;
    private EmojiKeyboardHelper emojiPanel;
    /**
     * Filled in initChat and refilled in place on configuration changes; its width goes to the
     * bottom input bar and its height sizes the member dialog.
     */
    private DisplayMetrics displayMetrics;
    private GridLayoutManager emojiLayoutManager;
    private EmojiAdapter emojiTabAdapter;
    private MessageAdapter messageAdapter;
    private ChatRepository chatRepository;
    private MessageRepository callRepository;
    private KeyBoardObserver keyboardWatcher;
    /**
     * Created lazily once per fragment instance; registration is tracked by a flag in the view
     * model, not by this field.
     */
    private ChatActionReceiver chatActionReceiver;


    /**
     * Uses GONE rather than INVISIBLE, so a hidden input bar also gives its layout space back to
     * the message list.
     */
    private void setInputVisible(Boolean inputShowStatus) {
        chatBinding.chatBottomContain.setVisibility(inputShowStatus ? View.VISIBLE : View.GONE);
    }

    /**
     * The current private-chat target is read from the view model and passed along with the flag,
     * so the bar can show whom a private message goes to.
     */
    private void updateMentionState(Boolean isPrivate) {
        chatBinding.chatBottomContain.updateChatTarget(isPrivate, chatViewModel.getMember());
    }

    private void onPermissionChanged(ChatPermission chatPermission) {
        handleChatPermission(chatPermission);
    }

    private void onAuthorityChanged(Integer authority) {
        updateChatPermission(authority);
    }

    /**
     * The toast appears for each emitted value, whatever the Boolean holds.
     */
    private void showSensitiveWarning(Boolean ss) {
        XYToast.showToast(meetingActivity, getString(R.string.string_sensitive_key), 0);
    }

    /**
     * The back icon is hidden and the left text serves as the close label, while the right text
     * opens the chat-permission entry.
     */
    private void setupTitle() {
        titleBinding.imageBackClose.setVisibility(View.GONE);
        titleBinding.tvLeftTitle.setText(getString(R.string.close));
        titleBinding.tvMidTitle.setText(getString(R.string.string_chat));
        titleBinding.tvTitleRight.setVisibility(View.VISIBLE);
        titleBinding.tvTitleRight.setText(getString(R.string.string_chat_permission));
    }

    /**
     * Registers the engine callback first, then restores screen size, draft text, network tip and
     * message list from the view model before any listener is bound; the callback is removed again
     * in onDestroyView.
     */
    private void initChat() {
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).addCallback(engineCallback);
        displayMetrics = new DisplayMetrics();
        meetingActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        chatBinding.chatBottomContain.setScreenWidth(displayMetrics.widthPixels);
        // Restores the draft kept in the view model, so text typed before the view was re-created
        // reappears.
        chatBinding.chatBottomContain.setLastContent(chatViewModel.getInputContent());
        // Only the offline case is handled here; it schedules the delayed network tip, and an
        // online start leaves the tip hidden.
        if (!NetworkUtils.isNetworkAvailable(meetingActivity)) {
            updateNetworkState(false);
        }
        // Guarded by a view-model flag, so re-creating the view does not register the receiver a
        // second time.
        registerFloatReceiver();

        // Both repositories are built anew for each view, while the data they work on stays in the
        // shared view model.
        chatRepository = new ChatRepository(meetingActivity);
        callRepository = new MessageRepository(meetingActivity);

        // 初始化表情面板助手
        emojiPanel = new EmojiKeyboardHelper(meetingActivity,
                chatBinding.chatBottomContain.getEtMessage(),
                chatBinding.layoutEmotion,
                chatBinding.chatBottomContain.getImageEmotion(),
                chatBinding.recycleChat);
        // The chat repository gets the same emoji helper so it can hide the panel or keyboard from
        // its own dialogs and actions.
        chatRepository.setKeyboard(emojiPanel);
        // 初始化软键盘监听
        setupKeyboardListener();


        messageAdapter = new MessageAdapter(meetingActivity);
        // Messages already in the view model are shown at once and the list jumps to the last one,
        // e.g. 12 stored messages scroll to position 11.
        if (chatViewModel.getMessageInfoList() != null && chatViewModel.getMessageInfoList().size() > 0) {
            messageAdapter.setItems(chatViewModel.getMessageInfoList());
            messageAdapter.notifyDataSetChanged();
            chatBinding.recycleChat.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
        //添加消息列表布局监听
        chatBinding.recycleChat.addOnLayoutChangeListener(
                this::onLayoutChange);
        chatBinding.recycleChat.setAdapter(messageAdapter);
        // Scrolls again after the adapter is attached so the list opens on the newest message.
        chatBinding.recycleChat.scrollToPosition(messageAdapter.getItemCount() - 1);

        // Besides laying out the grid, this first call creates emojiTabAdapter, which
        // bindListeners later needs for its click listener.
        updateEmojiGrid(getResources().getConfiguration());
        // 设置表情面板监听
        emojiPanel.setEmojiPanelListener(new EmojiKeyboardHelper.EmojiPanelListener() {
            @Override
            public void onEmojiPanelShown() {
                L.i(LOG_TAG, "onShowEmojiPanel");
                chatViewModel.setEmojiKeyboardShown(true);
                chatBinding.chatBottomContain.setIsShowEmojiKeyBoard(true);
                // Emoji stay usable unless authority equals 2 or meeting control has disabled
                // chat; e.g. authority 1 with control enabled keeps them enabled.
                if (chatViewModel.getAuthority() != 2
                        && !chatViewModel.isMeetingControlDisabled()) {
                    setEmojiEnabled(true);
                } else {
                    setEmojiEnabled(false);
                }
            }

            @Override
            public void onEmojiPanelHidden() {
                L.i(LOG_TAG, "onHideEmojiPanel");
                chatViewModel.setEmojiKeyboardShown(false);
                chatBinding.chatBottomContain.setIsShowEmojiKeyBoard(false);
                //当前已关闭聊天，禁用表情按钮
                if (chatViewModel.getAuthority() != 2 && !chatViewModel.isMeetingControlDisabled()) {
                    setEmojiEnabled(true);
                } else {
                    // When chat is closed, hiding the panel also switches the bottom bar to its
                    // closed state so no input is offered.
                    chatBinding.chatBottomContain.showChatClosed();
                    setEmojiEnabled(false);
                }
            }
        });
    }

    /**
     * Rebuilds the emoji grid for the given orientation and refills the shared emoji name list;
     * called at setup and on every configuration change.
     */
    private void updateEmojiGrid(Configuration newConfig) {
        // 根据方向调整
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏：7列
            emojiLayoutManager = new GridLayoutManager(meetingActivity, 7);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape uses 13 columns; for any other orientation value the previous layout
            // manager is reused.
            emojiLayoutManager = new GridLayoutManager(meetingActivity, 13);
        }
        emojiBinding.emojiRecycler.setLayoutManager(emojiLayoutManager);
        // 加载表情
        List<String> emotionNames = chatViewModel.getEmotionNames();
        // The view model's list is cleared in place and refilled with the keys of
        // EmojiUtils.getEmotionMap(1), so grid order follows that map's key order.
        emotionNames.clear();
        for (String emotionKey : EmojiUtils.getEmotionMap(1).keySet()) {
            emotionNames.add(emotionKey);
        }
        chatViewModel.setEmotionNames(emotionNames);
        // The adapter is created once and only handed the new names on later calls, so its enabled
        // state survives a rotation.
        if (emojiTabAdapter == null) {
            emojiTabAdapter = new EmojiAdapter(meetingActivity);
        }
        emojiTabAdapter.setEmojis(emotionNames);
        emojiBinding.emojiRecycler.setAdapter(emojiTabAdapter);

    }

    /**
     * Online cancels any pending tip and hides the bar; offline only schedules the tip, so a drop
     * that recovers within 3 seconds never shows it.
     */
    private void updateNetworkState(boolean isAvailable) {
        if (isAvailable) {
            // 网络恢复，取消待发送的提示
            tipHandler.removeMessages(MSG_SHOW_TIP);
            // 直接关闭提示
            if (chatBinding.netLayout != null) {
                chatBinding.netLayout.setVisibility(View.GONE);
            }
        } else {
            // Each offline report queues another message; the online branch removes all of them at
            // once.
            tipHandler.sendEmptyMessageDelayed(MSG_SHOW_TIP, 3000);
        }
    }

    private static final int MSG_SHOW_TIP = 1;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * handleMessage reacts only to MSG_SHOW_TIP.
     */
    private Handler tipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_TIP) {
                if (chatBinding.netLayout != null) {
                    chatBinding.netLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Must run after initChat, which creates chatRepository, emojiPanel, displayMetrics and
     * emojiTabAdapter that these listeners use.
     */
    private void bindListeners() {
        chatBinding.netLayout.setOnClickListener(this::openNetworkSettings);
        titleBinding.tvLeftTitle.setOnClickListener(this::onCloseClick);
        titleBinding.tvTitleRight.setOnClickListener(this::onChatPermissionClick);
        chatBinding.recycleChat.setOnTouchListener(this::onListTouch);

        emojiBinding.emojiDeleteLayout.setOnClickListener(this::onEmojiPanelClick);
        emojiBinding.emojiDeleteImage.setOnClickListener(this::onDeleteEmojiClick);

        chatBinding.chatBottomContain.setOnBottomContainerListener(new BottomContainerView.BottomContainerListener() {
            @Override
            public void onInputChanged(String input) {
                // Each change is saved to the view model, which initChat later restores through
                // setLastContent.
                chatViewModel.setInputContent(input);
                if (chatViewModel.isEmojiKeyboardShown()) {
                    // The delete icon switches between its enabled and disabled images only while
                    // the emoji panel is open, based on whether the input has text.
                    emojiBinding.emojiDeleteImage.setImageResource(StringUtils.isNotEmpty(input) ? R.drawable.image_delete_emoji_ok : R.drawable.image_delete_emoji_dis);
                }
            }

            @Override
            public void onSelectClick() {
                // The dialog height comes from the screen height, and the member list is filtered
                // by getChatMemberList so the current user is not offered.
                chatRepository.showMemberDialog(displayMetrics.heightPixels, getChatMemberList());
            }

            @Override
            public void onSendClick(String message) {
                // Authority -1 blocks sending with a toast and leaves the flag unset, so the input
                // is not cleared later.
                if (chatViewModel.getAuthority() == -1) {
                    XYToast.showToastRes(meetingActivity, R.string.limit_chat_string, 0);
                    return;
                }
                // The input is not cleared here; onReceiveChatMessage clears it when the next
                // message arrives and this flag is still set.
                chatViewModel.setSendButtonClicked(true);
                chatRepository.sendImMessage(message);
            }

            @Override
            public void onPermissionChecked(boolean isChecked) {
                setEmojiEnabled(isChecked);
            }
        });
        // Emoji taps insert the tapped emoji's string into the input bar.
        emojiTabAdapter.setOnEmojiClickListener(this::onEmojiInput);
    }

    /**
     * Hides the emoji panel or keyboard on any touch of the list, then returns false so the list
     * still scrolls and handles the touch.
     */
    private boolean onListTouch(View view, MotionEvent motionEvent) {
        if (emojiPanel != null) {
            emojiPanel.hideEmojiPanelOrKeyboard();
        }
        return false;
    }

    /**
     * Acts on the title bar's right-hand permission text: enabled state, clickability and colour
     * change together.
     */
    private void setSendButtonEnabled(boolean enabled) {
        titleBinding.tvTitleRight.setEnabled(enabled);
        titleBinding.tvTitleRight.setClickable(enabled);
        titleBinding.tvTitleRight.setTextColor(enabled ? getResources().getColor(R.color.jalrovik_blue) : getResources().getColor(R.color.permission_im_enable));
    }

    /**
     * Empties the view model's member list in place and hands the same instance back to the view
     * model.
     */
    private void clearMemberList() {
        ArrayList<ImMessage.BodyBean.DataBean> memberList = chatViewModel.getMemberList();
        if (memberList != null && memberList.size() > 0) {
            memberList.clear();
        }
        chatViewModel.setMemberList(memberList);
    }

    /**
     * Compares the incoming chat status with the last one stored in preferences to decide whether
     * to reconnect, then applies it: "off" tears chat down, "on" re-enables it, and other values
     * only update the stored state.
     */
    private void handleChatPermission(ChatPermission chatPermission) {
        L.i(LOG_TAG, "meetingChatPermission: " + chatPermission);
        if (chatPermission == null) {
            return;
        }
        // With stored "off" and incoming "on", the reconnect flag becomes true and "on" is stored;
        // with "on" both times, the flag is false and nothing is written.
        String lastImState = ChatPreferences.getInstance().getMeetingControl();
        if (StringUtils.isNotEmpty(lastImState)) {
            if (lastImState.equals(chatPermission.getImStatus())) {
                chatViewModel.setReconnectImSocket(false);
            } else {
                chatViewModel.setReconnectImSocket(true);
                ChatPreferences.getInstance().setMeetingControl(chatPermission.getImStatus());
            }
        } else {
            chatViewModel.setReconnectImSocket(true);
            ChatPreferences.getInstance().setMeetingControl(chatPermission.getImStatus());
        }
        L.i(LOG_TAG, "meetingChatPermission isReconnetImSocket: " + chatViewModel.isReconnectImSocket() + ",imStatus: " + chatPermission.getImStatus() + ",lastImState: " + lastImState);

        // Order matters here: the disabled flag is set before messages, preferences and members
        // are cleared, and the chat connection is dropped last.
        if ("off".equals(chatPermission.getImStatus())) {
            chatViewModel.setMeetingControlDisabled(true);
            clearMessages();
            ChatPreferences.getInstance().clearAll();
            clearMemberList();
            XYToast.showToast(meetingActivity, getString(R.string.string_disabled_chat), 0);
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).disconnectChat();
        } else if ("on".equals(chatPermission.getImStatus())) {
            // A repeated "on" with no change in stored status skips connectChat2, so an unchanged
            // permission does not reconnect.
            chatViewModel.setMeetingControlDisabled(false);
            if (chatViewModel.isReconnectImSocket()) {
                chatRepository.connectChat2();
            }
        }
    }

    /**
     * 获取聊天成员
     *
     * @return 聊天成员
     */
    private ArrayList<ImMessage.BodyBean.DataBean> getChatMemberList() {
        // Returns the view model's own list after removing the current user from it in place, so
        // each caller sees and changes the same list.
        ArrayList<ImMessage.BodyBean.DataBean> chatMemberList = chatViewModel.getMemberList();
        if (chatMemberList != null) {
            L.i(LOG_TAG, "getChatMemberList: " + chatMemberList.size());
        }
        if (chatMemberList != null && chatMemberList.size() > 0) {
            for (ImMessage.BodyBean.DataBean dataBean : chatMemberList) {
                // Matches ids of the form "android:" plus the current user id; e.g. with user 12,
                // the entries android:7 and android:12 leave only android:7.
                if (dataBean.getUserId().equals("android:" + UrlManager.getUserId())) {
                    chatMemberList.remove(dataBean);
                    // Stopping right after the removal avoids continuing the for-each loop over a
                    // list that has just changed size.
                    break;
                }
            }
            L.i(LOG_TAG, "after ChatMemberList: " + chatMemberList.size());
        }
        return chatMemberList;
    }

    /**
     * Opens the network screen, passing the host's fromInCall extra (false when absent) and its
     * requested orientation.
     */
    private void openNetworkSettings(View v) {
        Intent intent = new Intent(meetingActivity, NetworkUnavailableActivity.class);
        intent.putExtra("fromInCall", meetingActivity.getIntent().getBooleanExtra("fromInCall", false));
        intent.putExtra("screenOrientation", meetingActivity.getRequestedOrientation());
        startActivity(intent);
    }

    /**
     * Close goes back to the video through the meeting screen's back.
     */
    private void onCloseClick(View v) {
        meetingActivity.onBackPressed();
    }

    /**
     * The permission dialog and its result handling sit in the chat repository.
     */
    private void onChatPermissionClick(View v) {
        chatRepository.onPermissionClicked();
    }



    /**
     * A click on the delete area makes the emoji grid itself non-clickable.
     */
    private void onEmojiPanelClick(View v) {
        emojiBinding.emojiRecycler.setClickable(false);
    }

    /**
     * Removes a character from the input bar.
     */
    private void onDeleteEmojiClick(View v) {
        chatBinding.chatBottomContain.deleteInputChar();
    }

    /**
     * Only the emoji string is used; the tapped index is not needed to insert it.
     */
    private void onEmojiInput(int index, String data) {
        chatBinding.chatBottomContain.setEmojiInput(data);
    }

    private void scrollToLatestMessage() {
        // This is skipped when the list is empty or while the host password dialog is shown.
        if (messageAdapter != null && messageAdapter.getItemCount() > 0 && !chatViewModel.isPasswordDialogShown()) {
            chatBinding.recycleChat.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Fires on every layout pass of the message list; only a smaller bottom edge, e.g. 1800 to
     * 1100 pixels when a panel or keyboard opens, leads to a scroll.
     */
    private void onLayoutChange(View v, int left, int top, int right, int bottom,
                                int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom < oldBottom) {
            // Posting defers the scroll until the current layout pass ends, so it targets the
            // list's new height.
            chatBinding.recycleChat.post(this::scrollToLatestMessage);
        }
    }

    /**
     * Reads the filtered member list from the view model rather than the emitted argument and
     * passes it to the repository.
     */
    private void onMemberListChanged(ArrayList<ImMessage.BodyBean.DataBean> objects) {
        chatRepository.updateMembers(getChatMemberList());
        // If the private-chat target has left the meeting, chat falls back to public, the target
        // is cleared, and the bottom bar is refreshed without it.
        if (chatViewModel.isPrivateChat() && getChatMemberList() != null && !getChatMemberList().contains(chatViewModel.getMember())) {
            chatViewModel.setPrivateChat(false);
            chatViewModel.setMember(null);
            chatBinding.chatBottomContain.updateChatPermission(chatViewModel.getAuthority(), false, chatViewModel.isSoftKeyboardShown(), chatViewModel.getMember());
        }
    }

    /**
     * Live data reaches these observers only once the view's lifecycle is started, after
     * onActivityCreated, so initChat and bindListeners have run before the first values arrive.
     */
    private void observeLiveData() {
        // The observers are tied to the view's lifecycle, not to the fragment's own lifecycle.
        chatViewModel.getAuthorityLiveData().observe(getViewLifecycleOwner(), this::onAuthorityChanged);
        chatViewModel.getSensitiveWordsLiveData().observe(getViewLifecycleOwner(), this::showSensitiveWarning);
        chatViewModel.getMemberListLiveData().observe(getViewLifecycleOwner(), this::onMemberListChanged);
        chatViewModel.getChatVisibleLiveData().observe(getViewLifecycleOwner(), this::setInputVisible);
        chatViewModel.getPrivateChatLiveData().observe(getViewLifecycleOwner(), this::updateMentionState);
        chatViewModel.getChatPermissionLiveData().observe(getViewLifecycleOwner(), this::onPermissionChanged);
    }

    /**
     * Listens for three local actions: list touches, page close, and the float-call action.
     */
    private void registerFloatReceiver() {
        if (!chatViewModel.isRegisteredReceiver()) {
            if (chatActionReceiver == null) {
                chatActionReceiver = new ChatActionReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("jalrovik.floatcall.action");
            intentFilter.addAction("item_touch");
            intentFilter.addAction("finish_chat_page");
            // From Android 13 a receiver registered at runtime must state whether it is exported;
            // RECEIVER_NOT_EXPORTED keeps it to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                meetingActivity.registerReceiver(chatActionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                meetingActivity.registerReceiver(chatActionReceiver, intentFilter);
            }
            // The flag lives in the activity-scoped view model, so it outlasts this view;
            // onDestroyView resets it after unregistering.
            chatViewModel.setRegisteredReceiver(true);
        }
    }

    /**
     * Tracks the soft keyboard so the view model knows when it is open and whether the chat area
     * should show.
     */
    private void setupKeyboardListener() {
        keyboardWatcher = new KeyBoardObserver(meetingActivity);
        keyboardWatcher.setKeyBoardListener(new KeyBoardObserver.KeyBoardListener() {
            @Override
            public void keyBoardHide(int height) {

                // Hiding the keyboard always marks chat as visible again and, when chat is closed,
                // restores the closed-state bar.
                chatViewModel.setChatVisible(true);
                chatViewModel.setSoftKeyboardShown(false);
                if (chatViewModel.getAuthority() == 2 || chatViewModel.isMeetingControlDisabled()) {
                    chatBinding.chatBottomContain.showChatClosed();
                }
            }

            @Override
            public void keyBoardShow(int height) {
                chatViewModel.setSoftKeyboardShown(true);
                // While the host password dialog is shown, opening the keyboard marks chat as not
                // visible.
                chatViewModel.setChatVisible(!chatViewModel.isPasswordDialogShown());
            }
        });
    }


    /**
     * Applies an authority value: the right title button is disabled only for -1 and enabled for
     * 0, 1 and 2, while other values leave it as it is; the bottom bar is refreshed in every case.
     */
    private void updateChatPermission(int authority) {
        L.i(LOG_TAG, "updateChatPermission authority: " + authority);
        if (authority == 0) {
            setSendButtonEnabled(true);
            chatViewModel.setPrivateChat(false);
        } else if (authority == 1) {
            setSendButtonEnabled(true);
        } else if (authority == 2) {
            setSendButtonEnabled(true);
            // Only outside portrait does authority 2 also close the emoji panel or keyboard.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT){//非竖屏
                if (emojiPanel != null) {
                    emojiPanel.hideEmojiPanelOrKeyboard();
                }
            }
        } else if (authority == -1) {
            setSendButtonEnabled(false);
        }
        // Runs after the branch above, so for authority 0 the private-chat flag passed here has
        // already been set to false.
        chatBinding.chatBottomContain.updateChatPermission(authority, chatViewModel.isPrivateChat(), chatViewModel.isSoftKeyboardShown(), chatViewModel.getMember());
    }

    /**
     * Engine events registered in initChat and removed in onDestroyView; business and realtime
     * notifications go to the call repository, chat events to the chat repository.
     */
    private XYRTCEngineEx.Callback engineCallback = new XYRTCEngineEx.Callback() {
        @Override
        public void onBusinessNotified(BusinessNotification notification) {
            super.onBusinessNotified(notification);
            callRepository.onBusinessNotification(notification);
        }

        @Override
        public void onChatEnableStateChange(boolean enabled) {
            super.onChatEnableStateChange(enabled);
            // The chat-enabled state doubles as the network signal: false schedules the tip and
            // clears members, true hides the tip and resets chat state.
            updateNetworkState(enabled);
            if (enabled) {
                chatRepository.resetChatState();
            } else {
                clearMemberList();
            }
        }

        @Override
        public void onRealtimeNotified(RealtimeNotification notification) {
            super.onRealtimeNotified(notification);
            callRepository.onRealtimeNotification(notification);
        }

        @Override
        public void onReceiveChatMessage(String message) {
            super.onReceiveChatMessage(message);
            // The raw message goes to the chat repository first, and the list below is rebuilt
            // from the view model afterwards.
            chatRepository.sendMessage(message);
            // For chat type 1 the whole list is reloaded and jumps to the last item, e.g. 20
            // messages show position 19.
            if (chatViewModel.getMessageInfoList() != null && messageAdapter != null && chatViewModel.getChatType() == 1) {
                messageAdapter.setItems(chatViewModel.getMessageInfoList());
                messageAdapter.notifyDataSetChanged();
                chatBinding.recycleChat.scrollToPosition(messageAdapter.getItemCount() - 1);
            }

            if (chatViewModel.getChatType() == 1) {
                // A pending send is settled by the next incoming message of chat type 1: the flag
                // is reset and the input cleared once.
                if (chatBinding.chatBottomContain != null && chatViewModel.isSendButtonClicked()) {
                    chatViewModel.setSendButtonClicked(false);
                    chatBinding.chatBottomContain.clearInput();
                }
            }
        }

    };

    /**
     * Packs authority, members, messages and the current message content from the view model into
     * one parameter object.
     */
    private MeetingChatParam buildChatParam() {
        MeetingChatParam meetingChatParam = new MeetingChatParam();
        meetingChatParam.setChatAuthority(chatViewModel.getAuthority());
        meetingChatParam.setMemberList(chatViewModel.getMemberList());
        meetingChatParam.setMessageInfoList(chatViewModel.getMessageInfoList());
        meetingChatParam.setLastInputContent(chatViewModel.getMessageContent());
        return meetingChatParam;
    }

    /**
     * Inner class, so it reaches emojiPanel of the fragment that registered it.
     */
    private class ChatActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("jalrovik.floatcall.action".equals(action)) {

            } else if ("item_touch".equals(action)) {
                // A list-item touch reported by broadcast closes the emoji panel or keyboard, like
                // a direct touch on the list.
                if (emojiPanel != null) {
                    emojiPanel.hideEmojiPanelOrKeyboard();
                }

            } else if ("finish_chat_page".equals(action)) {
                // Closing the chat page resets the last state stored in chat preferences.
                ChatPreferences.getInstance().resetLastState();
            }
        }
    }
    /**
     * 清空消息
     */
    public void clearMessages() {
        // Clears the view model's message list in place and passes the same instance back, so a
        // null list stays null.
        ArrayList<MessageInfo> messageList = chatViewModel.getMessageInfoList();
        if (messageList != null && messageList.size() > 0) {
            messageList.clear();
        }
        chatViewModel.setMessageInfoList(messageList);
    }

    /**
     * Does nothing before the adapter exists; otherwise the whole grid rebinds to show the new
     * enabled state.
     */
    public void setEmojiEnabled(boolean enabled) {
        if (emojiTabAdapter != null) {
            emojiTabAdapter.setEnabled(enabled);
            emojiTabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Views exist here because onCreateView has run; the three calls keep the order that
     * initChat's objects require.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initChat();
        observeLiveData();
        bindListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast requires the host to be JalrovikMeetingActivity; any other host throws
        // ClassCastException. The Activity overload below sets the same field.
        meetingActivity = (JalrovikMeetingActivity) getActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        meetingActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (chatBinding.chatBottomContain != null) {
            chatBinding.chatBottomContain.setScreenWidth(displayMetrics.widthPixels);
        }
        // 横竖屏切换时隐藏表情面板
        if (emojiPanel != null) {
            emojiPanel.hideEmojiPanelOrKeyboard();
        }
        // 更新表情面板布局
        updateEmojiGrid(newConfig);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        chatBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_jalrovik_chat, container, false);
        // include public_title_layout 布局绑定
        titleBinding = DataBindingUtil.inflate(inflater, R.layout.public_title_layout, chatBinding.layoutTitleBar, true);
        // include include_emoji_layout 布局绑定
        emojiBinding = DataBindingUtil.inflate(inflater, R.layout.include_emoji_layout, chatBinding.layoutEmotion, true);

        // Both view models are the meeting screen's, shared with the chat repository and manager,
        // which keep the messages and members in them.
        chatViewModel = new ViewModelProvider(meetingActivity).get(ChatViewModel.class);
        voteViewModel = new ViewModelProvider(meetingActivity).get(VoteViewModel.class);
        // Sets this fragment as the layout's binding variable and as the binding's lifecycle
        // owner.
        chatBinding.setChatViewModel(this);
        chatBinding.setLifecycleOwner(this);
        setupTitle();

        return chatBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only when the shared flag says the receiver is registered, then clears the
        // flag so a new view can register again.
        if (chatActionReceiver != null && chatViewModel.isRegisteredReceiver()) {
            meetingActivity.unregisterReceiver(chatActionReceiver);
            chatViewModel.setRegisteredReceiver(false);
        }
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).removeCallback(engineCallback);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(@NotNull Activity activity) {
        super.onAttach(activity);
        // Sets the same field as the Context overload; the cast throws ClassCastException for any
        // other host.
        meetingActivity = (JalrovikMeetingActivity) activity;
    }


}
