/*
 * Runs the join-meeting screen, where the user types a number, sets audio and video mute, and
 * picks from a recent-calls list. Text changes in the number field control the clear icon and the
 * join button. Pressing join may first show a mute reminder dialog, then onClickJoinMeeting checks
 * the number and places the call through MakeCallManager inside the camera permission callback.
 * getRecentCallRecord loads the recent list from the bound AIDL service, puts the cmr entry first
 * and filters it; it runs again when the service is ready, on call-state broadcasts and after a
 * delete. The switches write isAudioMute, isVideoMute and isChangeMuteState, which the join path
 * reads, and myCmr comes from the intent and is later replaced by the service's value.
 */
package com.valvirex.android.activity.business.actions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.utils.DpUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.adapter.CallRecordAdapter;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.NoticePermissionView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.floatwindow.FloatWindowManager;
import com.dalralia.call.utils.DialogUtil;
import com.dalralia.call.widget.effects.EffectSettingActivity;
import com.dalralia.call.widget.effects.EffectUtils;
import com.dalralia.chat.Utils.EmojiKeyboardHelper;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import api.ServiceAidl;

import app.click.DebouncedClickListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class JoinMeetingActivity extends BaseMobileActivity{

    private static final String TAG = "JoinMeetingActivity";

    /**
     * Characters the DigitsKeyListener lets into the number field: digits, both letter cases and
     * the symbols shown, so emails and dash-separated numbers can be typed. Any other character,
     * such as a space or underscore, is dropped as it is typed.
     */
    private static final String DIGITS = "1234567890.@+-*/#abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private EditText callNumberView;
    private RecyclerView recentListView;
    private CallRecordAdapter recentListAdapter;
    private Switch switch_audio,switch_video;
    private View rootView;
    private InputMethodManager inputMethodManager;
    private EmojiKeyboardHelper keyboard;
    private TextView switch_keyboard;
    private DatabaseAccessor db;
    /**
     * Intent extra key for a parcelable CloudMeetingRoom, read into myCmr in onCreate.
     */
    public static final String KEY_MY_CMR = "myCmr";
    private long lastClickTime;
    private CloudMeetingRoom myCmr;
    private ImageView imageBackClose;
    private boolean isAudioMute;
    private boolean isVideoMute;
    /**
     * Set by whichever switch changed last: true if that switch now differs from its stored
     * default. For example, turning audio away from its default sets it true, but then turning
     * video to a value equal to its default sets it false again.
     */
    private boolean isChangeMuteState;
    private TextView titleCenter;
    private ImageView ivClear;
    private ConstraintLayout cslEffectsSetting;
    private TextView tvEffectsSetting;
    private NoticePermissionView noticePermission;
    /**
     * Holds the list last handed to the adapter, so long-click and delete can map a row position
     * back to its record.
     */
    private List<CallRecord> mCallRecordList = new ArrayList<>();
    /**
     * Request code for EffectSettingActivity, matched in onActivityResult.
     */
    public static final int START_EffECT_SETTING_CODE = 1;

    /**
     * 校验呼叫号码是否是自己
     */
    private boolean isSelf() {
        // The trimmed text is compared, and a blank entry is never treated as the user's own
        // number.
        String callNumber = callNumberView.getText().toString().trim();
        if (callNumber.length() == 0) {
            return false;
        }
        // Without a bound service or a user profile the method returns false, so the call is
        // allowed.
        if (getAIDLService() != null) {
            try {
                LoginResponse loginResponse = getAIDLService().getLoginResponse();
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    String userEmail = loginResponse.getUserProfile().getEmail();
                    String phoneNumber = loginResponse.getUserProfile().getCellPhone();
                    // An entry containing "@" counts as self only if it equals the profile email
                    // exactly. A match falls through to the final return true.
                    if (callNumber.contains("@")) {
                        if (userEmail == null || !userEmail.equals(callNumber)) {
                            return false;
                        }
                    } else {
                        String userName = null;
                        String userId = null;
                        if (phoneNumber != null) {
                            // The phone number is split on "-" into a name part and an id part.
                            // "12-3456" gives name "12" and id "3456", "12-" gives name "12" only,
                            // and a number with no dash is taken whole as the id.
                            if (phoneNumber.contains("-")) {
                                String[] numbers = phoneNumber.split("-");
                                if (numbers.length == 1) {
                                    userName = numbers[0];
                                }
                                if (numbers.length >= 2) {
                                    userName = numbers[0];
                                    userId = numbers[1];
                                }
                            } else {
                                userId = phoneNumber;
                            }
                        }
                        String calledName = null;
                        String calledId = null;
                        // The typed number is split by the same rule, so both sides can be
                        // compared part by part.
                        if (callNumber.contains("-")) {
                            String[] numbers = callNumber.split("-");
                            if (numbers.length == 1) {
                                calledName = numbers[0];
                            }
                            if (numbers.length >= 2) {
                                calledName = numbers[0];
                                calledId = numbers[1];
                            }
                        } else {
                            calledId = callNumber;
                        }
                        // With no name part only the ids are compared, so "3456" matches a profile
                        // phone of "12-3456". With both parts, both must match.
                        if (calledName == null && calledId != null) {
                            return calledId.equals(userId);
                        } else if (calledName != null && calledId != null) {
                            return (calledName.equals(userName) && calledId.equals(userId));
                        } else {
                            // A typed name part without an id, such as "12-", never counts as
                            // self.
                            return false;
                        }
                    }
                    return true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 加入会议
     */
    private void onClickJoinMeeting() {

        // The untrimmed text is what gets dialled. isSelf trims it separately.
        String callNumber = callNumberView.getText().toString();

        if (DpUtils.isEmpty(callNumber)) {
            XYToast.showShortToastRes(this, R.string.dial_error_null_nemo_number);
            return;
        } else if(this.isSelf()){
            XYToast.showShortToastRes(this, R.string.make_call_hint_call_self);
            return;
        }
        // Hides the keyboard before the call screen or the permission prompt takes over.
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(callNumberView.getWindowToken(), 0);
        }

        // While the floating meeting window is showing, this opens JalrovikMeetingActivity and
        // returns, so no new call is placed.
        if (FloatWindowManager.isFloatWindowShowing()) {
            startActivity(new Intent(this, JalrovikMeetingActivity.class));
            return;
        }

        retryConnect();

        // The call is made inside the permission callback, so it uses the mute flags as they are
        // when the callback runs. It also hides the camera notice.
        PermissionUtils.requestCamera(this, requestCallback ->{
            new MakeCallManager(this).callWithSettings(callNumber, isAudioMute, isVideoMute, false, null);
            noticePermission.setNoticePermissionVisible(false,android.Manifest.permission.CAMERA);
        });

        // Checked after the request is issued: while camera access is not granted, the notice
        // banner explains why the camera is needed until the callback hides it.
        if(!PermissionUtils.isCameraPermission(this)){
            noticePermission.setContentTitle(this.getString(R.string.str_camera_permission_tip),this.getString(R.string.str_video_info_describe));
            noticePermission.setNoticePermissionVisible(true,android.Manifest.permission.CAMERA);
        }

    }

    /**
     * 加入我的会议
     */
    private void onClickJoinMyMeeting() {
        // Requires myCmr to be non-null. It joins with the stored meeting number and password.
        new MakeCallManager(this).callWithPassword(myCmr.getMeetingNumber(), myCmr.getPassword());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        L.i(TAG, "event:" + event.getKeyCode());
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        L.i(TAG, "hide input keyboard");
        // super.finish() does not tear down the window at once, so rootView's token is still
        // usable for hiding the keyboard.
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    /**
     * 获取最近通话
     */
    public void getRecentCallRecord() {
        try {
            if (getAIDLService() != null) {
                // Cleared before the fetch, so if the adapter is null the field stays empty.
                mCallRecordList.clear();
                List<CallRecord> records = getAIDLService().getCallRecord();
                L.i(TAG, "getRecentCallRecord:records:" + records);
                if (records != null) {
                    // Reverses the service's order before the cmr entry is moved to the front.
                    Collections.reverse(records);
                    if (recentListAdapter != null) {
                        // This preference is written at the service fallback below, so once it is
                        // cached later loads can find the cmr record in the local database.
                        String cmrNumber = UserConfigPreferences.getInstance().getStringForKey("cloudMeetingNumber");
                        // get the cmr record
                        CallRecord cmrRecord = db.queryCallRecordByNumber(cmrNumber);
                        // When the database has the cmr record, the matching list entry is
                        // replaced by it and moved to index 0. For example [A, cmr, B] becomes
                        // [cmr, A, B]. If no entry matches, the list is left as it is.
                        if (cmrRecord != null) {
                            // Remove the cmr in the list, and put to first position.
                            for (int i = 0; i < records.size(); i++) {
                                CallRecord record = records.get(i);
                                if (record != null && record.getDailNumber() != null && record.getDailNumber().equals(cmrRecord.getDailNumber())) {
                                    records.remove(i);
                                    records.add(0, cmrRecord); // add to first position.
                                    break;
                                }
                            }

                        } else if (getAIDLService() != null) {
                            CloudMeetingRoom cmr = getAIDLService().getCmr();
                            if (cmr != null) {
                                L.i(TAG, "getAIDLService cmr: " + cmr.toString());
                                UserConfigPreferences.getInstance().putString("cloudMeetingNumber", cmr.getMeetingNumber());
                                cmrRecord = new CallRecord();
                                cmrRecord.setDisplayName(cmr.getDisplayName());
                                cmrRecord.setDailNumber(cmr.getMeetingNumber());
                                cmrRecord.setRoompwd(cmr.getPassword());
                                cmrRecord.setCallType(3);
                                records.add(0, cmrRecord); // add to first position.
                            }
                        }

                        // remove myself meeting.
                        UserProfile loginUser = db.getLoginUser();
                        // For a temporary user, a first entry equal to their own cmr number is
                        // dropped from the list.
                        if (loginUser != null && loginUser.isTempUser() && !records.isEmpty()
                                && !TextUtils.isEmpty(cmrNumber) && records.get(0).getDailNumber().equals(cmrNumber)) {
                            records.remove(0);
                        }
                        UiConfigPreferences noEmergencySwitchPreferences = UiConfigPreferences.getInstance();
                        // When this UI flag is off, entries with either of the two fixed numbers
                        // are removed through the iterator, which allows removal while looping.
                        if(!noEmergencySwitchPreferences.isShowService188()) {
                            Iterator<CallRecord> iterator = records.iterator();
                            while (iterator.hasNext()) {
                                CallRecord callRecord = iterator.next();
                                if(!StringUtils2.isEmpty(callRecord.getDailNumber())
                                        &&(callRecord.getDailNumber().equals("188188")
                                        || callRecord.getDailNumber().equals("288288"))){
                                    iterator.remove();
                                }
                            }
                        }
                        L.i(TAG, "CALL LIST: " + records.toString());
                        // The field now refers to the list passed to the adapter, so positions
                        // used by the long-click and delete handlers follow the displayed order.
                        mCallRecordList = records;
                        recentListAdapter.setRecords(records);
                        recentListAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void saveOrUpdateCallRecord(CallRecord callRecord) {
        // Does nothing when the service is not bound. Remote errors are logged and not passed on.
        if (getAIDLService() != null) {
            try {
                getAIDLService().saveCallRecord(callRecord);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @org.jetbrains.annotations.Nullable @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case START_EffECT_SETTING_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String data_return = data.getStringExtra("eventReportData");
                }
                break;
        }

    }

    @RequiresApi(api = 21)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On M and above, the light-status-bar flag gives dark icons on the white bar. Below M,
        // the translucent flag is cleared and system bar backgrounds are enabled so that
        // setStatusBarColor takes effect, which needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        // Registered before the views exist and removed in onDestroy. A call-state change reloads
        // the list, and show_prompt_dialog shows its reason text.
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentActions.Receiver.CALL_STATE_CHANGE);
        filter.addAction("show_prompt_dialog");
        // On TIRAMISU and above the receiver is registered as not exported. Earlier versions
        // instead require senders to hold a permission named after this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateCallListBroadcast, filter,RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateCallListBroadcast, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        setContentView(R.layout.activity_join_meeting);
        imageBackClose = findViewById(R.id.image_back_close);
        imageBackClose.setOnClickListener(view -> {
            finish();
        });
        noticePermission = findViewById(R.id.notice_permission);
        titleCenter = findViewById(R.id.tv_centet_title);
        titleCenter.setText(getString(R.string.join_meeting));
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        db = new DatabaseAccessor();
        // Null when the extra is missing, and then long-press delete does nothing until
        // onViewAndServiceReady sets it.
        myCmr = getIntent().getParcelableExtra(KEY_MY_CMR);
        keyboard = new EmojiKeyboardHelper(this);
        rootView = findViewById(R.id.join_meeting_root);
        ivClear = findViewById(R.id.iv_clear);
        callNumberView = findViewById(R.id.call_number);
        cslEffectsSetting = (ConstraintLayout) findViewById(R.id.csl_effects_setting);
        // Focuses the field and forces the keyboard open so typing can begin at once.
        callNumberView.setShowSoftInputOnFocus(true);
        callNumberView.requestFocus();
        inputMethodManager.showSoftInput(callNumberView, InputMethodManager.SHOW_FORCED);
        callNumberView.setKeyListener(DigitsKeyListener.getInstance(DIGITS));
        switch_keyboard = findViewById(R.id.switch_keyboard);
        // Hides the keyboard, switches the field between text and number input, and shows the
        // keyboard again. setInputType replaces the key listener, so DIGITS is applied again when
        // switching to number mode.
        switch_keyboard.setOnClickListener(v -> {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(callNumberView.getWindowToken(), 0);
            }
            if (callNumberView.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                switch_keyboard.setText(R.string.switch_keyboard_number);
                callNumberView.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                switch_keyboard.setText(R.string.switch_keyboard_text);
                callNumberView.setInputType(InputType.TYPE_CLASS_NUMBER);
                callNumberView.setKeyListener(DigitsKeyListener.getInstance(DIGITS));
            }
            callNumberView.setFocusable(true);
            callNumberView.requestFocus();
            callNumberView.invalidate();
            inputMethodManager.showSoftInput(callNumberView, InputMethodManager.SHOW_FORCED);
            keyboard.measureKeyboardHeightLater();
        });

        ivClear.setOnClickListener(v -> {
            callNumberView.setText("");
        });
        // On focus changes, the clear icon shows only if the field is focused and holds non-blank
        // text.
        callNumberView.setOnFocusChangeListener((view, focus) -> {
            if (focus && callNumberView.getText().toString().trim().length() > 0) {
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
            }
        });
        // On each text change the clear icon is updated. Untrimmed length is used here, so
        // whitespace alone still shows the icon while the field has focus.
        RxTextView.textChanges(callNumberView).observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if (charSequence != null) {
                        ivClear.setVisibility(charSequence.toString().length() > 0 && callNumberView.hasFocus() ? View.VISIBLE : View.GONE);
                    }
                    callNumberView.setCursorVisible(true);
                });
        TextView voicePhone = findViewById(R.id.voice_phone);
        // Hidden but still laid out, and its click handler stays attached.
        voicePhone.setVisibility(View.INVISIBLE);
        voicePhone.setOnClickListener(view -> {
            // 打开拨打电话的dialog
            String tel = UrlManager.getServerConfig() == null ? "" : UrlManager.getServerConfig().getPstnOutNumbers();
            if (tel.contains(",")) {
                tel = tel.split(",")[0];
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(callNumberView.getWindowToken(), 0);
            }
            if (StringUtils2.isNotEmpty(tel)) {
                showDialPhoneDialog(String.format(getString(R.string.phone_tips), tel, ""), tel);
            }
        });

        ButtonStyle callButton = (ButtonStyle) findViewById(R.id.join_meeting);
        // The join button is enabled whenever the text is non-empty, whitespace included.
        RxTextView.textChanges(callNumberView).subscribeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            callButton.setEnabled(StringUtils2.isNotEmpty(charSequence.toString()));
        });
        callButton.setOnClickListener(view -> {
            boolean isShowRemindDialog = AppConfigPreference.getInstance().isShowRemindDialog(UrlManager.getUserId());
            boolean isMuteSettingDone = CallPreferences.getInstance().isMuteSettingDone(UrlManager.getUserId());
            // Hides the clear icon and cursor before the join flow starts.
            ivClear.setVisibility(View.GONE);
            callNumberView.setCursorVisible(false);

            // The reminder dialog appears only if the user has not finished mute setup, the last
            // switch change differs from its default, and reminders are still enabled. Its choices
            // replace the mute flags before joining.
            if (!isMuteSettingDone && isChangeMuteState && isShowRemindDialog) {

                DialogUtil.showRemindSetDialog(JoinMeetingActivity.this, isAudioMute, isVideoMute, new DialogUtil.VideoAudioStateListener() {
                    @Override
                    public void videoOrAudioState(boolean isMuteVideo, boolean isMuteMic, boolean isSetRemind) {
                        if (isSetRemind) {
                            AppConfigPreference.getInstance().setShowRemindDialog(UrlManager.getUserId(), false);
                        }
                        isVideoMute = isMuteVideo;
                        isAudioMute = isMuteMic;
                        onClickJoinMeeting();
                    }
                });

            } else {
                onClickJoinMeeting();
            }
        });

        recentListView = findViewById(R.id.list_recents);
        // Not focusable, so focus stays in the number field.
        recentListView.setFocusable(false);
        recentListAdapter = new CallRecordAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recentListView.setLayoutManager(linearLayoutManager);
        recentListView.setAdapter(recentListAdapter);
        recentListAdapter.setOnItemClickListener((view, position) -> {
            List<CallRecord> records = recentListAdapter.getRecords();
            // Checks the position against the adapter's own list. A valid tap copies that number
            // into the field and puts the cursor at the end of the trimmed text.
            if (position >= 0 && position < records.size()) {

                CallRecord record = records.get(position);
                callNumberView.setText(record.getDailNumber());
                callNumberView.setSelection(callNumberView.getText().toString().trim().length());

            }
        });

        recentListAdapter.setOnItemLongClickListener((itemView, position) -> {
            // Rows can be deleted only once myCmr is known. Your own meeting number and the two
            // fixed numbers never get a delete popup.
            if (myCmr == null) {
                return;
            }

            if (mCallRecordList != null && mCallRecordList.size() > 0) {

                CallRecord record = mCallRecordList.get(position);
                if (!myCmr.getMeetingNumber().equals(record.getDailNumber()) && !"188188".equals(record.getDailNumber()) && !"288288".equals(record.getDailNumber())) {
                    showDeleteDialog(position, itemView);
                }
            }
        });

        switch_audio = (Switch) findViewById(R.id.swithc_aduio);
        switch_video = (Switch) findViewById(R.id.swithc_video);
        // The switches are set before their listeners are attached, so isChangeMuteState stays
        // false and the flags come straight from the defaults.
        switch_video.setChecked(CallPreferences.getInstance().isDefaultVideoMute());
        switch_audio.setChecked(CallPreferences.getInstance().isDefaultAudioMute());
        isAudioMute = CallPreferences.getInstance().isDefaultAudioMute();
        isVideoMute = CallPreferences.getInstance().isDefaultVideoMute();

        switch_audio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAudioMute = isChecked;
            if (isChecked != CallPreferences.getInstance().isDefaultAudioMute()) {
                isChangeMuteState = true;
            } else {
                isChangeMuteState = false;
            }
        });

        switch_video.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isVideoMute = isChecked;

            if (isChecked != CallPreferences.getInstance().isDefaultVideoMute()) {
                isChangeMuteState = true;
            } else {
                isChangeMuteState = false;
            }

        });
        // Asks the keyboard helper to measure the keyboard height after layout. Taps on the field
        // ask again.
        keyboard.measureKeyboardHeightLater();
        callNumberView.setOnClickListener(v -> {
            if (callNumberView.getText().toString().trim() !=null
                    && callNumberView.getText().toString().trim().length()>0){
                ivClear.setVisibility(View.VISIBLE);
            }
            callNumberView.setCursorVisible(true);
            keyboard.measureKeyboardHeightLater();
        });

        // The effects row is hidden below Android O.
        if(EffectUtils.isBelowAndroidO()){
            cslEffectsSetting.setVisibility(View.GONE);
        }

        tvEffectsSetting = (TextView) findViewById(R.id.tv_effects_setting);
        // The debounced listener ignores rapid repeat taps. On M and above, camera permission must
        // be granted before effect settings open. Below M, they open directly.
        tvEffectsSetting.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.requestCamera(JoinMeetingActivity.this, isGranted -> {
                        if (isGranted) {
                            Intent intent = new Intent(JoinMeetingActivity.this, EffectSettingActivity.class);
                            intent.putExtra("effect", "effect_virtual_bg&beauty");
                            startActivityForResult(intent, START_EffECT_SETTING_CODE);
                        }
                    });
                }else{
                    Intent intent = new Intent(JoinMeetingActivity.this, EffectSettingActivity.class);
                    intent.putExtra("effect", "effect_virtual_bg&beauty");
                    startActivityForResult(intent, START_EffECT_SETTING_CODE);
                }

            }
        });
    }

    private void showDeleteDialog(int position, View v) {

        // Shows a popup anchored below the long-pressed row, 200dp to the right. The last rows are
        // raised by 100dp and other rows by 15dp.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_delete_recent_call, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        if (mCallRecordList != null && position == this.mCallRecordList.size() - 2) {
            mPopupWindow.showAsDropDown(v,
                    DensityUtils.dp2px(200f),
                    DensityUtils.dp2px(-100f));
        }
        if (mCallRecordList != null && position >= this.mCallRecordList.size() - 1) {
            mPopupWindow.showAsDropDown(v,
                    DensityUtils.dp2px(200f),
                    DensityUtils.dp2px(-100f));
        } else {
            mPopupWindow.showAsDropDown(v,
                    DensityUtils.dp2px(200f),
                    DensityUtils.dp2px(-15f));
        }
        contentView.findViewById(R.id.tv_delete_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks up the record in the local database by number, deletes it, and reloads the
                // list from the service.
                String number = mCallRecordList.get(position).getDailNumber();
                CallRecord record=db.queryCallRecordByNumber(number);
                db.deleteCallRecord(record);

                getRecentCallRecord();
                mPopupWindow.dismiss();
            }
        });
    }

    private void showDialPhoneDialog(String msg, final String tel) {

        Spanned content;
        // FROM_HTML_MODE_COMPACT is used where available (N and above). Older versions use the
        // single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content = Html.fromHtml(msg,
                    Html.FROM_HTML_MODE_COMPACT);
        } else {
            content = Html.fromHtml(msg);
        }
        DoubleButtonDialog2 callPhoneDialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setTitle(getString(R.string.phone_gomeeting))
                .setContent(content)
                .setPrimaryButtonText(getString(R.string.service_phone_daile))
                .setTag("PhoneCallMeeting")
                .build();
        callPhoneDialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call
                    // itself. If no activity can handle it, or starting it throws, a toast is
                    // shown instead.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (getPackageManager().resolveActivity(intent, 0) != null) {
                        startActivity(intent);
                    } else {
                        XYToast.showToast(JoinMeetingActivity.this, getResources().getString(R.string.grant_make_call), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    XYToast.showToast(JoinMeetingActivity.this, getResources().getString(R.string.grant_make_call), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        callPhoneDialog.show(JoinMeetingActivity.this);
    }


    private BroadcastReceiver updateCallListBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (IntentActions.Receiver.CALL_STATE_CHANGE.equals(action)) {
                getRecentCallRecord();
            } else if ("show_prompt_dialog".equals(action)) {
               // Assumes the broadcast carries extras holding a "reason" string, which becomes the
               // dialog text.
               String reason= intent.getExtras().getString("reason");
               DialogUtil.showSingleButtonDialog(JoinMeetingActivity.this,reason);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(updateCallListBroadcast);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the switches to the stored defaults. Listeners fire only when a switch actually
        // changes, and then the flags match the defaults and isChangeMuteState becomes false.
        if (switch_video != null) {
            switch_video.setChecked(CallPreferences.getInstance().isDefaultVideoMute());
        }
        if (switch_audio != null) {
            switch_audio.setChecked(CallPreferences.getInstance().isDefaultAudioMute());
        }
        // The first-time mute setup dialog is shown again on each resume until the user completes
        // it.
        if(!CallPreferences.getInstance().isMuteSettingDone(UrlManager.getUserId())){
            DialogUtil.showFirstMuteSetDialog(this, MobileApplication.getInstance());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onMessage(Message msg) {
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl service) {
        // Loads the recent list once the service is bound, then replaces myCmr with the service's
        // value, which can be null.
        getRecentCallRecord();
        if (service != null) {
            try {
                myCmr = service.getCmr();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
