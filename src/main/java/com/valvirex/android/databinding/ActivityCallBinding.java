/*
 * Binds the call screen's inflated layout to the typed view fields of its superclass. The static
 * table gives each view ID a slot in a 58-entry array, mapBindings fills that array from the root
 * view, and the private constructor casts each slot into the superclass constructor. Construction
 * ends with invalidateAll, which marks the binding dirty and requests a rebind. executeBindings
 * then clears the flag and runs bindings on the statistics stub's binding if one has been
 * inflated. setVariable routes two variable IDs to setters that only store the reference, and
 * dirtyFlags is read and written under the instance lock.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.viewmodel.CallViewModel;

public class ActivityCallBinding extends ActivityJalrovikMeetingBinding {

    /**
     * Null means no include table is passed to mapBindings, so no slot holds a nested binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starting at -1 makes hasPendingBindings report true before the first pass. invalidateAll
     * sets the flag to 4, and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = null;
        // Slots 4 to 57 are assigned here by view ID. Slots 0 to 3 are absent from this table and
        // are filled by mapBindings from tagged views, which is why the constructor clears tags on
        // exactly those views.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.layout_refresh, 4);
        viewsWithIds.put(R.id.progress_dialog, 5);
        viewsWithIds.put(R.id.operation_volume_brightness, 6);
        viewsWithIds.put(R.id.layer_slide_left, 7);
        viewsWithIds.put(R.id.layout_phone_call, 8);
        viewsWithIds.put(R.id.viewPager, 9);
        viewsWithIds.put(R.id.pager_indicator, 10);
        viewsWithIds.put(R.id.image_index, 11);
        viewsWithIds.put(R.id.layout_index_tip, 12);
        viewsWithIds.put(R.id.tv_index, 13);
        viewsWithIds.put(R.id.fragment_container, 14);
        viewsWithIds.put(R.id.on_hold_content, 15);
        viewsWithIds.put(R.id.share_content_view, 16);
        viewsWithIds.put(R.id.sharescreen_layout, 17);
        viewsWithIds.put(R.id.state_sharescreen_icon, 18);
        viewsWithIds.put(R.id.state_sharescreen_txt, 19);
        viewsWithIds.put(R.id.layout_notification_container, 20);
        viewsWithIds.put(R.id.live_container, 21);
        viewsWithIds.put(R.id.live_img, 22);
        viewsWithIds.put(R.id.tv_live_text, 23);
        viewsWithIds.put(R.id.recordingbar, 24);
        viewsWithIds.put(R.id.isChairmanMode, 25);
        viewsWithIds.put(R.id.request_speak_bar, 26);
        viewsWithIds.put(R.id.layout_lock_people, 27);
        viewsWithIds.put(R.id.isMuteSpeaker, 28);
        viewsWithIds.put(R.id.videostatus_bar, 29);
        viewsWithIds.put(R.id.sign_answer_bar, 30);
        viewsWithIds.put(R.id.layout_calling_status, 31);
        viewsWithIds.put(R.id.inviteCallNum, 32);
        viewsWithIds.put(R.id.viewInviteCall, 33);
        viewsWithIds.put(R.id.request_speak_view, 34);
        viewsWithIds.put(R.id.inviteView, 35);
        viewsWithIds.put(R.id.conf_invite_other, 36);
        viewsWithIds.put(R.id.invitation_call_view, 37);
        viewsWithIds.put(R.id.subtitle_view, 38);
        viewsWithIds.put(R.id.hold_meeting_toolbar, 39);
        viewsWithIds.put(R.id.webview_hostMeeting, 40);
        viewsWithIds.put(R.id.state_shareimage_layoutindacate, 41);
        viewsWithIds.put(R.id.list_indicate, 42);
        viewsWithIds.put(R.id.meeting_ctrl_danmaku, 43);
        viewsWithIds.put(R.id.inOutReminder, 44);
        viewsWithIds.put(R.id.message_bubble, 45);
        viewsWithIds.put(R.id.float_mic_view, 46);
        viewsWithIds.put(R.id.call_toolbar, 47);
        viewsWithIds.put(R.id.waiting_room_bubble, 48);
        viewsWithIds.put(R.id.monitor_control, 49);
        viewsWithIds.put(R.id.conf_answer_view, 50);
        viewsWithIds.put(R.id.conf_setting, 51);
        viewsWithIds.put(R.id.filter_setting, 52);
        viewsWithIds.put(R.id.fl_effects_container, 53);
        viewsWithIds.put(R.id.conversation_roster, 54);
        viewsWithIds.put(R.id.conversation_statics, 55);
        viewsWithIds.put(R.id.view_statistics_info, 56);
        viewsWithIds.put(R.id.notice_permission, 57);
    }

    public ActivityCallBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 58 is one past the highest slot, 57, in the table. A view given a
        // higher slot would also need a larger length here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 58, includedLayouts, viewsWithIds));
    }

    private ActivityCallBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the superclass constructor's parameter order, and each cast
        // must match the view type actually at that slot, or construction throws
        // ClassCastException. Slot 56 is a ViewStub wrapped in a ViewStubProxy so its layout can
        // be inflated later. The 0 is the local field count, consistent with onFieldChange never
        // reacting to a field.
        super(bindingComponent, root, 0
                , (com.dalralia.call.widget.CallToolbar) bindings[47]
                , (com.dalralia.call.widget.call.ConfAnswerView) bindings[50]
                , (com.dalralia.call.widget.call.AddOtherConference) bindings[36]
                , (com.dalralia.call.widget.call.CallSettingView) bindings[51]
                , (com.valvirex.android.activity.base.widget.CallRosterView) bindings[54]
                , (com.valvirex.android.activity.base.widget.CallStatisticsView) bindings[55]
                , (android.widget.RelativeLayout) bindings[1]
                , (com.dalralia.call.widget.call.FaceFilterSettingView) bindings[52]
                , (android.widget.FrameLayout) bindings[53]
                , (com.dalralia.call.widget.call.FloatMicView) bindings[46]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[39]
                , (android.widget.ImageView) bindings[11]
                , (com.dalralia.call.widget.call.RemiderDanmuView) bindings[44]
                , (com.dalralia.call.widget.call.InvitationCallView) bindings[37]
                , (android.widget.TextView) bindings[32]
                , (com.dalralia.call.widget.call.addmore.AddMore) bindings[35]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[28]
                , (android.view.View) bindings[7]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.LinearLayout) bindings[20]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[4]
                , (android.widget.GridView) bindings[42]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.ImageView) bindings[22]
                , (com.dalralia.call.widget.danmaku.DanmakuView) bindings[43]
                , (com.dalralia.chat.view.MessageBubbleView) bindings[45]
                , (com.valvirex.android.activity.call.view.IPCControlView) bindings[49]
                , (com.valvirex.android.view.NoticePermissionView) bindings[57]
                , (com.valvirex.android.activity.call.OnHoldContentView) bindings[15]
                , (android.view.View) bindings[6]
                , (com.valvirex.android.activity.base.widget.ViewPageIndicator) bindings[10]
                , (android.view.View) bindings[5]
                , (com.dalralia.call.widget.call.RecordingBar) bindings[24]
                , (com.dalralia.call.widget.call.RequestSpeakBar) bindings[26]
                , (com.dalralia.call.widget.call.RequestSpeakView) bindings[34]
                , (android.widget.RelativeLayout) bindings[0]
                , (com.dalralia.call.widget.share.ShareContentView) bindings[16]
                , (android.widget.RelativeLayout) bindings[17]
                , (com.dalralia.call.widget.call.SignAnswerBar) bindings[30]
                , (android.widget.LinearLayout) bindings[41]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (com.dalralia.call.widget.subtitle.SubtitleLayout) bindings[38]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[23]
                , (com.dalralia.call.widget.call.VideoStatusBar) bindings[29]
                , (android.widget.TextView) bindings[33]
                , (com.dalralia.call.widget.ViewPagerNoSlide) bindings[9]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[56])
                , (com.dalralia.call.widget.call.WaitingRoomBubbleView) bindings[48]
                , (android.webkit.WebView) bindings[40]
        );
        // Slots 0 to 3 were located through their binding tags. Clearing those tags once the views
        // are mapped leaves getTag free on them for other uses.
        dtmfLayout.setTag(null);
        holdMeetingContainer.setTag(null);
        // Slot 3 is kept only in this class, not in the superclass fields.
        this.rootLayout = (android.widget.RelativeLayout) bindings[3];
        this.rootLayout.setTag(null);
        rootView.setTag(null);
        // Registering this binding as the stub's containing binding ties any binding inflated from
        // the stub later to this one.
        this.viewStatisticsInfo.setContainingBinding(this);
        // Storing this binding on the root lets later lookups of a binding for the same root view
        // return this object.
        setRootTag(root);
        // Marks everything dirty so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true, and requestRebind schedules
            // executeBindings to clear it.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // For example, setVariable(4, model) calls setViewModel and returns true, while
        // setVariable(3, x) stores nothing and returns false.
        if (4 == variableId) {
            setViewModel((CallViewModel) variable);
        } else if (2 == variableId) {
            setActivity((JalrovikMeetingActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable JalrovikMeetingActivity Activity) {
        // Only stores the reference; it neither changes dirtyFlags nor requests a rebind.
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable CallViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the lock before any work runs. The only remaining work is
            // the stub's binding, which is skipped while the stub has not been inflated.
            this.dirtyFlags = 0;
        }
        if (this.viewStatisticsInfo.getBinding() != null) {
            executeBindingsOn(this.viewStatisticsInfo.getBinding());
        }
    }
}
