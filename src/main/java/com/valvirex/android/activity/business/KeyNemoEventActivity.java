/*
 * Lists the key events recorded for one device and plays them one after another in a SurfaceView
 * through a single reused MediaPlayer. Playback runs playEvent, then getVodUrl, which asks the
 * bound service for a URI and fetches it over REST; the callback posts MSG_INIT_PLAYER, which
 * leads to initPlayer, initPlayerCore (reset, setDataSource, prepareAsync) and, through
 * onPrepared, startPlayer. While the playerState enum is Started, a 200 ms TimerHandler tick feeds
 * updateProgressDisplay, and onCompletion moves on to the next list position found through the
 * m_FidToPos map. The first event plays from whichever of surfaceCreated and onViewAndServiceReady
 * runs second, because each one checks the state the other leaves behind. Service messages handled
 * in onMessage refresh the list, finish favorite and share requests, and apply deletions, and a
 * separate path switches the player into and out of landscape full screen.
 */
package com.valvirex.android.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.log.L;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import com.valvirex.android.utils.Formatter;
import android.utils.SafeHandler;
import android.utils.imagecache.ImageLoader;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import androidx.annotation.Nullable;

import api.ServiceAidl;

import app.json.JsonUtils;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.KeyEventAdapter;
import com.valvirex.android.manager.CustomRestAccessor;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.PopupUpSelect;
import com.valvirex.android.view.dialog.NemoInputDialog;
import com.valvirex.android.view.dialog.ShareSelectDialog;
import com.valvirex.shared.Msg;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalralia.call.manager.VolumeBrightnessManager;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.jalrovik.rtc.XYRTCEngineProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import callback.HttpCallback;

import storage.MmkvProvider;

/**
 * Activity that lists the key events of a device and plays them; when one video
 * completes, the next one in the list is played.
 */
public class KeyNemoEventActivity extends BaseMobileActivity
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Intent extra keys read in onCreate. The device id and file id default to -1 when absent, and
     * either -1 makes the activity call finish().
     */
    public static final String NEMOEVENT_DEVICEID_KEY = "deviceId";
    public static final String NEMOEVENT_EVENT_KEY = "keynemoevent";
    public static final String NEMOEVENT_FILE_ID = "nemo_event_file_id";
    public static final String NEMOEVENT_USER_ID = "nemo_event_user_id";
    /**
     * The value is compared, ignoring case, with Config.EnableAutoRecordType.OFF to decide whether
     * the list gets the auto-record-off header.
     */
    public static final String NEMOEVENT_USER_DEVICE_CONFIG_ENABLE_AUTO_RECORD =
            "nemo_event_user_device_config_enable_auto_record";

    private static final String TAG = "KeyNemoEventActivity";

    /**
     * Maps a file id to the position of its event in the adapter, not counting list header views.
     * It is filled in onViewAndServiceReady and rebuilt in updateTable and after a deletion.
     * initPlayer, onCompletion and onSetFavoriteResult unbox their lookups, so a file id missing
     * from the map throws a NullPointerException there.
     */
    private HashMap<Long, Long> m_FidToPos = new HashMap<>();

    /**
     * Rotation animation loaded in onCreate with a linear interpolator, so the loading spinner
     * turns at a constant speed.
     */
    private static Animation operatingAnim;

    /**
     * Both formats are built in onCreate from string resources with Locale.US, so digits and month
     * text do not depend on the device locale.
     */
    private static SimpleDateFormat formatTime;
    private static SimpleDateFormat formatMonth;

    public ImageLoader imageLoader = ImageLoader.getInstance();

    private ImageView imageView_mask;

    /**
     * The event that is selected or playing. It is set by playEvent and by onViewAndServiceReady
     * when an event's file id matches m_startFileId, and it stays null until then.
     */
    private KeyNemoEvent m_curKeyEvent;
    /**
     * Filled by onVodPublicUrlResult from the service and then used by shareVod.
     */
    private VodFile sharedVodFile;
    /**
     * Event chosen in the share dialog, recorded by onSelectShare and read by
     * inputShareDialogRunnable.
     */
    private KeyNemoEvent sharedEvent;
    private boolean isCircleShare;
    /**
     * Data source handed to initPlayerCore. playEvent first stores the raw service URI here, and
     * the REST callback in getVodUrl replaces it with the JSON form of the response before it
     * posts MSG_INIT_PLAYER.
     */
    private String vodUrlString;

    /**
     * Init follows resetPlayer, BeforePrepare is set in initPlayer, Prepared in onPrepared, Paused
     * in pausePlayer, Stopped in stopPlayer, and Error in onError or when start fails. Started is
     * set by onVideoSizeChanged for a non-zero size, or by startPlayer when it resumes from
     * Paused.
     */
    private enum PlayerState {
        Init, BeforePrepare, Prepared, Started, Paused, Stopped, Error
    };
    private KeyEventAdapter adapter;
    private long m_deviceId;
    private long m_startFileId;
    private long m_userId;
    private ListView listView;
    /**
     * Read by TimerHandler through its activity reference to decide whether a tick refreshes the
     * progress bar.
     */
    PlayerState playerState = PlayerState.Init;
    /**
     * Duration in milliseconds taken from the event, not from the player. It serves as the seek
     * bar maximum and as the clamp in updateProgressDisplay.
     */
    private int videoDuration;
    /**
     * Last buffering percentage (0 to 100) reported by onBufferingUpdate. It is reset to 0 for
     * each new event in initPlayer.
     */
    private int videoBufferedPercent;
    /** 记录全屏模式中的进度条当前位置，避免进度条滑动时产生回退跳动的问题 */
    int endSeekProgress = 0;
    /**
     * onPrepared seeks to this position when it is greater than zero. onCreate sets it to 0.
     */
    private int mLastPosition;


    /**
     * Control bar of the portrait layout. The Fs views are its full-screen counterparts, switched
     * by setToolbarVisiable, backFromFullScreen and gotoFullScreenBtnListener.
     */
    private View keyEventControlBar;
    private View keyEventControlBarFs;
    private View keyEventActionBarFs;
    /**
     * Looked up with the same id as normalScreenBtn, so it is the button that leaves full screen.
     */
    private ImageView keyEventActionBFFs;
    private ImageView enableAutoRecordHelp;
    private View upSep;
    private View downSep;

    //NemoStyle
    private View simuToolBar;
    private RelativeLayout simuTitleBarLinearLayout;
    /**
     * Attached to the simulated title bar, so tapping it closes the activity.
     */
    View.OnClickListener destroySelfBtnListener = v -> finish();
    private ImageButton playBtn;
    private ImageButton saveOrShareBtn;
    private ImageButton playBtnFs;
    private ImageButton saveOrShareBtnBtnFs;
    private SeekBar mSeekBar;
    private SeekBar mSeekBarFs;
    private ImageView fullScreenBtn;
    private ImageView normalScreenBtn;
    private TextView progressInfoFS;
    private TextView eventDurationFS;
    private TextView KeyEventNameLabel;
    private String mEnableAutoRecordOfUserDeviceConfig;
    /**
     * resetPlayer returns the player to idle and sets playerState to Init. When the user comes
     * back from the help page, the startPlayer call in onResume returns early because the state is
     * Init, so the video does not resume by itself.
     */
    View.OnClickListener enableAutoRecordHelpOnclick = v -> {
        //关掉播放再进去
        resetPlayer();
        Intent intent = new Intent(KeyNemoEventActivity.this, WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url", UrlManager.getInstance().getNemoConfigHelpUrl());
        intent.putExtra("webpageactivity.key.title", getString(R.string.keyevent_auto_record_help));
        startActivity(intent);
    };
    /**
     * Acts only when landscape has been requested, which is the case only after
     * gotoFullScreenBtnListener.
     */
    View.OnClickListener backFromFullScreenBtnListener = v -> {
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            backFromFullScreen();
        }
    };

    private SurfaceHolder holder;
    private MediaPlayer mMediaPlayer;
    private boolean surfaceViewCreated = false;
    private SurfaceView surfaceView;
    private ImageView mLoadingView;
    private ImageView playerViewImg;
    private TextView mPlayNextText;
    /**
     * Polls the player position every 200 ms while running. It is started by startPlayer and
     * onSeekComplete and stopped by pausePlayer, stopPlayer and the start of a seek-bar drag.
     */
    private TimerHandler timerHandler = new TimerHandler(this);
    /**
     * Shared by the portrait and full-screen seek bars, whose progress is in milliseconds because
     * both get setMax(duration). Polling stops when a drag begins so the timer does not move the
     * thumb under the finger. On release the player seeks, and endSeekProgress records the target
     * so stale ticks are ignored. onSeekComplete restarts the timer.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
            endSeekProgress = seekBar.getProgress();
            mMediaPlayer.seekTo(endSeekProgress);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            timerHandler.stop();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }
    };
    /**
     * Main-thread handler for runnableInitVideo, runnableHideBar and the list selection posted by
     * playKeyEventByAdapterIndex.
     */
    private Handler handler = new Handler();
    /**
     * Started pauses and Paused resumes. Stopped or Error replays the current event from the
     * beginning through playEvent, which fetches its URL again. Init, BeforePrepare and Prepared
     * ignore the tap.
     */
    View.OnClickListener playBtnListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (playerState == PlayerState.Started) {
                pausePlayer();
            } else if (playerState == PlayerState.Paused) {
                startPlayer();
            } else if((playerState == PlayerState.Stopped)||(playerState ==PlayerState.Error)) {
                playEvent(m_curKeyEvent);
            }
        }
    };
    private GestureDetector mGestureDetector;
    private VolumeBrightnessManager mVolumeManager;
    private DialogFragment inputDialog;
    private Boolean showPlayNextText = false;
    /**
     * Header views take the first list positions, so taps on a header are ignored and the position
     * is shifted to an adapter index. With one header, tapping list position 3 selects adapter
     * item 2. showPlayNextText is cleared so a manual choice never shows the play-next label.
     */
    AdapterView.OnItemClickListener viewItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= listView.getHeaderViewsCount()) {
                if (listView.getHeaderViewsCount() > 0) {
                    position -= listView.getHeaderViewsCount();
                }
                KeyNemoEvent keyvent = adapter.getItem(position);
                // modify list background color
                listView.setSelection(position);
                listView.setItemChecked(position, true);
                adapter.setSelectedFileId(keyvent.getFileId());
                adapter.notifyDataSetChanged();
                showPlayNextText = false;
                playEvent(keyvent);
            }
        }

    };
    /**
     * Hides the save guide and raises its dismiss count, so showMask does not show it again.
     */
    View.OnClickListener onclickMask = v -> {
        disappearMask();
    };
    /**
     * Opens the share dialog only when an event is current.
     */
    View.OnClickListener saveOrShareBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (m_curKeyEvent != null) {
                onSelectShare(m_curKeyEvent);
            }
        }
    };
    /**
     * Last thumbnail bitmap that shareVod loaded for sharing.
     */
    private Bitmap thumpnailBitmap = null;
    /**
     * Progress value from the previous timer tick. 0 means no tick has been shown for this video
     * yet, and updateProgressDisplay then skips its stall check.
     */
    private int m_lastPorgressBarPos = 0;
    /**
     * Only an event that is not yet a favorite gets the input dialog, and showInputDialog also
     * requires it to be the current event.
     */
    View.OnClickListener favoriteBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (m_curKeyEvent != null && !m_curKeyEvent.isFavority()) {
                showInputDialog(m_curKeyEvent);
            }

        }
    };
    private Handler showInputDialogHandler = new Handler();
    /**
     * Last share type chosen. SetFavorities and onSetFavoriteResult request a public URL only when
     * it is not FAVORITY_ONLY.
     */
    private ShareSelectDialog.ShareType shareType;
    /**
     * Shows the favorite input dialog for the shared event, but only when the last share choice
     * was FAVORITY_ONLY and an event was recorded.
     */
    private Runnable inputShareDialogRunnable = new Runnable() {

        @Override
        public void run() {
            if (shareType == ShareSelectDialog.ShareType.FAVORITY_ONLY && sharedEvent != null) {
                showInputDialog(sharedEvent);
            }
        }

    };
    private View playerArea;
    /**
     * Size of the box the video is fitted into. The normal values are captured in surfaceCreated
     * and restored by backFromFullScreen, while full screen swaps in the display size.
     */
    private int areaWidth;
    private int areaHeight;
    private int normalAreaWidth;
    private int normalAreaHeight;
    /**
     * True between gotoFullScreenBtnListener and backFromFullScreen. It enables volume swipes,
     * tap-to-toggle of the toolbar and the 5-second auto-hide.
     */
    boolean fullScreenMode;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        operatingAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        fullScreenMode = false;
        formatMonth = new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US);
        formatTime = new SimpleDateFormat(getString(R.string.vod_file_time_format), Locale.US);
        //normal layout
        setContentView(R.layout.activity_key_nemoevent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        m_curKeyEvent = null;
        // The -1 defaults stand for missing extras. finish() only schedules the close, so the rest
        // of onCreate still runs.
        m_deviceId = getIntent().getLongExtra(NEMOEVENT_DEVICEID_KEY, -1);
        m_startFileId = getIntent().getLongExtra(NEMOEVENT_FILE_ID, -1);
        m_userId = getIntent().getLongExtra(NEMOEVENT_USER_ID, -1);
        mEnableAutoRecordOfUserDeviceConfig = getIntent().getStringExtra(NEMOEVENT_USER_DEVICE_CONFIG_ENABLE_AUTO_RECORD);
        if (m_deviceId == -1) {
            finish();
        }
        if (m_startFileId == -1) {
            finish();
        }
        // The adapter starts empty. onViewAndServiceReady fills it once the service is bound.
        ArrayList<KeyNemoEvent> eventList = new ArrayList<>();
        adapter= new KeyEventAdapter(this, eventList);
        //player UI events
        simuTitleBarLinearLayout = (RelativeLayout) findViewById(R.id.KeyEventSimuTitleBarLinearLayout);
        simuToolBar = findViewById(R.id.KeyEventSimuTitleBar);
        simuToolBar.setOnClickListener(destroySelfBtnListener);
        enableAutoRecordHelp = findViewById(R.id.enable_auto_record_help);
        enableAutoRecordHelp.setOnClickListener(enableAutoRecordHelpOnclick);

        upSep = findViewById(R.id.KeyEventFullScreenUpSep);
        downSep = findViewById(R.id.KeyEventFullScreenDownSep);
        keyEventControlBar = findViewById(R.id.KeyEventControlBar);
        keyEventControlBarFs = findViewById(R.id.KeyEventControlBarFs);
        keyEventActionBarFs = findViewById(R.id.KeyEventActionBarInFullScreen);
        keyEventActionBFFs = findViewById(R.id.BackFromScreen);
        playerArea = findViewById(R.id.VideoPlayerViewForKeyEvent);
        playerViewImg = findViewById(R.id.imageViewPlayer);
        progressInfoFS = findViewById(R.id.KeyEventProgressInfoFullScreen);
        eventDurationFS = findViewById(R.id.KeyEventDurationFullScreen);
        //NemoEvent player
        surfaceView = findViewById(R.id.videoSurfaceViewForKeyEvent);
        mLoadingView = findViewById(R.id.img_loading);
        mPlayNextText = findViewById(R.id.play_next_text);
        playBtn = findViewById(R.id.videoPlayerPlayBtnForKeyEvent);
        saveOrShareBtn = findViewById(R.id.saveOrShareKeyeventBtn);
        playBtnFs = findViewById(R.id.videoPlayerPlayBtnForKeyEventInFS);
        saveOrShareBtnBtnFs = findViewById(R.id.saveOrShareKeyeventBtnInFS);
        imageView_mask = findViewById(R.id.save_vod_guide);
        imageView_mask.setOnClickListener(onclickMask);
        KeyEventNameLabel = findViewById(R.id.KeyEventNameInFullScreen);
        fullScreenBtn = findViewById(R.id.SwitchToFullScreen);
        normalScreenBtn = findViewById(R.id.BackFromScreen);
        mSeekBar = findViewById(R.id.videoPlayerProgressBarForKeyEvent);
        mSeekBarFs = findViewById(R.id.videoPlayerProgressBarForKeyEventInFS);
        mSeekBar.setOnSeekBarChangeListener(seekBarListener);
        mSeekBarFs.setOnSeekBarChangeListener(seekBarListener);
        playBtn.setOnClickListener(playBtnListener);
        playBtnFs.setOnClickListener(playBtnListener);
        saveOrShareBtn.setOnClickListener(saveOrShareBtnListener);
        saveOrShareBtnBtnFs.setOnClickListener(saveOrShareBtnListener);
        normalScreenBtn.setOnClickListener(backFromFullScreenBtnListener);
        fullScreenBtn.setOnClickListener(gotoFullScreenBtnListener);

        // A single MediaPlayer is created here and reused for every event through reset.
        // releasePlayer frees it in onDestroy.
        mMediaPlayer = new MediaPlayer();
        holder = surfaceView.getHolder();
        // Registering this activity means surfaceCreated can start the first playback once the
        // surface exists.
        holder.addCallback(this);
        mLastPosition = 0;
        mGestureDetector = new GestureDetector(this, new SurfaceGestureListener());
        // Adjusts the music stream. It is driven by the volume keys and by vertical swipes in full
        // screen.
        mVolumeManager = new VolumeBrightnessManager(this, findViewById(R.id.operation_volume_brightness),
                AudioManager.STREAM_MUSIC);
        // Dispatches on arg1, not on what. Because both init and pause requests pass through this
        // one queue, they run on the main thread in the order they were posted.
        initPlayerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int arg1 = msg.arg1;

                if (arg1 == MSG_INIT_PLAYER) {
                    initPlayer();
                } else if (arg1 == MSG_PAUSE_PLAYER) {
                    pausePlayer();
                }

            }
        };

        showMask();
    }

    /**
     * Sets or clears FLAG_FULLSCREEN on the window attributes and FLAG_LAYOUT_NO_LIMITS on the
     * window, so the player can draw over the status bar area.
     */
    private void EnableFullScreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * The service copy of the event is fetched again so that the favorite state is current, while
     * the ids come from the passed event. An event that is already a favorite goes straight to a
     * public-URL request unless the choice was FAVORITY_ONLY, and the answer arrives as
     * BS_GEN_VOD_PUBLIC_URL. Otherwise it asks to favorite the event, and onSetFavoriteResult
     * handles the result.
     */
    private void SetFavorities(KeyNemoEvent event, String describe) {
        if (!checkMyspaceAvailable()) {
            return;
        }
        long id = event.getId();
        long deviceId = event.getDevice();
        KeyNemoEvent backendEvent = null;
        try {
            backendEvent = getAIDLService().queryKeyEventById(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (backendEvent != null) {
            event = backendEvent;
        }
        if (event.isFavority()) {
            if (shareType != ShareSelectDialog.ShareType.FAVORITY_ONLY) {
                try {
                    getAIDLService().genVodPublicUrl(event.getFavoriteId(), event.getId(), event.getOperator());

                } catch (RemoteException e) {
                }
            }

        } else {
            try {
                getAIDLService().requestFavorities(deviceId, id, describe, false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /** 给自动录像关闭的 header view */
    private void addListViewHeaderForEnableAutoRecordView() {
        // The header appears only when the config value equals OFF, ignoring case. It takes
        // position 0, which both item click listeners subtract through getHeaderViewsCount.
        if (!TextUtils.isEmpty(mEnableAutoRecordOfUserDeviceConfig) && mEnableAutoRecordOfUserDeviceConfig.equalsIgnoreCase(Config.EnableAutoRecordType.OFF.getType())) {
            View enableAutoRecordHeaderView = getLayoutInflater().inflate(R.layout.key_nemo_event_header, listView, false);
            TextView textView = enableAutoRecordHeaderView.findViewById(R.id.enable_auto_record_text);
            textView.setText(getString(R.string.keyevent_auto_record_off_text));
            listView.addHeaderView(enableAutoRecordHeaderView);
        }
    }

    /**
     * Undoes gotoFullScreenBtnListener by restoring portrait, the normal bars and the player area
     * size captured in surfaceCreated, then fits the video into that box again.
     */
    private void backFromFullScreen() {
        fullScreenMode = false;
        keyEventControlBarFs.setVisibility(View.GONE);
        keyEventActionBarFs.setVisibility(View.GONE);
        keyEventActionBFFs.setVisibility(View.GONE);
        upSep.setVisibility(View.GONE);
        downSep.setVisibility(View.GONE);
        EnableFullScreen(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fullScreenBtn.setVisibility(View.VISIBLE);
        simuTitleBarLinearLayout.setVisibility(View.VISIBLE);
        simuToolBar.setVisibility(View.VISIBLE);
        enableAutoRecordHelp.setVisibility(View.VISIBLE);
        keyEventControlBar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = playerArea.getLayoutParams();
        layoutParams.width = areaWidth = normalAreaWidth;
        layoutParams.height = areaHeight = normalAreaHeight;
        playerArea.setLayoutParams(layoutParams);
        setVideoView(areaWidth, areaHeight, m_aspectRatio);
    }

    /**
     * Returns true, so SetFavorities always goes on to its service calls.
     */
    private Boolean checkMyspaceAvailable() {
        return true;
    }

    /**
     * The count is stored under the key "ShowVodSaveMask". showMask checks for zero, so one
     * dismissal hides the guide on later launches too.
     */
    private void disappearMask(){
        imageView_mask.setVisibility(View.GONE);
        SharedPreferences preferences = MmkvProvider.getStore(this, "ShowVodSaveMask");
        int dismissCount = preferences.getInt("ShowVodSaveMask", 0);
        preferences.edit().putInt("ShowVodSaveMask", dismissCount+1).apply();
    }

    private void endGesture() {
        // Outside full screen no volume gesture can be in progress, so nothing happens.
        if (fullScreenMode) {
            // 多指离开时只需要调用音量管理的ON UP方法即可
            mVolumeManager.onGestureUp();
        }
    }

    private String formatMonth(long startTime) {
        return formatMonth.format(new Date(startTime));
    }

    /**
     * 获取url地址
     * @return url地址
     */
    private String getHttpThumbNail(VodFile vodfile) {
        // Builds the thumbnail URL from the file's thumbnail field and file id through UrlManager.
        return UrlManager.getInstance().getThumbnailContent(vodfile.getThumbnail(), vodfile.getFileId());
    }

    /**
     * 获取vod视频对应的url地址
     * @param event
     * @return vod视频的抽出的url
     */
    private String getVodUrl(KeyNemoEvent event) {
        String url = null;
        try {
            url = getAIDLService().getVodUri(event.getId(), event.getCryptoKey());
        } catch (RemoteException e) {

        }
        if (url == null) {
            XYToast.showToast(this, getResources().getString(R.string.keyevent_play_error), Toast.LENGTH_SHORT);
            return url;
        }

        CustomRestAccessor.getInstance().getObservable(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpCallback<Object>(url) {
            @Override
            public void onNext(Object data, boolean isJSON) {
                if (isJSON) {
                    vodUrlString = JsonUtils.toJson(data);
                    if (playerState != PlayerState.Paused) {
                        Message msg = Message.obtain();
                        msg.arg1 = MSG_INIT_PLAYER;
                        initPlayerHandler.sendMessage(msg);
                    }

                }
            }
        });
        return url;

    }

    /**
     * 初始化视频源, 显示第一帧
     */
    private void initPlayer() {
        // Three guards keep initPlayer from running too early: no current event, a paused player,
        // or a surface that does not exist yet.
        if (m_curKeyEvent == null) { // no curEvent
            return;
        }

        if (playerState == PlayerState.Paused) {
            return;
        }

        if (!surfaceViewCreated) {
            return;
        }

        // state 0: the event is still uploading
        if (m_curKeyEvent.getState() == 0) {
            L.e("get play url fail !");
            XYToast.showToast(this, getResources().getString(R.string.keyevent_on_uploading), Toast.LENGTH_SHORT);
            return;
        }
        // The thumbnail is shown as a poster until frames arrive. updateProgressDisplay hides it
        // once the progress starts moving.
        if (m_curKeyEvent.getThumbnail() != null) {
            String url = UrlManager
                    .getInstance()
                    .getThumbnailContent(m_curKeyEvent.getThumbnail(), m_curKeyEvent.getFileId());
            imageLoader.loadImageWithPlaceholder(url, playerViewImg, R.drawable.bg_cell_state_small);
        } else {
            playerViewImg.setBackgroundResource(R.drawable.bg_cell_state_small);
        }
        playerViewImg.setVisibility(View.VISIBLE);
        try {
            // Resets the duration, the full-screen time labels and the title for the new event.
            // The title position comes from m_FidToPos, so an event that is not in the map throws
            // here and lands in the catch below.
            videoDuration = (int) m_curKeyEvent.getDuration();
            progressInfoFS.setText(Formatter.formatDuration(0L));
            eventDurationFS.setText(Formatter.formatDuration(videoDuration));
            KeyEventNameLabel.setText(
                    adapter.formatEventTitle(m_curKeyEvent, m_FidToPos.get(m_curKeyEvent.getFileId()).intValue()));
            // Setting both counters to zero makes the next ticks treat this as a fresh video,
            // without stall detection or stale buffering.
            m_lastPorgressBarPos = 0;
            videoBufferedPercent = 0;
            playerState = PlayerState.BeforePrepare;
            if (playerState != PlayerState.Prepared) {
                initPlayerCore(vodUrlString);
            } else {
                L.i("KeyNemoEventActivity decoder is building, delay 100 ms to init player");
                runnableInitVideo.url = vodUrlString;
                handler.removeCallbacks(runnableInitVideo);
                handler.postDelayed(runnableInitVideo, 100);
            }

            setLoadingVisiable(true);
            // mark this event as played
            getAIDLService().markEventPlayed(m_curKeyEvent.getFileId());
            // The played flag is also set on the adapter's own item, so the list redraws it as
            // played without a reload.
            int oldSelectedItemIndex = m_FidToPos.get(m_curKeyEvent.getFileId()).intValue();
            adapter.getItem(oldSelectedItemIndex).setPlayed(true);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            L.e("exception while initVideoPlayer, " + e.getMessage(), e);
        }
        // Clears any seek target left from the previous video so its first ticks are not
        // suppressed.
        endSeekProgress = 0;
    }

    @SuppressLint("NewApi")
    private void initPlayerCore(String url) {
        resetPlayer();
        try {
            mMediaPlayer.setDataSource(url);
        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        } catch (SecurityException e) {

            e.printStackTrace();
        } catch (IllegalStateException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        mMediaPlayer.setDisplay(holder);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.prepareAsync();

    }

    private void onSelectShare(final KeyNemoEvent event) {
        // The callback records the event, the type and whether it is a WeChat-circle share before
        // acting. FAVORITY_ONLY shows a toast for an event that is already a favorite and
        // otherwise opens the album screen. Every other type goes through onShareWaySelected and
        // SetFavorities.
        ShareSelectDialog.newInstance(getSupportFragmentManager(), (v) -> {
            sharedEvent = event;
            isCircleShare = v == ShareSelectDialog.ShareType.WEIXIN_CIRCLE;
            shareType = v;
            if (v == ShareSelectDialog.ShareType.FAVORITY_ONLY) {
                if (event != null) {
                    if (event.isFavority()) {
                        XYToast.showShortToastRes(this, R.string.prompt_has_shared);
                    } else {
                        saveToNemoCircleAlbum(event);
                    }
                }
            } else {
                onShareWaySelected(event);
            }
        });
    }

    /**
     * arg1 is the status, and only 200 counts as success. arg2 carries the file id of the
     * favorited event, and obj is a list whose first element is the new favorite file id. The
     * matching adapter item is marked in place, and a public URL is then requested for any share
     * type other than FAVORITY_ONLY.
     */
    private void onSetFavoriteResult(Message msg) {
        long oldFileId = msg.arg2;
        if (msg.arg1 == 200) {
            long favoriteVodFileId = ((ArrayList<Long>) msg.obj).get(0);
            int oldSelectedItemIndex = m_FidToPos.get(oldFileId).intValue();
            KeyNemoEvent resultMaterial = adapter.getItem(oldSelectedItemIndex);
            resultMaterial.setFavority(true);
            resultMaterial.setFavoriteId(favoriteVodFileId);
            adapter.notifyDataSetChanged();
            if (shareType != ShareSelectDialog.ShareType.FAVORITY_ONLY) {
                try {
                    getAIDLService().genVodPublicUrl(favoriteVodFileId, resultMaterial.getId(),
                            resultMaterial.getOperator());
                } catch (RemoteException e) {
                }
            }
        }
    }

    /**
     * The favorite description is the event start time formatted with the vod_file_date_format
     * resource.
     */
    private void onShareWaySelected(final KeyNemoEvent event) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US);
        String describe = dateFormat.format(new Date(event.getStartTime()));
        SetFavorities(event, describe);

    }

    /**
     * Loads the VodFile for the public URL result and hands it to shareVod. If the service call
     * fails, sharedVodFile keeps its previous value.
     */
    private void onVodPublicUrlResult(long fileId, String publicUrl) {
        try {
            sharedVodFile = getAIDLService().getVodFileByFileId(fileId);
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
        shareVod();
    }

    /**
     * Only a Started player can pause. Because initPlayer, getVodUrl and onPrepared all check for
     * Paused, pausing also keeps a pending load from starting.
     */
    private void pausePlayer() {
        if (playerState != PlayerState.Started)
            return;

        playBtn.setImageResource(R.drawable.icon_keyplay_play);
        playBtnFs.setImageResource(R.drawable.nemo_theme_player_btn_play);
        timerHandler.stop();
        mMediaPlayer.pause();
        playerState = PlayerState.Paused;
    }

    /**
     * The new event becomes current before the connection check, so the play button can retry it
     * later even if this attempt stops at the no-network alert.
     */
    private void playEvent(KeyNemoEvent event) {
        if (event == null) {
            return;
        }
        m_curKeyEvent = event;

        if (!XYRTCEngineProvider.getEngine().isConnected()) {
            L.e("play keyevent, but websocket is disconnect");
            AlertUtil.alertNoNetwork();
            return;
        }
        // A paused player is stopped first so that the Paused guards in getVodUrl and initPlayer
        // do not block the new event.
        if (playerState == PlayerState.Paused) {
            stopPlayer();
        }
        // The synchronous return value is the raw service URI. The REST callback overwrites it
        // before it triggers initPlayer.
        vodUrlString = getVodUrl(m_curKeyEvent);

    }

    /**
     * 根据当前的Index点击列表
     * @param index
     */
    private void playKeyEventByAdapterIndex(final int index) {
        if (index < adapter.getCount() && index >= 0) {
            KeyNemoEvent next  = adapter.getItem(index);
            handler.post(() -> {
                listView.setSelection(index);
                listView.setItemChecked(index, true);
            });
            // listVew set selected
            adapter.setSelectedFileId(next.getFileId());
            adapter.notifyDataSetChanged();
            playEvent(next);
        }
    }

    /**
     *  释放player
     */
    private void releasePlayer() {
        if (mMediaPlayer == null)
            return;
        stopPlayer();
        resetPlayer();
        L.e("KeyNemoEventActivity before release");
        mMediaPlayer.release();
        L.e("KeyNemoEventActivity after release");
        mMediaPlayer = null;
    }

    /**
     * Shows zero progress and the play icon. Except after an error it also stops the player,
     * leaving it Stopped so the play button replays the event.
     */
    private void resetPlayState() {
        updateProgressDisplay(0, videoDuration);
        playBtn.setImageResource(R.drawable.icon_keyplay_play);
        playBtnFs.setImageResource(R.drawable.nemo_theme_player_btn_play);
        if (playerState == PlayerState.Error) {
            // 播放出现问题跳转到下一视频没有意义
            return;
        }
        stopPlayer();
    }

    /**
     * reset player
     */
    private void resetPlayer() {
        if (surfaceView != null)
            surfaceView.destroyDrawingCache();
        if (mMediaPlayer == null)
            return;
        L.e("KeyNemoEventActivity before reset");
        mMediaPlayer.reset();
        L.e("KeyNemoEventActivity after reset");
        playerState = PlayerState.Init;
    }

    /**
     * Fits the video into the current area using the fixed aspect ratio, not the size the player
     * reports.
     */
    private void resizeVideoView() {
        if (mMediaPlayer == null) {
            return;
        }
        setVideoView(areaWidth, areaHeight, m_aspectRatio);
    }

    /**
     * The event goes to SaveToNemoCircleAlbum as a Parcelable extra under "m_sharedata", together
     * with the user id.
     */
    private void saveToNemoCircleAlbum(final KeyNemoEvent event) {
        Intent mIntent = new Intent(this, SaveToNemoCircleAlbum.class);
        mIntent.putExtra("m_sharedata", (Parcelable) event);
        mIntent.putExtra(NEMOEVENT_USER_ID, m_userId);
        startActivity(mIntent);
    }

    /**
     * The play-next label shows only during an automatic advance while the new video is still at
     * position 0. The player must exist, because its position is read.
     */
    private void setLoadingVisiable(Boolean b) {
        mLoadingView.setVisibility(b ? View.VISIBLE : View.GONE);
        if (b) {
            if (showPlayNextText && mMediaPlayer.getCurrentPosition() == 0) {
                mPlayNextText.setVisibility(View.VISIBLE);
            }
            mLoadingView.startAnimation(operatingAnim);
        } else {
            mLoadingView.clearAnimation();
            mPlayNextText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides every full-screen overlay together, namely the control bar, action bar, back
     * button and both separators.
     */
    private void setToolbarVisiable(boolean isVisiable) {
        if (isVisiable) {
            keyEventControlBarFs.setVisibility(View.VISIBLE);
            keyEventActionBarFs.setVisibility(View.VISIBLE);
            keyEventActionBFFs.setVisibility(View.VISIBLE);
            upSep.setVisibility(View.VISIBLE);
            downSep.setVisibility(View.VISIBLE);
        } else {
            keyEventControlBarFs.setVisibility(View.GONE);
            keyEventActionBarFs.setVisibility(View.GONE);
            keyEventActionBFFs.setVisibility(View.GONE);
            upSep.setVisibility(View.GONE);
            downSep.setVisibility(View.GONE);
        }
    }

    /**set fixed height*/
    private void setVideoView(int w, int h, float ratio) {
        // For a 720x600 area and a 16:9 ratio (about 1.78), 720/600 = 1.2 is below the ratio, so
        // the width stays 720 and the height becomes 405. For 1080x600, 1.8 exceeds the ratio, so
        // the height stays 600 and the width becomes 1066.
        float witdh = w;
        float height = h;
        //get the SurfaceView layout
        ViewGroup.LayoutParams lp;
        lp = surfaceView.getLayoutParams();
        //if w/h> ratio ,it means the video should be scaled with screen w, 将视频缩小为容器的大小
        if (ratio > (witdh / height)) {
            lp.width = w;
            lp.height = (int) (witdh / ratio);
        }
        // else scale the video with screen h, 将视频缩小为容器的高度
        else {
            lp.height = h;
            lp.width = (int) (height * ratio);
        }
        //set the new layout
        surfaceView.setLayoutParams(lp);
    }

    /**
     * Sets the HTTP thumbnail URL on the shared file and preloads that image, keeping the bitmap
     * in thumpnailBitmap. sharedVodFile must not be null here.
     */
    private void shareVod() {
        sharedVodFile.setHttpThumbnail(getHttpThumbNail(sharedVodFile));
        ImageLoader.getInstance().preloadBitmap(sharedVodFile.getHttpThumbnail(), new RequestListener<Bitmap>() {

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                           boolean isFirstResource) {
                thumpnailBitmap = resource;
                if (thumpnailBitmap == null) {
                    return false;
                }
                TextUtils.isEmpty(sharedVodFile.getPublicID());
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                        boolean isFirstResource) {

                return false;
            }

        });
    }

    private void showInputDialog(final KeyNemoEvent event) {
        if (event == null) {
            return;
        }
        // Compares references, so only the same object as the current event gets the dialog.
        if (event != m_curKeyEvent) {
            return;
        }
        // The start date is offered in the dialog as the default text, and empty input falls back
        // to it as the favorite description.
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US);
        final String date = dateFormat.format(new Date(event.getStartTime()));
        inputDialog = NemoInputDialog.newInstanceWithPrompt(getSupportFragmentManager(),
                input -> {
                    inputDialog.dismiss();
                    if (TextUtils.isEmpty(input)) {
                        SetFavorities(event, date);
                    } else {
                        SetFavorities(event, input);
                    }

                }, null, date,
                R.string.save_to_fav, R.string.save_to_fav_prompt, InputType.TYPE_CLASS_TEXT);

    }

    /**
     * The guide overlay appears only while the stored dismiss count is still 0.
     */
    private void showMask(){
        SharedPreferences preferences = MmkvProvider.getStore(this, "ShowVodSaveMask");
        int dismissCount = preferences.getInt("ShowVodSaveMask", 0);
        if(dismissCount ==0 ) {
            imageView_mask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放vod event
     */
    private void startPlayer() {
        // Init means nothing is prepared, and Started is already playing, so both return. A
        // RuntimeException from start sets Error. Only a resume from Paused sets Started here,
        // while a first start after Prepared relies on onVideoSizeChanged to set Started.
        if (playerState == PlayerState.Started || playerState == PlayerState.Init) {
            return;
        }
        playBtn.setImageResource(R.drawable.icon_keyplay_pause);
        playBtnFs.setImageResource(R.drawable.nemo_theme_player_btn_pause);
        try {
            L.e("KeyNemoEventActivity before start");
            mMediaPlayer.start();
            L.e("KeyNemoEventActivity after start");
        } catch (RuntimeException e) {
            L.e("MediaPlayer Start:" + e.getMessage());
            playerState = PlayerState.Error;
            return;
        }
        timerHandler.start();
        if (playerState == PlayerState.Paused) {
            playerState = PlayerState.Started;
        }
    }

    /**
     * 停止player
     *
     */
    private void stopPlayer() {
        // Init and Stopped have nothing to stop, so the player is not called in those states.
        if (surfaceView != null)
            surfaceView.destroyDrawingCache();
        if (playerState == PlayerState.Init || playerState == PlayerState.Stopped)
            return;
        timerHandler.stop();
        if (mMediaPlayer != null) {
            L.e("KeyNemoEventActivity before stop");
            mMediaPlayer.stop();
            L.e("KeyNemoEventActivity after stop");
        }
        playerState = PlayerState.Stopped;
    }

    /**
     * The progress is clamped to the duration. If it has not moved since the last tick the video
     * is treated as stalled and the spinner is shown, and once it moves the spinner and poster are
     * hidden. After a seek to 50000, ticks that still report 10400 are ignored until one reports
     * more than 50000, so the bar does not jump back.
     */
    private void updateProgressDisplay(int progress, int duration) {
        if (progress > duration) {
            progress = duration;
        }
        if (duration <= 0) {
            return;
        }

        if (m_lastPorgressBarPos != 0) {
            if (progress != m_lastPorgressBarPos) {
                setLoadingVisiable(false);
                playerViewImg.setVisibility(View.GONE);
            } else {
                setLoadingVisiable(true);
            }
        }
        // 这里当进度条后退的时候, 不直接显示
        if (endSeekProgress != 0) {
            if (progress > endSeekProgress) {
                endSeekProgress = 0;
            } else {
                return; // don't update
            }
        }

        m_lastPorgressBarPos = progress;

        mSeekBar.setMax(duration);
        mSeekBar.setProgress(progress);
        mSeekBarFs.setMax(duration);
        mSeekBarFs.setProgress(progress);
        progressInfoFS.setText(Formatter.formatDuration(progress));

        int secondaryProgress = videoBufferedPercent * duration / 100;

    }

    /**
     * 刷新关键事件列表
     */
    private void updateTable() {
        try {
            List<KeyNemoEvent> events = getAIDLService().getKeyNemoEvents(m_deviceId);
            m_FidToPos.clear();
            if (events != null && !events.isEmpty()) {
                for (int i = 0; i < events.size(); i++) {
                    long fid = events.get(i).getFileId();
                    m_FidToPos.put(fid, Long.valueOf(i));
                }
                adapter.setEvents(events);
                adapter.notifyDataSetChanged();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returned boxed as a Long so the HashSet lookup in onMessage compares by value.
     */
    public Long getNemoDeviceId() {
        return m_deviceId;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mMediaPlayer, int percent) {
        videoBufferedPercent = percent;
        L.e("onInfo:onBufferingUpdate  " + percent);
    }

    @Override
    public void onCompletion(MediaPlayer mMediaPlayer) {
        L.i("onComletion called");
        resetPlayState();
        // 如果当前event存在且播放视频没有出现问题则继续播放下一个关键事件
        if (m_curKeyEvent != null && m_FidToPos != null) {
            long fid = m_curKeyEvent.getFileId();
            if (m_FidToPos.get(fid) != null && playerState != PlayerState.Error) {
                int i = m_FidToPos.get(fid).intValue();
                showPlayNextText = true;
                playKeyEventByAdapterIndex(i + 1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        L.i("onDestroy called");
        handler.removeCallbacks(runnableInitVideo);
        if (playerState != PlayerState.Prepared) {
            releasePlayer();
        } else {
            L.i("KeyNemoEventActivity not release mediaplayer to avoid anr");
        }
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mMediaPlayer, int whatError, int extra) {
        StringBuffer sb = new StringBuffer();
        sb.append("Play error, ");
        switch (whatError) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                sb.append("what: Media server died.");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                sb.append("what: Unspecified media player error.");
                break;
            default:
                sb.append("what: UNKNOWN");
        }
        sb.append(", ");

        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                sb.append("extra: File or network related operation errors.");
                AlertUtil.alertPlayVodError();
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                sb.append("extra: Bitstream is not conforming to the related coding standard or file spec.");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                sb.append("extra: Bitstream is conforming to the related coding standard or file spec, " +
                        "but the media framework does not support the feature.");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                sb.append("extra: Some operation takes too long to complete, usually more than 3-5 seconds. ");
                break;
            default:
                sb.append("extra: UNKNOWN");
        }
        L.e("onError called, what is:" + whatError + ", extra is:" + extra + " msg:" + sb.toString());
        playerState = PlayerState.Error;
        return false;

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        L.e("onInfo:" + what + "--" + extra);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mVolumeManager.volumeDown();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                mVolumeManager.volumeUp();
                return true;
            case KeyEvent.KEYCODE_BACK:
                if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    backFromFullScreen();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            case Msg.Business.BS_NEW_KEY_EVENT: // key events updated
                if (((HashSet<Long>) msg.obj).contains(getNemoDeviceId())) {
                    // 某些关键事件更新
                    updateTable();
                }
                break;
            case Msg.Business.BS_SET_FAVORITY_RESPONSE: // set favorite result
                onSetFavoriteResult(msg);
                break;
            case Msg.Business.BS_GEN_VOD_PUBLIC_URL: // vod public url result
                String url = msg.getData().getString("publicUrl");
                Long vodfileId = msg.getData().getLong("vodFileId");
                if (msg.arg1 == 200) {
                    onVodPublicUrlResult(vodfileId, url);
                }
                break;

            case Msg.Business.BS_REMOVE_METADATA: // delete key event result
                hideDialog();
                if (msg.arg1 == 200) {
                    // 从列表中删除
                    long deleteId = (long) msg.obj;
                    // 找到下一个播放的Index
                    int currentIndex = adapter.findPositionById(deleteId);
                    adapter.removeById(deleteId);
                    m_FidToPos.clear();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        m_FidToPos.put(adapter.getItem(i).getFileId(), Long.valueOf(i));
                    }
                    // 当前删除的视频正在播放
                    if (m_curKeyEvent != null && m_curKeyEvent.getId() == deleteId) {
                        if (adapter.getCount() == 0) {
                            XYToast.showShortToastRes(KeyNemoEventActivity.this, R.string.keyevent_empty);
                            finish();
                        } else if (currentIndex == adapter.getCount() - 1) {
                            resetPlayState();
                        } else {
                            playKeyEventByAdapterIndex(currentIndex);
                        }
                    } else {
                        startPlayer();
                    }

                } else {
                    XYToast.showShortToastRes(KeyNemoEventActivity.this, R.string.keyevent_delete_failed);
                }
                break;
        }
    }


    @Override
    protected void onPause() {
        L.i("KeyNemoEventActivity onPause called");
        Message msg = Message.obtain();
        msg.arg1 = MSG_PAUSE_PLAYER;
        initPlayerHandler.sendMessage(msg);
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mMediaPlayer) {
        L.i("onPrepared called");
        if (playerState == PlayerState.Paused) {
            return;
        }
        playerState = PlayerState.Prepared;
        resizeVideoView();
        startPlayer();
        if (mLastPosition > 0) { // from last pause point
            mMediaPlayer.seekTo(mLastPosition);
        }
    }

    @Override
    protected void onResume() {
        L.i("onResume called");
        super.onResume();
        if (getAIDLService() != null) {
            try {
                getAIDLService().syncKeyNemoEvents();
            } catch (RemoteException e) {

            }
        }

        startPlayer();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        L.i("onSeekComplete called");
        timerHandler.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                endGesture();
                break;
        }
        return false;
    }

    /**
     * 全屏模式下重新定时
     */
    @Override
    public void onUserInteraction() {
        // Each interaction in full screen pushes the toolbar auto-hide another 5 seconds into the
        // future.
        super.onUserInteraction();
        if (fullScreenMode) {
            handler.removeCallbacks(runnableHideBar);
            handler.postDelayed(runnableHideBar, 5000);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        L.i("onVideoSizeChanged called");
        if (width != 0 && height != 0) {
            playerState = PlayerState.Started;
            L.e("KeyNemoEventActivity after decoder ready");
        }
        resizeVideoView();
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl service) {
        listView = (ListView) findViewById(R.id.KeyNemoEventList);
        addListViewHeaderForEnableAutoRecordView();
        listView.setOnItemClickListener(viewItemClickListener);
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (position >= listView.getHeaderViewsCount()) {
                KeyNemoEvent keyvent = null;
                try {
                    keyvent = adapter.getItem(position - listView.getHeaderViewsCount());
                } catch (IndexOutOfBoundsException e) {
                    L.e(" IndexOutOfBoundsException " + e.getMessage());
                }
                if (keyvent != null) {
                    popupSelect(keyvent, ((TextView) view.findViewById(R.id.keyevent_list_item_date)).getText()
                            .toString());
                    return true;
                }
            }
            return false;
        });
        listView.setAdapter(adapter);

        List<KeyNemoEvent> events = null;

        try {
            events = service.getKeyNemoEvents(m_deviceId);
        } catch (RemoteException e) {

        }
        if (events != null && !events.isEmpty()) {
            adapter.setEvents(events);
            adapter.setCurrentUserId(m_userId);
            int selectedIndex = 0;
            for (int i = 0; i < events.size(); i++) {
                long fid = events.get(i).getFileId();
                m_FidToPos.put(fid, Long.valueOf(i));
                if (m_startFileId != -1L && fid == m_startFileId) {
                    //选择的视频
                    m_curKeyEvent = events.get(i);
                    selectedIndex = i;
                }
            }
            if (m_curKeyEvent != null) {
                listView.setSelection(selectedIndex); // 按照 listview item
                // 设置选择标识
                listView.setItemChecked(selectedIndex, true);
                adapter.setSelectedFileId(m_curKeyEvent.getFileId());
            }

            adapter.notifyDataSetChanged();

        }

        if (m_curKeyEvent == null) {
            m_startFileId = -1L;
        }
        // the surface may already be ready here, so start playing now
        if (surfaceViewCreated && playerState == PlayerState.Init) {
            playEvent(m_curKeyEvent);
        }
    }

    /**
     * The only menu item has id 1 (delete). Choosing it shows a loading dialog, pauses the player
     * and asks the service to remove the metadata, and the result comes back as
     * BS_REMOVE_METADATA. content is the item's date text, shown as the popup header.
     */
    protected void popupSelect(final KeyNemoEvent vodFile, String content) {
        String[] selectData = new String[]{
                PopupUpSelect.createItem(getString(R.string.vod_list_action_delete), 1L),
        };
        new PopupUpSelect(this, selectData, (item) -> {
            if (item == 1) {
                popupDialog(R.string.loading);
                pausePlayer();
                try {
                    getAIDLService().removeMetadata(vodFile.getId());
                } catch (RemoteException e) {

                }
            }
        }, content);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        L.i("surfaceChanged called");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        areaWidth  =  normalAreaWidth = playerArea.getWidth();
        areaHeight  =  normalAreaHeight = playerArea.getHeight();
        m_aspectRatio = (float) 16 / 9;
        surfaceViewCreated = true;
        if (playerState == PlayerState.Init) {
            playEvent(m_curKeyEvent);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        L.i("surfaceDestroyed called");
        // Clearing the flag makes initPlayer refuse to prepare until the surface exists again.
        surfaceViewCreated = false;
    }

    /**
     * Retries every 100 ms while the player is Prepared, and otherwise prepares the stored URL.
     */
    private class InitVideoRunnable implements Runnable {

        public String url = null;

        @Override
        public void run() {
            if (playerState == PlayerState.Prepared) {
                L.i("KeyNemoEventActivity post init in runnable");
                handler.postDelayed(runnableInitVideo, 100);
            } else {
                L.i("KeyNemoEventActivity init in runnable:");
                initPlayerCore(url);
            }
        }

    }

    private class SurfaceGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The vertical distance between the gesture's start point (e1.getY) and the current
            // raw Y (e2.getRawY) is divided by half of the surface's shorter side. On a 1920x1080
            // surface the threshold is 540, so going from 800 to 530 gives a slide of 0.5.
            float y = e1.getY();
            int rawY = (int) e2.getRawY();
            int threshold = (int) (Math.min(surfaceView.getWidth(), surfaceView.getHeight()) * 0.5);
            // 上下滑动调节音量
            if (fullScreenMode) {

                mVolumeManager.onVolumeSlide((y - rawY) / threshold);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (fullScreenMode) {
                // A single tap in full screen toggles all overlays together, using the control
                // bar's visibility as the current state.
                setToolbarVisiable(keyEventControlBarFs.getVisibility()==View.GONE);
            }
            return true;
        }
    }

    /**
     * Created in onCreate. The message type goes in arg1, using the two codes below.
     */
    private Handler initPlayerHandler;
    final static int MSG_INIT_PLAYER = 100;
    final static int MSG_PAUSE_PLAYER = 101;
    private InitVideoRunnable runnableInitVideo = new InitVideoRunnable();
    private float m_aspectRatio;


    /**
     * Each tick first schedules the next one 200 ms later and then updates progress, so polling
     * continues until stop() is called. The position is read only while the activity is Started.
     * start() clears any pending tick first, so repeated calls never build up parallel timers.
     */
    static class TimerHandler extends SafeHandler<KeyNemoEventActivity> {
        public final static int MSG_UPDATE = 0;

        public TimerHandler(KeyNemoEventActivity ref) {
            super(ref);
        }

        private Object lock = new Object();

        public void start() {
            synchronized (lock) {
                stop();
                sendEmptyMessageDelayed(MSG_UPDATE, 200);
            }
        }

        public void stop() {
            removeMessages(MSG_UPDATE);
        }

        @Override
        public void handleMessage(KeyNemoEventActivity ref, Message msg) {
            switch(msg.what) {
                case MSG_UPDATE:
                    start();
                    if(ref.playerState == PlayerState.Started) {
                        ref.updateProgressDisplay(ref.mMediaPlayer.getCurrentPosition(), ref.videoDuration);
                    }
                    break;
            }
        }
    };

    /**
     * Acts only from portrait. It hides the portrait chrome, forces landscape, sizes the player
     * area to the display metrics and fits the video to that size. In full screen it also
     * schedules the toolbar to hide after 5 seconds.
     */
    View.OnClickListener gotoFullScreenBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                fullScreenMode = true;
                simuTitleBarLinearLayout.setVisibility(View.GONE);
                simuToolBar.setVisibility(View.GONE);
                enableAutoRecordHelp.setVisibility(View.GONE);
                fullScreenBtn.setVisibility(View.GONE);
                keyEventControlBar.setVisibility(View.GONE);
                EnableFullScreen(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                keyEventControlBarFs.setVisibility(View.VISIBLE);
                keyEventActionBarFs.setVisibility(View.VISIBLE);
                keyEventActionBFFs.setVisibility(View.VISIBLE);
                upSep.setVisibility(View.VISIBLE);
                downSep.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = playerArea.getLayoutParams();

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                layoutParams.width = dm.widthPixels;
                layoutParams.height = dm.heightPixels;

                playerArea.setLayoutParams(layoutParams);
                areaWidth = dm.widthPixels;
                areaHeight = dm.heightPixels;
                setVideoView(areaWidth, areaHeight, m_aspectRatio);

            }
            if (fullScreenMode) {
                // 发送消息,延迟隐藏ToolBar
                handler.removeCallbacks(runnableHideBar);
                handler.postDelayed(runnableHideBar, 5000);
            }
        }
    };
    /**
     * Posted with a 5-second delay and removed again on each user interaction while in full
     * screen.
     */
    private Runnable runnableHideBar = () -> setToolbarVisiable(false);
}
