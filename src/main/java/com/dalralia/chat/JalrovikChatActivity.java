/*
 * Runs the in-meeting chat screen. It reads a MeetingChatParam from its launching intent into a
 * ChatViewModel and shows the messages in a RecyclerView, with an input bar and an emoji grid.
 * ChatRepository and MessageRepository do the messaging work. They are fed by an RTC engine
 * callback that is added in initData and removed in onDestroy, while LiveData observers on the
 * chat and vote view models push state changes back into the views. Close, back and vote exits
 * rebuild a MeetingChatParam from the view model and return it as the activity result, and the
 * float-call broadcast passes it on in a new broadcast. onCreate must inflate the bindings and
 * fetch both view models before initData, the observers and the listeners run, because all of them
 * dereference those fields.
 */
package com.dalralia.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.setting.NetworkUnavailableActivity;
import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.databinding.IncludeEmojiBinding;
import com.valvirex.android.databinding.PublicTitleLayoutBinding;
import com.valvirex.android.databinding.JalrovikChatBinding;
import com.valvirex.android.livedata.OrientationLiveData;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.utils.DeviceUtil;
import com.dalralia.call.base.BaseMeetingActivity;
import com.dalralia.call.bean.ChatPermission;
import com.dalralia.call.bean.VoteEntity;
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
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;
import io.jalrovik.rtc.internal.utils.StringUtils2;
import network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class JalrovikChatActivity extends BaseMeetingActivity {

    /**
     * Key for both the incoming launch extra and the state handed back on exit, either as the
     * activity result or in the "jalrovik.im.action" broadcast.
     */
    public static final String EXTRA_MEETING_CHAT_PARAM = "meetingChatParam";
    /**
     * Extra key shared by two broadcasts: it carries a VoteEntity in the evaluation broadcast and
     * an Integer vote bar status in the sign-answer broadcast.
     */
    public final static String EXTRA_CHAT_VOTE = "chat_vote";
    private static final String TAG = "JalrovikChatActivity";
    /**
     * Handles the three app-local actions that registerChatReceiver subscribes to: hand the chat
     * state off and close, hide the input panels on an item touch, or close the page with a
     * result.
     */
    private class ChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("jalrovik.floatcall.action".equals(action)) {
                // The state is rebroadcast as "jalrovik.im.action" before finishing so the receiving
                // side gets the draft, members and messages. Any exception is only logged, so a
                // bad extra never crashes the receiver.
                try {
                    Intent intentIm = new Intent();
                    intentIm.setAction("jalrovik.im.action");
                    intentIm.setPackage(getPackageName());
                    intentIm.putExtra(EXTRA_MEETING_CHAT_PARAM, createChatParam());
                    sendBroadcast(intentIm);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.info("ChatReceiver Exception: " + e.getMessage());
                }
            } else if ("item_touch".equals(action)) {
                // registerChatReceiver runs in initData before inputHelper is created, so an early
                // broadcast can find it still null.
                if (inputHelper != null) {
                    inputHelper.hideEmojiPanelOrKeyboard();
                }
            } else if ("finish_chat_page".equals(action) ) {
                finishWithChatParam();
            }

        }
    }
    /**
     * Records permission, member and lifecycle events through java.util.logging rather than
     * android.util.Log.
     */
    private final Logger logger = Logger.getLogger("JalrovikChatActivity");
    /**
     * Both constants equal 1. Only RESULT_FINISH is passed to setResult in this class.
     */
    private static final int RESULT_FINISH = 1;
    public static final int RESULT_FINISH_PUBLIC = 1;
    private JalrovikChatBinding mainBinding;

    private PublicTitleLayoutBinding titleBinding;

    private IncludeEmojiBinding emojiBinding;
    private MessageAdapter messageAdapter;

    private EmojiAdapter emojiAdapter;
    private GridLayoutManager gridLayoutManager;
    private ViewModelProvider viewModelProvider;
    private ChatViewModel chatViewModel;
    private VoteViewModel voteViewModel;
    private ChatReceiver chatReceiver;
    /**
     * Created in initData. It sends messages, opens the member and permission dialogs, reconnects
     * chat and processes incoming meeting and chat messages.
     */
    private ChatRepository imPresenter;
    /**
     * Receives the business and realtime notifications forwarded by engineCallback.
     */
    private MessageRepository notificationHandler;

    private KeyBoardObserver keyboardHelper;

    private EmojiKeyboardHelper inputHelper;

    /**
     * Filled in initData and refreshed in place on every configuration change. Its width goes to
     * the bottom container and its height sizes the member dialog.
     */
    private DisplayMetrics screenMetrics;

    private OrientationLiveData orientationLiveData;
    private Observer<Integer> orientationObserver;

    /**
     * Message what=1 is posted with a 3000 ms delay by setConnectedState(false) and shows the
     * network banner. Reconnecting removes any pending message first, so an outage shorter than
     * three seconds never shows the banner.
     */
    private Handler hideHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mainBinding.netLayout != null) {
                        mainBinding.netLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    private void onCloseClick(View view) {
        finishWithChatParam();
    }

    private void onSettingsClick(View view) {
        imPresenter.onPermissionClicked();
    }

    private boolean onInputTouch(View view, MotionEvent event) {
        if (inputHelper != null) {
            inputHelper.hideEmojiPanelOrKeyboard();
        }

        // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls after the
        // panels are hidden.
        return false;
    }

    private void onEmojiPanelClick(View view) {
        emojiBinding.emojiRecycler.setClickable(false);
    }

    private void onDeleteEmojiClick(View view) {
        mainBinding.chatBottomContainer.deleteInputChar();
    }

    /**
     * The grid position is not used; only the emoji string is inserted into the input.
     */
    private void onEmojiSelected(int position, String emoji) {
        mainBinding.chatBottomContainer.setEmojiInput(emoji);
    }

    /**
     * Skipped for an empty adapter, where the target position would be -1, and while the host
     * password dialog is shown.
     */
    private void scrollToBottom() {
        if (messageAdapter != null && messageAdapter.getItemCount() > 0 && !chatViewModel.isPasswordDialogShown()) {
            mainBinding.chatRecycler.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * A lower bottom edge means the list was squeezed, for example by the soft keyboard: bottom
     * 1800 dropping to 1100 triggers the scroll. It is posted so it runs after the current layout
     * pass.
     */
    private void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom < oldBottom) {
            mainBinding.chatRecycler.post(this::scrollToBottom);
        }

    }

    private void onPermissionAuthorityChanged(Integer authority) {
        updateChatPermission(authority);
    }

    private void showSensitiveWordToast(Boolean isAllowChat) {
        // Shown on every emission, whatever the Boolean value is.
        XYToast.showToast(this, getString(R.string.string_sensitive_key), Toast.LENGTH_SHORT);
    }

    /**
     * The observed list is not read. The members are re-read through getChatMemberList, which also
     * strips this user's own entry before the list reaches the repository.
     */
    private void onChatMemberListChanged(ArrayList<ImMessage.BodyBean.DataBean> membersList) {

        imPresenter.updateMembers(getChatMemberList());

        if (chatViewModel.isPrivateChat()) {
            // If the private-chat target has left the meeting, the screen falls back to chat with
            // everyone and the bottom bar is redrawn without a target.
            if (getChatMemberList() != null && !getChatMemberList().contains(chatViewModel.getMember())) {
                chatViewModel.setPrivateChat(false);
                chatViewModel.setMember(null);
                mainBinding.chatBottomContainer.updateChatPermission(chatViewModel.getAuthority(), false, chatViewModel.isSoftKeyboardShown(), chatViewModel.getMember());
            }
        }
    }

    private void setChatViewVisible(Boolean isVisible) {
        mainBinding.chatBottomContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void onImSocketStateChanged(Boolean isConnected) {
        // The private-chat LiveData's Boolean is what is passed as the bar's connection flag.
        mainBinding.chatBottomContainer.updateChatTarget(isConnected, chatViewModel.getMember());
    }

    private void onChatPermissionChanged(ChatPermission chatPermission) {
        handleMeetingChatPermission(chatPermission);
    }

    private void onVoteChanged(VoteEntity currentVote) {
        // Votes of type 2 are ignored. Any other vote is broadcast for the evaluation screen, and
        // then the chat closes with its state returned.
        if (currentVote.getVoteType() != 2) {
            Intent intent = new Intent("public.answer.evaluation.action");
            // The cast selects the Parcelable overload of putExtra.
            intent.putExtra(EXTRA_CHAT_VOTE, (Parcelable) currentVote);
            sendBroadcast(intent);
            finishWithChatParam();
        }
    }

    private void sendSignAnswerLabelBroadcast(Integer voteBarStatus) {
        Intent intent = new Intent("show.sign.answer.label.action");
        intent.putExtra(EXTRA_CHAT_VOTE, voteBarStatus);
        sendBroadcast(intent);
    }

    private void observeViewModels() {
        // Each observer is bound to this activity's lifecycle, so it fires only while the activity
        // is started and is detached on destroy.
        chatViewModel.getAuthorityLiveData().observe(this, this::onPermissionAuthorityChanged);
        chatViewModel.getSensitiveWordsLiveData().observe(this, this::showSensitiveWordToast);
        chatViewModel.getMemberListLiveData().observe(this, this::onChatMemberListChanged);
        chatViewModel.getChatVisibleLiveData().observe(this, this::setChatViewVisible);
        chatViewModel.getPrivateChatLiveData().observe(this, this::onImSocketStateChanged);
        chatViewModel.getChatPermissionLiveData().observe(this, this::onChatPermissionChanged);
        voteViewModel.getCurrentVote().observe(this, this::onVoteChanged);
        voteViewModel.getVoteBarStatus().observe(this, this::sendSignAnswerLabelBroadcast);
    }

    private void registerChatReceiver() {
        // The registered flag is kept in the view model and checked again in onDestroy, so
        // register and unregister stay paired.
        if (!chatViewModel.isRegisteredReceiver()) {
            if (chatReceiver == null) {
                chatReceiver = new ChatReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("jalrovik.floatcall.action");
            filter.addAction("item_touch");
            filter.addAction("finish_chat_page");
            // The three-argument registerReceiver exists from API 33. RECEIVER_NOT_EXPORTED there
            // restricts delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(chatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(chatReceiver, filter);
            }
            chatViewModel.setRegisteredReceiver(true);
        }
    }

    private void initKeyboardHelper() {
        keyboardHelper = new KeyBoardObserver(this);
        keyboardHelper.setKeyBoardListener(new KeyBoardObserver.KeyBoardListener() {
            @Override
            public void keyBoardHide(int height) {
                // A hidden keyboard shows the bottom bar again. With authority 2 or chat disabled
                // by meeting control, the bar then switches to its closed state.
                chatViewModel.setChatVisible(true);
                chatViewModel.setSoftKeyboardShown(false);
                if (chatViewModel.getAuthority() == 2 || chatViewModel.isMeetingControlDisabled()) {
                    mainBinding.chatBottomContainer.showChatClosed();
                }
            }

            @Override
            public void keyBoardShow(int height) {
                chatViewModel.setSoftKeyboardShown(true);
                // While the password dialog is up, the bar stays hidden even though the keyboard
                // opened.
                chatViewModel.setChatVisible(!chatViewModel.isPasswordDialogShown());
            }
        });
    }

    /**
     * Maps the authority to the title's right-hand button: 0, 1 and 2 enable it and -1 disables
     * it. Authority 0 also leaves private chat. Any other value leaves the button as it was but is
     * still forwarded to the bottom container.
     */
    private void updateChatPermission(int authority) {
        logger.info("updateChatPermission authority: " + authority);
        if (authority == 0) {
            setSendEnabled(true);
            chatViewModel.setPrivateChat(false);
        } else if (authority == 1) {
            setSendEnabled(true);
        } else if (authority == 2) {
            setSendEnabled(true);
            // Any non-portrait orientation counts here, so in landscape authority 2 also closes
            // the emoji panel or keyboard.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                if (inputHelper != null) {
                    inputHelper.hideEmojiPanelOrKeyboard();
                }
            }
        } else if (authority == -1) {
            setSendEnabled(false);
        }
        mainBinding.chatBottomContainer.updateChatPermission(authority, chatViewModel.isPrivateChat(), chatViewModel.isSoftKeyboardShown(), chatViewModel.getMember());
    }

    /**
     * Precondition: the launch intent must carry EXTRA_MEETING_CHAT_PARAM, because param is
     * dereferenced without a null check. Its fields seed the view model before any view or
     * repository reads them.
     */
    private void initData() {
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).addCallback(engineCallback);
        screenMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(screenMetrics);

        MeetingChatParam param = getIntent().getParcelableExtra(EXTRA_MEETING_CHAT_PARAM);
        chatViewModel.setChatParam(param);
        chatViewModel.setCallMeetingId(param.getMeetingId());
        chatViewModel.setAuthority(param.getChatAuthority());
        chatViewModel.setMeetingNumber(param.getConferenceNo());
        chatViewModel.setMemberList(param.getMemberList());
        chatViewModel.setMessageInfoList(param.getMessageInfoList());
        chatViewModel.setMpvcString(param.getMpvc());

        mainBinding.chatBottomContainer.setScreenWidth(screenMetrics.widthPixels);
        if (StringUtils2.isNotEmpty(param.getLastInputContent())) {
            mainBinding.chatBottomContainer.setLastContent(param.getLastInputContent());
        }


        // When offline at start, the network banner appears after the 3000 ms delay unless
        // connectivity reports back first.
        boolean isNetEnabled = NetworkUtils.isNetworkAvailable(this);

        if (!isNetEnabled) {
            setConnectedState(false);
        }
        // Registered before inputHelper exists, which is why ChatReceiver and the other helpers
        // null-check inputHelper.
        registerChatReceiver();

        imPresenter = new ChatRepository(this);
        notificationHandler = new MessageRepository(this);

        // Ties the input field, emoji layout, emoji toggle button and message list together so one
        // helper can switch between the keyboard and the emoji panel.
        inputHelper = new EmojiKeyboardHelper(this, mainBinding.chatBottomContainer.getEtMessage(), mainBinding.emotionLayout, mainBinding.chatBottomContainer.getImageEmotion(), mainBinding.chatRecycler);

        imPresenter.setKeyboard(inputHelper);
        initKeyboardHelper();

        messageAdapter = new MessageAdapter(this);
        // Carried-over messages are shown at once and the list jumps to the last one without
        // animation.
        if (chatViewModel.getMessageInfoList() != null && chatViewModel.getMessageInfoList().size() > 0) {
            messageAdapter.setItems(chatViewModel.getMessageInfoList());
            messageAdapter.notifyDataSetChanged();
            mainBinding.chatRecycler.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
        mainBinding.chatRecycler.addOnLayoutChangeListener(this::onLayoutChanged);
        mainBinding.chatRecycler.setAdapter(messageAdapter);
        mainBinding.chatRecycler.scrollToPosition(messageAdapter.getItemCount() - 1);
        // Builds the emoji grid for the current orientation and creates emojiAdapter, which
        // bindListeners and the panel callbacks below rely on.
        updateForConfiguration(getResources().getConfiguration());
        inputHelper.setEmojiPanelListener(new EmojiKeyboardHelper.EmojiPanelListener() {
            @Override
            public void onEmojiPanelShown() {
                logger.info("onShowEmojiPanel");
                chatViewModel.setEmojiKeyboardShown(true);
                mainBinding.chatBottomContainer.setIsShowEmojiKeyBoard(true);
                // Emojis are greyed out whenever authority is 2 or meeting control has disabled
                // chat; the hidden-panel case below applies the same rule.
                if (chatViewModel.getAuthority() == 2 || chatViewModel.isMeetingControlDisabled()) {
                    setEmojiPanelEnabled(false);
                } else {
                    setEmojiPanelEnabled(true);
                }

            }

            @Override
            public void onEmojiPanelHidden() {
                logger.info("onHideEmojiPanel");
                chatViewModel.setEmojiKeyboardShown(false);
                mainBinding.chatBottomContainer.setIsShowEmojiKeyBoard(false);
                if (chatViewModel.getAuthority() == 2 || chatViewModel.isMeetingControlDisabled()) {
                    mainBinding.chatBottomContainer.showChatClosed();
                    setEmojiPanelEnabled(false);

                } else {
                    setEmojiPanelEnabled(true);
                }
            }
        });
    }

    private void initView() {
        titleBinding.imageBackClose.setVisibility(View.GONE);
        // The left title text acts as the close button and the right one opens the chat permission
        // settings; both are wired in bindListeners.
        titleBinding.tvLeftTitle.setText(getString(R.string.close));
        titleBinding.tvMidTitle.setText(getString(R.string.string_chat));
        titleBinding.tvTitleRight.setVisibility(View.VISIBLE);
        titleBinding.tvTitleRight.setText(getString(R.string.string_chat_permission));
    }


    /**
     * Copies only the authority, members, messages and draft text. The meeting id, conference
     * number and mpvc read in initData are not set here.
     */
    private MeetingChatParam createChatParam() {
        MeetingChatParam chatInfo = new MeetingChatParam();
        chatInfo.setChatAuthority(chatViewModel.getAuthority());
        chatInfo.setMemberList(chatViewModel.getMemberList());
        chatInfo.setMessageInfoList(chatViewModel.getMessageInfoList());
        chatInfo.setLastInputContent(chatViewModel.getMessageContent());
        return chatInfo;
    }

    /**
     * Despite its name, it toggles the title's right-hand permission button: enabled state,
     * clickability and colour, blue when on.
     */
    private void setSendEnabled(boolean isEnable) {
        titleBinding.tvTitleRight.setEnabled(isEnable);
        titleBinding.tvTitleRight.setClickable(isEnable);
        titleBinding.tvTitleRight.setTextColor(isEnable ? getResources().getColor(R.color.jalrovik_blue) : getResources().getColor(R.color.permission_im_enable));
    }

    /**
     * Empties the list in place and hands the same list back to the view model. A null list stays
     * null.
     */
    private void clearMemberList() {
        ArrayList<ImMessage.BodyBean.DataBean> mMessageList = chatViewModel.getMemberList();
        if (mMessageList != null && mMessageList.size() > 0) {
            mMessageList.clear();
        }
        chatViewModel.setMemberList(mMessageList);
    }

    /**
     * imStatus is compared with the value stored in ChatPreferences, and a reconnect is flagged
     * only when it changed. For example, stored "on" and new "on" gives no reconnect, while stored
     * "off" or nothing stored followed by "on" reconnects and stores "on".
     */
    private void handleMeetingChatPermission(ChatPermission chatPermission) {
        logger.info("meetingChatPermission: " + chatPermission);

        if (chatPermission != null) {
            String lastImState = ChatPreferences.getInstance().getMeetingControl();
            if (StringUtils2.isNotEmpty(lastImState) && lastImState.equals(chatPermission.getImStatus())) {
                chatViewModel.setReconnectImSocket(false);
            } else {
                chatViewModel.setReconnectImSocket(true);
                ChatPreferences.getInstance().setMeetingControl(chatPermission.getImStatus());
            }
            logger.info("meetingChatPermission isReconnetImSocket: " + chatViewModel.isReconnectImSocket() + ",imStatus: " + chatPermission.getImStatus() + ",lastImState: " + lastImState);

            // "off" wipes the messages, stored state and members, disconnects chat and finishes
            // without setting a result. "on" reconnects only when the status actually changed.
            if ("off".equals(chatPermission.getImStatus())) {
                chatViewModel.setMeetingControlDisabled(true);
                clearMessageList();
                ChatPreferences.getInstance().resetLastState();
                clearMemberList();
                XYToast.showToast(this, getString(R.string.string_disabled_chat), Toast.LENGTH_SHORT);
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).disconnectChat();
                this.finish();
            } else if ("on".equals(chatPermission.getImStatus())) {
                chatViewModel.setMeetingControlDisabled(false);
                if (chatViewModel.isReconnectImSocket()) {
                    imPresenter.connectChat2();
                }
            }
        }
    }

    /**
     * Used by the close button, back press, votes and the finish broadcast, so the caller always
     * receives the latest draft, members and messages.
     */
    private void finishWithChatParam() {
        Intent returnData = new Intent();
        MeetingChatParam chatParam = createChatParam();
        returnData.putExtra(EXTRA_MEETING_CHAT_PARAM, chatParam);
        //返回数据
        setResult(RESULT_FINISH, returnData);
        finish();
    }


    /**
     * Removes this user's own "android:"+userId entry from the view model's list itself, not from
     * a copy, so every later reader sees it gone too. Only the first match is removed.
     */
    private ArrayList<ImMessage.BodyBean.DataBean> getChatMemberList() {
        ArrayList<ImMessage.BodyBean.DataBean> members = chatViewModel.getMemberList();
        if (members != null) {
            logger.info("getChatMemberList: " + members.size());
        }
        if (members != null && members.size() > 0) {
            for (ImMessage.BodyBean.DataBean dataBean : members) {
                if (dataBean.getUserId().equals("android:" + UrlManager.getUserId())) {
                    members.remove(dataBean);
                    // Breaking right after remove stops the for-each loop before its iterator
                    // moves on, which would otherwise throw ConcurrentModificationException.
                    break;
                }
            }
            logger.info("after ChatMemberList: " + members.size());
        }

        return members;
    }

    private void bindListeners() {
        mainBinding.netLayout.setOnClickListener(this::openNetworkUnavailable);
        titleBinding.tvLeftTitle.setOnClickListener(this::onCloseClick);
        titleBinding.tvTitleRight.setOnClickListener(this::onSettingsClick);
        mainBinding.chatRecycler.setOnTouchListener(this::onInputTouch);
        emojiBinding.emojiDeleteLayout.setOnClickListener(this::onEmojiPanelClick);
        emojiBinding.emojiDeleteImage.setOnClickListener(this::onDeleteEmojiClick);
        mainBinding.chatBottomContainer.setOnBottomContainerListener(new BottomContainerView.BottomContainerListener() {
            @Override
            public void onInputChanged(String input) {
                chatViewModel.setMessageContent(input);
                // The delete icon shows whether there is text to delete, and it is only updated
                // while the emoji panel is open.
                if (chatViewModel.isEmojiKeyboardShown())
                    emojiBinding.emojiDeleteImage.setImageResource(StringUtils2.isNotEmpty(input) ? R.drawable.image_delete_emoji_ok : R.drawable.image_delete_emoji_dis);
            }

            @Override
            public void onSelectClick() {
                imPresenter.showMemberDialog(screenMetrics.heightPixels, getChatMemberList());
            }

            @Override
            public void onSendClick(String message) {
                // Authority -1 blocks sending with a toast. Otherwise the flag lets
                // onReceiveChatMessage clear the input once the type-1 message comes back.
                if (chatViewModel.getAuthority() == -1) {
                    XYToast.showToastRes(JalrovikChatActivity.this, R.string.limit_chat_string, Toast.LENGTH_SHORT);
                } else {
                    chatViewModel.setSendButtonClicked(true);
                    imPresenter.sendImMessage(message);
                }

            }

            @Override
            public void onPermissionChecked(boolean checked) {
                setEmojiPanelEnabled(checked);
            }
        });
        emojiAdapter.setOnEmojiClickListener(this::onEmojiSelected);
    }


    /**
     * Connected hides the banner at once and cancels a pending show; disconnected schedules the
     * banner via hideHandler.
     */
    private void setConnectedState(boolean isConnected) {
        if (isConnected) {
            hideHandler.removeMessages(1);
            View netLayout = mainBinding.netLayout;
            if (netLayout != null) {
                netLayout.setVisibility(View.GONE);
            }
        } else {
            hideHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    /**
     * The grid has 7 columns in portrait and 13 in landscape. Any other orientation keeps the
     * previous layout manager.
     */
    private void updateForConfiguration(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridLayoutManager = new GridLayoutManager(this, 7);
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(this, 13);
        }

        emojiBinding.emojiRecycler.setLayoutManager(gridLayoutManager);
        List<String> emotionNames = chatViewModel.getEmotionNames();
        // The view model's name list is cleared and refilled, so rebuilding on every rotation does
        // not duplicate emojis. The adapter is created once and reused.
        emotionNames.clear();
        for (String emotionName : EmojiUtils.getEmotionMap(1).keySet()) {
            emotionNames.add(emotionName);
        }
        chatViewModel.setEmotionNames(emotionNames);
        if (emojiAdapter == null) {
            emojiAdapter = new EmojiAdapter(this);
        }
        emojiAdapter.setEmojis(emotionNames);
        emojiBinding.emojiRecycler.setAdapter(emojiAdapter);
    }

    private void openNetworkUnavailable(View v) {
        Intent intent = new Intent(this, NetworkUnavailableActivity.class);
        intent.putExtra("fromInCall", getIntent().getBooleanExtra("fromInCall", false));
        intent.putExtra("screenOrientation", getRequestedOrientation());
        startActivity(intent);
    }

    public void setEmojiPanelEnabled(boolean enable) {
        if (emojiAdapter != null) {
            emojiAdapter.setEnabled(enable);
            // A full rebind is needed because the enabled state changes how every cell is drawn.
            emojiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller still receives the
        // chat state on back.
        finishWithChatParam();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this instead of recreating the activity for the changes it is declared to
        // handle, so the metrics and emoji grid must be refreshed here and open input panels are
        // closed.
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(screenMetrics);
        if (mainBinding.chatBottomContainer != null) {
            mainBinding.chatBottomContainer.setScreenWidth(screenMetrics.widthPixels);
        }
        if (inputHelper != null) {
            inputHelper.hideEmojiPanelOrKeyboard();
        }

        updateForConfiguration(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From a call, the orientation is locked before super.onCreate. An absent
        // screenOrientation extra yields 0, which is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        if (getIntent().getBooleanExtra("fromInCall", false)) {
            orientationLocked = true;
            setRequestedOrientation(getIntent().getIntExtra("screenOrientation", 0));
            final int orientationLock = CallPreferences.getInstance().getCallOrientationPolicy();
            orientationLiveData = new OrientationLiveData(this);
            orientationObserver = integer -> {
                if (integer == null) {
                    return;
                }
                // Under the system-lock policy with device rotation turned off, sensor changes are
                // ignored. Otherwise the requested orientation follows them, and repeated values
                // are skipped.
                if (orientationLock == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal() && DeviceUtil.isRotateOff(this)) {
                    return;
                }
                if (getRequestedOrientation() != integer) {
                    setRequestedOrientation(integer);
                }
            };
            // observeForever has no lifecycle owner, so onDestroy removes this observer itself.
            orientationLiveData.observeForever(orientationObserver);
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(com.jalrovik.net.R.color.WHITE));
            // The light status bar flag gives dark icons so they stay visible on the white status
            // bar.
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(com.jalrovik.net.R.color.WHITE));
        }

        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_jalrovik_chat);
        // Both the title bar and the emoji layout are inflated straight into their containers in
        // the main layout, with attachToRoot true.
        titleBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.public_title_layout, mainBinding.titleBarLayout, true);
        emojiBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.include_emoji_layout, mainBinding.emotionLayout, true);

        // Both view models are scoped to this activity through the lazily created provider.
        chatViewModel = getViewModelProvider().get(ChatViewModel.class);
        voteViewModel = getViewModelProvider().get(VoteViewModel.class);
        mainBinding.setChatActivity(this);
        mainBinding.setLifecycleOwner(this);
        initView();
        initData();
        observeViewModels();
        bindListeners();

    }


    @Override
    protected void onDestroy() {
        // The receiver registration flag lives in the view model, so unregistering is skipped when
        // registration never happened.
        super.onDestroy();
        logger.info("xylinkchatActivity onDestroy");

        if (chatReceiver != null && chatViewModel.isRegisteredReceiver()) {
            unregisterReceiver(chatReceiver);
            chatViewModel.setRegisteredReceiver(false);
        }

        if (orientationLiveData != null && orientationLiveData.hasActiveObservers() ) {
            orientationLiveData.removeObserver(orientationObserver);
        }

        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).removeCallback(engineCallback);

    }

    /**
     * Registered on the RTC engine in initData and removed in onDestroy. Notifications go to the
     * matching repository, and message delivery also refreshes the list.
     */
    private XYRTCEngineEx.Callback engineCallback = new XYRTCEngineEx.Callback() {

        @Override
        public void onBusinessNotified(BusinessNotification notification) {
            super.onBusinessNotified(notification);
            notificationHandler.onBusinessNotification(notification);
        }

        @Override
        public void onChatEnableStateChange(boolean isEnalbe) {
            super.onChatEnableStateChange(isEnalbe);

            // true hides the banner and resets the chat state in the repository; false schedules
            // the banner and empties the member list.
            setConnectedState(isEnalbe);
            if (isEnalbe) {
                imPresenter.resetChatState();
            } else {
                clearMemberList();
            }
        }

        @Override
        public void onMeetingMsgNotified(MeetingMsgNotification meetingMsg) {
            super.onMeetingMsgNotified(meetingMsg);
            imPresenter.onMeetingMessage(meetingMsg);
        }

        @Override
        public void onRealtimeNotified(RealtimeNotification notification) {
            super.onRealtimeNotified(notification);
            notificationHandler.onRealtimeNotification(notification);
        }

        @Override
        public void onReceiveChatMessage(String message) {
            super.onReceiveChatMessage(message);
            imPresenter.sendMessage(message);
            // After the repository has handled the message, the list is fully reloaded and
            // scrolled to the end, but only for chat types 1 and 99.
            if (chatViewModel.getMessageInfoList() != null && messageAdapter != null &&
                    (chatViewModel.getChatType() == 1 ||
                            chatViewModel.getChatType() == 99)) {
                messageAdapter.setItems(chatViewModel.getMessageInfoList());
                messageAdapter.notifyDataSetChanged();
                mainBinding.chatRecycler.scrollToPosition(messageAdapter.getItemCount() - 1);
            }

            // Clears the draft only for a type-1 message that arrives after this user pressed
            // send, and resets the flag so the next one does not clear again.
            if (chatViewModel.getChatType() == 1) {
                if (mainBinding.chatBottomContainer != null && chatViewModel.isSendButtonClicked()) {
                    chatViewModel.setSendButtonClicked(false);
                    mainBinding.chatBottomContainer.clearInput();
                }
            }
        }
    };

    /**
     * Empties the messages in place and hands the same list back to the view model; a null list
     * stays null.
     */
    public void clearMessageList() {
        ArrayList<MessageInfo> mMessageList = chatViewModel.getMessageInfoList();
        if (mMessageList != null && mMessageList.size() > 0) {
            mMessageList.clear();
        }
        chatViewModel.setMessageInfoList(mMessageList);
    }

    /**
     * Created on first use so that every caller shares one provider, and with it the same
     * activity-scoped view models.
     */
    public ViewModelProvider getViewModelProvider(){
        if(viewModelProvider == null) {
            viewModelProvider =  new ViewModelProvider(this);
        }
        return viewModelProvider;
    }

}
