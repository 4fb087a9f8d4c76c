/*
 * Shows a bottom-anchored grid menu of in-call actions and keeps each entry in step with a shared
 * call-control view model. On attach, the fragment resolves the host meeting activity, its action
 * listener and the activity-scoped view model. onCreate builds the default entry list,
 * onCreateView captures portrait and landscape constraint sets, and onViewCreated builds the
 * adapter before subscribing to the view model's LiveData. Each subscription funnels into
 * setItemEnabled, setItemProgressing, setItemVisible or setItemChatCount, which change the shared
 * menuItems list and notify the adapter. Tapping an entry dismisses the dialog and forwards a
 * numeric action code, sometimes with a Bundle, to the listener, in some cases only after a
 * permission request.
 */
package com.dalralia.call.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.log.L;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.utils.PermissionUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.adapter.CallMoreAdapter;
import com.dalralia.call.viewmodel.CallControlViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallMoreDialog extends DialogFragment implements CallMoreAdapter.OnMoreItemClickListener, View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "CallMoreDialog";
    private Context context;
    private CallActionListener callActionListener;
    /**
     * Stays null when the host activity is not a JalrovikMeetingActivity; callActionListener and
     * callViewModel stay null too, and every use of them checks for that first.
     */
    private JalrovikMeetingActivity meetingActivity;
    private ConstraintLayout menuLayout;
    private CallControlViewModel callViewModel;
    private RecyclerView menuRecycler;
    private TextView titleView;
    /**
     * Kept sorted by MoreType ordinal; adapter positions and the pos passed to onItemClick are
     * indexes into this list.
     */
    private List<MenuItem> menuItems;
    /**
     * Replaced with a new instance on every refreshMenu call; the item setters notify whichever
     * instance the field holds at that moment.
     */
    private CallMoreAdapter menuAdapter;
    private GridLayoutManager portraitLayoutManager;
    /**
     * Constraints cloned from the portrait layout, re-applied to menuLayout when the orientation
     * is portrait.
     */
    private ConstraintSet portraitConstraints;
    private GridLayoutManager landscapeLayoutManager;
    /**
     * Constraints cloned from a detached landscape layout, applied to the live menuLayout for any
     * non-portrait orientation.
     */
    private ConstraintSet landscapeConstraints;
    /**
     * Orientation source for refreshMenu, set in onCreate and replaced in onConfigurationChanged.
     */
    private Configuration currentConfig;

    /**
     * Linear scan by type, returning the first match or null when that entry is hidden, meaning it
     * is currently absent from the list.
     */
    private MenuItem findItem(MoreType moreType) {
        for (MenuItem menuItem : menuItems) {
            if (menuItem.getMoreType() == moreType) {
                return menuItem;
            }
        }
        return null;
    }

    /**
     * Toggles the request-speak flag and sends one of two action codes, but only when permission
     * was granted. This mirrors the pre-M branch in onItemClick, so the two must stay in step.
     */
    private void handleRequestSpeakPermission(boolean granted){
        if (granted) {
            if (callViewModel.isRequestSpeak()) {
                callViewModel.setRequestSpeak(false);
                callActionListener.onCallAction(52, null);

            } else {
                callViewModel.setRequestSpeak(true);
                callActionListener.onCallAction(51, null);
            }
        }
    }

    private void handleCameraPermission(boolean granted){
        if (granted) {
            callActionListener.onCallAction(60, null);
        }
    }

    /**
     * Forwards the bundle built at click time, so the audio-only flag sent is the one computed
     * before the permission prompt appeared.
     */
    private void handleAudioOnlyPermission(Bundle data, boolean granted){
        if (granted) {
            callActionListener.onCallAction(25, data);
        }
    }

    /**
     * Each handler from here on maps a null LiveData value to false, or to 0 for the message
     * count, before updating its entry, so a posted null reads as disabled, hidden or idle.
     */
    private void onRequestSpeakProgressing(Boolean progressing) {
        boolean isProgressing = progressing != null && progressing;
        setItemProgressing(MoreType.MORE_REQUEST_SPEAK, isProgressing);
    }

    private void onRequestSpeakVisible(Boolean visible) {
        boolean isVisible = visible != null && visible;
        setItemVisible(MoreType.MORE_REQUEST_SPEAK, isVisible);
    }

    private void onAudioOnlyEnabled(Boolean enabled) {
        boolean isEnabled = enabled != null && enabled;
        setItemEnabled(MoreType.MORE_AUDIO_ONLY, isEnabled);
    }

    private void onAudioOnlyProgressing(Boolean progressing) {
        boolean isProgressing = progressing != null && progressing;
        setItemProgressing(MoreType.MORE_AUDIO_ONLY, isProgressing);
    }

    private void onAnnotationEnabled(Boolean enabled) {
        boolean isEnabled = enabled != null && enabled;
        setItemEnabled(MoreType.MORE_ANNOTATION, isEnabled);
    }

    private void onAnnotationProgressing(Boolean progressing) {
        boolean isProgressing = progressing != null && progressing;
        setItemProgressing(MoreType.MORE_ANNOTATION, isProgressing);
    }

    private void onAnnotationVisible(Boolean visible) {
        boolean isVisible = visible != null && visible;
        setItemVisible(MoreType.MORE_ANNOTATION, isVisible);
    }

    private void onChatEnabled(Boolean enabled) {
        boolean isEnabled = enabled != null && enabled;
        setItemEnabled(MoreType.MORE_CHAT, isEnabled);
    }

    private void onChatMessageCount(Integer messageCount) {
        int count = messageCount == null ? 0 : messageCount;
        setItemChatCount(MoreType.MORE_CHAT, count);
    }

    private void onLanguageVisible(Boolean visible) {
        boolean isVisible = visible != null && visible;
        setItemVisible(MoreType.MORE_LANGUAGE, isVisible);
    }

    private void onFeccProgressing(Boolean progressing) {
        boolean isProgressing = progressing != null && progressing;
        isProgressing = false;
        setItemProgressing(MoreType.MORE_FECC, isProgressing);
    }

    private void onFeccVisible(Boolean visible) {
        boolean isVisible = visible != null && visible;
        isVisible = false;
        setItemVisible(MoreType.MORE_FECC, isVisible);
    }

    private void onInviteEnabled(Boolean enabled) {
        boolean isEnabled = enabled != null && enabled;
        setItemEnabled(MoreType.MORE_INVITE, isEnabled);
    }

    private void onRenameVisible(Boolean visible) {
        boolean isVisible = visible != null && visible;
        setItemVisible(MoreType.MORE_RENAME, isVisible);
    }

    private void onFilterVisible(Boolean visible) {
        boolean isVisible = visible != null && visible;
        setItemVisible(MoreType.MORE_FILTER, isVisible);
    }

    private void onSubtitleEnabled(Boolean enabled) {
        // Enabled also requires that the language item is hidden, read at the moment
        // getSubtitleEnabled changes. A later change in language visibility alone does not re-run
        // this.
        boolean isEnabled = enabled != null && enabled && !callViewModel.isLanguageVisible();
        setItemEnabled(MoreType.MORE_SUBTITLE, isEnabled);
    }

    private void onSubtitleVisible(Boolean visible) {
        boolean isVisible = visible != null && visible;
        setItemVisible(MoreType.MORE_SUBTITLE, isVisible);
    }

    private void onSubtitleProgressing(Boolean progressing) {
        boolean isProgressing = progressing != null && progressing;
        setItemProgressing(MoreType.MORE_SUBTITLE, isProgressing);
    }

    private void onFaceProgressing(Boolean progressing) {
        boolean isProgressing = progressing != null && progressing;
        setItemProgressing(MoreType.MORE_FACE, isProgressing);
    }

    private void onFaceVisible(Boolean visible) {
        boolean isVisible = visible != null && visible;
        setItemVisible(MoreType.MORE_FACE, isVisible);
    }

    private void onKeyboardEnabled(Boolean enabled) {
        boolean isEnabled = enabled != null && enabled;
        setItemEnabled(MoreType.MORE_KEYBOARD, isEnabled);
    }

    private void onPipProgressing(Boolean progressing) {
        boolean isProgressing = progressing != null && progressing;
        setItemProgressing(MoreType.MORE_PIP, isProgressing);
    }

    private void onPipEnabled(Boolean enabled) {
        boolean isEnabled = enabled != null && enabled;
        setItemEnabled(MoreType.MORE_PIP, isEnabled);
    }

    private void onRecordProgressing(Boolean progressing) {
        boolean isProgressing = progressing != null && progressing;
        setItemProgressing(MoreType.MORE_RECORD, isProgressing);
    }

    private void onRecordEnabled(Boolean enabled) {
        boolean isEnabled = enabled != null && enabled;
        setItemEnabled(MoreType.MORE_RECORD, isEnabled);
    }

    /**
     * Orders entries by MoreType declaration order. For example, MORE_CHAT (1) against MORE_RECORD
     * (2) gives -1, so chat comes first. Ordinals stay small, so the subtraction cannot overflow.
     */
    private static int compareItems(MenuItem item1, MenuItem item2) {
        return item1.getMoreType().ordinal() - item2.getMoreType().ordinal();
    }

    /**
     * Any orientation other than portrait, including undefined, takes the six-column landscape
     * grid. The adapter and touch listener are rebuilt each time, so this can run both on first
     * view creation and after every configuration change.
     */
    private  void refreshMenu() {
        if (currentConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            menuRecycler.setLayoutManager(portraitLayoutManager);
            portraitConstraints.applyTo(menuLayout);
        } else {
            menuRecycler.setLayoutManager(landscapeLayoutManager);
            landscapeConstraints.applyTo(menuLayout);
        }
        menuAdapter = new CallMoreAdapter(context, menuItems);
        menuAdapter.setOnMoreItemClickListener(this);
        menuRecycler.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
        menuRecycler.setOnTouchListener(this);
    }

    /**
     * Called after each insertion so that a newly shown entry lands at its ordinal position rather
     * than at the end.
     */
    private void sortMenuItems() {
        Collections.sort(menuItems, (menuItem, menuItem2) -> compareItems(menuItem, menuItem2));
    }

    /**
     * Does nothing when the entry is hidden or already in the requested state. Otherwise it
     * rebinds just that position; for example, disabling chat at index 1 refreshes only cell 1.
     */
    private void setItemEnabled(MoreType moreType, boolean enabled) {
        MenuItem item = findItem(moreType);
        if (item != null && enabled != item.isEnabled()) {
            item.setEnabled(enabled);
            menuAdapter.notifyItemChanged(menuItems.indexOf(item));
        }
    }

    /**
     * Unlike the enabled and progressing setters, this notifies the adapter even when the count is
     * unchanged.
     */
    private void setItemChatCount(MoreType moreType, int count) {
        MenuItem item = findItem(moreType);
        if (item != null) {
            item.setChatMessageCount(count);
            menuAdapter.notifyItemChanged(menuItems.indexOf(item));
        }
    }

    /**
     * Same change check as setItemEnabled: an absent entry or an unchanged flag causes no adapter
     * notification.
     */
    private void setItemProgressing(MoreType moreType, boolean progressing) {
        MenuItem item = findItem(moreType);
        if (item != null && progressing != item.isProgressing()) {
            item.setProgressing(progressing);
            menuAdapter.notifyItemChanged(menuItems.indexOf(item));
        }
    }

    /**
     * Showing an entry that is already present returns early without any refresh. Showing an
     * absent one appends a fresh MenuItem and re-sorts it; for example, MORE_REQUEST_SPEAK
     * (ordinal 8) settles right after MORE_FACE (7). Hiding removes it, and every path that gets
     * past the early return ends in a full refresh, because positions shift.
     */
    private synchronized void setItemVisible(MoreType moreType, boolean visible) {
        MenuItem item = findItem(moreType);

        if (visible) {
            if (item != null) {
                return;
            }
            // create a new one
            MenuItem newItem = new MenuItem(moreType);
            menuItems.add(newItem);
            sortMenuItems();
        } else {
            if (item != null) {
                menuItems.remove(item);
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Reports false before the fragment is added or while it has no dialog, so callers can query
     * it at any point in the lifecycle.
     */
    public boolean isMenuShowing() {
        if (!isAdded()) {
            return false;
        }
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    /**
     * The dialog is dismissed before anything else, so it closes even when no listener was
     * resolved and the tap then does nothing more.
     */
    @Override
    public void onItemClick(int pos) {
        dismiss();
        if (callActionListener == null) {
            return;
        }

        if (pos >= 0 && pos < menuItems.size()) {
            MenuItem item = menuItems.get(pos);
            switch (item.getMoreType()) {
                case MORE_INVITE:
                    //邀请
                    callActionListener.onCallAction(19, null);
                    break;
                // Both branches disable the record entry before sending, so it stays disabled
                // until the view model re-enables it through the getRecordEnabled observer. While
                // recording, the stop request carries key_disableRecord set to true.
                case MORE_RECORD:
                    //录制
                    if (callViewModel.isRecording()) {
                        // disable the record item
                        callViewModel.setRecordEnabled(false);
                        Bundle data = new Bundle();
                        data.putBoolean("key_disableRecord", true);
                        callActionListener.onCallAction(5, data);
                    } else {
                        // disable the record item
                        callViewModel.setRecordEnabled(false);
                        callActionListener.onCallAction(4, null);
                    }
                    break;
                // The flag sent is the opposite of the current audio-only state. On M and above,
                // it is sent at once if audio permission is already held; otherwise it waits for
                // the permission result and is dropped if permission is denied.
                case MORE_AUDIO_ONLY:
                    Bundle data = new Bundle();
                    data.putBoolean("key_call_audio_only_flag", !callViewModel.isAudioOnly());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionUtils.isAudioPermission(meetingActivity)) {
                            callActionListener.onCallAction(25, data);
                        } else {
                            PermissionUtils.requestAudio(meetingActivity, (granted) -> handleAudioOnlyPermission(data, granted)
                            );
                        }
                    } else {
                        callActionListener.onCallAction(25, data);
                    }
                    break;
                // On M and above, the camera permission request runs on every tap, and action 60
                // is sent only from the grant callback.
                case MORE_FILTER:
                    //滤镜
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionUtils.requestCamera(meetingActivity, (granted) -> handleCameraPermission(granted));
                    } else {
                        callActionListener.onCallAction(60, null);
                    }
                    break;
                case MORE_PIP:
                    //画中画
                    callActionListener.onCallAction(53, null);
                    break;
                case MORE_KEYBOARD:
                    //键盘开关
                    callActionListener.onCallAction(39, null);
                    break;
                case MORE_FACE:
                    //融合脸开关
                    callActionListener.onCallAction(59, null);
                    break;
                // On M and above, the toggle happens only inside the permission callback, so the
                // view model flag changes only after a grant.
                case MORE_REQUEST_SPEAK:
                    //申请发言
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionUtils.requestAudio(meetingActivity, (granted) -> handleRequestSpeakPermission(granted));
                    } else {
                        if (callViewModel.isRequestSpeak()) {
                            callViewModel.setRequestSpeak(false);
                            callActionListener.onCallAction(52, null);
                        } else {
                            callViewModel.setRequestSpeak(true);
                            callActionListener.onCallAction(51, null);
                        }
                    }
                    break;
                // Flipping annotationOpen feeds back through the getAnnotationOpen observer into
                // this entry's progressing state.
                case MORE_ANNOTATION:
                    //辅流开关
                    callViewModel.setAnnotationOpen(!callViewModel.isAnnotationOpen());
                    callActionListener.onCallAction(49, null);
                    break;
                case MORE_LANGUAGE:
                    //交互语言
                    callActionListener.onCallAction(220, null);
                    break;
                // Resets the unread count after opening chat, but only when it is positive, which
                // avoids a needless LiveData emission for an already-zero count.
                case MORE_CHAT:
                    //聊天
                    callActionListener.onCallAction(219, null);
                    int count = callViewModel.getCurrentMessageCount();
                    if (count > 0) {
                        callViewModel.setMessageCount(0);
                    }
                    break;
                case MORE_FECC:
                    //遥控
                    callViewModel.setFeccVisible(!callViewModel.isFeccVisible());
                    callActionListener.onCallAction(227, null);
                    break;
                case MORE_RENAME:
                    //通话重命名
                    callActionListener.onCallAction(234, null);
                    break;
                case MORE_SETTING:
                    //设置
                    callActionListener.onCallAction(222, null);
                    break;
                case MORE_SUBTITLE:
                    //字幕开关
                    callActionListener.onCallAction(240, null);
                    break;
                // Every current MoreType has its own case above; a new constant without a case
                // only closes the dialog.
                default:
                    break;
            }
        } else {
            // Out-of-range position: nothing is sent, and the position, list size and every entry
            // are logged.
            L.i(TAG, "onItemClick--" + pos + " menu size--" + menuItems.size() );
            for (MenuItem menuItem : menuItems) {
                L.i(TAG, "MoreItem:" + menuItem.toString());
            }
        }
    }

    /**
     * Both onAttach overloads repeat the same lookup, so the fields are filled whichever overload
     * the platform invokes. Repeating it returns the same activity-scoped view model.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        Activity activity = getActivity();
        if (activity instanceof JalrovikMeetingActivity) {
            meetingActivity = (JalrovikMeetingActivity)activity;
            callActionListener = meetingActivity.getActivityCallback();
            callViewModel = new ViewModelProvider(meetingActivity).get(CallControlViewModel.class);
        }
    }

    /**
     * Cancelling by back press or outside touch sends action 54, the same code used for a tap on
     * the background or a touch-up on the grid.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if( callActionListener != null ) {
            callActionListener.onCallAction(54, null);
        }
    }

    /**
     * Only taps on the root ConstraintLayout itself count; the listener is attached to that view
     * in onViewCreated.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.csl_call_menu) {
            dismiss();
            if( callActionListener != null ) {
                callActionListener.onCallAction(54, null);
            }
        }

    }

    /**
     * Stores the new orientation and rebuilds the grid so the column count and constraint set
     * follow it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v(TAG,"newConfig: " + newConfig.orientation);
        currentConfig = newConfig;
        refreshMenu();
    }

    /**
     * Builds the default list of fourteen entries, which leaves out MORE_FECC. Sorting puts them
     * in enum order, so MORE_REQUEST_SPEAK, added third, ends up ninth. With fourteen entries, the
     * portrait grid has four rows (4+4+4+2) and the landscape grid three (6+6+2).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(MoreType.MORE_INVITE));
        menuItems.add(new MenuItem(MoreType.MORE_CHAT));
        menuItems.add(new MenuItem(MoreType.MORE_REQUEST_SPEAK));
        menuItems.add(new MenuItem(MoreType.MORE_RECORD));
        menuItems.add(new MenuItem(MoreType.MORE_AUDIO_ONLY));
        menuItems.add(new MenuItem(MoreType.MORE_FILTER));
        menuItems.add(new MenuItem(MoreType.MORE_PIP));
        menuItems.add(new MenuItem(MoreType.MORE_KEYBOARD));
        menuItems.add(new MenuItem(MoreType.MORE_FACE));
        menuItems.add(new MenuItem(MoreType.MORE_ANNOTATION));
        menuItems.add(new MenuItem(MoreType.MORE_LANGUAGE));
        menuItems.add(new MenuItem(MoreType.MORE_RENAME));
        menuItems.add(new MenuItem(MoreType.MORE_SETTING));
        menuItems.add(new MenuItem(MoreType.MORE_SUBTITLE));

        sortMenuItems();

        portraitLayoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        landscapeLayoutManager = new GridLayoutManager(context, 6, RecyclerView.VERTICAL, false);

        // Captured here so the first refreshMenu, run from onViewCreated, already knows the
        // starting orientation.
        currentConfig = getResources().getConfiguration();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    /**
     * The portrait layout becomes the real view. The landscape layout is inflated with no parent
     * only so its constraints can be cloned. ConstraintSet.applyTo matches children by view id, so
     * both layouts must share those ids.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.dialog_call_menu, container);

        View landView = inflater.inflate(R.layout.dialog_call_menu_land, null);

        menuLayout = root.findViewById(R.id.csl_call_menu);
        portraitConstraints = new ConstraintSet();
        portraitConstraints.clone(menuLayout);

        ConstraintLayout menuLand = (ConstraintLayout) landView.findViewById(R.id.csl_call_menu);
        landscapeConstraints = new ConstraintSet();
        landscapeConstraints.clone(menuLand);

        return root;
    }

    /**
     * Observers were registered with the activity as owner, so they would outlive this fragment;
     * they are removed here instead. removeObservers with that owner drops every observer tied to
     * the activity on each listed LiveData, not only this dialog's. The list must match the
     * observe calls in onViewCreated.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (callViewModel == null || meetingActivity == null) {
            return;
        }
        callViewModel.getCanInvite().removeObservers(meetingActivity);
        callViewModel.getRequestSpeak().removeObservers(meetingActivity);
        callViewModel.getRequestSpeakVisible().removeObservers(meetingActivity);
        callViewModel.getFaceInfoOpen().removeObservers(meetingActivity);
        callViewModel.getFaceVisible().removeObservers(meetingActivity);
        callViewModel.getKeyboardEnabled().removeObservers(meetingActivity);
        callViewModel.getPipOn().removeObservers(meetingActivity);
        callViewModel.getPipEnabled().removeObservers(meetingActivity);
        callViewModel.getRecording().removeObservers(meetingActivity);
        callViewModel.getRecordEnabled().removeObservers(meetingActivity);
        callViewModel.getAudioOnlyEnabled().removeObservers(meetingActivity);
        callViewModel.getAudioOnly().removeObservers(meetingActivity);
        callViewModel.getAnnotationEnabled().removeObservers(meetingActivity);
        callViewModel.getAnnotationOpen().removeObservers(meetingActivity);
        callViewModel.getAnnotationVisible().removeObservers(meetingActivity);
        callViewModel.getChatEnabled().removeObservers(meetingActivity);
        callViewModel.getLanguageVisible().removeObservers(meetingActivity);
        callViewModel.getFeccDisabled().removeObservers(meetingActivity);
        callViewModel.getFeccVisible().removeObservers(meetingActivity);
        callViewModel.getRenameVisible().removeObservers(meetingActivity);
        callViewModel.getFilterVisible().removeObservers(meetingActivity);
        callViewModel.getSubtitleEnabled().removeObservers(meetingActivity);
        callViewModel.getMessageCount().removeObservers(meetingActivity);
        callViewModel.getSubtitleVisible().removeObservers(meetingActivity);
        callViewModel.getSubtitleOn().removeObservers(meetingActivity);
    }

    /**
     * Stretches the dialog window to full width with wrapped height and pins it to the bottom
     * edge. This expects getDialog() to be non-null once started.
     */
    @Override
    public void onStart() {
        super.onStart();
        //设置dialog显示在底部
        Window window = getDialog().getWindow();
        if( window != null ) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }
    }

    /**
     * Any finger-up on the grid dismisses the dialog, sends action 54 and consumes the event.
     * Other actions return false and pass through.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
            if (callActionListener != null) {
                callActionListener.onCallAction(54, null);
            }
            return true;
        }
        return false;
    }

    /**
     * refreshMenu must run before the observers are added: observe on an active owner can deliver
     * the current value right away, and the item setters use menuAdapter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        menuRecycler = view.findViewById(R.id.rv_call_menu);
        titleView = view.findViewById(R.id.tv_menu_title);
        titleView.setText(R.string.str_call_more_title);
        menuLayout.setOnClickListener(this);
        refreshMenu();

        if (callViewModel != null && meetingActivity != null) {
            //申请发言按钮进度状态
            callViewModel.getRequestSpeak().observe(meetingActivity, (value) -> onRequestSpeakProgressing(value));
            //申请发言按钮显示状态
            callViewModel.getRequestSpeakVisible().observe(meetingActivity, (value) -> onRequestSpeakVisible(value));
            //邀请按钮控制
            callViewModel.getCanInvite().observe(meetingActivity, (value) -> onInviteEnabled(value));
            //融合脸按钮进度状态
            callViewModel.getFaceInfoOpen().observe(meetingActivity, (value) -> onFaceProgressing(value));
            //融合脸按钮显示状态
            callViewModel.getFaceVisible().observe(meetingActivity, (value) -> onFaceVisible(value));
            //键盘遥控按钮状态
            callViewModel.getKeyboardEnabled().observe(meetingActivity, (value) -> onKeyboardEnabled(value));
            //画中画进度状态
            callViewModel.getPipOn().observe(meetingActivity, (value) -> onPipProgressing(value));
            //画中画按钮状态
            callViewModel.getPipEnabled().observe(meetingActivity, (value) -> onPipEnabled(value));
            //录制按钮进度状态
            callViewModel.getRecording().observe(meetingActivity,(value) -> onRecordProgressing(value));
            //录制按钮状态
            callViewModel.getRecordEnabled().observe(meetingActivity,(value) -> onRecordEnabled(value));
            //关闭视频按钮状态
            callViewModel.getAudioOnlyEnabled().observe(meetingActivity, (value) -> onAudioOnlyEnabled(value));
            //关闭视频按钮进度状态
            callViewModel.getAudioOnly().observe(meetingActivity,(value) -> onAudioOnlyProgressing(value));
            //辅流按钮状态
            callViewModel.getAnnotationEnabled().observe(meetingActivity,(value) -> onAnnotationEnabled(value));
            //辅流按钮进度状态
            callViewModel.getAnnotationOpen().observe(meetingActivity,(value) -> onAnnotationProgressing(value));
            //辅流按钮显示状态
            callViewModel.getAnnotationVisible().observe(meetingActivity,(value) -> onAnnotationVisible(value));
            //聊天按钮状态
            callViewModel.getChatEnabled().observe(meetingActivity,(value) -> onChatEnabled(value));
            //聊天按钮数字提示
            callViewModel.getMessageCount().observe(meetingActivity, (value) -> onChatMessageCount(value));
            //交互语言按钮显示状态
            callViewModel.getLanguageVisible().observe(meetingActivity,(value) -> onLanguageVisible(value));
            //遥控按钮开关状态
            callViewModel.getFeccDisabled().observe(meetingActivity,(value) -> onFeccProgressing(value));
            //遥控按钮显示状态
            callViewModel.getFeccVisible().observe(meetingActivity,(value) -> onFeccVisible(value));
            //重命名按钮显示状态
            callViewModel.getRenameVisible().observe(meetingActivity,(value) -> onRenameVisible(value));
            //滤镜按钮显示状态
            callViewModel.getFilterVisible().observe(meetingActivity,(value) -> onFilterVisible(value));
            //字幕按钮状态
            callViewModel.getSubtitleEnabled().observe(meetingActivity,(value) -> onSubtitleEnabled(value));
            //字幕显示状态
            callViewModel.getSubtitleVisible().observe(meetingActivity,(value) -> onSubtitleVisible(value));
            //字幕进度状态
            callViewModel.getSubtitleOn().observe(meetingActivity,(value) -> onSubtitleProgressing(value));
        }
        // The adapter was just created by refreshMenu, so this is reached on every view creation.
        // The preference flag is passed to setSubtitleEnabled unchanged.
        if (menuAdapter != null) {
            boolean invisible = UiConfigPreferences.getInstance().isDisableTranscriptionEng();
            menuAdapter.setSubtitleEnabled(invisible);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;

        Activity hostActivity = getActivity();
        if (hostActivity instanceof JalrovikMeetingActivity) {
            meetingActivity = (JalrovikMeetingActivity)hostActivity;
            callActionListener = meetingActivity.getActivityCallback();
            callViewModel = new ViewModelProvider(meetingActivity).get(CallControlViewModel.class);
        }
    }

    /**
     * Mutable per-entry state read by the adapter. A fresh entry starts enabled, idle and with a
     * zero count, so an entry added by setItemVisible shows that way until its next LiveData
     * emission.
     */
    public class MenuItem {
        private MoreType moreType;
        private boolean progressing = false;
        private boolean enabled = true;
        private int chatMessageCount = 0;
        private boolean showRedTip = false;

        public MenuItem(MoreType moreType) {
            this.moreType = moreType;
        }

        /**
         * Leaves moreType null. Such an item needs setMoreType before it joins menuItems, since
         * compareItems calls ordinal() on it.
         */
        public MenuItem() {
        }

        public int getChatMessageCount() {
            return chatMessageCount;
        }

        public MoreType getMoreType() {
            return moreType;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isProgressing() {
            return progressing;
        }

        public boolean isShowRedTip() {
            return showRedTip;
        }

        public void setChatMessageCount(int chatMessageCount) {
            this.chatMessageCount = chatMessageCount;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Changing the type of an entry already in the list does not re-sort it; the next
         * sortMenuItems call does.
         */
        public void setMoreType(MoreType moreType) {
            this.moreType = moreType;
        }

        public void setProgressing(boolean progressing) {
            this.progressing = progressing;
        }

        public void setShowRedTip(boolean showRedTip) {
            this.showRedTip = showRedTip;
        }

        @Override
        public String toString() {
            return "MoreItem{" +
                    "moreType=" + moreType +
                    ", progressing=" + progressing +
                    ", enabled=" + enabled +
                    ", chatMessageCount=" + chatMessageCount +
                    ", showRedTip=" + showRedTip +
                    '}';
        }
    }

    /**
     * Declaration order is the display order, because compareItems sorts by ordinal, so adding or
     * moving a constant rearranges the menu.
     */
    public enum MoreType {
        MORE_INVITE,
        MORE_CHAT,
        MORE_RECORD,
        MORE_AUDIO_ONLY,
        MORE_FILTER,
        MORE_PIP,
        MORE_KEYBOARD,
        MORE_FACE,
        MORE_REQUEST_SPEAK,
        MORE_ANNOTATION,
        MORE_LANGUAGE,
        MORE_SUBTITLE,
        MORE_FECC,
        MORE_RENAME,
        MORE_SETTING
    }

}
