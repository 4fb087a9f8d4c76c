/*
 * Shows a bottom-anchored dialog that lists share options (screen, photo, whiteboard and, when
 * configured, screenshot) in a grid, and turns a tap on one into a numeric action sent to the host
 * meeting activity's CallActionListener. onAttach takes the listener and view models from the
 * host, onCreate builds and sorts the item list, and onCreateView captures portrait and landscape
 * constraint sets. onViewCreated and onConfigurationChanged call refreshLayout, which swaps the
 * grid and builds a new adapter over the shared items list. LiveData observers registered in
 * onViewCreated change each item's enabled, visible and progressing state, and onDetach removes
 * them. Photo and screenshot shares pass a storage permission check first, and closing the dialog
 * by a background tap, a list touch or a cancel sends action 54.
 */
package com.dalralia.call.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.log.L;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.dialog.MeetingAlertDialog;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.adapter.CallShareAdapter;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.CallControlViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as three listeners at once: item clicks come from the adapter, clicks come from the root
 * menuLayout, and touches come from the RecyclerView.
 */
public class CallShareDialog extends DialogFragment implements CallShareAdapter.OnShareItemClickListener, View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "CallShareDialog";
    private CallActionListener callController;
    private CallShareAdapter adapter;
    private CallControlViewModel callControlViewModel;
    private CallViewModel callViewModel;
    private Context context;
    private Configuration configuration;
    private RecyclerView recyclerView;
    private ConstraintLayout menuLayout;
    private GridLayoutManager portraitLayoutManager;
    private GridLayoutManager landscapeLayoutManager;
    private ConstraintSet portraitConstraints;
    private ConstraintSet landscapeConstraints;
    /**
     * Kept in ShareType ordinal order by sortItems and handed to every new CallShareAdapter; each
     * change to an item or to the list is followed by an adapter notify call.
     */
    private List<ShareItem> items;
    private TextView titleView;

    /**
     * Null when the host is not a JalrovikMeetingActivity; otherwise it is the LifecycleOwner for
     * the LiveData observers and the context for permission checks.
     */
    private JalrovikMeetingActivity meetingActivity;

    /**
     * Created lazily on the first audible screenshot and reused after that.
     */
    private MediaPlayer mediaPlayer;

    /**
     * 列表项被点击
     */
    @Override
    public void onItemClick(int position) {
        // Dismissing before the null and bounds checks closes the dialog even when the click is
        // then ignored.
        dismiss();

        if(callController == null) return;

        // 若item index越界，直接返回
        if (position < 0 || position >= items.size()) {
            // On an out-of-range position, the size and every current item are logged to help
            // trace how the list and the position diverged.
            L.i(TAG, "onItemClick--" + position + " menu size--" + items.size());

            for(ShareItem item : items) {
                L.i(TAG, "MoreItem:" + item.toString());
            }
            return;
        }
        ShareItem item = items.get(position);

        // Screen share is sent at once, photo and screenshot go through the storage permission
        // check, and whiteboard depends on whether content is already being shared.
        switch (item.getShareType()) {
            case SHARE_SCREEN:
                callController.onCallAction(41, null);
                break;
            case SHARE_PHOTO:
                shareWithPermission(ShareType.SHARE_PHOTO);
                break;
            case SHARE_WHITE_BOARD:
                // While content is shared, a confirmation alert is shown instead: the positive
                // button sends action 32 and the negative one runs an empty handler.
                if(callControlViewModel.isContentSharing()) {
                    new MeetingAlertDialog(meetingActivity).builder()
                            .setTitle(meetingActivity.getString(R.string.button_text_whiteboard_stop))
                            .setMsg(meetingActivity.getString(R.string.exit_white_board_content))
                            .setPositiveButton(meetingActivity.getString(R.string.sure),
                                    this::onWhiteboardStopConfirmed)
                            .setNegativeButton(meetingActivity.getString(com.valvirex.core.R.string.cancel), CallShareDialog::onDialogCancelClick)
                            .setCancelable(false).show();
                } else {
                    // Setting share control first makes onWhiteboardProgressChanged leave the
                    // whiteboard item unmarked as progressing for a share started from this
                    // dialog.
                    callControlViewModel.setShareControl(true);
                    Bundle bundles = new Bundle();
                    bundles.putBoolean("key_call_whiteboard_flag", true);
                    callController.onCallAction(31, bundles);
                }
                break;
            case SHARE_SHORT_CAP:
                shareWithPermission(ShareType.SHARE_SHORT_CAP);
                break;
        }
    }

    /**
     * Does nothing beyond what the alert itself does when its negative button is pressed.
     */
    private static void onDialogCancelClick(View v) {
    }

    private void onWhiteboardStopConfirmed(View v) {
        callController.onCallAction(32, null);
    }

    /**
     * Returns true only when the fragment is added, its dialog exists and that dialog is showing;
     * the null check covers the time before the dialog is created.
     */
    public boolean isShowing2() {
        if (!isAdded()) {
            return false;
        }
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    /**
     * On platform fragments, super.onAttach(Context) calls onAttach(Activity), so with a meeting
     * host both overloads run and this one then sets callViewModel as well.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Activity activity = getActivity();
        if (activity instanceof JalrovikMeetingActivity) {
            meetingActivity = (JalrovikMeetingActivity) activity;

            // These fields stay null when the host is not JalrovikMeetingActivity; the null checks
            // on callController elsewhere depend on that.
            callController = meetingActivity.getActivityCallback();

            // Both view models are scoped to the activity, so the dialog shares their state with
            // anything else that uses the same activity.
            callControlViewModel = new ViewModelProvider(meetingActivity).get(CallControlViewModel.class);
            callViewModel = new ViewModelProvider(meetingActivity).get(CallViewModel.class);
        }
    }

    /**
     * This overload sets neither callViewModel nor the other fields for a non-meeting host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        Activity hostActivity = getActivity();
        if (hostActivity instanceof JalrovikMeetingActivity) {
            meetingActivity = (JalrovikMeetingActivity) hostActivity;

            callController = meetingActivity.getActivityCallback();

            callControlViewModel = new ViewModelProvider(meetingActivity).get(CallControlViewModel.class);
        }
    }

    /**
     * Only back-press or outside-touch cancellation gets here; dismiss() does not call onCancel,
     * so onClick and onTouch send action 54 themselves.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if(callController != null) {
            callController.onCallAction(54, null);
        }
    }

    /**
     * 空白处的'点击'点击，可以直接把界面关闭
     */
    @Override
    public void onClick(View v) {
        // Only a click on the root layout counts as a background tap.
        if (v.getId() == R.id.csl_call_menu) {
            dismiss();

            if(callController != null) {
                callController.onCallAction(54, null);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v(TAG, "newConfig: " + newConfig.orientation);

        // The new configuration is stored because refreshLayout reads the orientation from this
        // field and not from resources.
        configuration = newConfig;

        refreshLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order of the adds does not matter, since sortItems reorders by enum ordinal.
        items = new ArrayList<>();
        items.add(new ShareItem(ShareType.SHARE_SCREEN));
        items.add(new ShareItem(ShareType.SHARE_PHOTO));
        items.add(new ShareItem(ShareType.SHARE_WHITE_BOARD));

        if(UiConfigPreferences.getInstance().isShareScreenshot()) {
            items.add(new ShareItem(ShareType.SHARE_SHORT_CAP));
        }

        sortItems();

        // Four columns in portrait and six in landscape; both managers are built once and swapped
        // in by refreshLayout.
        portraitLayoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        landscapeLayoutManager = new GridLayoutManager(context, 6, RecyclerView.VERTICAL, false);

        // Gives refreshLayout an initial orientation before any configuration change arrives.
        configuration = getResources().getConfiguration();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_call_menu, container);
        // The landscape layout is inflated only so its constraints can be cloned; it is never
        // shown, so its ids must match the portrait layout for applyTo to position the same views.
        View landscapeContentView = inflater.inflate(R.layout.dialog_call_menu_land, null);

        menuLayout = contentView.findViewById(R.id.csl_call_menu);

        portraitConstraints = new ConstraintSet();
        portraitConstraints.clone(menuLayout);

        landscapeConstraints = new ConstraintSet();
        landscapeConstraints.clone((ConstraintLayout) landscapeContentView.findViewById(R.id.csl_call_menu));

        return contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The observers are bound to meetingActivity rather than to the dialog, so they would not
        // be removed when the dialog goes away; removeObservers clears every observer tied to that
        // owner on each LiveData.
        if(callControlViewModel != null && meetingActivity != null) {
            callControlViewModel.getShareScreenEnabled().removeObservers(meetingActivity);
            callControlViewModel.getShareImageEnabled().removeObservers(meetingActivity);
            callControlViewModel.getShareImageVisible().removeObservers(meetingActivity);
            callControlViewModel.getWhiteboardEnabled().removeObservers(meetingActivity);
            callControlViewModel.getCaptureEnabled().removeObservers(meetingActivity);
            callControlViewModel.getContentSharing().removeObservers(meetingActivity);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window attributes are set in onStart, after the dialog exists: full width, height
        // wrapping the content, and gravity at the bottom of the screen.
        final Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.gravity = Gravity.BOTTOM;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any finger lift on the list closes the dialog, sends action 54 and consumes the event;
        // other actions return false so the list still receives them.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();

            if(callController != null) {
                callController.onCallAction(54, null);
            }

            // handle the event
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_call_menu);
        titleView = view.findViewById(R.id.tv_menu_title);
        titleView.setText(R.string.str_call_share_title);

        menuLayout.setOnClickListener(this);

        refreshLayout();

        // refreshLayout must run before these registrations because every callback below notifies
        // the adapter. The same six getters are cleared in onDetach, so keep both lists in step.
        if (callControlViewModel != null && meetingActivity != null) {
            callControlViewModel.getShareScreenEnabled().observe(meetingActivity, this::onScreenShareChanged);
            callControlViewModel.getShareImageEnabled().observe(meetingActivity, this::onPhotoShareChanged);
            callControlViewModel.getShareImageVisible().observe(meetingActivity, this::onPhotoVisibleChanged);
            callControlViewModel.getWhiteboardEnabled().observe(meetingActivity, this::onWhiteboardChanged);
            callControlViewModel.getCaptureEnabled().observe(meetingActivity, this::onShortCapChanged);

            callControlViewModel.getContentSharing().observe(meetingActivity, this::onWhiteboardProgressChanged);
        }
    }

    /**
     * 屏幕分享项是否可用
     * @param shared true：该项可用
     */
    private void onScreenShareChanged(Boolean shared) {
        // A null LiveData value is treated as false, and the same holds in the handlers below.
        boolean isShared = shared != null && shared;
        setItemEnabled(ShareType.SHARE_SCREEN, isShared);
    }

    /**
     * 分享照片项是否可用
     * @param enabled true：该项可用
     */
    private void onPhotoShareChanged(Boolean enabled) {
        boolean isEnabled = enabled != null && enabled;
        setItemEnabled(ShareType.SHARE_PHOTO, isEnabled);
    }

    /**
     * 分享照片项是否显示
     * @param enabled true：显示“分享照片项”
     */
    private void onPhotoVisibleChanged(Boolean enabled) {
        // Visibility adds or removes the photo item from the list instead of flagging it.
        boolean isEnabled = enabled != null && enabled;
        setItemVisible(ShareType.SHARE_PHOTO, isEnabled);
    }

    /**
     * 白板是否可用
     * @param enabled 是否可用
     */
    private void onWhiteboardChanged(Boolean enabled) {
        boolean isEnabled = enabled != null && enabled;
        setItemEnabled(ShareType.SHARE_WHITE_BOARD, isEnabled);
    }

    /**
     * 截屏分享项是否可用
     * @param enabled 是否可用
     */
    private void onShortCapChanged(Boolean enabled) {
        boolean isEnabled = enabled != null && enabled;
        setItemEnabled(ShareType.SHARE_SHORT_CAP, isEnabled);
    }

    /**
     * 是否有内容分享
     * @param enabled 是否有内容分享
     */
    private void onWhiteboardProgressChanged(Boolean enabled) {
        ShareItem screenShare = findItem(ShareType.SHARE_WHITE_BOARD);
        if(screenShare != null) {
            // For example, content sharing true with share control false marks the item
            // progressing; if this dialog set share control to true, it stays unmarked.
            screenShare.setProgressing(enabled && !callControlViewModel.isShareControl());
            adapter.notifyItemChanged(items.indexOf(screenShare));
        }
    }

    /**
     * 启用或者禁止对应的item
     * @param type item的类型
     * @param isEnabled true：对应项可用，false：对应项不可用
     */
    private void setItemEnabled(ShareType type, boolean isEnabled) {
        ShareItem item = findItem(type);
        // The row is notified only when the flag actually changes; its position comes from indexOf
        // on the shared list.
        if(item != null && isEnabled != item.isEnabled()) {
            item.setEnabled(isEnabled);
            adapter.notifyItemChanged(items.indexOf(item));
        }
    }

    /**
     * item项显示或者隐藏
     * @param type item项类型
     * @param isVisible true：显示该项， false：隐藏该项
     */
    private synchronized void setItemVisible(ShareType type, boolean isVisible) {
        // Adding an item re-sorts the list: [SCREEN, WHITE_BOARD, SHORT_CAP] plus PHOTO becomes
        // [SCREEN, PHOTO, WHITE_BOARD, SHORT_CAP]. notifyDataSetChanged runs because positions
        // shift, and it also runs when a hide finds nothing to remove.
        ShareItem item = findItem(type);
        if(isVisible) {
            if(item != null) {
                return;
            }
            item = new ShareItem(type);
            items.add(item);
            sortItems();
        } else {
            if(item != null) {
                items.remove(item);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 找到类型为type的item
     * @param type item类型
     * @return 对应类型的item or null
     */
    private ShareItem findItem(ShareType type) {
        // Linear scan that returns the first match; each type is added at most once, so there is
        // only ever one match.
        for(ShareItem item : items) {
            if(item.getShareType() == type) {
                return item;
            }
        }

        return null;
    }

    /**
     * Ordinals run from 0 to 3, so the subtraction cannot overflow, and the order follows the
     * enum's declaration order.
     */
    private static int compareByType(ShareItem first, ShareItem second) {
        return first.getShareType().ordinal() - second.getShareType().ordinal();
    }

    /**
     * Dispatches only when permission was granted; the pending flag is reset in both cases.
     */
    private void onPermissionResult(ShareType type, boolean isOn) {
        if(isOn) {
            dispatchShare(type);
        }
        callViewModel.setStoragePermissionPending(false);
    }

    /**
     * 屏幕旋转时，刷新显示
     */
    private void refreshLayout() {
        // Any orientation other than portrait, including undefined, uses the six-column landscape
        // setup.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(portraitLayoutManager);

            portraitConstraints.applyTo(menuLayout);
        } else {
            recyclerView.setLayoutManager(landscapeLayoutManager);

            landscapeConstraints.applyTo(menuLayout);
        }

        // Building a new adapter on each refresh makes the RecyclerView rebind every row under the
        // new layout manager; the click and touch listeners are attached again each time.
        adapter = new CallShareAdapter(context, items);
        adapter.setOnShareItemClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setOnTouchListener(this);
    }

    private void dispatchShare(ShareType shareType) {
        // Whiteboard is not handled here because onItemClick sends it directly; other types fall
        // through without an action.
        if(shareType == ShareType.SHARE_SHORT_CAP) {
            // 播放拍照声音
            playShutterSound();
            // The shutter sound plays before the screenshot action is sent.
            callController.onCallAction(7, null);
        } else if(shareType == ShareType.SHARE_PHOTO) {
            Bundle bundles = new Bundle();
            bundles.putBoolean("key_call_share_image_flag", true);
            callController.onCallAction(27, bundles);
        } else if(shareType == ShareType.SHARE_SCREEN) {
            callController.onCallAction(41, null);
        }
    }

    private void shareWithPermission(ShareType shareType) {
        boolean hasPermission = true;
        // Below API 23, permissions are granted at install time, so the share is dispatched
        // without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = ContextCompat.checkSelfPermission(meetingActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED;

            if(hasPermission) {
                dispatchShare(shareType);
            } else {
                // The pending flag stays true while the permission request is pending.
                // onPermissionResult clears it whether or not access was granted.
                callViewModel.setStoragePermissionPending(true);
                callViewModel.setStoragePermissionPending(true);
                // The callback receives the grant result, which onPermissionResult uses to decide
                // whether to dispatch.
                PermissionUtils.requestStorage(meetingActivity, (isOn) ->  {
                    onPermissionResult(shareType, isOn);
                });
            }
        } else {
            dispatchShare(shareType);
        }
    }

    /**
     * 播放拍照声音
     */
    private void playShutterSound() {
        // 判断是否处于静音,静音不播放拍照音效
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The sound is skipped when there is no AudioManager or the notification stream volume is
        // zero.
        if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(context,
                        Uri.parse("/system/media/audio/ui/camera_click.ogg"));

            }

            // MediaPlayer.create returns null when it cannot load the file, so the player is
            // checked again before starting.
            if(mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    private void sortItems() {
        // Collections.sort is stable, though each type appears only once anyway.
        Collections.sort(items, CallShareDialog::compareByType);
    }

    /**
     * 分享类型
     */
    public enum ShareType {
        /**
         * 屏幕分享
         */
        SHARE_SCREEN,
        /**
         * 分享照片
         */
        SHARE_PHOTO,
        /**
         * 共享白板
         */
        SHARE_WHITE_BOARD,
        /**
         * 截屏分享
         */
        SHARE_SHORT_CAP
    }

    /**
     * 分享项
     */
    public class ShareItem {

        /**
         * An inner, non-static class, so each item is created through an instance of the dialog;
         * enabled starts true and progressing starts false.
         */
        private ShareType shareType;

        // 该项是否有效
        private boolean enabled = true;
        // 是否正在分享
        private boolean progressing = false;

        public ShareItem() {
            super();
        }

        public ShareItem(ShareType shareType) {
            super();
            this.shareType = shareType;
        }

        @Override
        public String toString() {
            return "ShareItem{" +
                    "shareType=" + shareType +
                    ", enabled=" + enabled +
                    ", progressing=" + progressing +
                    '}';
        }

        public ShareType getShareType() {
            return shareType;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isProgressing() {
            return progressing;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setProgressing(boolean progressing) {
            this.progressing = progressing;
        }

        public void setShareType(ShareType shareType) {
            this.shareType = shareType;
        }
    }
}
