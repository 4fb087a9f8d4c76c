/*
 * Coordinates a meeting's in-call chat: it sends chat and IM messages through a ChatManager, keeps
 * login, room, chat authority and the chosen private-chat member in a ChatViewModel scoped to the
 * activity, and drives three dialogs (unmute request, chat permission sheet, participant picker).
 * Changing permissions follows a chain: onPermissionClicked either shows the sheet at once or asks
 * the server whether a control password is needed. That can lead to the host password dialog and a
 * password check before the sheet appears. Server answers arrive as callbacks that update the view
 * model, and the authority LiveData drives refreshPermissionView so the sheet's check boxes follow
 * the current authority.
 */
package com.dalralia.chat.repository;

import android.utils.StringUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.databinding.DialogChatPermissionBinding;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.view.dialog.DialogManager;
import com.dalralia.call.manager.MeetingApiManager;
import com.dalralia.chat.Utils.EmojiKeyboardHelper;
import com.dalralia.chat.dialog.ChatBottomSheetDialog;
import com.dalralia.chat.dialog.ParticipantsDialog;
import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.sp.ChatPreferences;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.SingleButtonDialog;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import app.chat.viewmodel.ChatViewModel;
import chat.ChatManager;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

public class ChatRepository implements ParticipantsDialog.SelectListener {

    private static final String TAG = "ChatRepository";
    private final Logger logger = Logger.getLogger(TAG);
    private AppCompatActivity activity;
    private LoginResponse loginResponse;
    private ChatManager chatController;
    private ChatViewModel viewModel;
    private DatabaseAccessor databaseAccessor;
    private DoubleButtonDialog2 unmuteDialog;

    /**
     * First cloud meeting room from the local database, or null when none is stored;
     * onPermissionClicked compares its meeting number with the current meeting's.
     */
    private CloudMeetingRoom meetingRoom;
    /**
     * Replaced on each showMemberDialog call, so member updates and the group-only switch reach
     * only the most recently created picker; null until the first call.
     */
    private ParticipantsDialog memberDialog;
    private DialogChatPermissionBinding permissionBinding;
    private EmojiKeyboardHelper keyboard;
    private ChatBottomSheetDialog permissionDialog;


    public ChatRepository(AppCompatActivity activity) {
        this.activity = activity;
        // The view model is scoped to the activity, so anything else obtaining ChatViewModel from
        // the same activity shares the state set here.
        viewModel = new ViewModelProvider(activity).get(ChatViewModel.class);
        chatController = new ChatManager(activity);
        databaseAccessor = new DatabaseAccessor();
        loginResponse = databaseAccessor.getLoginResponse();
        viewModel.setLoginResponse(loginResponse);
        List<CloudMeetingRoom> cmrs = databaseAccessor.getCmrs();
        // With no stored rooms meetingRoom stays null, and every permission click then goes
        // through the server password check.
        if (cmrs != null && !cmrs.isEmpty()) {
            meetingRoom = cmrs.get(0);
        }
        viewModel.setMeetingRoom(meetingRoom);
        fetchChatAuthority();
        // Must run before the observer is registered and before any authority arrives, because
        // refreshPermissionView writes the check boxes through the permissionBinding created here.
        initPermissionDialog();
        // Each new authority value re-syncs the permission sheet; refreshPermissionView reads the
        // value again from the view model rather than using the parameter.
        viewModel.getAuthorityLiveData().observe(activity, integer -> {
            onChatAuthorityChanged(integer);
        });
    }


    public void updateMembers(ArrayList<ImMessage.BodyBean.DataBean> mInfoList) {
        if (memberDialog != null) {
            memberDialog.setParticipants(mInfoList);
        }
    }

    public void sendMessage(String text) {
        if (chatController != null) {
            chatController.onChatMessage(text);
        }

    }

    public void onMeetingMessage(MeetingMsgNotification notification) {
        // Only notifications keyed unmuteQuery are handled; any other key or a null notification
        // is ignored.
        if (notification != null && "unmuteQuery".equals(notification.getKey())) {
            showUnmuteDialog(notification.getValue());
        }
    }

    /**
     * Only requests a fresh member list from the chat manager; no other state is reset here.
     */
    public void resetChatState() {
        if (chatController != null) {
            chatController.sendMemberListRequest();
        }
    }

    public void sendImMessage(String message) {
        if (chatController != null) {
            // Whether the message is private, and to whom, comes from the last onSelect choice
            // stored in the view model.
            chatController.sendChatMessage(message, viewModel.getCallMeetingId(), viewModel.isPrivateChat(), viewModel.getMember());
        }
    }

    private void onChatAuthorityChanged(Integer integer) {
        refreshPermissionView();
    }

    private void showUnmuteDialog(final MeetingMsgNotification.ValueBean value) {
        // The dialog is built once and reused; later calls only swap in a listener bound to the
        // newest notification value.
        if (unmuteDialog == null) {
            unmuteDialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                    .setTitleVisible(false)
                    .setContent(activity.getString(R.string.str_agree_unmute))
                    .setSecondButtonText(activity.getString(R.string.str_keep_mute))
                    .setPrimaryButtonText(activity.getString(R.string.str_cancle_mute))
                    .build();
        }
        unmuteDialog.setCancelable(false);
        unmuteDialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                // A null value leaves the primary button without a server call, and the
                // agree-unmute callback ignores its result.
                if (value != null) {
                    MeetingApiManager.getInstance().agreeUnmute(value.getMeetingId(), value.getUri(), value.getEncryption(), value.getConfUri(), viewModel.getMpvcString(), result -> {
                        return null;
                    });
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        // Adding a fragment that is already added throws, so a second unmute query while the
        // dialog is up only replaces its listener.
        if (!unmuteDialog.isVisible() && !unmuteDialog.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(unmuteDialog, "showAgreeUnmuteDialog")
                    .commit();
        }

    }

    /**
     * The three flags map to authority values 1, 0 and 2 in that order; every caller in this class
     * passes exactly one true.
     */
    private void setPermissionChecks(boolean allChatChecked, boolean hostChatChecked, boolean closeChatChecked) {
        permissionBinding.checkGroupPrivateChat.setChecked(allChatChecked);
        permissionBinding.checkGroupChat.setChecked(hostChatChecked);
        permissionBinding.checkCloseChat.setChecked(closeChatChecked);
    }

    private void updateMemberDialogState(boolean onlyGroupChat) {
        if (memberDialog != null) {
            memberDialog.setOnlyGroupChat(onlyGroupChat);
            memberDialog.onCheckChanged(true);
        }
    }

    /**
     * The answer goes to handleJoinPasswordResponse, which saves, clears or rejects the password.
     */
    private void verifyHostPassword(String hostMeetingPwdStr) {
        MeetingApiManager.getInstance().checkMeetingPassword(viewModel.getMeetingNumber(), hostMeetingPwdStr, response -> handleJoinPasswordResponse(response));
    }

    private void requestCmrAuthority() {
        // Asks whether changing chat permission in this meeting needs the control password;
        // handlePasswordRequired picks the next step.
        MeetingApiManager.getInstance().imHasControlPassword(viewModel.getMeetingNumber(),
                response -> handlePasswordRequired(response));
    }

    private void fetchChatAuthority() {
        // Loads the current chat authority for this meeting; handleChatAuthorityResponse stores it
        // and refreshes the sheet.
        MeetingApiManager.getInstance().getChatPermission(viewModel.getCallMeetingId(), viewModel.getMeetingNumber(), viewModel.getMpvcString(),
                response -> handleChatAuthorityResponse(response));
    }

    /**
     * 初始化权限对话框
     */
    private void initPermissionDialog() {
        permissionDialog = new ChatBottomSheetDialog(activity, R.style.BottomSheetTransparentDialog);
        permissionDialog.setCanceledOnTouchOutside(true);
        permissionBinding = (DialogChatPermissionBinding) DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_chat_permission, null, false);
        permissionDialog.setContentView(permissionBinding.getRoot());
        refreshPermissionView();
        // One holder shared by the four click handlers: each option click records its authority
        // value and confirm sends whatever it holds last; it starts at 0, group chat only.
        AtomicInteger integer = new AtomicInteger();
        permissionBinding.checkGroupChat.setOnClickListener((view) -> {
            onOnlyGroupSelected(integer, view);
        });
        permissionBinding.checkGroupPrivateChat.setOnClickListener((view) -> {
            onEveryoneSelected(integer, view);
        });
        permissionBinding.checkCloseChat.setOnClickListener((view) -> {
            onClosedChatSelected(integer, view);
        });
        permissionBinding.sureText.setOnClickListener((view) -> {
            onPermissionConfirm(integer, view);
        });
        permissionBinding.cancelText.setOnClickListener((view) -> {
            onPermissionCancel(view);
        });
    }

    private Void handleJoinPasswordResponse(RestResponse response) {
        if (response != null) {
            // Read before any change so the branches below can tell a first successful entry from
            // a previously saved value.
            final String savedPassword = ChatPreferences.getInstance().getHostMeetingCheck();
            if (response.isValid()) {
                // Only the first success stores the encoded password; when the check used a saved
                // value, that value is kept as is.
                if (StringUtils2.isEmpty(savedPassword)) {
                    ChatPreferences.getInstance().setHostMeetingCheck(StringUtil.encode(viewModel.getPassword()));
                }
                viewModel.setChatVisible(true);
                showPermissionDialog();
            } else {
                // A rejected saved value is wiped and the user is prompted again; a rejected typed
                // password only shows a toast.
                if (StringUtils2.isNotEmpty(savedPassword)) {
                    ChatPreferences.getInstance().setHostMeetingCheck("");
                    showHostPasswordDialog(activity);
                } else {
                    XYToast.showToast(activity, activity.getString(R.string.string_incorrect_meeting_pwd), Toast.LENGTH_SHORT);
                }
            }
        } else {
            // A null response also wipes the saved value, so the next attempt that needs a
            // password opens the dialog.
            ChatPreferences.getInstance().setHostMeetingCheck("");
        }
        return null;
    }

    private Void handlePasswordRequired(RestResponse response) {
        if (response != null) {
            // Example: the server needs a password and a value was saved after an earlier success,
            // so it is re-checked with no dialog; with nothing saved, chat is hidden and the
            // password dialog opens.
            if (response.isNeedPwd()) {
                if (keyboard != null) {
                    keyboard.hideEmojiPanelOrKeyboard();
                }
                final String savedPassword = StringUtil.getOrDefault(ChatPreferences.getInstance().getHostMeetingCheck(), "");
                if (StringUtils2.isNotEmpty(savedPassword)) {
                    verifyHostPassword(savedPassword);
                } else {
                    viewModel.setChatVisible(false);
                    showHostPasswordDialog(activity);
                }
            } else {
                showPermissionDialog();
            }
        }
        return null;
    }

    private Void handleChatAuthorityResponse(RestResponse response) {
        // A null response leaves the previous authority in place.
        if (response != null) {
            viewModel.setAuthority(response.getChatAuthority());
            refreshPermissionView();
        }
        return null;
    }

    /**
     * Each option click records its value and re-checks the boxes so only the clicked one stays
     * on, making them act like radio buttons.
     */
    private void onOnlyGroupSelected(AtomicInteger integer, View view) {
        integer.set(0);
        setPermissionChecks(false, true, false);
    }

    private void onEveryoneSelected(AtomicInteger integer, View view) {
        integer.set(1);
        setPermissionChecks(true, false, false);
    }

    private void onClosedChatSelected(AtomicInteger integer, View view) {
        integer.set(2);
        setPermissionChecks(false, false, true);
    }

    /**
     * Sets the holder from the option that is checked on screen, then sends it.
     */
    private void onPermissionConfirm(AtomicInteger integer, View view) {
        // Order sets priority when several boxes are checked: everyone (1), then closed (2), then
        // group only (0); with none checked, the value from the last click, or the initial 0, is
        // sent.
        if (permissionBinding.checkGroupPrivateChat.isChecked()) {
            integer.set(1);
        } else if (permissionBinding.checkCloseChat.isChecked()) {
            integer.set(2);
        } else if (permissionBinding.checkGroupChat.isChecked()) {
            integer.set(0);
        }
        chatController.sendHostPermission(integer);
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Closes the sheet without sending; the unconfirmed boxes are reset on the next
     * showPermissionDialog.
     */
    private void onPermissionCancel(View view) {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    public void setKeyboard(EmojiKeyboardHelper keyboard) {
        this.keyboard = keyboard;
    }

    public void showHostPasswordDialog(final FragmentActivity activity) {
        // Set here and cleared by both listener callbacks below, so it is true while this dialog
        // is pending.
        viewModel.setPasswordDialogShown(true);
        DialogManager.getInstance().showPasswordDialog(activity.getSupportFragmentManager(),
                activity.getString(R.string.string_host_pwd_meeting_tip),
                true,
                activity.getString(R.string.string_need_permission_to_alter),
                new SingleButtonDialog.PasswordDialogListener() {
                    @Override
                    public void onCloseClicked(ImageView iv_close) {
                        viewModel.setPasswordDialogShown(false);
                        // Closing hides the soft keyboard and makes chat visible again, undoing
                        // the hide done in handlePasswordRequired; no password is checked.
                        activity.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        viewModel.setChatVisible(true);
                    }

                    @Override
                    public void onPassword(String pass) {
                        // Stored before verifying because handleJoinPasswordResponse reads it back
                        // from the view model to save its encoded form on success.
                        viewModel.setPassword(pass);
                        viewModel.setChatVisible(true);
                        verifyHostPassword(pass);
                        viewModel.setPasswordDialogShown(false);
                    }
                }, "hostRoomPassword");
    }

    public void showPermissionDialog() {
        if (permissionDialog != null) {
            // Re-applying the current authority first discards boxes clicked but not confirmed
            // earlier.
            refreshPermissionView();
            permissionDialog.dialogShow();
        }
    }

    public void showMemberDialog(int height, ArrayList<ImMessage.BodyBean.DataBean> mInfoList) {
        memberDialog = new ParticipantsDialog(activity, R.style.BottomSheetTransparentDialog);
        memberDialog.setParticipants(mInfoList);
        // The new picker's check state is seeded from the view model's current private flag and
        // member.
        memberDialog.updateCheckState(viewModel.isPrivateChat(), viewModel.getMember());
        memberDialog.setSelectListener(this);
        if (memberDialog != null) {
            memberDialog.showAtHeight(height);
        }
    }

    // Authority: 0 = group chat only, 1 = group and private chat, 2 = chat closed
    public void refreshPermissionView() {
        if (viewModel.getAuthority() == 0) {
            setPermissionChecks(false, true, false);
            // Group-only authority also turns off private chat, so the next sendImMessage is not
            // private even if a member was picked.
            viewModel.setPrivateChat(false);
            updateMemberDialogState(true);
        } else if (viewModel.getAuthority() == 1) {
            setPermissionChecks(true, false, false);
            updateMemberDialogState(false);
        } else if (viewModel.getAuthority() == 2) {
            setPermissionChecks(false, false, true);
        }

    }

    @Override
    public void onSelect(boolean privateChat, ImMessage.BodyBean.DataBean imMember) {
        // Member and flag stored here are what sendImMessage and the next showMemberDialog read.
        viewModel.setMember(imMember);
        viewModel.setPrivateChat(privateChat);
        if (memberDialog != null && memberDialog.isShowing()) {
            memberDialog.dismiss();
        }
    }

    public void onPermissionClicked() {
        logger.info("click permission cmr: " + meetingRoom + ",chatAuthority: " + viewModel.getAuthority());
        if (meetingRoom != null) {
            // Example: the stored room and the current meeting share the same meeting number, so
            // the sheet opens at once; an empty or different current number goes to the server
            // check.
            if (StringUtils2.isNotEmpty(viewModel.getMeetingNumber()) && viewModel.getMeetingNumber().equals(meetingRoom.getMeetingNumber())) {
                showPermissionDialog();
            } else {
                requestCmrAuthority();
            }
        } else {
            requestCmrAuthority();
        }
    }

    public void connectChat2() {
        // The websocket URL uses the same meeting id, number and mpvc string as the REST calls;
        // the cast throws ClassCastException if the provider's engine is not an XYRTCEngineEx.
        String url = UrlManager.getInstance().getChatWsUrl(viewModel.getCallMeetingId(), viewModel.getMeetingNumber(), viewModel.getMpvcString());
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).connectChat(url);
    }
}
