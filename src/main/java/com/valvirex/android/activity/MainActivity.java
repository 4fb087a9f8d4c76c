package com.valvirex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.google.android.material.tabs.TabLayout;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.R;
import com.valvirex.android.activity.login.VerificationLoginActivity;
import com.valvirex.android.adapter.MainFragmentAdapter;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.HeaderModel;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.call.CallConst;

import java.util.ArrayList;
import java.util.List;

import api.ServiceAidl;
import io.jalrovik.rtc.XYRTCEngineEventHandler;
import io.jalrovik.rtc.XYRTCEngineProvider;
import viewmodel2.MainViewModel;

/**
 * The home screen: the home, contacts, folders and me pages in a pager under tabs. The pages
 * reach it through getInstance(); mainHandler refreshes the tab tips (100: the contacts invite
 * tip, 300: the unread praise tip of the me page).
 * <p>
 * Extras: "callMeetingParam" (an invitation answered on the splash screen) opens the meeting
 * screen; "meeting_number", or "roomNumber" from a meeting link, joins that meeting with
 * "roomPwd" and the "audio_mute"/"video_mute" flags (a link's "autoAudioMute"/"autoVideoMute",
 * "quitWhenCallFinish" and "scheduleMeetingId"), all as text; without a number, the link's meeting
 * still pending from a sign-in (VerificationLoginActivity.roomNumberRef). A call handed on while
 * it runs (CallConst.ACTION_IN_MEETING_CALL with "call_param") is joined the same way: from the
 * video preview's join button the meeting screen joins at once; from a meeting link opened in a
 * meeting the number is dialled.
 */
public class MainActivity extends BaseMobileActivity {

    private static final String TAG = "MainActivity";

    private static final int MSG_CONTACT_TIP = 100;
    private static final int MSG_MINE_TIP = 300;

    private static MainActivity instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper(), this::handleMainMessage);

    private TabLayout tabLayout;
    private MainViewModel viewModel;
    private UserProfile userProfile;

    /**
     * The engine's connection (1 connected, 0 not) for the home page's no-network tip.
     */
    private final XYRTCEngineEventHandler connectionHandler = new XYRTCEngineEventHandler() {
        @Override
        public void onConnectionStateChanged(int state) {
            viewModel.setConnected(state == 1);
        }
    };

    private final BroadcastReceiver inMeetingCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CallMeetingParam param = intent.getParcelableExtra("call_param");
            if (IntentActions.Call.VIDEO_PREVIEW.equals(param.getAction())) {
                joinMeetingFromIntent(new Intent().putExtra("callMeetingParam", param));
            } else {
                new MakeCallManager(MainActivity.this).callWithSettings(param.getConferenceNo(), param.isAudioMute(),
                        param.isVideoMute(), param.getMeetingPwd());
            }
        }
    };

    /**
     * The home screen that was created last; null before the first one.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * The signed-in user, known once the service is connected.
     */
    public UserProfile getUserProfile() {
        return userProfile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.setHeaderList(createHeaderModels());

        ViewPager viewPager = findViewById(R.id.main_view_pager);
        MainFragmentAdapter adapter = new MainFragmentAdapter(getResources().getStringArray(R.array.main_tab_titles),
                getSupportFragmentManager(), this);
        viewPager.setOffscreenPageLimit(MainFragmentAdapter.TAB_FOURTH);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.onPageChanged(position);
            }
        });
        tabLayout = findViewById(R.id.main_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        updateMineTip();

        IntentFilter inMeetingCall = new IntentFilter(CallConst.ACTION_IN_MEETING_CALL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(inMeetingCallReceiver, inMeetingCall, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(inMeetingCallReceiver, inMeetingCall);
        }
        XYRTCEngineProvider.getEngine().addHandler(connectionHandler);
        if (savedInstanceState == null) {
            joinMeetingFromIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        joinMeetingFromIntent(intent);
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(inMeetingCallReceiver);
        XYRTCEngineProvider.getEngine().removeHandler(connectionHandler);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl service) {
        try {
            userProfile = service.getLoginUser();
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
        // The pages may show their guides once the signed-in user is known.
        viewModel.setFinish(true);
    }

    /**
     * The entries of the home page's header grid, of which it shows the first three.
     */
    private List<HeaderModel> createHeaderModels() {
        List<HeaderModel> models = new ArrayList<>();
        models.add(new HeaderModel(R.drawable.main_header_start_meeting, R.drawable.main_header_start_meeting,
                R.string.start_meeting, "main_page2_initiate_meeting", "startMeeting", 0));
        models.add(new HeaderModel(R.drawable.main_header_join_meeting, R.drawable.main_header_join_meeting,
                R.string.join_meeting, "main_page2_join_meeting", "joinMeeting", 1));
        models.add(new HeaderModel(R.drawable.main_header_schedule_meeting, R.drawable.main_header_schedule_meeting,
                R.string.schedule_meeting, "main_page_schedule_meeting", "scheduleMeeting", 2));
        return models;
    }

    private boolean handleMainMessage(Message msg) {
        long userId = UrlManager.getUserId();
        switch (msg.what) {
            case MSG_CONTACT_TIP:
                // The contacts page shows its invite tip until the invite entry was opened.
                setTabTip(MainFragmentAdapter.TAB_SECOND, !ContactPreference.getInstance().isShowRedPoint(userId));
                return true;
            case MSG_MINE_TIP:
                updateMineTip();
                return true;
            default:
                return false;
        }
    }

    /**
     * The me tab shows a tip while a praise is unread.
     */
    private void updateMineTip() {
        setTabTip(MainFragmentAdapter.TAB_FOURTH, !UserConfigPreferences.getInstance().isReadPraiseMessage(UrlManager.getUserId()));
    }

    private void setTabTip(int position, boolean show) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            if (show) {
                tab.setIcon(R.drawable.message_red_point);
            } else {
                tab.setIcon(null);
            }
        }
    }

    private void joinMeetingFromIntent(Intent intent) {
        CallMeetingParam callMeetingParam = intent.getParcelableExtra("callMeetingParam");
        if (callMeetingParam != null) {
            Intent meeting = new Intent(this, JalrovikMeetingActivity.class);
            meeting.putExtra("callMeetingParam", callMeetingParam);
            startActivity(meeting);
            return;
        }
        // The senders put the mute flags as text, a meeting link under its own parameter names.
        String number = intent.getStringExtra("meeting_number");
        String audioMute = intent.getStringExtra("audio_mute");
        String videoMute = intent.getStringExtra("video_mute");
        if (TextUtils.isEmpty(number)) {
            number = intent.getStringExtra("roomNumber");
            audioMute = intent.getStringExtra("autoAudioMute");
            videoMute = intent.getStringExtra("autoVideoMute");
        }
        if (TextUtils.isEmpty(number) && VerificationLoginActivity.roomNumberRef != null) {
            // a sign-in through a screen that doesn't hand the link's meeting on; used once
            number = VerificationLoginActivity.roomNumberRef.get();
            VerificationLoginActivity.roomNumberRef = null;
        }
        if (!TextUtils.isEmpty(number)) {
            L.i(TAG, "join meeting from intent: " + number);
            new MakeCallManager(this).anonymousCall(number, intent.getStringExtra("roomPwd"),
                    audioMute == null ? CallPreferences.getInstance().isDefaultAudioMute() : Boolean.parseBoolean(audioMute),
                    videoMute == null ? CallPreferences.getInstance().isDefaultVideoMute() : Boolean.parseBoolean(videoMute),
                    false, Boolean.parseBoolean(intent.getStringExtra("quitWhenCallFinish")),
                    intent.getStringExtra("scheduleMeetingId"));
        }
    }
}
