/*
 * Plays one video from the launching intent and lets the user share, rename or delete it, either
 * from toolbar buttons that open bottom sheets or from player events that open dialog fragments.
 * onCreate picks the layout for the current orientation, obtains VideoPlayerViewModel, then runs
 * initView, which stores the intent's VideoPlayerInfo in the view model, and initData, which
 * starts playback and observes the view model. Actions go to the view model, and their outcomes
 * return through LiveData observers that update the title, close the screen or show toasts. The
 * view model also keeps the new name, the cmr id and a hide-system-UI flag read by the rename
 * dialog.
 */
package com.valvirex.android.activity.folder.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.InputType;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.utils.ScreenSwitchUtils;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.android.view.dialog.OperateDialogFragment;
import com.valvirex.android.view.dialog.ShareDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.InputDialogFragment;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.player.JZVideoPlayer;
import com.jalrovik.player.JZVideoPlayerStandard;
import com.jalrovik.player.PlayerEventListener;
import com.jalrovik.player.PlayerSettings;
import com.jalrovik.player.PlayerUtils;

import app.viewmodel.folder.VideoPlayerViewModel;

import api.ServiceAidl;

/**
 * Registered in initData as the static JZVideoPlayer event listener and as the player's
 * full-screen listener, whose onShareClicked opens the share dialog.
 */
public class FolderPlayerActivity extends BaseMobileActivity implements PlayerEventListener, JZVideoPlayerStandard.OnUserFullScreenListener {
    private static final String TAG = "FolderVideoPlayerActivity";
    /**
     * Intent extra key under which ExpandFolderActivity puts the VideoPlayerInfo and initView
     * reads it back.
     */
    public static final String VIDEO_PLAYER_INFO_KEY = "videoPlayerInfo";
    public static final String OPERATE_TYPE_KEY = "operateType";

    /**
     * Set to false after the first reported start of a share-center video, so reportPlayCount runs
     * at most once per activity instance.
     */
    private boolean firstLaunch = true;
    private TextView timeView;
    private TextView titleView;
    private ImageButton shareButton;
    private ImageButton optionsButton;

    private BottomSheetDialog shareSheet;
    private BottomSheetDialog optionsSheet;
    private InputDialogFragment renameDialog;
    private ShareDialogFragment shareFragment;
    private OperateDialogFragment operateFragment;

    private VideoPlayerViewModel viewModel;
    private JZVideoPlayerStandard player;
    private ConstraintLayout rootLayout;
    private ConstraintLayout playerLayout;
    private ConstraintLayout toolBar;
    private ScreenSwitchUtils screenSwitch;

    /**
     * The landscape colour is used in landscape and the portrait colour otherwise, for the status
     * bar in onCreate and for both the toolbar and the status bar in onConfigurationChanged.
     */
    private int landscapeBarColor = Color.rgb(56, 56, 64);
    private int portraitBarColor = Color.rgb(34, 34, 43);


    /**
     * 关闭底部dialog
     */
    private void dissBottomDialog(boolean isShare) {
        // isShare picks the share sheet, otherwise the options sheet; a sheet that was never built
        // or is already closed is left alone.
        if (isShare) {
            if (shareSheet != null && shareSheet.isShowing()) {
                shareSheet.dismiss();
            }
        } else {
            if (optionsSheet != null && optionsSheet.isShowing()) {
                optionsSheet.dismiss();
            }
        }
    }

    private void updateOptionsVisibility(Boolean visible) {
        // GONE when editing is not enabled, so the options button takes no space in the toolbar.
        optionsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onPlayUrlChanged(String playUrl) {
        // Each new play URL from the view model sets the player up again; playVideo ignores null.
        playVideo(playUrl);
    }

    /**
     * Receives the rename outcome, delivered through getFullscreen.
     */
    private void onRenameResult(Boolean isOk) {
        if( isOk){
            // getName holds the value set in the rename dialog just before renameVideo was called.
            titleView.setText(viewModel.getName());
            XYToast.showToast(this, R.string.string_rename_success);
        }else {
            XYToast.showToast(this, R.string.string_rename_fail);
        }
    }

    private void onDeleteResult(Boolean isOk) {
        // A successful delete closes the player; a failed one keeps it open and shows an error
        // toast.
        if (isOk) {
            finish();
            XYToast.showToast(this,R.string.string_delete_success);
        } else {
            XYToast.showToast(this, R.string.string_delete_fail);
        }
    }

    /**
     * Receives the share outcome, delivered through getDeleteVisible.
     */
    private void onShareResult(Boolean isOk) {
        if (isOk) {
            XYToast.showToast(this,R.string.errcode_success);
        } else {
            XYToast.showToast(this, R.string.share_failure);
        }
    }

    private void showShareSheet(View v) {
        // initShareSheet builds a new sheet on every click and replaces the previous one, so the
        // null check always passes here.
        initShareSheet();
        if (shareSheet != null) {
            shareSheet.show();
        }
    }

    private void showOptionsSheet(View v) {
        // Same pattern as the share sheet: a fresh options sheet on each click.
        initOptionsSheet();
        if (optionsSheet != null) {
            optionsSheet.show();
        }
    }

    private void onRenameClicked(View v) {
        // The rename dialog opens first, then the options sheet closes; isHideSystemUi is not set
        // here, so confirming restores the screen state only if the operate dialog set the flag
        // earlier.
        showRenameDialog();
        dissBottomDialog(false);
    }

    private void onDeleteClicked(View v) {
        dissBottomDialog(false);
        // The prompt embeds the trimmed current title, so after a rename it shows the new name.
        String content = getString(R.string.str_delete_folder_video, titleView.getText().toString().trim());
        DoubleButtonDialog2 deleteDialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setTitle(getString(R.string.vod_list_action_delete))
                .setContent(content)
                .setPrimaryButtonText(getString(R.string.vod_list_action_delete))
                .build();
        // Delete runs only from the primary button; its outcome arrives through getMoreVisible.
        deleteDialog.setCancelable(false);
        deleteDialog.show(this);

        deleteDialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                // Deletes by the cmr id held in the view model, which onServiceConnected sets when
                // the service returns a meeting room.
                viewModel.deleteVideo(viewModel.getCmrId());
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }

        });
    }

    private void onCancelClicked(View v) {
        dissBottomDialog(false);
    }

    private void onShareWechatCircleClicked(View v) {
        // Share targets are passed to the view model as the strings "weixinCircle",
        // "shareToShareCenter" and "weixin", and each handler closes the share sheet afterwards.
        viewModel.shareVideo("weixinCircle");
        dissBottomDialog(true);
    }

    private void onShareCompanyClicked(View v) {
        viewModel.shareVideo("shareToShareCenter");
        dissBottomDialog(true);
    }

    private void onShareCancelClicked(View v){
        // Only cancel resumes playback; the share actions just close the sheet.
        dissBottomDialog(true);
        player.resumePlayback();
    }
    private void onShareWechatClicked(View v){
        viewModel.shareVideo("weixin");
        dissBottomDialog(true);
    }

    private void playVideo(String playUrl) {
        // A null URL leaves the player untouched, so a cleared play URL does not reset it.
        if (null == playUrl) {
            return;
        }
        // The edit and share flags and the display name are read from the view model on every
        // call, so a later setUp picks up their current values.
        player.setUp(
                playUrl, viewModel.getPlayerInfo().getDurtion(), 0,
                viewModel.isEditEnabled(),
                viewModel.isShareEnabled(), viewModel.getPlayerInfo().getDisplayName());
    }


    /**
     * The fragment and its listener are built once and reused, and the video info is refreshed on
     * every call. When the fragment is not visible, any fragment already registered under the same
     * tag is removed first, then showNow adds it synchronously, so isVisible is current on the
     * next call.
     */
    private void showOperateDialog() {
        if (null == operateFragment) {
            operateFragment = new OperateDialogFragment();
            operateFragment.setVideoInfo(viewModel.getPlayerInfo());
            operateFragment.setOnOperateListener(new OperateDialogFragment.OnOperateListener() {
                @Override
                public void rename() {
                    showRenameDialog();
                    operateFragment.dismissAllowingStateLoss();
                    // Marks the rename as started from the operate dialog, so confirming it
                    // restores the screen state and clears the flag.
                    viewModel.setHideSystemUi(true);
                }

                @Override
                public void deleteVideo() {
                    operateFragment.dismissAllowingStateLoss();
                    String content = getString(R.string.str_delete_folder_video, titleView.getText().toString().trim());

                    DoubleButtonDialog2 deleteDialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                            .setTitle(getString(R.string.vod_list_action_delete))
                            .setContent(content)
                            .setPrimaryButtonText(getString(R.string.vod_list_action_delete))
                            .build();
                    deleteDialog.setCancelable(false);
                    deleteDialog.show(FolderPlayerActivity.this);

                    deleteDialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
                        @Override
                        public void onPrimaryButtonClicked(Button button) {
                            viewModel.deleteVideo(viewModel.getCmrId());
                        }

                        @Override
                        public void onSecondButtonClicked(Button button) {
                        }
                    });
                    // Restores the screen state once the confirmation dialog is up; the delete
                    // itself still waits for the primary button.
                    PlayerUtils.restoreScreenState(FolderPlayerActivity.this);
                }

                @Override
                public void cancelDialog() {
                    // Only cancel resumes playback; rename and delete leave the player as it is.
                    operateFragment.dismissAllowingStateLoss();
                    player.resumePlayback();
                    PlayerUtils.restoreScreenState(FolderPlayerActivity.this);
                }
            });
        }
        operateFragment.setVideoInfo(viewModel.getPlayerInfo());
        if (!operateFragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("mOperateDialogFragment") != null) {
                ft.remove(getSupportFragmentManager().findFragmentByTag("mOperateDialogFragment")).commitAllowingStateLoss();
            }
            operateFragment.showNow(getSupportFragmentManager(), "mOperateDialogFragment");
        }
    }


    /**
     * Uses the same reuse and tag handling as showOperateDialog, under the tag "shareDialog".
     * Every option closes the dialog and restores the screen state, and only cancel resumes
     * playback.
     */
    private void showShareDialog() {
        if (null == shareFragment) {
            shareFragment = new ShareDialogFragment();
            shareFragment.setVideoInfo(viewModel.getPlayerInfo());
            shareFragment.setOnShareListener(new ShareDialogFragment.OnShareListener() {
                @Override
                public void shareWx() {
                    viewModel.shareVideo("weixin");
                    shareFragment.dismissAllowingStateLoss();
                    PlayerUtils.restoreScreenState(FolderPlayerActivity.this);
                }

                @Override
                public void shareWxCircle() {
                    viewModel.shareVideo("weixinCircle");
                    shareFragment.dismissAllowingStateLoss();
                    PlayerUtils.restoreScreenState(FolderPlayerActivity.this);
                }

                @Override
                public void shareToshareFolder() {
                    viewModel.shareVideo("shareToShareCenter");
                    shareFragment.dismissAllowingStateLoss();
                    PlayerUtils.restoreScreenState(FolderPlayerActivity.this);
                }

                @Override
                public void cancelDialog() {
                    shareFragment.dismissAllowingStateLoss();
                    player.resumePlayback();
                    PlayerUtils.restoreScreenState(FolderPlayerActivity.this);
                }
            });
        }
        shareFragment.setVideoInfo(viewModel.getPlayerInfo());
        if (!shareFragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("shareDialog") != null) {
                ft.remove(getSupportFragmentManager().findFragmentByTag("shareDialog")).commitAllowingStateLoss();
            }
            shareFragment.showNow(getSupportFragmentManager(), "shareDialog");
        }
    }

    private void initOptionsSheet() {
        // A new sheet with rename, delete and cancel rows is built on each call, and tapping
        // outside it dismisses it.
        optionsSheet = new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        optionsSheet.setCanceledOnTouchOutside(true);
        View deleteItem = View.inflate(this, R.layout.dialog_delete_item, null);
        optionsSheet.setContentView(deleteItem);
        deleteItem.findViewById(R.id.tv_rename).setOnClickListener(this::onRenameClicked);
        deleteItem.findViewById(R.id.tv_delete).setOnClickListener(this::onDeleteClicked);
        deleteItem.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClicked);
    }

    private void showRenameDialog() {
        // A new dialog is built on each call and prefilled with the display name from the player
        // info.
        renameDialog = new InputDialogFragment.InputDialogBuilder().setTitle(getString(R.string.vod_list_action_rename)).
                setInputText(viewModel.getPlayerInfo().getDisplayName()).setInputType(InputType.TYPE_CLASS_TEXT).build();
        renameDialog.setCancelable(false);
        renameDialog.setListener(new InputDialogFragment.InputDialogListenerAdapter() {
            @Override
            public void onPrimaryButtonClicked(Button button, String value) {
                // call our logic to rename the specified file directly
                // 校验字符串的长度
                if (value.length() > 30) {
                    // Length is counted in UTF-16 units: a 30-unit name is accepted, while a
                    // 31-unit name shows the limit tip and nothing is sent to the view model.
                    XYToast.showToastWithDuration(FolderPlayerActivity.this, R.string.limit_file_name_tip, Toast.LENGTH_SHORT);
                } else {
                    // setName must precede renameVideo, since onRenameResult reads getName to
                    // update the title.
                    viewModel.setName(value);
                    viewModel.renameVideo(value);
                    // The screen state is restored and the flag cleared only when the rename
                    // started from the operate dialog.
                    if (viewModel.isHideSystemUi()){
                        PlayerUtils.restoreScreenState(FolderPlayerActivity.this);
                        viewModel.setHideSystemUi(false);
                    }
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {
                // Cancel restores the screen state whatever the flag says.
                PlayerUtils.restoreScreenState(FolderPlayerActivity.this);
            }
        });
        // This is a plain commit, so it must run before the activity saves its state, or the
        // FragmentManager throws IllegalStateException.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(renameDialog, "renamevodfile");
        ft.commit();
    }


    private void initShareSheet() {
        shareSheet = new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        shareSheet.setCanceledOnTouchOutside(true);
        View shareItem = View.inflate(this, R.layout.pop_video_share, null);
        // The share-to-company row is hidden, so only the other two share rows and cancel can be
        // tapped, even though all four get listeners.
        shareItem.findViewById(R.id.ll_share_company).setVisibility(View.GONE);
        shareSheet.setContentView(shareItem);
        shareItem.findViewById(R.id.ll_share_wechat).setOnClickListener(this::onShareWechatClicked);
        shareItem.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(this::onShareWechatCircleClicked);
        shareItem.findViewById(R.id.ll_share_company).setOnClickListener(this::onShareCompanyClicked);
        shareItem.findViewById(R.id.btn_share_cancel).setOnClickListener(this::onShareCancelClicked);
    }

    @Override
    public void onPlayerEvent(int what, Object url, int extra, Object... obj) {
        // Any other code is ignored. ON_CLICK_OPERATE opens the operate dialog; the two start
        // codes report the first play of a share-center video once. ON_QUIT_FULLSCREEN,
        // ON_AUTO_COMPLETE and ON_BACK_QUIT_FULLSCREEN set the full-screen flag;
        // ON_ENTER_FULLSCREEN clears it and calls openOriention.
        if (what == ON_CLICK_OPERATE) {
            showOperateDialog();
        } else if (what == ON_CLICK_START_THUMB || what == ON_CLICK_START_ICON) {
            // Videos that are not share-center videos never report a play and never clear
            // firstLaunch.
            if (viewModel.getPlayerInfo().isShareCenter() && firstLaunch) {
                viewModel.reportPlayCount();
                firstLaunch = false;
            }
        } else if (what == ON_QUIT_FULLSCREEN) {
            screenSwitch.setQuteFullScrren(true);
        } else if (what == ON_AUTO_COMPLETE) {
            screenSwitch.setQuteFullScrren(true);
        } else if (what == ON_BACK_QUIT_FULLSCREEN) {
            screenSwitch.setQuteFullScrren(true);
        } else if (what == ON_ENTER_FULLSCREEN) {
            screenSwitch.setQuteFullScrren(false);
            screenSwitch.openOriention(this);
        }
    }



    protected void initData() {
        // screenSwitch is assigned here, and onPlayerEvent needs it for the full-screen codes.
        JZVideoPlayer.setPlayerEventListener(this);
        player.setOnUserFullScreenListener(this);
        screenSwitch = ScreenSwitchUtils.init();
        // Permissions are refreshed before playback starts and before playVideo below reads the
        // edit and share flags.
        viewModel.refreshPermissions();
        viewModel.startPlayback();
        viewModel.getShareEnabled().observe(this, FolderPlayerActivity::onBooleanUpdate);
        viewModel.getEditEnabled().observe(this, this::updateOptionsVisibility);
        //播放地址。
        playVideo(viewModel.getPlayerInfo().getVideoUrl());
        viewModel.getPlayUrl().observe(this, this::onPlayUrlChanged);
        //封面
        ImageLoader.getInstance().loadImage(viewModel.getPlayerInfo().getThumbnail(), player.thumbImageView);
        //重命名是否成功。
        viewModel.getFullscreen().observe(this, this::onRenameResult);
        //删除是否成功
        viewModel.getMoreVisible().observe(this, this::onDeleteResult);
        //分享是否成功
        viewModel.getDeleteVisible().observe(this, this::onShareResult);

        shareButton.setOnClickListener(this::showShareSheet);
        optionsButton.setOnClickListener(this::showOptionsSheet);
    }

    /**
     * Requires the launching intent to carry a VideoPlayerInfo under VIDEO_PLAYER_INFO_KEY, as
     * ExpandFolderActivity.startPlayer provides, and requires viewModel to exist already, which
     * onCreate ensures. The title and time come from that info, and the player's own full-screen
     * button is hidden.
     */
    protected void initView() {
        rootLayout = this.findViewById(R.id.csl_root);
        playerLayout = this.findViewById(R.id.csl_player);
        toolBar = this.findViewById(R.id.csl_tool_bar);

        ImageButton back = findViewById(R.id.iv_back);
        player = this.findViewById(R.id.vp_video);
        titleView = findViewById(R.id.tv_video_title);
        timeView = findViewById(R.id.tv_video_time);
        shareButton = this.findViewById(R.id.iv_video_share);
        optionsButton = this.findViewById(R.id.iv_video_options);

        VideoPlayerInfo videoPlayerInfo = (VideoPlayerInfo) getIntent().getExtras().getParcelable(VIDEO_PLAYER_INFO_KEY);
        viewModel.setPlayerInfo(videoPlayerInfo);

        titleView.setText(viewModel.getPlayerInfo().getDisplayName());
        timeView.setText(viewModel.getPlayerInfo().getVideoTime());
        player.fullscreenButton.setVisibility(View.GONE);
        back.setOnClickListener(v -> super.onBackPressed());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 当横竖屏的禁用和启用时， 切换layout
        try{
            // The layout for the new orientation is inflated only as a template: its constraints
            // are copied into ConstraintSets and applied to the existing root and player layouts,
            // so the views, including the player, stay the same instances. Any exception, such as
            // a ClassCastException if an inflated root is not a ConstraintLayout, is printed and
            // the remaining steps are skipped.
            ConstraintSet rootCS = new ConstraintSet();
            ConstraintSet playerCS = new ConstraintSet();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                View rootView = LayoutInflater.from(this).inflate(R.layout.activity_record_player_land, null);
                rootCS.clone((ConstraintLayout) rootView);
                playerCS.clone((ConstraintLayout) rootView.findViewById(R.id.csl_player));
                toolBar.setBackgroundColor(landscapeBarColor);
                Window window = getWindow();
                if (window != null) {
                    window.setStatusBarColor(landscapeBarColor);
                }
            } else {
                View rootView = LayoutInflater.from(this).inflate(R.layout.activity_record_player, null);
                rootCS.clone((ConstraintLayout) rootView);
                playerCS.clone((ConstraintLayout) rootView.findViewById(R.id.csl_player));
                toolBar.setBackgroundColor(portraitBarColor);
                Window window = getWindow();
                if (window != null) {
                    window.setStatusBarColor(portraitBarColor);
                }
            }
            rootCS.applyTo(rootLayout);
            playerCS.applyTo(playerLayout);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no window the method returns before any layout, view model or listener is set up.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the status bar colour follows the current orientation and LAYOUT_STABLE
            // is set; below that only the bar-background flags change.
            window.setStatusBarColor(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeBarColor : portraitBarColor);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Uses the same two layouts as onConfigurationChanged, chosen by the orientation at
        // creation.
        setContentView(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? R.layout.activity_record_player_land : R.layout.activity_record_player);
        // The view model must be obtained, initialised and bound before initView and initData,
        // because both use it.
        viewModel = new ViewModelProvider(this).get(VideoPlayerViewModel.class);
        viewModel.init();
        viewModel.bindActivity(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases all players through JZVideoPlayer's static methods and drops the
        // screenSwitch reference; the final releaseAllVideos runs whatever shouldReleasePlayer
        // returns.
        super.onDestroy();
        JZVideoPlayer.stopAllVideos();
        if( screenSwitch != null) {
            screenSwitch = null;
        }

        if (PlayerSettings.shouldReleasePlayer()) {
            JZVideoPlayer.releaseAllVideos();
        }
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players each time the activity is paused.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the player's screen state each time the activity returns to the foreground.
        PlayerUtils.applyScreenState(this, true);
    }

    @Override
    public void onShareClicked() {
        // Called by the player's full-screen share control through the listener registered in
        // initData.
        showShareDialog();
    }

    @Override
    protected void onServiceConnected(ServiceAidl service) {
        super.onServiceConnected(service);
        try{
            // Reads the meeting room from the AIDL service, and its id becomes the cmr id used by
            // deleteVideo. A null room or a RemoteException leaves the current cmr id unchanged.
            CloudMeetingRoom meetingRoom = getAIDLService().getCmr();
            if(meetingRoom != null) {
                viewModel.setCmrId(meetingRoom.getId());
            }
        } catch (RemoteException exception) {
            exception.printStackTrace();
        }
    }

    private static void onBooleanUpdate(Boolean aBoolean) {
    }
}
