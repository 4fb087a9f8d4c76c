/*
 * Lets a signed-in user set up a meeting (subject, start time, duration, and either a chosen
 * meeting room or a random room with an optional password), then send invitations or join it.
 * Login data and the cloud meeting room arrive in onServiceConnected, which seeds the recommended
 * number and the default subject. The date, duration and room pickers update the shared calendar,
 * duration and timestamp fields, and ask MeetingScheduleViewModel for rooms in that time window.
 * Inviting either fetches a copy-link for an immediate personal meeting or sends a
 * ScheduleMeetingParams request; the view model answers through LiveData observers that copy the
 * link or place the call. After an invite, onResume offers a join dialog for immediate meetings
 * for three minutes, and the share paths add a calendar entry for a future meeting when the
 * calendar switch is on.
 */
package com.valvirex.android.activity.business.actions;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.DpUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsHelper;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.databinding.ActivityInvitationBinding;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.utils.CalendarReminderUtils;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.dialog.ConferenceDialogFragment;
import com.valvirex.android.view.dialog.InviteShareBottomSheetDialog;
import com.valvirex.android.view.dialog.RandomConfPwdDialog;
import com.evteto.duration.DurationPickerDialog;
import com.evteto.week.DayWeekHourMinuteDialog;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.dalralia.call.utils.DialogUtil;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import common.ServerConfig2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import share.ShareUtils;
import viewmodel2.MeetingScheduleViewModel;

/**
 * StartMeetingActivity
 * 发起会议
 */
public class StartMeetingActivity extends BaseMobileActivity implements InviteShareBottomSheetDialog.onInviteEvent{

    private static final String TAG = "StartMeetingActivity";

    /**
     * Read from the launching intent; when it equals "flag_intent_guide", initShareInviteDialog
     * locks the time row and removes several invite types.
     */
    private  String intentGuideFrom;
    /**
     * Data-binding root for activity_invitation; every view access in this class goes through it,
     * so it must be set before initData runs.
     */
    private ActivityInvitationBinding binding;
    /**
     * Invitation title, rebuilt from the displayed time and user name in onServiceConnected,
     * shareToEmail and shareToQyweixin.
     */
    private String title;
    /**
     * Start and end of the chosen window as decimal millisecond strings, passed to
     * fetchEnterpriseMeetingRooms so the room list reflects that window.
     */
    private String startTime;
    private String endTime;
    /**
     * Holds the picked start date and time; the date picker writes to it, and scheduledMeetingsApi
     * and addCalendarEvent read it back.
     */
    private Calendar calendar;
    /**
     * Start and end in epoch milliseconds. They are recomputed by both pickers and by
     * scheduledMeetingsApi, and they keep their old values when the duration is 0 hours 0 minutes.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * Null until onServiceConnected gets it from the service; scheduledMeetingsApi does nothing
     * while it or its user profile is null.
     */
    private LoginResponse loginResponse;
    private Handler handler;
    // 显示默认时长1小时
    private int durationHour = 1;
    /**
     * Minutes part of the duration; together with durationHour it gives the length in
     * milliseconds, e.g. 1 h 30 min gives 3,600,000 + 1,800,000 = 5,400,000.
     */
    private int durationMinute = 0;

    /**
     * Picker dialogs are created lazily on first use and reused afterwards, so their listeners are
     * set only once.
     */
    private DurationPickerDialog durationDialog;
    private DayWeekHourMinuteDialog dateTimeDialog;
    private ConferenceDialogFragment meetingDialog;
    private InviteShareBottomSheetDialog inviteShareDialog;
    private RandomConfPwdDialog mRandomConfPwdDialog;
    /**
     * Join-now confirmation; onResume checks isAdded on it so the dialog is not stacked twice.
     */
    private MessageDialog joinMeetingDialog;
    /**
     * Last values chosen in the date picker, fed back into it each time it reopens; all are 0
     * until a first choice.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private int selectHour;
    private int selectMinute;
    /**
     * Becomes true on the first non-empty subject text and stays true; before that the clear icon
     * is forced hidden, so the pre-filled default subject does not show it.
     */
    private boolean isClear = false;

    private String pageSource;
    /**
     * Holds meeting state shared with this screen: random and personal flags, numbers, password,
     * invite time and share URL.
     */
    private MeetingScheduleViewModel viewModel;

    /**
     * Enterprise id used for room lookups; first read for the UrlManager user id, then replaced
     * with the one for the login profile once the service connects.
     */
    private String enterpriseId;
    private String loginUserDisplayName;
    /**
     * Cloud meeting room from the service; its id opens the settings page and its number becomes
     * the default recommended number.
     */
    private CloudMeetingRoom cloudMeetingRoom;


    public static final String FLAG_INTENT_FROM = "flag_intent_from";
    public static final String FLAG_INTENT_NC20 = "flag_intent_nc20";


    /**
     * setStatusBarColor needs API 21, which is why onCreate carries this requirement.
     */
    @RequiresApi(api = 21)
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens over the
        // subject field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // From API 23 the light status bar flag makes the status bar icons dark so they stay
        // visible on the white bar; older versions only switch to an opaque white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        // The order matters: binding, then view model, then lifecycle owner, so layout expressions
        // bound to LiveData refresh with this activity's lifecycle before initData wires
        // listeners.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invitation);
        viewModel = new ViewModelProvider(this).get(MeetingScheduleViewModel.class);
        binding.setInvitationModel(viewModel);
        binding.setLifecycleOwner(this);
        // Gives the view model a reference to this activity.
        viewModel.bindActivity(this);
        handler = new Handler();

        // Provisional value; onServiceConnected overwrites it when a login profile is available.
        enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        intentGuideFrom = getIntent().getStringExtra("flag_intent_guide_from");
        pageSource = getIntent().getStringExtra("page_source");
        initData();
    }



    /**
     * Wires every view listener and LiveData observer once from onCreate. It needs binding and
     * viewModel already set, and it reads intentGuideFrom through initShareInviteDialog, so it
     * runs after the intent extras are read.
     */
    private void initData() {

        binding.imageClose.setOnClickListener(view -> finish());
        binding.tvTitle.setText(getString(R.string.sponsor_meeting));
        binding.tvConfSet.setText(getString(R.string.seeting_meeting));
        // The random-room row is shown only when UiConfigPreferences enables it.
        binding.randomMeeting.setVisibility(UiConfigPreferences.getInstance().isShowSoftRandomMeetingRoom()?View.VISIBLE:View.GONE);

        binding.btInvite.setText(R.string.copy_share_link);
        // With the random switch on, the meeting is always scheduled and no join dialog is shown
        // here; the call then follows from the random-number observer. Otherwise an immediate
        // personal meeting only fetches the copy-link, any other meeting is scheduled, and the
        // join dialog is shown right away.
        binding.btInvite.setOnClickListener(view -> {
            if (binding.switchRandom.isChecked()) {
                scheduledMeetingsApi();
            } else {
                if (viewModel.isPersonMeeting() && viewModel.isNowMeeting()) {
                    // In this branch the random switch is off, so the ternary resolves to the
                    // recommended number; the end time is now plus the chosen duration.
                    viewModel.fetchCopyLinkContent(binding.switchRandom.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber(), getEndTime(), "democorp", null);
                } else {
                    scheduledMeetingsApi();
                }
                showAddMeetingDialog();
            }
        });

        binding.tvConfSet.setOnClickListener(view -> goToConfSet());
        binding.tvAlterPwd.setOnClickListener(view -> goToConfSet());
        calendar = Calendar.getInstance();

        // Starts checked only when calendar permission is already held; onResume unchecks it again
        // if permission is later revoked.
        binding.switchCalendar.setChecked(PermissionUtils.hasCalendarPermission(this));

        initShareInviteDialog();
        // For English the meeting number view gets an 8 dp right margin; other languages keep the
        // layout value.
        String lan = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(lan) && lan.equals("en")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.tvMeetingNumber.getLayoutParams();
            lp.rightMargin = DensityUtils.dp2px(8.0F);
            binding.tvMeetingNumber.setLayoutParams(lp);
        }
        binding.layoutMeetingPwd.setOnClickListener(view -> showMeetingPwdDialog());
        binding.ivSubjectClear.setOnClickListener(v -> binding.etSubject.setText(""));

        // Initial visibility: the room row and the password row are mutually exclusive and follow
        // the random switch; the switch listener keeps them in step afterwards.
        binding.layoutMeeting.setVisibility(binding.switchRandom.isChecked() ? View.GONE : View.VISIBLE);
        binding.layoutMeetingPwd.setVisibility(binding.switchRandom.isChecked() ? View.VISIBLE : View.GONE);

        // Only turning the switch on without permission starts a request; turning it off, or
        // turning it on with permission already held, only changes the switch.
        binding.switchCalendar.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!PermissionUtils.hasCalendarPermission(StartMeetingActivity.this)) {
                if (b) {
                    requestCalendarPermisssion();
                }
            }
        });

        // Also runs when code calls setChecked with a changed value, e.g. from
        // checkMeetingAttributes, so the layouts and the view model flag stay in step either way.
        binding.switchRandom.setOnCheckedChangeListener((compoundButton, b) -> {
            viewModel.setRandomMeeting(b);

            binding.layoutMeeting.setVisibility(b ? View.GONE : View.VISIBLE);
            binding.layoutMeetingPwd.setVisibility(b ? View.VISIBLE : View.GONE);

            // A random room starts with the no-password label and hides the password hint row;
            // switching back restores the hint row according to the selected room.
            if (b) {
                binding.tvMeetingPwd.setText(getString(R.string.str_no_meeting_pwd));
                binding.layoutPwd.setVisibility(View.GONE);
            } else {
                updateLayoutPwdUI();
            }
        });

        // Each of the three picker rows opens its own dialog and closes the other two, so at most
        // one is open. It also hides the subject cursor and clear icon, which the subject click
        // brings back.
        binding.layoutTime.setOnClickListener(view -> {

            showDateTimePickerDialog();
            hideDurationPickerDialog();
            hideMeetingIdDialog();
            binding.etSubject.setCursorVisible(false);
            binding.ivSubjectClear.setVisibility(View.GONE);
        });

        binding.layoutDuration.setOnClickListener(view -> {
            showDurationPickerDialog();
            hideDateTimePickerDialog();
            hideMeetingIdDialog();
            binding.etSubject.setCursorVisible(false);
            binding.ivSubjectClear.setVisibility(View.GONE);
        });



        //主题输入框点击监听
        binding.etSubject.setOnClickListener(view -> {
            binding.etSubject.setCursorVisible(true);//再次点击显示光标
            // Uses the trimmed text, so the clear icon appears only for non-blank input, and the
            // cursor goes to the trimmed length, which is the end of the text when there are no
            // leading or trailing spaces.
            String str = binding.etSubject.getText().toString().trim();
            if (str.length() > 0) {
                binding.ivSubjectClear.setVisibility(View.VISIBLE);
            }
            binding.etSubject.setSelection(str.length());

        });

        //设置主题输入框内容改变监听
        RxTextView.textChanges(binding.etSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if (charSequence != null) {
                        // RxBinding emits the current text on subscription. The first non-blank
                        // value only flips isClear and hides the icon; later values show the icon
                        // only while the text is non-blank and the field has focus.
                        if (!isClear && charSequence.toString().trim().length() > 0) {
                            isClear = true;
                            binding.ivSubjectClear.setVisibility(View.GONE);
                        } else {
                            binding.ivSubjectClear.setVisibility(
                                    charSequence.toString().trim().length() > 0 && binding.etSubject.hasFocus() ? View.VISIBLE
                                            : View.GONE);
                        }
                    }
                });

        binding.layoutMeeting.setOnClickListener(view -> {
            showMeetingIdDialog();
            hideDurationPickerDialog();
            hideDateTimePickerDialog();
            binding.etSubject.setCursorVisible(false);
            binding.ivSubjectClear.setVisibility(View.GONE);
        });

        // The view model reports loading state here, and it drives the shared progress dialog.
        viewModel.getUpdateLiveData().observe(this, isLoading -> {
            if (isLoading) {
                showProgressDialog("");
            } else {
                hideProgressDialog();
            }
        });

        // Refreshes the room label and password row when room data changes. Status 1 shows the red
        // dot and 0 the green one; any other value leaves the dot as it was.
        viewModel.getUpdateRecordLiveData().observe(this, isBusy -> {
            binding.tvMeetingNumber.setText(viewModel.getMeetingContent());
            updateLayoutPwdUI();
            if (viewModel.getConferenceStatus() == 1) {
                binding.meetingStatus.setBackground(getResources().getDrawable(R.drawable.message_red_point));
            } else if (viewModel.getConferenceStatus() == 0) {
                binding.meetingStatus.setBackground(getResources().getDrawable(R.drawable.meeting_green_point));
            }
        });

        // Fires when the view model has a share URL; the copy path then copies it, shows a toast
        // and may add the calendar event, whatever value is posted.
        viewModel.getShareUrlLiveData().observe(this, isSuccess -> shareToCopyLink());

        // A random room is called as soon as its number arrives, but only while the random switch
        // is still on.
        viewModel.getRandomConfNumberLiveData().observe(this, isSuccess -> {
            if (binding.switchRandom.isChecked()) {
                makeCall();
            }
        });

    }

    /**
     * Builds the bottom sheet once with this activity as its listener, then removes invite types.
     * The guide flow removes LINK, SMS, QYWX and DD and locks the time row, and
     * UiConfigPreferences flags remove more; removing a type twice is harmless to this code.
     */
    private void initShareInviteDialog() {
        inviteShareDialog = new InviteShareBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        inviteShareDialog.setWindowGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1);
        inviteShareDialog.setOnInviteEvent(this);

        // A non-empty extra with another value leaves the time row in its layout state, because
        // only the empty case explicitly makes it clickable.
        if (!TextUtils.isEmpty(intentGuideFrom) ) {
            if (intentGuideFrom.equals("flag_intent_guide")) {
                binding.ivTimeArrow.setVisibility(View.GONE);
                binding.layoutTime.setClickable(false);
                inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.LINK);
                inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.SMS);
                inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.QYWX);
                inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.DD);
            }
        } else {
            binding.layoutTime.setClickable(true);
            binding.ivTimeArrow.setVisibility(View.VISIBLE);
        }

        UiConfigPreferences soft=UiConfigPreferences.getInstance();
        if(soft.isHideInviteTypeQywx()){
            inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.QYWX);
        }

        if(soft.isHideInviteTypeDd()){
            inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.DD);
        }
        if(soft.isHideInviteTypeEmail()){
            inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.EMAIL);
        }
        if(soft.isHideInviteTypeSms()){
            inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.SMS);
        }
        if(soft.isHideInviteTypeWx()){
            inviteShareDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.WX);
        }

    }

    /**
     * Opens the invite sheet and ends subject editing: the cursor and clear icon are hidden and
     * the hint color is reset.
     */
    private void onInviteShareClick(View view) {
        inviteShareDialog.show();
        binding.etSubject.setCursorVisible(false);
        binding.ivSubjectClear.setVisibility(View.GONE);
        binding.etSubject.setHintTextColor(getResources().getColor(R.color.color_meeting_subject_text));
    }

   private void makeCall() {
        // Aborts with a toast only when neither number is known; otherwise the switch picks the
        // random or the recommended number.
        if (viewModel.getRecommendNumber() == null && viewModel.getRandomConfNumber() == null) {
            XYToast.showShortToastRes(this, R.string.confluence_error_msg);
            return;
        }
        MakeCallManager makeCallManager = new MakeCallManager(this);
       // Audio and video mute come from the user's call defaults. The last argument is empty for
       // an immediate personal meeting and "scheduledPage" for every other case.
       makeCallManager.callWithSettings(binding.switchRandom.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber(), CallPreferences.getInstance().isDefaultAudioMute(),
              CallPreferences.getInstance().isDefaultVideoMute(), false, viewModel.getConfPassword(), null, null,
              viewModel.isPersonMeeting() && viewModel.isNowMeeting() ? "" : "scheduledPage");
    }

    /**
     * Requests READ_CALENDAR first and WRITE_CALENDAR only after read is granted, or WRITE alone
     * when read is already held. The switch ends checked only when write is granted.
     */
    private void requestCalendarPermisssion() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestReadCalendar(this, isGrance -> {
                if (!isGrance) {
                    // A refused read request hides the explanation banner and unchecks the switch
                    // without asking for write.
                    binding.noticePermission.setNoticePermissionVisible(false, Manifest.permission.READ_CALENDAR);
                    binding.switchCalendar.setChecked(false);
                } else {
                    PermissionUtils.requestWriteCalendar(this, isWriteGranted -> {
                        binding.noticePermission.setNoticePermissionVisible(false, Manifest.permission.READ_CALENDAR);
                        if (!isWriteGranted) {
                            binding.switchCalendar.setChecked(false);
                            XYToast.showShortToastRes(this, R.string.need_callendar_permission);
                        } else {
                            binding.switchCalendar.setChecked(true);
                        }
                    });
                }
            });

            // The explanation banner is shown right after the request is issued, while permission
            // is still missing; each callback hides it again.
            if (!PermissionUtils.hasCalendarPermission(this)) {
                binding.noticePermission.setContentTitle(getString(R.string.str_calendar_info),
                        getString(R.string.str_calendar_info_describe));
                binding.noticePermission.setNoticePermissionVisible(true, Manifest.permission.READ_CALENDAR);
            }
        } else if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

            PermissionUtils.requestWriteCalendar(this, aBoolean -> {
                if (!aBoolean) {
                    binding.switchCalendar.setChecked(false);
                } else {
                    binding.switchCalendar.setChecked(true);
                }
                binding.noticePermission.setNoticePermissionVisible(false, Manifest.permission.READ_CALENDAR);
            });

            if (!PermissionUtils.hasCalendarPermission(this)) {
                binding.noticePermission.setContentTitle(getString(R.string.str_calendar_info),
                        getString(R.string.str_calendar_info_describe));
                binding.noticePermission.setNoticePermissionVisible(true, Manifest.permission.READ_CALENDAR);
            }
        }
    }

    /**
     * Builds and submits the schedule request. It returns without doing anything when
     * loginResponse or its user profile is missing, so it has no effect before onServiceConnected
     * has supplied them.
     */
    private void scheduledMeetingsApi() {

        String themeValue;
        if (!TextUtils.isEmpty(binding.etSubject.getText().toString())) {
            themeValue = binding.etSubject.getText().toString();
        } else {
            // An empty subject falls back to the default subject built from the user's display
            // name, the same fallback the share paths use.
            themeValue = getString(R.string.themevalue, loginUserDisplayName);
        }

        if (loginResponse != null && loginResponse.getUserProfile() != null) {
            DateFormat dateFormatChina = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // 当前时间不设置开始时间
            if (viewModel.isNowMeeting()) {
                // An immediate meeting sends 0 as start time. A future one formats the calendar to
                // the minute and parses it back, which drops seconds and milliseconds.
                startTimeStamp = 0;
            }else {
                startTimeStamp = DateUtils.timeToStamp(dateFormatChina.format(calendar.getTime()));
            }
            // End time is now or the start plus the duration. For example, a start parsed at 10:00
            // with 1 h 30 min gives an end 5,400,000 ms later, at 11:30. With 0 h 0 min no branch
            // matches and the previous endTimeStamp is sent.
            if (durationHour != 0 && durationMinute == 0) {
                if (viewModel.isNowMeeting()) {
                    endTimeStamp = System.currentTimeMillis() + durationHour * 60 * 60 * 1000;
                } else {
                    endTimeStamp = startTimeStamp + durationHour * 60 * 60 * 1000;
                }
            } else if (durationHour != 0 && durationMinute != 0) {
                if (viewModel.isNowMeeting()) {
                    endTimeStamp = System.currentTimeMillis() + durationHour * 60 * 60 * 1000 + durationMinute * 60 * 1000;
                } else {
                    endTimeStamp = startTimeStamp + durationHour * 60 * 60 * 1000 + durationMinute * 60 * 1000;
                }
            } else if (durationHour == 0 && durationMinute != 0) {
                if (viewModel.isNowMeeting()) {
                    endTimeStamp = System.currentTimeMillis() + durationMinute * 60 * 1000;
                } else {
                    endTimeStamp = startTimeStamp + durationMinute * 60 * 1000;
                }
            }

            List<ScheduleMeetingParams.ParticipantsBean> participantsBeanList = new ArrayList<>();
            ScheduleMeetingParams scheduleMeetingParams = new ScheduleMeetingParams();
            // A random room sends an empty conference number; otherwise the recommended number
            // chosen in the room dialog or from the cloud room is sent.
            scheduleMeetingParams.setConferenceNumber(binding.switchRandom.isChecked()?"":viewModel.getRecommendNumber());

            // The only participant is the logged-in user, with type 1, device type 1 and the
            // user's call URI.
            ScheduleMeetingParams.ParticipantsBean participantsBean = new ScheduleMeetingParams.ParticipantsBean();
            participantsBean.setId(loginResponse.getUserProfile().getId());
            participantsBean.setName(loginUserDisplayName);
            participantsBean.setType(1);
            participantsBean.setDeviceType(1);
            participantsBean.setDi(loginResponse.getCallUri());
            participantsBeanList.add(participantsBean);
            scheduleMeetingParams.setParticipants(participantsBeanList);

            scheduleMeetingParams.setStartTime(startTimeStamp);
            scheduleMeetingParams.setEndTime(endTimeStamp);
            scheduleMeetingParams.setTitle(themeValue);

            ScheduleMeetingParams.ExtrasBean extrasBean = new ScheduleMeetingParams.ExtrasBean();
            extrasBean.setMainImage("");
            extrasBean.setAutoRecord("0");
            extrasBean.setAutoInvite("1");
            extrasBean.setConferenceControlPWD("");

            // Random rooms carry the chosen password and type "1". A personal room sends type "0"
            // with no enterprise name, and an enterprise room sends type "3" with the room display
            // name set by the room dialog.
            if (binding.switchRandom.isChecked()) {
                extrasBean.setConferencePWD(viewModel.getConfPassword());
                extrasBean.setRandomConferenceType("1");
            } else {
                extrasBean.setConferencePWD("");
                if(viewModel.isPersonMeeting()){
                    extrasBean.setRandomConferenceType("0");
                    extrasBean.setEnterpriseMeetingName("");
                }else{
                    extrasBean.setRandomConferenceType("3");
                    extrasBean.setEnterpriseMeetingName(viewModel.getDisplayName());
                }

            }

            scheduleMeetingParams.setExtras(extrasBean);
            // A random UUID with its hyphens removed, i.e. 32 hexadecimal characters, is used as
            // the id of this request.
            String createConferenceId = java.util.UUID.randomUUID().toString().replaceAll("-", "");

             viewModel.scheduleMeetings(createConferenceId,loginResponse.getUserProfile().getId(),
                    scheduleMeetingParams);

        }
    }

    /**
     * Runs when the user picks a share channel. The invite time is stored first so onResume can
     * open the three-minute join prompt, and the end time is saved for the view model. The same
     * schedule-or-fetch branching as the invite button follows, but without showing the join
     * dialog here.
     */
    @Override public void onInviteChose(InviteShareBottomSheetDialog.InviteType type) {
        viewModel.setInviteType(type);

        hideShareSheet();
        viewModel.setInviteTime(System.currentTimeMillis());
        viewModel.setMeetingEndTime(getEndTime());
        if (binding.switchRandom.isChecked()) {
            scheduledMeetingsApi();
        } else {
            if (viewModel.isPersonMeeting() && viewModel.isNowMeeting()) {
                viewModel.fetchCopyLinkContent(binding.switchRandom.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber(), getEndTime(), "democorp", null);
            } else {
                scheduledMeetingsApi();
            }

        }
    }

    /**
     * Copies the share URL to the clipboard, confirms with a toast and reports the action. The
     * calendar entry is added only if the switch is on, and addCalendarEvent checks its own
     * conditions again.
     */
    private void shareToCopyLink() {
        L.i(TAG,
                "shareToCopyLink shareUrl: " + viewModel.getShareUrl() + ",recommendNumber:" + viewModel.getRecommendNumber()
                        + ",randomConfNumber: " + viewModel.getRandomConfNumber());
        DpUtils.copyToClipboard(viewModel.getShareUrl(), this);
        XYToast.showToastRes(this, R.string.cp_ok, Toast.LENGTH_SHORT);
        reportUserAction("invitation_by_copy_link", getString(R.string.copy_link), "clicked");
        if (binding.switchCalendar.isChecked()) {
            addCalendarEvent();
        }
    }

    //微信分享
    @RequiresApi(api = 21)
    private void shareToWeixin() {
        // Builds the share text from the subject, or the default subject, the displayed time and
        // the active meeting number.
        L.i(TAG,
                "shareToWeixin shareUrl: " + viewModel.getShareUrl() + ",recommendNumber:" + viewModel.getRecommendNumber()
                        + ",randomConfNumber: " + viewModel.getRandomConfNumber());
        String theme;
        if (!TextUtils.isEmpty(binding.etSubject.getText().toString())) {
            theme = binding.etSubject.getText().toString();
        } else {
            theme = getString(R.string.themevalue, loginUserDisplayName);
        }
        String shareTime = getString(R.string.cmr_share_time, binding.tvTime.getText());
        String meetingCode =
                binding.switchRandom.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber();
        String shareContent = getString(R.string.cmr_share_content, meetingCode);
        L.i(TAG, "shareToWeixin shareCode=" + (TextUtils.isEmpty(viewModel.getShareUrl()) ? null : ShareUtils.getShareCode(viewModel.getShareUrl())));
        // For two hosts named by ServerConfig2, the start time is read from the clock for an
        // immediate meeting, or else from the time label. Appending ":00" and replacing dashes
        // with slashes turns "yyyy-MM-dd HH:mm" into "yyyy/MM/dd HH:mm:00" for Date.parse. Other
        // hosts replace the time and theme with fixed resource strings.
        if ("cvs.conference.democorp.example".equals(ServerConfig2.getHost())||"testqa.vendor.example".equals(ServerConfig2.getHost())) {
            String startDateStr =
                    viewModel.isNowMeeting() ? DateUtils.longToStringDate(System.currentTimeMillis()) :binding.tvTime.getText().toString().trim();
            L.i(TAG, "isNow: " + viewModel.isNowMeeting());
            long startTimestamp = Date.parse(startDateStr.concat(":00").replace("-", "/"));
        } else {
            shareTime = getString(R.string.cmr_share_time, binding.tvTime.getText());
            theme = getString(R.string.theme);
        }
        reportUserAction("invitation_by_wechat", getString(R.string.invitation_by_weixin), "clicked");
        if (binding.switchCalendar.isChecked()) {
            addCalendarEvent();
        }
    }

    //钉钉分享
    private void shareToDingding() {
        // Writes the share URL and both meeting numbers to the log.
        L.i(TAG, "shareToDingding shareUrl: " + viewModel.getShareUrl()
                + ",recommendNumber:" + viewModel.getRecommendNumber() + ",randomConfNumber: " + viewModel.getRandomConfNumber());
    }

    //短信分享
    private void shareToSms() {
        L.i(TAG, "shareToSms shareUrl: " + viewModel.getShareUrl()
                + ",recommendNumber:" + viewModel.getRecommendNumber() + ",randomConfNumber: " + viewModel.getRandomConfNumber());
        String themeAbout;
        if (!TextUtils.isEmpty(binding.etSubject.getText().toString())) {
            themeAbout = binding.etSubject.getText().toString();
        } else {
            themeAbout = getString(R.string.themevalue, loginUserDisplayName);
        }
        // The SMS body is the formatted invitation with the share URL appended directly after it.
        String text =
                getString(R.string.cmr_sms_content, loginUserDisplayName, themeAbout, binding.tvTime.getText(),
                        binding.switchRandom.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber())
                        + viewModel.getShareUrl();
        // ActivityNotFoundException is caught when no app handles the SMS intent; the report is
        // then skipped, but the calendar step below still runs.
        try {
            ShareUtils.shareBySms(this, "", text);
            reportUserAction("invitation_by_sms", getString(R.string.invitation_by_sms), "clicked");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        if (binding.switchCalendar.isChecked()) {
            addCalendarEvent();
        }
    }

    //邮件分享
    private void shareToEmail() {
        L.i(TAG,
                "shareToEmail shareUrl: " + viewModel.getShareUrl() + ",recommendNumber:" + viewModel.getRecommendNumber()
                        + ",randomConfNumber: " + viewModel.getRandomConfNumber());
        // Overwrites the title field as well, since the email subject and body both use it.
        title = getString(R.string.cmr_weixin_title, binding.tvTime.getText(), loginUserDisplayName);
        // The body is HTML with <br/> line breaks. When the view model has no content model yet,
        // the link, PSTN and voice numbers are empty strings rather than null.
        final String text =
                getString(R.string.cmr_share_theme, title) + "<br/>" + getString(R.string.cmr_share_time,
                        binding.tvTime.getText()) + "<br/>"
                        + getString(R.string.cmr_share_user, loginUserDisplayName) + "<br/><br/>"
                        + getString(R.string.cmr_share_link, viewModel.getShareUrl()) + "<br/>" + "<br/>"
                        + getString(R.string.cmr_share_cloudnumber,
                        binding.switchRandom.isChecked() ? viewModel.getRandomConfNumber()
                                : viewModel.getRecommendNumber()) + "<br/>"
                        + getString(R.string.cmr_share_voicenumber,
                        (viewModel.getContentModel() == null ? "" : viewModel.getContentModel().getLinkNumber()))
                        + "<br/>"
                        + getString(R.string.jalrovik_or_callnumber)
                        + (viewModel.getContentModel() == null ? "" : viewModel.getContentModel().getPstnNumber())
                        + "<br/>"
                        + getString(R.string.jalrovik_tip_calladd)
                        + (viewModel.getContentModel() == null ? "" : viewModel.getContentModel().getVoiceNumber());

        ShareUtils.shareByEmail(this, "", title, text);
        reportUserAction("invitation_by_email", getString(R.string.invitation_by_email), "clicked");
        if (binding.switchCalendar.isChecked()) {
            addCalendarEvent();
        }
    }

    //企业微信
    private void shareToQyweixin() {
        L.i(TAG, "shareToQyweixin shareUrl: " + viewModel.getShareUrl() + ",recommendNumber:" + viewModel.getRecommendNumber()
                + ",randomConfNumber: " + viewModel.getRandomConfNumber());
        String themeAbout;
        if (!TextUtils.isEmpty(binding.etSubject.getText().toString())) {
            themeAbout = binding.etSubject.getText().toString();
        } else {
            themeAbout = getString(R.string.themevalue, loginUserDisplayName);
        }
        // Builds the title, time and theme for this channel and reports the action; the calendar
        // entry follows the same switch rule as the other channels.
        L.i(TAG, "shareToQyweixin shareCode=" + ShareUtils.getShareCode(viewModel.getShareUrl()));
        title = getString(R.string.cmr_weixin_title, binding.tvTime.getText(), loginUserDisplayName);
        String shareTime = getString(R.string.cmr_share_time, binding.tvTime.getText());
        String theme = getString(R.string.theme);
        reportUserAction("invitation_by_wechat_work", getString(R.string.invitation_by_qywx), "clicked");
        if (binding.switchCalendar.isChecked()) {
            addCalendarEvent();
        }
    }

    /**
     * Opens the cloud meeting settings web page for the current room id, or an empty id when no
     * room is known. The flag it sets makes onResume reload the room list once on return.
     */
    private void goToConfSet() {
        AnalyticsHelper.onEvent(StartMeetingActivity.this,"initiate_page_cmr_setting");
        String shortId = cloudMeetingRoom == null ? "" : cloudMeetingRoom.getId();
        H5PageManager.getInstance().gotoCloudMeeting(StartMeetingActivity.this, shortId);
        binding.etSubject.setCursorVisible(false);
        binding.ivSubjectClear.setVisibility(View.GONE);
        binding.etSubject.setHintTextColor(getResources().getColor(R.color.color_meeting_subject_text));
        viewModel.setGoMeetingSet(true);
    }

    /**
     * Adds one calendar reminder for a future meeting. It does nothing while the switch is off,
     * when an event was already added, or for an immediate meeting. The added flag is reset only
     * when a future time is picked again.
     */
    private void addCalendarEvent() {

        if (!binding.switchCalendar.isChecked()||viewModel.isCalendarEventAdded() || viewModel.isNowMeeting()) {
            return;
        }
        StringBuffer descriptionBuffer = new StringBuffer();
        StringBuffer dialUrlBuffer = new StringBuffer();

        // The description lists the invitation line, the share link, the active meeting number and
        // the link, PSTN and voice numbers; missing content data gives empty values.
        descriptionBuffer.append(getString(R.string.format_join_my_meeting, loginUserDisplayName)).append("\n\n");
        descriptionBuffer.append(getString(R.string.format_click_to_meeting, viewModel.getShareUrl())).append("\n\n");
        descriptionBuffer.append(getString(R.string.cmr_share_cloudnumber, binding.switchRandom.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber())).append("\n");

        descriptionBuffer.append(getString(R.string.cmr_share_voicenumber, viewModel.getContentModel()==null?"":viewModel.getContentModel().getLinkNumber())).append("\n");
        descriptionBuffer.append(getString(R.string.jalrovik_or_callnumber) + (viewModel.getContentModel()==null?"":viewModel.getContentModel().getPstnNumber())).append("\n");
        descriptionBuffer.append(getString(R.string.jalrovik_tip_calladd) + (viewModel.getContentModel()==null?"":viewModel.getContentModel().getVoiceNumber()));


        String themeName = TextUtils.isEmpty(binding.etSubject.getText().toString()) ? getString(R.string.themevalue, loginUserDisplayName) : binding.etSubject.getText().toString();

        dialUrlBuffer.append("vendor://joinMeeting?number=");
        dialUrlBuffer.append(binding.switchRandom.isChecked() ? viewModel.getRandomConfNumber() : viewModel.getRecommendNumber());
        dialUrlBuffer.append("&");
        dialUrlBuffer.append("topic=");
        dialUrlBuffer.append(themeName);
        dialUrlBuffer.append("&");
        dialUrlBuffer.append("pwd=");
        dialUrlBuffer.append(viewModel.getContentModel()==null?"":viewModel.getContentModel().getPassword());
        // 日志中不输出会议密码
        L.i(TAG, "dialUrl : " + dialUrlBuffer.substring(0, dialUrlBuffer.indexOf("&pwd=")));
        // Stores the join URL in user preferences, keyed by the share URL.
        UserConfigPreferences.getInstance().putString(viewModel.getShareUrl(), dialUrlBuffer.toString());
        // Length from the picker, e.g. 1 h 0 min gives 3,600,000 ms. The event starts at the
        // calendar's time, not at the rounded startTimeStamp.
        long durationMills = durationHour * 60 * 60 * 1000 + durationMinute * 60 * 1000;
        String meetingUrl =
                !TextUtils.isEmpty(viewModel.getShareUrl()) ? getString(R.string.my_meeting_click_to_meeting) + " " + viewModel.getShareUrl()
                        : "";
        CalendarReminderUtils.addCalendarEvent(StartMeetingActivity.this, themeName, descriptionBuffer.toString(),
                meetingUrl, calendar.getTimeInMillis(), durationMills);
        viewModel.setCalendarEventAdded(true);
    }

    /**
     * Handles the return from a share app or the settings page. For an immediate meeting invited
     * under 180,000 ms (three minutes) ago, it offers the join dialog unless one is already added
     * or the chosen enterprise room is busy. For a future meeting it resets the random switch
     * instead.
     */
    @Override protected void onResume() {
        super.onResume();

        // The join dialog's buttons set the invite time back to 0, so the prompt does not reappear
        // on later resumes.
        if (viewModel.getInviteTime() != 0 && System.currentTimeMillis() - viewModel.getInviteTime() < 180000 && viewModel.isNowMeeting()) {
            if (joinMeetingDialog != null && joinMeetingDialog.isAdded()) {
                return;
            }
            if (viewModel.getSelectConferenceInfo() != null && viewModel.getSelectConferenceInfo().getIsBusy() == 1 && !viewModel.isPersonMeeting()) {
                return;
            }
            showAddMeetingDialog();
        }

        if (viewModel.getInviteTime() != 0 && !viewModel.isNowMeeting()) {
            checkMeetingAttributes();
        }

        // Shows the first-run mute setup dialog until the user has completed it for this user id.
        if (!CallPreferences.getInstance().isMuteSettingDone(UrlManager.getUserId())) {
            DialogUtil.showFirstMuteSetDialog(this, MobileApplication.getInstance());
        }

        if (!PermissionUtils.hasCalendarPermission(this)) {
            binding.switchCalendar.setChecked(false);
        }
        // The flag comes from goToConfSet; it is cleared before refetching so the refetch happens
        // once per visit. No time range is passed.
        if (viewModel.isGoMeetingSet()) {
            viewModel.setGoMeetingSet(false);
            viewModel.fetchEnterpriseMeetingRooms(enterpriseId,true,1,20,null,null);
        }
    }

    //恢复界面属性
    private void checkMeetingAttributes() {
        // Unchecking triggers the switch listener, which updates the view model and layouts. The
        // explicit visibility lines cover the case where the switch was already off.
        if (binding.switchRandom.isChecked()) {
            binding.switchRandom.setChecked(false);
        }
        binding.layoutMeeting.setVisibility(binding.switchRandom.isChecked() ? View.GONE : View.VISIBLE);
        binding.layoutMeetingPwd.setVisibility(binding.switchRandom.isChecked() ? View.VISIBLE : View.GONE);
    }

    //显示添加会议确认对话框
    public void showAddMeetingDialog() {

        joinMeetingDialog = new MessageDialog.ConfirmDialogBuilder()
                .setTitle(getString(R.string.meeting_invitation_send))
                .setCancelable(false)
                .setShowCloseButton(true)
                .setShowCancelButton(false)
                .setConfirmText(getString(R.string.meeting_attend_immediately))
                .build();

        joinMeetingDialog.setCancelable(false);

        joinMeetingDialog.setConfirmListener(new MessageDialog.ConfirmDialogListener() {
            // Join: clears the invite time first so onResume will not prompt again, places the
            // call, resets the random switch and removes the dialog.
            @Override public void onButtonClicked(Button button) {
                AnalyticsHelper.onEvent(StartMeetingActivity.this,"initiate_page_join_dialog_join");
                viewModel.setInviteTime(0L);
                makeCall();
                checkMeetingAttributes();
                getSupportFragmentManager().beginTransaction().remove(joinMeetingDialog).commitAllowingStateLoss();

            }

            // Close does the same cleanup as join, but places no call.
            @Override public void onCloseClicked(ImageView closeView) {
                AnalyticsHelper.onEvent(StartMeetingActivity.this,"initiate_page_join_dialog_cancel");
                viewModel.setInviteTime(0L);
                checkMeetingAttributes();
                getSupportFragmentManager().beginTransaction().remove(joinMeetingDialog).commitAllowingStateLoss();
            }
        });

        getSupportFragmentManager().beginTransaction().add(joinMeetingDialog, "invitation_join_dialog").commitAllowingStateLoss();
    }

    /**
     * Receives the login response and cloud room from the service; a RemoteException is only
     * printed, which leaves both fields null.
     */
    @Override protected void onServiceConnected(ServiceAidl serviceAidl) {
        super.onServiceConnected(serviceAidl);
        try {
            if (serviceAidl != null) {
                loginResponse = serviceAidl.getLoginResponse();
                cloudMeetingRoom = serviceAidl.getCmr();
                viewModel.setCloudMeetingRoom(cloudMeetingRoom);
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    loginUserDisplayName = loginResponse.getUserProfile().getDisplayName();
                    enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(loginResponse.getUserProfile().getId());
                }
                // With a cloud room, its number becomes the default recommendation, the room list
                // is loaded with no time range, and the subject is pre-filled with the default
                // subject; the cursor goes to the end of its trimmed text.
                if (cloudMeetingRoom != null) {
                    viewModel.setRecommendNumber(cloudMeetingRoom.getMeetingNumber());
                    title = getString(R.string.cmr_weixin_title, binding.tvTime.getText(), loginUserDisplayName);
                    viewModel.fetchEnterpriseMeetingRooms(enterpriseId,true,1,20, null, null);
                    binding.etSubject.setText(getString(R.string.themevalue, loginUserDisplayName));
                    binding.etSubject.setSelection(binding.etSubject.getText().toString().trim().length());
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //显示日期时间选择器
    private void showDateTimePickerDialog() {
        if (dateTimeDialog == null) {
            dateTimeDialog = new DayWeekHourMinuteDialog();


            dateTimeDialog.setOnDateTimeChooseListener(new DayWeekHourMinuteDialog.OnDateTimeChooseListener() {
                @Override
                public void onDateTimeChoose(int year, int month, int date, int hour, int minute) {
                    L.i(TAG, "onDateTimeChoose, year : " + year + "， month : " + month + ", day : " + date + ", hour : "
                            + hour
                            + ", minute : " + minute);
                    // Kept so the next opening of the picker starts on this choice.
                    selectYear = year;
                    selectMonth = month;
                    selectDay = date;
                    selectHour = hour;
                    selectMinute = minute;

                    DateFormat dateFormatChina = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    calendar.set(Calendar.YEAR, year);
                    // The dialog's month is 1-based, as the subtraction shows, while
                    // Calendar.MONTH is 0-based.
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DATE, date);
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    // Picking the current month, day, hour and minute (year not compared) counts
                    // as starting now: the calendar is set to the exact current time and the
                    // meeting is flagged as immediate.
                    if (Calendar.getInstance().get(Calendar.MONTH) == month - 1
                            && Calendar.getInstance().get(Calendar.DATE) == date
                            && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == hour
                            && Calendar.getInstance().get(Calendar.MINUTE) == minute) {
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        binding.tvTime.setText(dateFormatChina.format(calendar.getTime()));
                        viewModel.setNowMeeting(Boolean.TRUE);
                    } else {
                        // A time already in the past is clamped to now and also treated as
                        // immediate. Only a future time clears the calendar-event flag, so a new
                        // entry can be added.
                        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                            // 设置为当前时间
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            binding.tvTime.setText(dateFormatChina.format(calendar.getTime()));
                            viewModel.setNowMeeting(Boolean.TRUE);
                        } else {
                            viewModel.setNowMeeting(Boolean.FALSE);
                            viewModel.setCalendarEventAdded(false);
                            binding.tvTime.setText(dateFormatChina.format(calendar.getTime()));
                        }
                    }

                    // For an immediate meeting the start is the current millisecond. Otherwise the
                    // calendar is formatted to the minute and parsed, e.g. a pick of 14:00 with 1
                    // h 30 min gives an end 5,400,000 ms after the 14:00 stamp.
                    if (viewModel.isNowMeeting()) {
                        startTimeStamp = System.currentTimeMillis();
                    } else {
                        startTimeStamp = DateUtils.timeToStamp(dateFormatChina.format(calendar.getTime()));
                    }
                    if (durationHour != 0 && durationMinute == 0) {
                        endTimeStamp = startTimeStamp + durationHour * 60 * 60 * 1000;
                    } else if (durationHour != 0 && durationMinute != 0) {
                        endTimeStamp = startTimeStamp + durationHour * 60 * 60 * 1000 + durationMinute * 60 * 1000;
                    } else if (durationHour == 0 && durationMinute != 0) {
                        endTimeStamp = startTimeStamp + durationMinute * 60 * 1000;
                    }
                    startTime = String.valueOf(startTimeStamp);
                    endTime = String.valueOf(endTimeStamp);
                    // Reloads rooms for the new window, passed as millisecond strings.
                    viewModel.fetchEnterpriseMeetingRooms(enterpriseId,true,1,20, startTime,endTime);
                }

                @Override public void onSelectTimeCancel() {

                }
            });
        }

        // An older fragment under the same tag is removed before showNow, so only one picker
        // instance is attached. The saved selection is applied after showing.
        if (!dateTimeDialog.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("TimeDialogFragment") != null) {
                Fragment prev = getSupportFragmentManager().findFragmentByTag("TimeDialogFragment");
                transaction.remove(prev).commitAllowingStateLoss();
            }
            dateTimeDialog.showNow(getSupportFragmentManager(), "TimeDialogFragment");
            dateTimeDialog.setSelectedDateTime(selectYear, selectMonth, selectDay, selectHour, selectMinute);
        }
    }

    //显示时长选择器
    private void showDurationPickerDialog() {
        if (durationDialog == null) {
            durationDialog = new DurationPickerDialog();
            durationDialog.setDurationListener(new DurationPickerDialog.DurationSelectionListener() {
                @Override
                public void onDurationChoose(int hour, int minute) {
                    L.i(TAG, "onTimeChoose, hour : " + hour + ", minute : " + minute);
                    durationHour = hour;
                    durationMinute = minute;
                    // Label rules: hours alone when the minutes are 0, hours plus minutes when
                    // both are set, minutes alone when the hours are 0. A 0 h 0 min pick also
                    // shows a toast with the zero value.
                    if (durationHour > 0) {
                        if (durationMinute > 0) {
                            binding.tvDuration.setText(getString(R.string.my_meeting_duration_hour, String.valueOf(durationHour))
                                    + getString(R.string.my_meeting_duration_minute, String.valueOf(durationMinute)));
                        } else {
                            binding.tvDuration.setText(getString(R.string.my_meeting_duration_hour, String.valueOf(durationHour)));
                        }
                    } else {
                        binding.tvDuration.setText(getString(R.string.my_meeting_duration_minute, String.valueOf(durationMinute)));
                        if (durationMinute == 0) {
                            XYToast.showShortToast(StartMeetingActivity.this, getString(R.string.my_meeting_duration) + " : "
                                    + getString(R.string.my_meeting_duration_minute, String.valueOf(durationMinute)));

                        }
                    }

                    if (viewModel.isNowMeeting()) {
                        startTimeStamp = System.currentTimeMillis();
                    } else {
                        // A future meeting's start is parsed back from the time label, which the
                        // date picker wrote in "yyyy-MM-dd HH:mm".
                        startTimeStamp = DateUtils.timeToStamp(binding.tvTime.getText().toString().trim());
                    }

                    // With 0 h 0 min none of these branches runs, so endTimeStamp keeps its
                    // previous value and that window is sent.
                    if (durationHour != 0 && durationMinute == 0) {
                        endTimeStamp = startTimeStamp + durationHour * 60 * 60 * 1000;
                    } else if (durationHour != 0 && durationMinute != 0) {
                        endTimeStamp = startTimeStamp + durationHour * 60 * 60 * 1000 + durationMinute * 60 * 1000;
                    } else if (durationHour == 0 && durationMinute != 0) {
                        endTimeStamp = startTimeStamp + durationMinute * 60 * 1000;
                    }
                    startTime = String.valueOf(startTimeStamp);
                    endTime = String.valueOf(endTimeStamp);
                    viewModel.fetchEnterpriseMeetingRooms(enterpriseId,true,1,20,startTime,endTime);
                }

                @Override public void onDurationCancel() {

                }
            });
        }

        if (!durationDialog.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("durationPicker") != null) {
                Fragment prev = getSupportFragmentManager().findFragmentByTag("durationPicker");
                transaction.remove(prev).commitAllowingStateLoss();
            }
            durationDialog.showNow(getSupportFragmentManager(), "durationPicker");
            // Reopens on the current duration, which starts at 1 h 0 min.
            durationDialog.selectTime(durationHour, durationMinute);
        }

    }

    //显示会议列表对话框
    private void showMeetingIdDialog() {

        if (meetingDialog == null) {
            meetingDialog = new ConferenceDialogFragment();
            // The room list is handed over once, when the dialog is first created.
            meetingDialog.setConferenceList(viewModel.getConferenceInfoList());
            meetingDialog.setConferenceListener((conferenceRoomInfo, position) -> {
                if (conferenceRoomInfo != null) {
                    // A "person" session marks a personal room and "enterprise" an enterprise
                    // room; any other type leaves the previous flag.
                    if (conferenceRoomInfo.getSessionType().equals("person")) {
                        viewModel.setPersonMeeting(true);
                    } else if (conferenceRoomInfo.getSessionType().equals("enterprise")) {
                        viewModel.setPersonMeeting(false);
                    }
                    viewModel.setRecommendNumber(conferenceRoomInfo.getMeetingNumber());
                    viewModel.setNeedConferencePwd(conferenceRoomInfo.getNeedConferencePwd());
                    viewModel.setChooseMeeting(true);
                    viewModel.setSelectConferenceInfo(conferenceRoomInfo);

                    // Busy 1 shows the red dot and 0 the green one. The busy value is also what
                    // onResume checks before offering the join dialog for an enterprise room.
                    if (conferenceRoomInfo.getIsBusy() == 1) {
                        binding.meetingStatus.setBackground(getResources().getDrawable(R.drawable.message_red_point));
                    } else if (conferenceRoomInfo.getIsBusy() == 0) {
                        binding.meetingStatus.setBackground(getResources().getDrawable(R.drawable.meeting_green_point));
                    }

                    String displayName =
                            conferenceRoomInfo.getDisplayName() + " " + conferenceRoomInfo.getMeetingRoomDes();
                    // Long labels are shortened: when the combined label exceeds 23 characters and
                    // the name has at least 5, the name is cut to 4 characters plus an ellipsis.
                    // E.g. "ABCDEFGH" with a 20-character description gives 29 characters, shown
                    // as "ABCD… " plus the description.
                    if (displayName.length() > 23 && conferenceRoomInfo.getDisplayName().length() >= 5) {
                        displayName = conferenceRoomInfo.getDisplayName().substring(0, 4) + "\u2026" + " "
                                + conferenceRoomInfo.getMeetingRoomDes();
                    }
                    updateLayoutPwdUI();
                    binding.tvMeetingNumber.setText(displayName);

                    // Stores the full name, not the shortened label; scheduledMeetingsApi sends it
                    // as the enterprise meeting name.
                    viewModel.setDisplayName(conferenceRoomInfo.getDisplayName());
                }
            });
        }

        if (!meetingDialog.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag(ConferenceDialogFragment.TAG);
            if (prev != null) {
                transaction.remove(prev).commitAllowingStateLoss();
            }
            meetingDialog.showNow(getSupportFragmentManager(), ConferenceDialogFragment.TAG);
        }
    }

    /**
     * 更新密码布局UI
     */
    private void updateLayoutPwdUI() {
        if (viewModel.isPersonMeeting()) {
            binding.layoutPwd.setVisibility(View.VISIBLE);
            binding.tvAlterPwd.setVisibility(View.VISIBLE);
            binding.imageArrow.setVisibility(View.VISIBLE);
            if (viewModel.getNeedConferencePwd() == 1) {
                binding.tvPwdTip.setText(getString(R.string.string_not_pwd_tip));
                binding.tvAlterPwd.setText(getString(R.string.string_setting_now));
            } else {
                binding.tvPwdTip.setText(getString(R.string.string_has_setting_tip));
                binding.tvAlterPwd.setText(getString(R.string.string_alter_now));
            }
        } else {
            binding.layoutPwd.setVisibility(View.GONE);
        }
    }

    //显示会议密码对话框
    private void showMeetingPwdDialog() {
        // A new dialog is built on every open and is seeded with the current password.
        mRandomConfPwdDialog = new RandomConfPwdDialog(this, R.style.BottomSheetDialogInput);
        mRandomConfPwdDialog.updateCheckState(viewModel.getConfPassword());
        mRandomConfPwdDialog.setOnRandomConfListener(new RandomConfPwdDialog.OnRandomConfListener() {
            @Override public void cancelDialog() {
                mRandomConfPwdDialog.dismiss();
            }

            @Override public void sureClick(String password) {
                viewModel.setConfPassword(password);
                // An empty password shows the no-password label and the set-password tip without
                // the change action; a non-empty one shows the password itself and hides the tip
                // row.
                if (TextUtils.isEmpty(viewModel.getConfPassword())) {
                    binding.tvMeetingPwd.setText(getString(R.string.str_no_meeting_pwd));
                    binding.layoutPwd.setVisibility(View.VISIBLE);
                    binding.tvAlterPwd.setVisibility(View.GONE);
                    binding.imageArrow.setVisibility(View.GONE);
                    binding.tvPwdTip.setText(getString(R.string.string_set_meeting_pwd_tip));
                } else {
                    binding.tvMeetingPwd.setText(viewModel.getConfPassword());

                    binding.layoutPwd.setVisibility(View.GONE);
                }
                mRandomConfPwdDialog.dismiss();
            }
        });

        if (mRandomConfPwdDialog != null) {
            mRandomConfPwdDialog.dialogShow();
        }
    }

    /**
     * 隐藏日期时间对话框
     */
    private void hideDateTimePickerDialog() {
        // Each hide method dismisses only a dialog that exists and is visible; the dialog
        // fragments use dismissAllowingStateLoss so a dismiss after state is saved does not throw.
        if (dateTimeDialog != null && dateTimeDialog.isVisible()) {
            dateTimeDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 隐藏时长对话框
     */
    private void hideDurationPickerDialog() {
        if (durationDialog != null && durationDialog.isVisible()) {
            durationDialog.dismissAllowingStateLoss();
        }

    }

    /**
     * 隐藏会议列表对话框
     */
    private void hideMeetingIdDialog() {
        if (meetingDialog != null && meetingDialog.isVisible()) {
            meetingDialog.dismissAllowingStateLoss();
        }

    }

    /**
     * 隐藏Bottom Sheet
     */
    private void hideShareSheet() {
        // The bottom sheet is a plain dialog, so it is closed with dismiss when it is showing.
        if (inviteShareDialog != null && inviteShareDialog.isShowing()) {
            inviteShareDialog.dismiss();
        }

    }

    /**
     * Returns the end time in epoch milliseconds as a decimal string: now, or the time label
     * parsed by DateUtils.dateToStamp, plus the duration. E.g. a label parsed to T with 1 h 0 min
     * gives T + 3,600,000.
     */
    private String getEndTime() {
        long durationMillis = durationHour * 60 * 60 * 1000 + durationMinute * 60 * 1000;
        L.i(TAG, "isNow: " + viewModel.isNowMeeting());
        return String.valueOf(
                (viewModel.isNowMeeting() ? System.currentTimeMillis() : Long.parseLong(DateUtils.dateToStamp(binding.tvTime.getText().toString().trim())))
                        + durationMillis);
    }

    //取消分享
    @Override public void onCancel() {
        // Cancelling the share sheet only records an analytics event.
        AnalyticsHelper.onEvent(StartMeetingActivity.this,"initiate_page_share_cancel");
    }


}
