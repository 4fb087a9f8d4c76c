/*
 * Drives the home screen: up to three entry tiles in a grid, a recent-call list, the current or
 * next scheduled meeting of the day, one banner chosen by day and preferences, and a delayed
 * no-network tip. Data arrives from three places: a bound remote service (login data, call
 * records, cloud meeting room, rank and meeting counts), whose replies reach the fragment as
 * messages dispatched by MainHandler; a ViewModel shared with MainActivity that pushes header
 * tiles, connectivity and auth state; and local preferences plus a database accessor. Banner
 * selection runs through showBannerByType, reached from refreshBanner and from service replies.
 * Call records and banners load from onServiceConnected, because loadRecentCallRecords does
 * nothing while callService is null.
 */
package com.valvirex.android.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.utils.SafeHandler;
import android.utils.VersionUtil;
import android.utils.DeviceInfoHelper;
import android.utils.DeviceInfoHelper.DeviceInfo;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AnalyticsHelper;
import common.ServerConfig2;
import io.jalrovik.rtc.internal.utils.StringUtils2;
import app.json.JsonUtils;
import network.NetworkUtils;

import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.base.ServiceBoundFragment;
import com.valvirex.android.activity.business.FeedbackActivity;
import com.valvirex.android.activity.business.OpenMeetingSpaceActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.activity.business.actions.JoinMeetingActivity;
import com.valvirex.android.activity.business.actions.StartMeetingActivity;
import com.valvirex.android.activity.business.actions.WebBusinessActivity;
import com.valvirex.android.activity.business.rank.ConferenceRankActivity;
import com.valvirex.android.activity.business.rank.WeekSummaryActivity;
import com.valvirex.android.activity.business.setting.NetworkUnavailableActivity;
import com.valvirex.android.adapter.CallRecordAdapter;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.db.po.RecentScheduled;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.manager.AccountManager;
import com.valvirex.android.manager.JalrovikApiManager;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.ConferenceRankBean;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.EpidemicPreferences;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.BannerData;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.HeaderModel;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MeetingCountResponse;
import com.valvirex.android.rest.model.UserInfoOFWebPage;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.WebRecentCallModel;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.utils.DeviceUtil;
import com.valvirex.android.utils.Formatter;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.NoticePermissionView;
import com.valvirex.shared.Msg;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.dalralia.call.activity.VideoPreviewActivity;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.floatwindow.FloatWindowManager;
import com.jalrovik.common.easypop.EasyPopBuilder;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.manager.UrlManager;

import api.ServiceAidl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.jalrovik.rtc.XYRTCEngineProvider;

import viewmodel2.MainViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页
 */
public class MainFragment extends ServiceBoundFragment implements H5PageManager.OnH5PageUpDateListener {
	private static final String TAG = "MainFragment";

    /**
     * Host context saved in onAttach; onDestroy unregisters callStateReceiver through this same
     * reference, so the register and unregister calls pair on one context.
     */
    private Context context;

	/**
	 * The only message code uiHandler reacts to; updateNoNetworkTip posts it with a delay and
	 * removes it when the connection returns.
	 */
	private static final int MSG_SHOW_NO_NETWORK_TIP = 1;
	private GridView mainGridView;
	private HeaderAdapter headerAdapter;

	private LinearLayout headerContainer;

	private List<HeaderModel> headerModels = new ArrayList<HeaderModel>();

    /**
     * Main-thread handler whose single job is to reveal the no-network tip when the delayed
     * message fires. Because updateNoNetworkTip posts the message 5000 ms after a disconnect and
     * removes it on reconnect, a drop shorter than 5 s never shows the tip. The null check covers
     * a message that fires before onViewCreated has bound the view.
     */
    private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_NO_NETWORK_TIP:
				if (noNetworkTip != null) {
					noNetworkTip.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * Local store for the login user, call records and recent schedules; the subscribe* emitters
	 * read it on the io scheduler, other methods read it on the calling thread.
	 */
	private DatabaseAccessor database = new DatabaseAccessor();

	private MainViewModel viewModel;
	/**
	 * Start-meeting guide popup built by showStartMeetingGuide; it stays null until the guide is
	 * first shown, so onConfigurationChanged checks it before use.
	 */
	private EasyPopBuilder guidePopup;

    private RecyclerView recentRecyclerView;
	private CallRecordAdapter recentCallAdapter;
	private Gson gson;
	/**
	 * Rows behind the recent-call list. loadRecentCallRecords assigns the same list instance it
	 * hands to the adapter, which is why onRecentCallLongClick can index it with the adapter
	 * position.
	 */
	private List<CallRecord> recentCalls = new ArrayList<>();
	private RelativeLayout scheduleLayout;
	private TextView scheduleTitle,scheduleTime;
	private Button goToMeetingButton;
	/**
	 * Meeting shown on the schedule card, set only by loadSchedules; null hides the card and makes
	 * the card and join-button clicks do nothing.
	 */
	private RecentScheduled nextSchedule;
	private boolean showOpenSpaceBanner = true;
	private RelativeLayout noNetworkTip;
	private View loadErrorPage;
	private RelativeLayout bannerLayout;
	private ImageView bannerImage;
	private TextView bannerTitle;
	private TextView bannerContent;
	private RelativeLayout closeBannerLayout;

	private Button enterpriseButton;
	/**
	 * Debounce timestamp shared by the join-schedule button and recent-call clicks: a click is
	 * accepted only if more than 2000 ms have passed since the last accepted one on either
	 * control. Example: accepted at 10000 ms, a tap at 11500 ms is ignored (1500 ≤ 2000), a tap at
	 * 12100 ms is accepted.
	 */
	private long lastClickTime;
	/**
	 * Default mute flags read from CallPreferences on each accepted click; dialRecentCall reads
	 * them later from the camera-permission callback, so they must be set before that request is
	 * made.
	 */
	private boolean videoMuted;
	private boolean audioMuted;
	private MainActivity mainActivity;
	private VulturePreferences guidePreferences;
	/**
	 * Service handle stored in onServiceConnected; loadRecentCallRecords depends on it being
	 * non-null.
	 */
	private ServiceAidl callService;
	/**
	 * Cloud meeting room last read from the service; onRecentCallLongClick needs it to refuse
	 * deleting the room's own entry.
	 */
	private CloudMeetingRoom cloudMeetingRoom;
	/**
	 * First entry of the ViewModel's banner list, kept after showCommonBanner so that
	 * onBannerClick can open its web URL.
	 */
	private BannerData banner;


	/**
	 * Registers callStateReceiver as soon as a context exists, paired with the unregister in
	 * onDestroy. From API 33 the flagged overload is used, and RECEIVER_NOT_EXPORTED limits
	 * delivery to broadcasts from this app. The cast requires that this fragment is hosted only by
	 * MainActivity, otherwise a ClassCastException is thrown here.
	 */
	@Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        mainActivity = (MainActivity) getActivity();

        //注册监听通话状态
		IntentFilter params = new IntentFilter();
		params.addAction(IntentActions.Receiver.CALL_STATE_CHANGE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			context.registerReceiver(callStateReceiver,params,Context.RECEIVER_NOT_EXPORTED);
		}else{
			context.registerReceiver(callStateReceiver,params);
		}
    }

	/**
	 * Legacy attach callback that assigns the same mainActivity field, so the field is set
	 * whichever attach overload the framework calls.
	 */
	@Override
	public void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
	}


	/**
	 * A rotation makes the guide's anchor position stale, so an open guide is dismissed and the
	 * novice-guidance flag is set back to true, letting checkStartMeetingGuide show it again at
	 * the next opportunity.
	 */
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (guidePopup != null && guidePopup.isShowing()) {
			guidePopup.dismiss();
			guidePreferences.setNoviceGuidance(true);
		}
	}

	/**
	 * The ViewModel is scoped to mainActivity rather than to the fragment, so it is shared with
	 * the activity and survives fragment recreation; this needs mainActivity, which onAttach has
	 * already set. displayMetrics is filled here and refreshed again in showCommonBanner before
	 * tablet banner sizing.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiConfigPreferences = UiConfigPreferences.getInstance();
		viewModel = new ViewModelProvider(mainActivity).get(MainViewModel.class);
		guidePreferences = new VulturePreferences(mainActivity);
		displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_layout_main, container, false);
	}

	private DisplayMetrics displayMetrics;
	private String bannerType;
	private BottomSheetDialog inviteDialog;
	private LoginResponse loginResponse;
	private ProgressBar progressBar;
	private NoticePermissionView noticePermissionView;

    /**
     * Each call wraps a new MainHandler around this fragment, so messages sent through the
     * returned Messenger are dispatched to the fragment methods listed in MainHandler.
     */
    @Override
	protected Messenger getMessenger() {
		return new Messenger(new MainHandler(this));
	}

    /**
     * Static handler that turns service message codes into fragment calls. The fragment is reached
     * only through SafeHandler's callback argument, so the handler holds no implicit outer-class
     * reference.
     */
    private static final class MainHandler extends SafeHandler<MainFragment> {

        private MainHandler(MainFragment mainFragment) {
            super(mainFragment);
        }

        @Override
        public void handleMessage(MainFragment mainFragment, Message msg) {
			L.i(TAG,"handleMessage : " + msg.what);
            switch (msg.what) {
                // A remote-URL response and a call-record change both lead to the same recent-call
                // reload.
                case Msg.Business.BS_QUERY_REMOTEURL_RESPONSE:
                case Msg.Business.BS_CALL_RECORD_CHANGED:
                    mainFragment.refreshRecentCalls();
                    break;
                case Msg.Business.BS_CMR_RESPONSE:
					mainFragment.queryCloudMeetingRoom();
                    break;
                case Msg.Business.BS_WEEK_SUMMARY_MESSAGE:
                    mainFragment.showBannerByType("week");
                    break;
                case Msg.Business.BS_SCHEDULED_MEETING_MESSAGE:
                    mainFragment.loadSchedules(false);
                    break;
                case Msg.Business.BS_AGGREGATION_CLIENT_DATA:
                    mainFragment.onUiCustomStateUpdated();
                    break;
                // msg.obj is cast to a rank list without a check; the producer must put a
                // List<ConferenceRankBean> (or null) in this message.
                case Msg.Business.BS_CONFERENCE_RANK_RESPONSE_SUCCESS:
                    mainFragment.onRankSuccess((List<ConferenceRankBean>) msg.obj);
                    break;
                case Msg.Business.BS_CONFERENCE_RANK_RESPONSE_FAIL:
                    mainFragment.onRankFail();
                    break;

                case Msg.Business.BS_MEETING_COUNT_INFO_FAIL:
                    mainFragment.onMeetingCountFail(msg.obj);
                    break;

                // Any non-MeetingCountResponse payload is passed on as null, which
                // onMeetingCountSuccess treats like a failure and shows the open-space banner.
                case Msg.Business.BS_MEETING_COUNT_INFO_SUCCESS:
                    if (msg.obj instanceof MeetingCountResponse) {
                        mainFragment.onMeetingCountSuccess((MeetingCountResponse) msg.obj);
                    } else {
                        mainFragment.onMeetingCountSuccess(null);
                    }
                    break;
            }
        }
    }

    /**
     * Sets isViewCreated so that the first onResume after view creation skips loadSchedules. The
     * permission notice lives in the activity layout, hence requireActivity().findViewById. The
     * banner starts hidden until a banner method picks one, and observeViewModel runs last because
     * LiveData delivers its current value on observe, and updateHeaderModels needs headerAdapter
     * to exist.
     */
    @Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isViewCreated = true;
		noticePermissionView = this.requireActivity().findViewById(R.id.notice_permission);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_bg));
		noNetworkTip = (RelativeLayout) view.findViewById(R.id.tip_no_network);
		loadErrorPage = view.findViewById(R.id.load_error_page);
		scheduleLayout = (RelativeLayout) view.findViewById(R.id.rela_schedule_meeting);
		scheduleTitle = (TextView) view.findViewById(R.id.meeting_subject);
		scheduleTime = (TextView) view.findViewById(R.id.meeting_time);
		goToMeetingButton = (Button) view.findViewById(R.id.bt_go_to_meeting);
		bannerLayout = (RelativeLayout) view.findViewById(R.id.rela_banner);
		bannerImage = (ImageView) view.findViewById(R.id.iv_banner);
		bannerTitle = (TextView) view.findViewById(R.id.tv_banner_title);
		bannerContent = (TextView) view.findViewById(R.id.tv_banner_content);
		closeBannerLayout = (RelativeLayout) view.findViewById(R.id.rela_close_banner);
		enterpriseButton = (Button) view.findViewById(R.id.bt_enterprise);
		gson = new Gson();

		// Built here so that the enterprise button and the enterprise banner can show the invite
		// dialog later without a null dialog.
		initInviteDialog();

		// Besides opening the network page, the tap hides the tip and reconnects the engine when
		// it reports not connected; the tip comes back only after a later disconnect and its 5 s
		// delay.
		noNetworkTip.setOnClickListener(v -> {
			Intent intent = new Intent(getContext(), NetworkUnavailableActivity.class);
			startActivity(intent);
			L.i(TAG, "no network tip bar clicked, reconnectWs");
			reconnectWebSocket();
		});
		recentRecyclerView = (RecyclerView) view.findViewById(R.id.list_recents);
		recentRecyclerView.setFocusable(false);
		recentCallAdapter = new CallRecordAdapter(getActivity());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recentRecyclerView.setLayoutManager(layoutManager);
		recentRecyclerView.setAdapter(recentCallAdapter);

		recentCallAdapter.setOnItemClickListener((view1, position) -> {
			onRecentCallClick(view1,position);
		});

		recentCallAdapter.setOnItemLongClickListener((view1, position) -> {
			onRecentCallLongClick(view1,position);
		});

		scheduleLayout.setOnClickListener(v -> {
			onScheduleClick(v);
		});

		goToMeetingButton.setOnClickListener(v -> {
			onJoinScheduleClick(v);
		});

		closeBannerLayout.setOnClickListener(v -> {
			onBannerCloseClick(v);
		});

		bannerLayout.setOnClickListener(v -> {
			onBannerClick(v);
		});

		enterpriseButton.setOnClickListener(v -> {
			onEnterpriseClick(v);
		});

		// The grid adapter reads headerModels directly, so ViewModel updates only need
		// notifyDataSetChanged; addRequestHeaders fills requestHeaders once per view creation.
		mainGridView = (GridView) view.findViewById(R.id.main_gridview);
		headerAdapter = new HeaderAdapter();

		mainGridView.setAdapter(headerAdapter);
		addRequestHeaders();
		bannerLayout.setVisibility(View.GONE);


		view.findViewById(R.id.tv_feedback).setOnClickListener(v -> {
			onFeedbackClick(v);
		});

        observeViewModel();
    }

    /**
     * Opens the feedback screen; no state of this fragment is involved.
     */
    private void onFeedbackClick(View v) {
		Intent intent = new Intent(getActivity(), FeedbackActivity.class);
		startActivity(intent);
	}

    /**
     * Follows the same rule as the enterprise banner: a user with a non-empty enterprise id who
     * belongs to it gets the invite dialog, and anyone else gets the create-enterprise web page;
     * each path logs its own analytics value.
     */
    private void onEnterpriseClick(View v) {
		String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
		boolean selfManage = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());
		if (StringUtils2.isNotEmpty(enterpriseId) && selfManage) {
			//  邀请成员
			AnalyticsHelper.onEventWithValue(this.getContext(), "main_page2_banner_select", "type", "invite");
			showInviteDialog();
		} else {
			//创建企业
			AnalyticsHelper.onEventWithValue(this.getContext(), "main_page2_banner_select", "type", "create");
			ContactManager.getInstance().openCreateEnterpriseWebPage(this.getContext());
		}
	}

    /**
     * Dispatches on bannerType, which the last show*Banner call set. Only "common" needs data
     * beyond the type: it opens the stored banner's web URL, and a null banner makes the click do
     * nothing.
     */
    private void onBannerClick(View v) {
		if ("week".equals(bannerType)) {
			AnalyticsHelper.onEventWithValue(this.getContext(), "main_page2_banner_select", "type", "report");
			Intent intent = new Intent(getActivity(), WeekSummaryActivity.class);
			startActivity(intent);
		} else if ("rank".equals(bannerType)) {
			AnalyticsHelper.onEventWithValue(this.getContext(), "main_page2_banner_select", "type", "praise");
			Intent intent = new Intent(getActivity(), ConferenceRankActivity.class);
			startActivity(intent);
		} else if ("enterprise".equals(bannerType)) {
			String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
			boolean selfManage = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());
			if (StringUtils2.isNotEmpty(enterpriseId) && selfManage) {
				//  邀请成员
				AnalyticsHelper.onEventWithValue(this.getContext(), "main_page2_banner_select", "type", "invite");
				showInviteDialog();
			} else {
				//创建企业
				AnalyticsHelper.onEventWithValue(this.getContext(), "main_page2_banner_select", "type", "create");
				ContactManager.getInstance().openCreateEnterpriseWebPage(this.getActivity());
			}
		} else if ("openSpace".equals(bannerType)) {
			Intent intent = new Intent(getActivity(), OpenMeetingSpaceActivity.class);
			startActivity(intent);
		} else if ("common".equals(bannerType)) {
			if (banner != null) {
				Intent intent = new Intent(getActivity(), WebPageActivity.class);
				intent.putExtra("webpageactivity.key.url", banner.getWebUrl());
				startActivity(intent);
			}
		}
	}

    /**
     * Stores a per-type "closed" flag so the next selection skips this banner, then calls
     * refreshBanner to pick another. Closing the week banner records its time in the rank-time
     * slot, which both the week and rank banners compare against for their 7-day reopen. Closing
     * the enterprise banner records its own time.
     */
    private void onBannerCloseClick(View v) {
		if ("week".equals(bannerType)) {
			AnalyticsHelper.onEventWithValue(this.getContext(), "main_page2_banner_close", "type", "report");
			UserConfigPreferences.getInstance().setCloseWeekBanner(true);
			UserConfigPreferences.getInstance().setRankTime(System.currentTimeMillis());
		} else if ("rank".equals(bannerType)) {
			AnalyticsHelper.onEventWithValue(this.getContext(), "main_page2_banner_close", "type", "praise");
			UserConfigPreferences.getInstance().setCloseRankBanner(true);
		} else if ("enterprise".equals(bannerType)) {
			String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
			boolean selfManage = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());
			if (StringUtils2.isNotEmpty(enterpriseId) && selfManage) {
				AnalyticsHelper.onEventWithValue(this.getContext(), "main_page2_banner_close", "type", "invite");
			} else {
				AnalyticsHelper.onEventWithValue(this.getContext(), "main_page2_banner_close", "type", "create");
			}
			UserConfigPreferences.getInstance().setCloseEnterpriseBanner(true);
			UserConfigPreferences.getInstance().setEnterpriseTime(System.currentTimeMillis());
		} else if ("openSpace".equals(bannerType)) {
			EpidemicPreferences.getInstance().setCloseSpaceBanner(true, UrlManager.getUserId());
		} else if ("common".equals(bannerType)) {
			UserConfigPreferences.getInstance().setCloseCommonBanner(true);
		}
		refreshBanner();
	}

    /**
     * Opens the detail page of nextSchedule in WebBusinessActivity with a null title, passing the
     * schedule id and whether the login user is a temporary user; a random v value from 0 to 9999
     * makes each URL differ. Tapping while no schedule is set does nothing.
     */
    private void onScheduleClick(View v) {
		if (nextSchedule != null) {
			UserProfile userProfile = database.getLoginUser();
			boolean tempUser = userProfile != null && userProfile.isTempUser();
			int param = (int) (Math.random() * 10000);
			openWebBusiness(H5PageManager.getInstance().getH5PageHost() + "schedule-details.html?v=" + param + "&id=" + nextSchedule.getId() + "&from=order" + "&h5versionCode=1&hideInviteAttendee=true&tempUser=" + tempUser, null);
		}
	}

	/**
	 * A showing float window means a meeting is already running, so the tap returns to it instead
	 * of dialing. Otherwise the schedule's number is dialed with the default mute flags, within
	 * the shared 2000 ms debounce.
	 */
	private void onJoinScheduleClick(View v) {
		if (FloatWindowManager.isFloatWindowShowing()) {
			startActivity(new Intent(getContext(), JalrovikMeetingActivity.class));
		} else if (nextSchedule != null) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastClickTime > 2000) {
				lastClickTime = currentTime;
				audioMuted = CallPreferences.getInstance().isDefaultAudioMute();
				videoMuted = CallPreferences.getInstance().isDefaultVideoMute();
				new MakeCallManager(getActivity()).callWithSettings(nextSchedule.getConferenceNumber(), audioMuted, videoMuted, true, nextSchedule.getId(), null, null, "bannerPage");
			}
		}
	}

    /**
     * Offers deletion only for ordinary entries: the cloud meeting room's own number and the two
     * fixed numbers also filtered in loadRecentCallRecords are protected. Nothing is offered
     * before the cloud meeting room is known. The position indexes recentCalls, which is the
     * adapter's own list.
     */
    private void onRecentCallLongClick(View v,int position) {
		if (cloudMeetingRoom != null && recentCalls != null && recentCalls.size() > 0) {
			CallRecord callRecord = recentCalls.get(position);
			if (!cloudMeetingRoom.getMeetingNumber().equals(callRecord.getDailNumber()) && !"188188".equals(callRecord.getDailNumber()) && !"288288".equals(callRecord.getDailNumber())) {
				showDeleteRecentCallPopup(position, v);
			}
		}
	}

	/**
	 * Bounds-checks the position against the adapter's records and returns to a running meeting if
	 * the float window is showing. An accepted click then takes one of two paths: if video is
	 * muted by default or preview is disabled, it asks for camera permission and dials from the
	 * callback; otherwise it opens the video preview screen with the record's number and password.
	 */
	private void onRecentCallClick(View v,int position) {
		List<CallRecord> records = recentCallAdapter.getRecords();
		if (records != null && records.size() > 0 && position >= 0 && position < records.size()) {
			if(FloatWindowManager.isFloatWindowShowing()){
				startActivity(new Intent(getContext(), JalrovikMeetingActivity.class));
				return;
			}
			CallRecord callRecord = records.get(position);
			if (callRecord != null) {
				// True when the record carries no password; the value is passed as is to the call
				// manager.
				boolean localSavedPwd = TextUtils.isEmpty(callRecord.getRoompwd());
				long currentTime = System.currentTimeMillis();
				L.i(TAG, "currentTime: " + currentTime + ",lastClickTime: " + lastClickTime + ",currentTime - lastClickTime: " + (currentTime - lastClickTime));
				if (currentTime - lastClickTime > 2000) {
					lastClickTime = currentTime;
					audioMuted = CallPreferences.getInstance().isDefaultAudioMute();
					videoMuted = CallPreferences.getInstance().isDefaultVideoMute();
					boolean showPreview = CallPreferences.getInstance().isVideoPreviewJoin(UrlManager.getUserId());
					if (videoMuted || !showPreview) {
						PermissionUtils.requestCamera(requireActivity(), granted -> {
							dialRecentCall(callRecord,localSavedPwd,granted);
						});
						// Shows the permission explanation while the system prompt is pending;
						// dialRecentCall hides it again once the callback runs.
						if (!PermissionUtils.isCameraPermission(requireActivity())) {
							noticePermissionView.setContentTitle(getString(R.string.str_camera_permission_tip), getString(R.string.str_video_info_describe));
							noticePermissionView.setNoticePermissionVisible(true, Manifest.permission.CAMERA);
						}
						AnalyticsHelper.onEvent(MobileApplication.getInstance(),"main_page2_click_history_join_meeting");
					} else {
						Intent intent;
						intent = new Intent(getActivity(), VideoPreviewActivity.class);

						CallMeetingParam callMeetingParam = new CallMeetingParam();
						callMeetingParam.setAction(IntentActions.Call.VIDEO_PREVIEW);
						// Without audio or camera permission the matching mute flag is forced to
						// true, so the preview never starts a device it may not use.
						callMeetingParam.setAudioMute((PermissionUtils.isAudioPermission(getActivity())) ? audioMuted : true);
						callMeetingParam.setVideoMute((PermissionUtils.isCameraPermission(getActivity())) ? videoMuted : true);
						callMeetingParam.setMeetingMode(0);
						callMeetingParam.setMeetingPwd(callRecord.getRoompwd());
						callMeetingParam.setConferenceNo(callRecord.getDailNumber());
						intent.putExtra("callMeetingParam", callMeetingParam);
						getActivity().startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * Dials with the mute flags captured when the click was accepted, then hides the permission
	 * notice shown in onRecentCallClick.
	 */
	private void dialRecentCall(CallRecord callRecord,boolean localSavedPwd, boolean aBoolean) {
		startMeetingCall(callRecord.getDailNumber(), audioMuted, videoMuted, localSavedPwd, "mainRecentCall");
		noticePermissionView.setNoticePermissionVisible(false, Manifest.permission.CAMERA);
	}

	/**
	 * A fresh MakeCallManager is built per call, tied to the current activity.
	 */
	private void startMeetingCall(String number, boolean audioMute, boolean videoMute, boolean localSavedPwd, String intentFrom) {
		new MakeCallManager(getActivity()).callWithSettings(number, audioMute, videoMute, localSavedPwd, intentFrom);
	}

	/**
	 * Runs on the io thread (see fetchScheduleObservable), emits the database's recent schedules
	 * once and then completes.
	 */
	private void subscribeSchedules(ObservableEmitter<List<RecentScheduled>> scheduler) throws Throwable {
		scheduler.onNext(database.getRecentScheduleMeetingData());
		scheduler.onComplete();
	}

	/**
	 * The value passed in is ignored. The guide is shown from here only while the ViewModel's show
	 * flag is false; onResume covers the case where it is true and finished.
	 */
	private void onAuthStateChanged(Boolean authChange) {
		if (!viewModel.isShow()) {
			checkStartMeetingGuide();
		}
	}

	/**
	 * Forwards ViewModel connectivity to the delayed tip logic.
	 */
	private void onNetworkConnectivityChanged(Boolean isConnected) {
		updateNoNetworkTip(isConnected);
	}

	/**
	 * Replaces the tile list with at most the first three entries. Example: five models give tiles
	 * 0 to 2, and a null list clears the grid; the adapter is refreshed in every case.
	 */
	private void updateHeaderModels(List list) {
		headerModels.clear();
		if (list != null) {
			if (list.size() > 3) {
				headerModels.addAll(list.subList(0, 3)); // maximum is 3 items.
			} else {
				headerModels.addAll(list);
			}
		}
		headerAdapter.notifyDataSetChanged();
	}

    /**
     * Resolves the row to its database record by dial number, deletes it, reloads the list and
     * closes the popup; the position must still match recentCalls, which holds while the popup is
     * open because loads replace the list only on explicit refresh.
     */
    private void deleteRecentCall(int position, PopupWindow popupWindow, View v) {
		String dailNumber = recentCalls.get(position).getDailNumber();
		CallRecord record = database.queryCallRecordByNumber(dailNumber);
		database.deleteCallRecord(record);
		loadRecentCallRecords();
		popupWindow.dismiss();
	}

	/**
	 * Emitter for fetchCallRecordObservable: one query on the io thread, one emission, then
	 * completion.
	 */
	private void subscribeCallRecords(ObservableEmitter<List<CallRecord>> scheduler) throws Throwable {
		scheduler.onNext(database.queryCallRecord());
		scheduler.onComplete();
	}

	/**
	 * Static and using its own DatabaseAccessor, so the delayed runnable that calls it holds no
	 * fragment reference. It requests the full UI config only when a login with a user profile
	 * exists and no config is cached yet.
	 */
	private static void retryUiCustomization() {
		DatabaseAccessor databaseAccessor = new DatabaseAccessor();
		if (!databaseAccessor.checkNeedLogin() && databaseAccessor.getLoginResponse() != null && databaseAccessor.getLoginResponse().getUserProfile() != null) {
			L.i(TAG, "retryUICustomizationState.hasCached ："+UiConfigPreferences.getInstance().isUiConfigCached());
			if (!UiConfigPreferences.getInstance().isUiConfigCached()) {
				String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(databaseAccessor.getLoginResponse().getUserProfile().getId());
				AccountManager.getInstance().fetchUIConfig(databaseAccessor.getLoginResponse().getUserProfile().getId(), enterpriseId, "all");
			}
		}
	}

	/**
	 * Returns Void to match the queryBanners callback type. A non-empty server list is stored in
	 * the ViewModel and shown as the common banner; a null or empty list falls back to the
	 * day-based choice in showBannerForToday.
	 */
	private Void onBannerListLoaded(List list) {
		if (list != null && list.size() > 0) {
			viewModel.setBannerList(list);
			showBannerByType("common");
		} else {
			showBannerForToday();
		}
		return null;
	}

	/**
	 * Set in onViewCreated and cleared by the following onResume, so that first resume skips
	 * loadSchedules.
	 */
	private boolean isViewCreated; //  界面是否已创建

	/**
	 * Count of UI-config fetch retries, reset to 0 in onServiceConnected; retryUiConfigUpdate
	 * allows at most three.
	 */
	private int retryAggregation; // 重试请求

	/**
	 * Only logs the tag it receives.
	 */
	public void sendScheduleMessage(String tag) {
		L.i(TAG, "send schedule message, id: " + tag);
	}

    private String debugHomeUrl = "http://devcdn.vendor.example/noa/home.html?1323324";
	private String assetHomeUrl = "file:///android_asset/native/home.html";


	/**
	 * Headers built by addRequestHeaders: an "n-ua" device string and Accept-Language.
	 */
	private Map<String, String> requestHeaders = new HashMap<>();

	/**
	 * User info filled from the login response and cloud meeting room in onServiceConnected, then
	 * passed to H5PageManager for the web pages.
	 */
	private UserInfoOFWebPage webPageUserInfo = new UserInfoOFWebPage();

	/**
	 * Names tested by refreshRecentCalls, which only changes what it logs.
	 */
	private Set<String> callbackNames = new HashSet<>();

    /**
     * Web-side copy of the recent calls, rebuilt from scratch on each loadRecentCallRecords.
     */
    private ArrayList<WebRecentCallModel> recentCallJson = new ArrayList<>(); //  通话记录

    private boolean recentCallsLoaded = false;

    /**
     * Preferences instance obtained in onCreate; loadRecentCallRecords reads the service-number
     * visibility switch from it.
     */
    private UiConfigPreferences uiConfigPreferences;


	//return map contain all ui config
	private Map<String, String> uiCustomData = Collections.EMPTY_MAP; //  ui定制内容

	/**
	 * Maps each known header type to a screen: join and start open native activities, while the
	 * others open H5 pages with a random v value from 0 to 9999 and the temporary-user flag.
	 * Analytics and trackEvent run for every non-null model, including a type with no branch, so
	 * an unknown tile is logged but opens nothing.
	 */
	public void onHeaderClick(HeaderModel model) {
		if (model == null) return;
		UserProfile userProfile = database.getLoginUser();
		boolean tempUser = userProfile != null && userProfile.isTempUser();
		if ("main_page2_join_meeting".equals(model.getHeaderType())) {
			startActivity(new Intent(getActivity(), JoinMeetingActivity.class));
		} else if ("main_page2_initiate_meeting".equals(model.getHeaderType())) {
				Intent intent = new Intent(getActivity(), StartMeetingActivity.class);
				intent.putExtra("page_source", "home");
				startActivity(intent);
		} else if ("main_page2_menu_host_meeting".equals(model.getHeaderType())) {
			int param = (int) (Math.random() * 10000);
			openWebBusiness(H5PageManager.getInstance().getH5PageHost() + "host-meeting.html?v=" + param + "&h5versionCode=1&tempUser=" + tempUser
					, getString(R.string.host_meeting));
		} else if ("main_page_schedule_meeting".equals(model.getHeaderType())) {
			int param = (int) (Math.random() * 10000);
			openWebBusiness(H5PageManager.getInstance().getH5PageHost() + "order-meeting.html?v=" + param + "&h5versionCode=1&hideInviteAttendee=true&tempUser=" + tempUser,
					getString(R.string.schedule_meeting));

		} else if ("main_page_new_live".equals(model.getHeaderType())) {
			int param = (int) (Math.random() * 10000);
			openWebBusiness(H5PageManager.getInstance().getH5PageHost() + "new-live.html?v=" + param + "&h5versionCode=1&tempUser=" + tempUser, getString(R.string.new_live));
		} else if ("main_page2_my_schedule".equals(model.getHeaderType())) {
			int param = (int) (Math.random() * 10000);
			openWebBusiness(H5PageManager.getInstance().getH5PageHost() + "my-schedule.html?v=" + param + "&h5versionCode=1" +
					"&hideInviteAttendee=true&hideNewLive=true&tempUser=" + tempUser, getString(R.string.my_calendar));
		}
		AnalyticsHelper.onEvent(this.getActivity(), model.getHeaderType());
		trackEvent(model.getName(), getString(model.getTitleId()), "clicked");
	}

	/**
	 * Only logs; no event leaves the device from here.
	 */
	private void trackEvent(String name, String title, String action) {
		L.i(TAG, "track event, name: " + name + ", title: " + title + ", action: " + action);
	}

	/**
	 * Builds a single "n-ua" header from '&'-joined key=value pairs (platform, app version, screen
	 * size, manufacturer, model, OS, API level, and two empty location keys). Accept-Language
	 * turns the default locale's underscore into a hyphen, e.g. zh_CN becomes zh-CN.
	 */
	private void addRequestHeaders() {
		DeviceInfo info = DeviceInfoHelper.getDeviceInfo();
		StringBuffer UA = new StringBuffer();
		UA.append("PL=ANDROID").append("&AV=" + VersionUtil.getAppVersionCode(this.getActivity()))
				.append("&DR=18534").append("&RL=" + info.getScreenWidth() + "*" + info.getScreenHeight()).append("&MF=" + info.getManufacturer())
				.append("&MO=" + info.getModel()).append("&OS=" + info.getOsVersion()).append("&API=" + info.getApiLevel())
				.append("&LCLO=").append("&LCLA=");
		requestHeaders.put("n-ua", UA.toString());
		requestHeaders.put("Accept-Language", Locale.getDefault().toString().replace("_", "-"));
	}

	/**
	 * Title may be null, as with the schedule detail page.
	 */
	private void openWebBusiness(String url, String title) {
		Intent web = new Intent(getActivity(), WebBusinessActivity.class);
		web.putExtra("web_business_url", url);
		web.putExtra("web_business_title", title);
		startActivity(web);
	}

	/**
	 * Called on the BS_CMR_RESPONSE message. cloudMeetingRoom is updated in every case, but the
	 * follow-up runs only while isRoomQueryEnabled is true: a room leads to a meeting-count
	 * request, and no room leads to the open-space banner. A RemoteException is only printed.
	 */
	private void queryCloudMeetingRoom() {
		try {
			cloudMeetingRoom = getAIDLService().getCmr();
			if (cloudMeetingRoom != null && isRoomQueryEnabled) {
				startCloudMeeting(cloudMeetingRoom.getMeetingNumber());
			} else if (isRoomQueryEnabled) {
				showBannerByType("openSpace");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gates both follow-ups in queryCloudMeetingRoom; it starts false.
	 */
	private boolean isRoomQueryEnabled;

	/**
	 * Single Timer used by startEndTimer; cancelTimers nulls it, and startEndTimer then creates a
	 * new one, because a cancelled Timer cannot schedule again.
	 */
	Timer timer = new Timer();

	ScheduleTimerTask timerTask = new ScheduleTimerTask();

	/**
	 * Arms a one-shot reload at the current schedule's end. Any earlier task is cancelled first,
	 * so at most one end timer is pending. Example: at 10:00 with a meeting ending at 11:00,
	 * interval is 3600000 ms.
	 */
	private void startEndTimer(long interval) {
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		timerTask = new ScheduleTimerTask();

		Log.i(TAG, "begin start timer,interval: " + interval);
		timer.schedule(timerTask, interval);
	}

	/**
	 * Cancels both task and timer and drops the references; it is also called from the timer
	 * thread inside ScheduleTimerTask.run.
	 */
	private void cancelTimers() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * One-shot task for the schedule card. run executes on the Timer thread, so it discards the
	 * timer there and hops to the UI thread before touching views, and it skips the reload when
	 * the fragment is detached.
	 */
	class ScheduleTimerTask extends TimerTask {

		@Override
		public void run() {
			cancelTimers();

			if(getActivity() != null) {
				getActivity().runOnUiThread(this::onScheduleEnded);
			}
		}

		/**
		 * Reloads schedules without deleting, which can arm a new timer for the next meeting of
		 * the day.
		 */
		private void onScheduleEnded() {
			Log.i(TAG, "begin end timer");
			loadSchedules(false);
		}
	}

	/**
	 * Runtime receiver registered in onAttach; it refreshes the recent list when the call-state
	 * action arrives and ignores any other or empty action.
	 */
	private BroadcastReceiver callStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null){
				String action = intent.getAction();
				if(!TextUtils.isEmpty(action) && action.equals(IntentActions.Receiver.CALL_STATE_CHANGE)){
					refreshRecentCalls();
				}
			}
		}
	};


	/**
	 * Retries the UI-config fetch only when no config is cached and the no-network tip is hidden.
	 * Example: retryAggregation 0, 1 and 2 pass and become 1, 2 and 3, so at most three retries
	 * happen until onServiceConnected resets the count to 0.
	 */
	private void retryUiConfigUpdate() {
		//check if need retry aggregation
		if (!UiConfigPreferences.getInstance().isUiConfigCached() && (noNetworkTip != null) && noNetworkTip.getVisibility() == View.GONE) {
			L.i(TAG, "updateHeaderView, websocket has active, but ui config has not cached, so just retry it");
			if(retryAggregation <= 2) {
				retryAggregation += 1;
				L.i(TAG, " retryAggregation： " + retryAggregation);
				retryAggregationDelayed();
			}
		}
	}

	/**
	 * new Handler() binds to the calling thread's Looper; the callers run on the main thread, so
	 * the retry is posted there after 500 ms.
	 */
	private void retryAggregationDelayed() {
		new Handler().postDelayed(() -> retryUiCustomization(), 500);
	}

	/**
	 * 隐藏无网络提示并在未连接时重连
	 */
	private void reconnectWebSocket() {
		// Hides the tip before any reconnect result arrives; a later disconnect report brings it
		// back through updateNoNetworkTip after 5 s.
		noNetworkTip.setVisibility(View.GONE);
		if (!(XYRTCEngineProvider.getEngine().isConnected())) {
			L.i(TAG, "retryConnect");
			XYRTCEngineProvider.getEngine().reconnect();
		}
	}

	/**
	 * Connected: cancels any pending show and hides the tip at once. Disconnected: schedules the
	 * show 5000 ms later instead of showing it right away.
	 */
	private void updateNoNetworkTip(boolean isConnected) {
		if (isConnected) {
			uiHandler.removeMessages(MSG_SHOW_NO_NETWORK_TIP);
			if (noNetworkTip != null) {
				noNetworkTip.setVisibility(View.GONE);
			}
		} else {
			uiHandler.sendEmptyMessageDelayed(MSG_SHOW_NO_NETWORK_TIP, 5000);
		}
	}

	/**
	 * Needs a login response with a profile, otherwise it does nothing. It reads the enterprise id
	 * and name, shortens display names longer than 5 characters to their first 4 plus "…" (e.g.
	 * "ABCDEFG" becomes "ABCD…"), formats the invite text, and closes the invite dialog if it is
	 * open.
	 */
	private void inviteByWeixin() {
		if (loginResponse != null && loginResponse.getUserProfile() != null) {
			String enterpriseId = EnterpriseInfoPreferences.getInstance()
					.getEnterpriseId(loginResponse.getUserProfile().getId());
			String enterpriseTitle = EnterpriseInfoPreferences.getInstance()
					.getEnterpriseName(loginResponse.getUserProfile().getId());
			String displayName = loginResponse.getUserProfile().getDisplayName();
			long userId = loginResponse.getUserProfile().getId();
			if (displayName.length() > 5) {
				displayName = displayName.substring(0, 4) + "…";
			}
			String text = getString(R.string.string_invate_click_use, displayName);
			long firstClickTime = System.currentTimeMillis();
			if (inviteDialog != null && inviteDialog.isShowing()) {
				inviteDialog.dismiss();
			}
		}
	}

	/**
	 * Reloads the cached UI config when attached, then checks whether a config fetch still needs
	 * retrying.
	 */
	private void onUiCustomStateUpdated() {
		L.i(TAG, "updateCustomState called");
		if (getActivity() != null) {
			uiCustomData = UiConfigPreferences.getInstance().getAllConfigs();
		}
		L.i(TAG, "updateCustomState: uiCustomData:" + uiCustomData);

        retryUiConfigUpdate();
	}

	/**
	 * Writes the "colleagues are using" line on the rank banner. A single entry uses its own name;
	 * a longer list uses entries 1 and 2, not entry 0. Names longer than 5 characters become their
	 * first 4 plus "…"; a 5-character name is kept. With both names present they are joined by
	 * "、"; with one it is shown alone; with none the generic text is used. A null or empty list
	 * leaves the text unchanged.
	 */
	private void onRankSuccess(List<ConferenceRankBean> rankList) {
		L.i(TAG, "dispatchRankSuccess");
		if (rankList != null && rankList.size() > 0) {
			L.i(TAG, "rankList.size: " + rankList.size());
			if (rankList.size() == 1) {
				String name = null;
				if(rankList.get(0).getUserName() != null) {
					if (rankList.get(0).getUserName().length() > 5) {
						name = rankList.get(0).getUserName().substring(0, 4) + "…";
					} else {
						name = rankList.get(0).getUserName();
					}
				}
				if(TextUtils.isEmpty(name)) {
					bannerContent.setText("您的同事正在使用");
				}else{
					bannerContent.setText(name + "正在使用");
				}
			} else {
				String names = null;
				String name = null;
				String name2 = null;
				names = rankList.get(1).getUserName();
				if(names != null) {
					if (names.length() > 5) {
						name = rankList.get(1).getUserName().substring(0, 4) + "…";
					} else {
						name = rankList.get(1).getUserName();
					}
				}
				if(rankList.size() > 2) {
					names = rankList.get(2).getUserName();
					if (names != null) {
						if (names.length() > 5) {
							name2 = rankList.get(2).getUserName().substring(0, 4) + "…";
						} else {
							name2 = rankList.get(2).getUserName();
						}
					}
				}
				if(name != null && name2 != null) {
					bannerContent.setText(name + "、" + name2 + "正在使用");
				}else if(TextUtils.isEmpty(name) && !TextUtils.isEmpty(name2)) {
					bannerContent.setText(name2 + "正在使用");
				}else if(!TextUtils.isEmpty(name) && TextUtils.isEmpty(name2)) {
					bannerContent.setText(name + "正在使用");
				}else {
					bannerContent.setText("您的同事正在使用");
				}
			}
		}
	}

	/**
	 * Only logs; the banner keeps whatever was shown before.
	 */
	private void onRankFail() {
		L.i(TAG, "dispatchRankFail");
	}

	/**
	 * On failure the open-space banner is tried, which falls back to the day-based banner when its
	 * own conditions fail.
	 */
	private void onMeetingCountFail(Object result) {
		L.i(TAG, "handleMeetingCountFail :" + result);
		showBannerByType("openSpace");
	}

	/**
	 * Type 1 with at most 3 counted meetings keeps the open-space banner; for example type 1 with
	 * count 2 shows it, while count 4 or another type turns the space banner off for this user and
	 * falls back to the day-based banner. A missing response or data behaves like a failure.
	 */
	private void onMeetingCountSuccess(MeetingCountResponse response) {
		L.i(TAG, "handleMeetingCountSuccess :" + response);
		if (response != null && response.getData() != null) {
			String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
			boolean selfManage = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());
			if (response.getData().getType() == 1 && response.getData().getCount() <= 3) {
				showBannerByType("openSpace");
			} else {
				showOpenSpaceBanner = false;
				EpidemicPreferences.getInstance().setShowSpaceBanner(false, UrlManager.getUserId());
				showBannerForToday();
			}
		} else {
			showBannerByType("openSpace");
		}
	}


	/**
	 * A closed rank banner reopens only after more than 7 days from the stored rank time; in that
	 * branch the flag is cleared and bannerType set, but the image and texts keep their previous
	 * state. Without the close flag the banner is fully styled and, on the two listed server hosts
	 * only, made visible and followed by a rank request whose result fills bannerContent. On any
	 * other host the layout stays hidden even though bannerType is "rank".
	 */
	private void showRankBanner() {
		boolean isCloseRank = UserConfigPreferences.getInstance().isCloseRankBanner();
		long rankTime = UserConfigPreferences.getInstance().getRankTime();
		if (isCloseRank) {
			long rankIntervalTime = DateUtils.dayInterval(System.currentTimeMillis(), rankTime);
			if (rankIntervalTime > 7) {
				UserConfigPreferences.getInstance().setCloseRankBanner(false);
				bannerType = "rank";
				if ("meeting.customer.example".equals(ServerConfig2.getServerHost()) || "testqa.vendor.example".equals(ServerConfig2.getServerHost())) {
					bannerLayout.setVisibility(View.VISIBLE);
				} else {
					bannerLayout.setVisibility(View.GONE);
				}
			} else {
				//功能设定的间隔未达到，则不显示
				bannerLayout.setVisibility(View.GONE);
				hideBanner();
			}
		} else {
			bannerType = "rank";
			if ("meeting.customer.example".equals(ServerConfig2.getServerHost()) || "testqa.vendor.example".equals(ServerConfig2.getServerHost())) {
				bannerLayout.setVisibility(View.VISIBLE);
			} else {
				bannerLayout.setVisibility(View.GONE);
			}
			bannerImage.setImageResource(R.drawable.image_rank_banner);
			enterpriseButton.setVisibility(View.GONE);
			bannerTitle.setVisibility(View.VISIBLE);
			bannerContent.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerTitle.getLayoutParams();
			params.setMargins(0, DensityUtils.dp2px(21), DensityUtils.dp2px(37), 0);
			bannerTitle.setLayoutParams(params);
			bannerTitle.setTextSize(17);
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) bannerContent.getLayoutParams();
			params2.setMargins(0, DensityUtils.dp2px(1), DensityUtils.dp2px(56), DensityUtils.dp2px(18));
			bannerContent.setLayoutParams(params2);
			bannerContent.setTextSize(9);
			bannerTitle.setText("点击查看本周排行榜");
			if ("meeting.customer.example".equals(ServerConfig2.getServerHost()) || "testqa.vendor.example".equals(ServerConfig2.getServerHost())) {
				requestUserStatus(UrlManager.getUserId());
			}
		}
	}

	/**
	 * Mirrors showRankBanner but reads the shared rank time for its 7-day reopen, which is the
	 * time the week close button stores. When open it styles the banner, restricted to the two
	 * listed hosts, and shows last week's date range formatted with the "MM月dd日" pattern.
	 */
	private void showWeekSummaryBanner() {
		boolean isCloseWeek = UserConfigPreferences.getInstance().isCloseWeekBanner();
		long weekTime = UserConfigPreferences.getInstance().getRankTime();
		if (isCloseWeek) {
			long rankIntervalTime = DateUtils.dayInterval(System.currentTimeMillis(), weekTime);
			if (rankIntervalTime > 7) {
				UserConfigPreferences.getInstance().setCloseWeekBanner(false);
				bannerType = "week";
				bannerLayout.setVisibility("meeting.customer.example".equals(ServerConfig2.getServerHost()) || "testqa.vendor.example".equals(ServerConfig2.getServerHost()) ? View.VISIBLE : View.GONE);
			} else {
				//功能设定的间隔未达到，则不显示
				bannerLayout.setVisibility(View.GONE);
				hideBanner();
			}
		} else {
			bannerType = "week";
			if ("meeting.customer.example".equals(ServerConfig2.getServerHost()) || "testqa.vendor.example".equals(ServerConfig2.getServerHost())) {
				bannerLayout.setVisibility(View.VISIBLE);
			} else {
				bannerLayout.setVisibility(View.GONE);
			}
			L.i(TAG, "phone model: " + Build.MODEL);
			L.i(TAG, "phone devices: " + Build.DEVICE);
			L.i(TAG, "phone manufacurer: " + Build.MANUFACTURER);
			enterpriseButton.setVisibility(View.GONE);
			bannerTitle.setVisibility(View.VISIBLE);
			bannerContent.setVisibility(View.VISIBLE);
			bannerImage.setImageResource(R.drawable.image_week_summary);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerTitle.getLayoutParams();
			params.setMargins(0, DensityUtils.dp2px(16), DensityUtils.dp2px(52), 0);
			bannerTitle.setLayoutParams(params);
			bannerTitle.setTextSize(20);
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) bannerContent.getLayoutParams();
			params2.setMargins(0, DensityUtils.dp2px(1), DensityUtils.dp2px(59), DensityUtils.dp2px(14));
			bannerContent.setLayoutParams(params2);
			bannerContent.setTextSize(12);
			bannerTitle.setText("一周使用总结");
			bannerContent.setText(Formatter.getLastWeekStage("MM月dd日"));
		}
	}

	/**
	 * Shown only while the account is at most 7 days old, by DateUtils.dayInterval from now back
	 * to the profile's creation time, and only if the user has not closed it. Otherwise the banner
	 * is disabled for this user and the day-based choice runs instead. Without login data the
	 * creation time stays 0 for the comparison.
	 */
	private void showOpenSpaceBanner() {
		boolean canClose = EpidemicPreferences.getInstance().isCloseSpaceBanner(UrlManager.getUserId());
		long creatTime = 0;
		if (loginResponse != null && loginResponse.getUserProfile() != null) {
			creatTime = loginResponse.getUserProfile().getUserCreateTime();
		}
		long rankIntervalTime = DateUtils.dayInterval(System.currentTimeMillis(), creatTime);
		if (rankIntervalTime <= 7 && !canClose) {
			bannerType = "openSpace";
			bannerLayout.setVisibility(View.VISIBLE);
			enterpriseButton.setVisibility(View.GONE);
			bannerTitle.setVisibility(View.GONE);
			bannerContent.setVisibility(View.GONE);
			bannerImage.setImageResource(R.drawable.image_banner_space);
		} else {
			EpidemicPreferences.getInstance().setShowSpaceBanner(false, UrlManager.getUserId());
			bannerLayout.setVisibility(View.GONE);
			showBannerForToday();
		}
	}

	/**
	 * Takes the first banner from the ViewModel, or keeps the previous one when the list is empty,
	 * and returns if none exists. Tablets use the pad image and a height of one tenth of the
	 * screen's short side, phones the Android image and 76 dp. The image is preloaded and the
	 * layout is shown from the load callback and hidden on failure.
	 */
	private void showCommonBanner() {
		if (viewModel.getBannerList() != null && viewModel.getBannerList().size() > 0) {
			banner = (BannerData) viewModel.getBannerList().get(0);
		}
		if (banner == null) {
			return;
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
		String imageUrl;
		if (DeviceUtil.isTabletDevice(getActivity())) {
			imageUrl = banner.getPadImageUrl();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Example: portrait tablet 1600 px wide gives a 160 px banner; in landscape the
				// height in pixels is used, so the banner keeps the same size after rotation.
				params.height = displayMetrics.widthPixels / 10;
			} else {
				params.height = displayMetrics.heightPixels / 10;
			}
		} else {
			imageUrl = banner.getAndroidImageUrl();
			params.height = DensityUtils.dip2px(getContext(), 76);
		}
		bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
		bannerLayout.setLayoutParams(params);
		bannerType = banner.getBannerType();
		enterpriseButton.setVisibility(View.GONE);
		bannerTitle.setVisibility(View.GONE);
		bannerContent.setVisibility(View.GONE);
		// Glide may call back off the main thread, so both outcomes hop through runOnUiThread and
		// are skipped when the fragment is detached; returning false lets Glide continue its
		// normal target handling.
		ImageLoader.getInstance().preloadBitmap(imageUrl, new RequestListener<Bitmap>() {
			private void hideBannerOnFailure() {
				bannerLayout.setVisibility(View.GONE);
			}

			private void showBannerImage(Bitmap bitmap) {
				bannerImage.setImageBitmap(bitmap);
				bannerLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
					DataSource dataSource, boolean isFirstResource) {
				Activity activity = getActivity();
				if (activity != null) {
					activity.runOnUiThread(() -> showBannerImage(resource));
				}
				return false;
			}

			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
					boolean isFirstResource) {
				Activity activity = getActivity();
				if (activity != null) {
					activity.runOnUiThread(() -> hideBannerOnFailure());
				}
				return false;
			}
		});
		// Hides the layout after the load is requested; showBannerImage re-shows it from the load
		// callback.
		bannerLayout.setVisibility(View.GONE);
	}

    /**
     * Praise entrance config, read again on each showBannerByType and showBannerForToday; both the
     * week and rank banners require it to be displayable.
     */
    private UIConfigModel.EntranceListBean.EntranceBean rankModel; //  排行

	/**
	 * Central banner switch. It does nothing before the view exists or while the fragment is
	 * detached. Week and rank require the praise entrance to be displayed (rank also the ranking
	 * switch), otherwise the banner is hidden; "enterprise" always hides it; open-space and common
	 * delegate to their own methods.
	 */
	private void showBannerByType(String type) {
		if (bannerLayout != null && isAdded()) {
			rankModel = UiConfigPreferences.getInstance().getPraiseEntrance(UrlManager.getUserId());
			L.i(TAG, "rankModel: " + rankModel);
			if ("week".equals(type)) {
				if (rankModel != null && rankModel.isDisplay()) {
					showWeekSummaryBanner();
				} else {
					hideBanner();
				}
			} else if ("rank".equals(type)) {
				if (rankModel != null && rankModel.isDisplay() && UiConfigPreferences.getInstance().isShowRanking()) {
					showRankBanner();
				} else {
					hideBanner();
				}
			} else if ("enterprise".equals(type)) {
				hideBanner();
			} else if ("openSpace".equals(type)) {
				showOpenSpaceBanner();
			} else if ("common".equals(type)) {
				showCommonBanner();
			}
		}
	}


	/**
	 * Hides only the container; bannerType keeps its last value, so a hidden banner still
	 * remembers what it showed.
	 */
	private void hideBanner() {
		bannerLayout.setVisibility(View.GONE);
	}

	/**
	 * Chooses by weekday name and hour. Monday from 9:00 (hour > 8, so 8:59 does not count) shows
	 * the week summary for a user in an enterprise with the praise entrance shown; Wednesday shows
	 * rank; every other case goes to "enterprise", which hides the banner. FIT_START is reset
	 * because showCommonBanner switches the image to FIT_XY.
	 */
	private void showBannerForToday() {
		bannerImage.setScaleType(ImageView.ScaleType.FIT_START);
		long now = System.currentTimeMillis();
		String week = DateUtils.getWeek(now);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(now);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (week.equals("周一") && hour > 8) {
			String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
			boolean selfManage = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());
			rankModel = UiConfigPreferences.getInstance().getPraiseEntrance(UrlManager.getUserId());
			L.i(TAG, "rankModel: " + rankModel);
			if (StringUtils2.isNotEmpty(enterpriseId) && selfManage) {
				if (rankModel != null && rankModel.isDisplay()) {
					showBannerByType("week");
					return;
				}
			}
			showBannerByType("enterprise");
		} else if (week.equals("周三")) {
			showBannerByType("rank");
		} else {
			showBannerByType("enterprise");
		}
	}

	/**
	 * Entry point for banner selection once the view exists. A user who has closed the common
	 * banner skips the server query and gets the day-based banner; otherwise the banner list is
	 * fetched and handled in onBannerListLoaded.
	 */
	public void refreshBanner() {
		if (bannerLayout != null && isAdded()) {
			if (UserConfigPreferences.getInstance().isCloseCommonBanner()) {
				showBannerForToday();
				return;
			}
			JalrovikApiManager.getInstance().queryBanners(list -> onBannerListLoaded(list));
		}
	}

	/**
	 * Does nothing until initInviteDialog has run in onViewCreated.
	 */
	private void showInviteDialog() {
		if (inviteDialog != null) {
			inviteDialog.show();
		}
	}

	/**
	 * 修改user id 控制对应账号的引导展示
	 * */
	private void checkStartMeetingGuide() {
		// Runs only while the novice-guidance flag is set, and marks the app as opened for the
		// current user id before trying to show the guide; showStartMeetingGuide may still return
		// without showing it.
		if (guidePreferences.isNoviceGuidance()) {
			//引导展示后设置user id 对应的值
			FolderStatePreferences.getInstance().setFirstApp(UrlManager.getUserId(), true);
			showStartMeetingGuide();
		}
	}

	/**
	 * Shows the guide only when the activity is alive, the first tile is the start-meeting entry
	 * and the grid has laid out at least one child to anchor to. The flag is cleared before
	 * showing, so the guide appears once unless onConfigurationChanged sets it again.
	 */
	private void showStartMeetingGuide() {
		if (mainActivity == null || mainActivity.isFinishing()) {
			return;
		}
		if (headerAdapter.getCount() <= 0) {
			return;
		}
		if (!((HeaderModel) headerAdapter.getItem(0)).getHeaderType().equals("main_page2_initiate_meeting")) {
			return;
		}
		if (mainGridView.getChildCount() <= 0) {
			return;
		}
		guidePreferences.setNoviceGuidance(false);
		ViewGroup group = (ViewGroup) mainGridView.getChildAt(0);
		View anchorView = group.getChildAt(0);
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layer_start_meeting_guide, null);
		TextView tvLast = (TextView) view.findViewById(R.id.tv_last);
		ImageView guideIcon = (ImageView) view.findViewById(R.id.iv_guide);
		tvLast.setText(Html.fromHtml(getString(R.string.guide_start_meeting_third)));
		Button bt_meeting = (Button)view.findViewById(R.id.bt_meeting);
		String current = Locale.getDefault().getLanguage();

		// English strings are longer, so the button gets a fixed 120 dp width, an 8 dp left margin
		// and a 12 sp text size.
		if(!TextUtils.isEmpty(current) && current.equals("en")){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bt_meeting.getLayoutParams();
			params.width = DensityUtils.dp2px(120);
			params.leftMargin = DensityUtils.dp2px(8);
			bt_meeting.setLayoutParams(params);
			bt_meeting.setTextSize(12);
		}

		guidePopup = (EasyPopBuilder) ((EasyPopBuilder) EasyPopBuilder.create()
				.setContentView(view).setFocusAndOutsideEnable(true)
				.setBackgroundDimEnable(true)
				.setDimValue(0.4f).setDimColor(Color.BLACK)).apply();
		view.findViewById(R.id.bt_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				guidePopup.dismiss();
				setWindowAlpha(1.0f);
			}
		});

        // The guide icon is not laid out yet, so it is measured with UNSPECIFIED specs to get its
        // natural width for the offset.
        guideIcon.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int guideIconW = guideIcon.getMeasuredWidth();
        // Centres the icon over the anchor: anchor 300 px wide and icon 100 px give xOffset 100;
        // yOffset of minus the anchor height moves the drop-down up so it covers the anchor
        // instead of sitting below it.
        int xOffset = (anchorView.getWidth() - guideIconW) / 2;
        int yOffset = -anchorView.getHeight();
        L.i(TAG, "showStartMeetingGuide : offsetX " + xOffset + " offsetY " + yOffset);
        guidePopup.showAsDropDown(anchorView
                , xOffset
                , yOffset);

		// Dims the whole window while the guide is open; both the dismiss listener and the "know"
		// button restore alpha 1.
		setWindowAlpha(0.4f);
		guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});
	}

	/**
	 * Runs once the remote service is bound. Order matters: cached UI config and login data are
	 * gathered first, the web-page user info is built with or without the cloud meeting room and
	 * handed to H5PageManager, and only then are config retries, recent calls and banners loaded.
	 * Any exception stops the remaining steps and is only printed.
	 */
	@Override
	protected void onServiceConnected(ServiceAidl service) {
		L.i(TAG, "onServiceConnected called");
		super.onServiceConnected(service);
		callService = service;
		retryAggregation = 0;
		try {
			uiCustomData = UiConfigPreferences.getInstance().getAllConfigs();
			String json = JsonUtils.toJson(uiCustomData);
			loginResponse = callService.getLoginResponse();
			cloudMeetingRoom = callService.getCmr();
			if (cloudMeetingRoom != null) {
				webPageUserInfo.copyFromLoginResponse(callService.getLoginResponse(), cloudMeetingRoom.getMeetingNumber(), VersionUtil.getCodeVersionName(), json);
				webPageUserInfo.setCmrId(cloudMeetingRoom.getId());
				webPageUserInfo.setCmrName(cloudMeetingRoom.getDisplayName());
			} else {
				webPageUserInfo.copyFromLoginResponse(callService.getLoginResponse(), null, VersionUtil.getCodeVersionName(), json);
			}
			H5PageManager.getInstance().saveH5NeedData(getActivity(), webPageUserInfo);
			retryUiConfigUpdate();
			loadRecentCallRecords();
			refreshRecentCalls();
			refreshBanner();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the service for the meeting count of the given room; the fragment handles meeting-count
	 * results in MainHandler. Without a service nothing is sent.
	 */
	public void startCloudMeeting(String conferenceNumber) {
		if (getAIDLService() != null) {
			try {
				getAIDLService().getMeetingCount(conferenceNumber);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads recent schedules on the io thread and handles them on the main thread. After sorting
	 * by start time, it picks the first meeting of today that has not ended yet as nextSchedule;
	 * ended ones from today and yesterday's are deleted along the way. With isDelete the first
	 * such meeting is deleted instead of shown. The card and the end timer follow the result;
	 * errors are only logged.
	 */
	public void loadSchedules(boolean isDelete) {
		if (scheduleLayout == null) {
			return;
		}
		// today schedules
		long currentTime = System.currentTimeMillis();
		fetchScheduleObservable().subscribe((data) -> {
			if (data != null && data.size() > 0) {
				sortSchedules(data);
				// For a meeting today the two-part test reduces to currentTime ≤ end. Example: at
				// 10:00, a 9:30–11:00 meeting is chosen, one that ended at 9:00 is deleted, and
				// the loop stops at the first choice, so later schedules are not visited.
				for (RecentScheduled schedule : data) {
					//一天内
					if (DateUtils.isSampleDay(currentTime, schedule.getStartTime())) {
						//会议未结束
						if ((currentTime >= schedule.getStartTime() && currentTime <= schedule.getEndTime()) || (currentTime <= schedule.getStartTime() && currentTime <= schedule.getEndTime())) {
							//会议将要开始或者刚开始
							if (isDelete) {
								nextSchedule = null;
								database.deleteRecentSchedule(schedule);
								break;
							}
							nextSchedule = schedule;
							break;
						}else if(currentTime > schedule.getEndTime()){
							nextSchedule = null;
							database.deleteRecentSchedule(schedule);
						}else{
							nextSchedule = null;
						}
					} else {
						//昨天
						if (DateUtils.isYesToDaySchedule(currentTime, schedule.getStartTime())) {
							database.deleteRecentSchedule(schedule);
							nextSchedule = null;
						}else{
							nextSchedule = null;
						}
					}
				}
			} else {
				nextSchedule = null;
			}
			if (nextSchedule != null) {
				scheduleLayout.setVisibility(View.VISIBLE);
				scheduleTitle.setText(nextSchedule.getTitle());
				String startTime = DateUtils.timeToStringMinuteSecond(new Date(nextSchedule.getStartTime()));
				String endTime = DateUtils.timeToStringMinuteSecond(new Date(nextSchedule.getEndTime()));
				scheduleTime.setText(startTime + "-" + endTime);
				// 会议结束时重新加载日程
				long interval = nextSchedule.getEndTime() - currentTime;
				// Arms the reload for the meeting's end; the equality case arms a 0 ms timer that
				// reloads at once.
				if (currentTime <= nextSchedule.getEndTime()) {
					startEndTimer(interval);
				} else {
					cancelTimers();
				}
			} else {
				scheduleLayout.setVisibility(View.GONE);
				cancelTimers();
			}
		}, (error) -> {
			L.i(TAG, "queryRecentScheduleData go an error: " + error.getMessage());
		});
	}

	// 按开始时间排序
	public void sortSchedules(List<RecentScheduled> data) {
		// Sorts ascending by start time in place, with equal starts comparing as 0, so
		// loadSchedules meets the earliest meeting first.
		Collections.sort(data, new Comparator<RecentScheduled>() {
			@Override
			public int compare(RecentScheduled scheduleOne, RecentScheduled scheduleTwo) {
				try {
					Date dt1 = new Date(scheduleOne.getStartTime());
					Date dt2 = new Date(scheduleTwo.getStartTime());
					if (dt1.getTime() > dt2.getTime()) {
						return 1;
					} else if (dt1.getTime() < dt2.getTime()) {
						return -1;
					} else {
						return 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return 0;
			}
		});
	}

	/**
	 * Runs the query on the io scheduler and delivers on the main thread, so subscribers may touch
	 * views.
	 */
	Observable<List<CallRecord>> fetchCallRecordObservable() {
		return Observable.create(this::subscribeCallRecords)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Same threading as fetchCallRecordObservable, for recent schedules.
	 */
	Observable<List<RecentScheduled>> fetchScheduleObservable() {
		return Observable.create(this::subscribeSchedules)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

    /**
     * Sends a rank list request only for a real user id (not -1), with a bound service and a
     * non-empty enterprise id; the rank cases in MainHandler feed onRankSuccess or onRankFail.
     */
    public void requestUserStatus(long userId) {
		String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
		if (userId != -1 && getAIDLService() != null) {
			if (!TextUtils.isEmpty(enterpriseId)) {
				try {
					getAIDLService().getConferenceRankList(userId, false);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reloads the list; the callbackNames test only selects which line is logged.
	 */
	public void refreshRecentCalls() {
		L.i(TAG, "updateRecentCall called");
        loadRecentCallRecords();
        if (callbackNames != null && callbackNames.contains("recentCallUpdate")) {
			L.i(TAG, "getRecentCallRecord:recentCallJson:" + recentCallJson);
		} else {
			L.i(TAG, "do nothing because no recentCallUpdate callback");
		}
	}

	/**
	 * Builds the recent list from the service's records, reversed so the newest come first. The
	 * cloud meeting room entry is pinned to the top: a stored room record replaces its matching
	 * row (moved only if the list already has it), or, without one, a record built from the
	 * service's room is inserted and its number cached. Temporary users lose a pinned room row,
	 * and the two fixed service numbers are dropped unless the UI config enables them. Without a
	 * service nothing happens; a RemoteException is only printed.
	 */
	public void loadRecentCallRecords() {
		try {
			if (callService != null) {
                recentCalls.clear();
                List<CallRecord> records = callService.getCallRecord();
				L.i(TAG, "getRecentCallRecord:records:" + records);
				recentCallJson.clear();
				if (records != null) {
					// sort in reverse, since last-in-first
					Collections.reverse(records);
					// The pinning and filtering below run only once the adapter exists; the web
					// copy is built either way.
					if (recentCallAdapter != null) {
						//更新的数据取第一位
						String cmrNumber = UserConfigPreferences.getInstance().getStringForKey("cloudMeetingNumber");
						L.i(TAG, "cmrNumber: " + cmrNumber);
						CallRecord cmrRecord = database.queryCallRecordByNumber(cmrNumber);
						if (cmrRecord != null) {
							boolean isFind = false;
							for (int i = 0; i < records.size(); i++) {
								CallRecord callRecord = records.get(i);
								if (callRecord != null && callRecord.getDailNumber() != null && callRecord.getDailNumber().equals(cmrRecord.getDailNumber())) {
									records.remove(i);
									isFind = true;
									break;
								}
							}
							if (isFind) {
								records.add(0, cmrRecord);
							}
						} else if (getAIDLService() != null) {
							CloudMeetingRoom room = getAIDLService().getCmr();
							if (room != null) {
								UserConfigPreferences.getInstance().putString("cloudMeetingNumber", room.getMeetingNumber());
								CallRecord record = new CallRecord();
								record.setDisplayName(room.getDisplayName());
								record.setDailNumber(room.getMeetingNumber());
								record.setRoompwd(room.getPassword());
								record.setCallType(3);
								records.add(0, record);
							}
						}
						UserProfile userProfile = database.getLoginUser();
						boolean tempUser = userProfile != null && userProfile.isTempUser();
						// Checked before the service-number filter, so only a room entry at index
						// 0 is removed; other rows stay.
						if (tempUser && !records.isEmpty() && !TextUtils.isEmpty(cmrNumber) && records.get(0).getDailNumber().equals(cmrNumber)) {
							records.remove(0);
						}
						if (!uiConfigPreferences.isShowService188()) {
							// An Iterator is used so rows can be removed during the walk without a
							// ConcurrentModificationException.
							for (Iterator<CallRecord> iterator = records.iterator(); iterator.hasNext(); ) {
								CallRecord callRecord = iterator.next();
								if(!TextUtils.isEmpty(callRecord.getDailNumber()) && (callRecord.getDailNumber().equals("188188") ||
										callRecord.getDailNumber().equals("288288"))) {
									iterator.remove();
								}
							}
						}
						L.i(TAG, "CALL LIST: " + records.toString());
						// recentCalls and the adapter share this instance, so long-click positions
						// index the same rows the user sees.
						recentCalls = records;
						recentCallAdapter.setRecords(records);
						recentCallAdapter.notifyDataSetChanged();
					}
					// recentCallJson mirrors the final, filtered order of the list.
					for (CallRecord callRecord : records) {
						WebRecentCallModel model = new WebRecentCallModel();
						model.copyFromCallRecord(callRecord);
						recentCallJson.add(model);
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Observers use mainActivity as lifecycle owner, so they stay active for the activity's
	 * lifetime rather than the fragment view's, and each registration adds another observer.
	 */
	private void observeViewModel() {
		viewModel.getFinishLiveData().observe(mainActivity, (authChange) -> onAuthStateChanged(authChange));
		viewModel.getHeaderLiveData().observe(mainActivity, (models) -> updateHeaderModels(models));
		viewModel.getConnectedLiveData().observe(mainActivity, (isConnected) -> onNetworkConnectivityChanged(isConnected));
	}

	/**
	 * Bottom-sheet dialog that closes on outside touch; the invite row calls inviteByWeixin and
	 * cancel dismisses only when it is showing.
	 */
	private void initInviteDialog() {
		inviteDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetTransparentDialog);
		inviteDialog.setCanceledOnTouchOutside(true);
		View childView = View.inflate(getActivity(), R.layout.dialog_invited_weixin, null);
		inviteDialog.setContentView(childView);
		childView.findViewById(R.id.invitation_by_weixin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inviteByWeixin();
			}
		});
		childView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inviteDialog != null && inviteDialog.isShowing()) {
					inviteDialog.dismiss();
				}
			}
		});
	}

    /**
     * Changes the whole activity window's alpha, so callers must restore 1.0; it needs an attached
     * activity or getActivity() returns null.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }


    /**
	 * 信息展示
	 */
	class HeaderAdapter extends BaseAdapter {
		/**
		 * Grid adapter backed directly by headerModels, which updateHeaderModels caps at three
		 * entries; item ids are just positions.
		 */
		@Override
		public int getCount() {
			return headerModels.size();
		}

		@Override
		public Object getItem(int position) {
			return headerModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the row view through its holder. The click listener reads the model from the
		 * row's tag at tap time, and the tag is reset for every bind, so a recycled row opens its
		 * current model rather than the one it showed first.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup root) {
			HeaderViewHolder holder;
			if (convertView == null) {
				holder = new HeaderViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.layout_main_headeritem, null);
				holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.layout_item);
				holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
				holder.titleView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (HeaderViewHolder) convertView.getTag();
			}
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HeaderModel model = (HeaderModel) v.getTag();
					onHeaderClick(model);
				}
			});
			HeaderModel model = headerModels.get(position);
			holder.itemLayout.setTag(model);
			if (model != null) {
				holder.iconView.setBackgroundResource(model.getExpandImageId());
				holder.titleView.setText(model.getTitleId());
				holder.headerName = model.getName();
			}
			return convertView;
		}

		/**
		 * Cached child views of one tile; headerName is stored per bind but not read by the
		 * adapter.
		 */
		class HeaderViewHolder {
			LinearLayout itemLayout;
			ImageView iconView;
			TextView titleView;
			String headerName;
		}
	}

	/**
	 * Reloads recent calls on every resume. Schedules reload only when this resume does not
	 * directly follow view creation, since isViewCreated is cleared on that first pass. The engine
	 * is reconnected if needed, the guide may be shown, and an unavailable or blocked network
	 * starts the delayed no-network tip.
	 */
	@Override
	public void onResume() {
		super.onResume();

        if(recentRecyclerView != null) {
            recentRecyclerView.setFocusable(false);
        }

        loadRecentCallRecords();

		L.i(TAG, "MainFragment isCreateView: " + isViewCreated);
		if (!isViewCreated) {
            loadSchedules(false);
		} else {
			isViewCreated = false;
		}
        reconnectWebSocket();
		if (viewModel.isShow() && viewModel.isFinish()) {
			checkStartMeetingGuide();
		}
		if (!NetworkUtils.isNetworkAvailable(getActivity()) || NetworkUtils.isNetworkBlocked(getContext())) {
			updateNoNetworkTip(false);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Unregisters with the context saved in onAttach, matching the registration there.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(callStateReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Only logs the new main page URL.
	 */
	@Override
	public void onUpdate() {
		L.i(TAG, "h5 page update, load page url: " + H5PageManager.getInstance().getMainPageUrl());
	}


    /**
     * Shows the delete option next to the long-pressed row, offset 200 dp right and 15 dp up;
     * touching outside closes it, and the delete tap passes the popup along so deleteRecentCall
     * can dismiss it.
     */
    private void showDeleteRecentCallPopup(int position, View view) {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_delete_recent_call, null);
		PopupWindow popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAsDropDown(view, DensityUtils.dp2px(200), DensityUtils.dp2px(-15));

		contentView.findViewById(R.id.tv_delete_call).setOnClickListener(v -> {
			deleteRecentCall(position, popupWindow, v);
		});
	}

}
