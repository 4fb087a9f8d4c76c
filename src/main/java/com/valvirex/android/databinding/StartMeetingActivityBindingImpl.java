/*
 * Finds the root and 32 child views of a layout by id into a 33-slot array and passes the children
 * to the typed fields of its abstract parent. It accepts two variables, a MeetingScheduleViewModel
 * and a StartMeetingActivity, whose setters store the reference and nothing more. executeBindings
 * reads neither variable and updates no view, so the binding's own passes change nothing on
 * screen, and callers work with views through the exposed fields. invalidateAll sets bit 0x4 and
 * requests a rebind, and that pass clears the flags.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.actions.StartMeetingActivity;
import com.valvirex.android.view.NoticePermissionView;
import viewmodel2.MeetingScheduleViewModel;

public class StartMeetingActivityBindingImpl extends ActivityInvitationBinding {

    /**
     * No included layouts, so no nested bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Every child the parent exposes is found by id, in slots 1 to 32; slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 1);
        sViewsWithIds.put(R.id.image_close, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_conf_set, 4);
        sViewsWithIds.put(R.id.subjectHint, 5);
        sViewsWithIds.put(R.id.et_subject, 6);
        sViewsWithIds.put(R.id.iv_subject_clear, 7);
        sViewsWithIds.put(R.id.layoutTime, 8);
        sViewsWithIds.put(R.id.tv_time, 9);
        sViewsWithIds.put(R.id.iv_time_arrow, 10);
        sViewsWithIds.put(R.id.layoutDuration, 11);
        sViewsWithIds.put(R.id.tv_Duration, 12);
        sViewsWithIds.put(R.id.random_meeting, 13);
        sViewsWithIds.put(R.id.tv_rand_meeting, 14);
        sViewsWithIds.put(R.id.switch_random, 15);
        sViewsWithIds.put(R.id.view_random, 16);
        sViewsWithIds.put(R.id.layout_meeting_pwd, 17);
        sViewsWithIds.put(R.id.tv_meeting_pwd, 18);
        sViewsWithIds.put(R.id.view_space, 19);
        sViewsWithIds.put(R.id.layout_meeting, 20);
        sViewsWithIds.put(R.id.text_meeting, 21);
        sViewsWithIds.put(R.id.tv_meeting_number, 22);
        sViewsWithIds.put(R.id.linear_right, 23);
        sViewsWithIds.put(R.id.meeting_status, 24);
        sViewsWithIds.put(R.id.layout_pwd, 25);
        sViewsWithIds.put(R.id.tv_pwd_tip, 26);
        sViewsWithIds.put(R.id.tv_alter_pwd, 27);
        sViewsWithIds.put(R.id.image_arrow, 28);
        sViewsWithIds.put(R.id.txtCalendar, 29);
        sViewsWithIds.put(R.id.switchCalendar, 30);
        sViewsWithIds.put(R.id.bt_invite, 31);
        sViewsWithIds.put(R.id.notice_permission, 32);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public StartMeetingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots: the root plus the 32 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private StartMeetingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order; with twelve
        // TextViews, five LinearLayouts and four ImageViews in the list, a swapped slot still
        // compiles and casts but binds the wrong view. Zero local fields means no observable is
        // registered.
        super(bindingComponent, root, 0
            , (Button) bindings[31]
            , (EditText) bindings[6]
            , (ImageView) bindings[28]
            , (ImageView) bindings[2]
            , (ImageView) bindings[7]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[11]
            , (RelativeLayout) bindings[20]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[23]
            , (View) bindings[24]
            , (NoticePermissionView) bindings[32]
            , (RelativeLayout) bindings[13]
            , (TextView) bindings[5]
            , (Switch) bindings[30]
            , (Switch) bindings[15]
            , (TextView) bindings[21]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[27]
            , (TextView) bindings[4]
            , (TextView) bindings[12]
            , (TextView) bindings[22]
            , (TextView) bindings[18]
            , (TextView) bindings[26]
            , (TextView) bindings[14]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[29]
            , (View) bindings[16]
            , (View) bindings[19]
            );
        // Slot 0 is not passed to the parent, so the root is kept here; its binding tag is cleared
        // before setRootTag stores this binding on it.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 and 3 are the property ids of invitationModel and activity; other ids return false.
        if (2 == variableId) {
            setInvitationModel((MeetingScheduleViewModel) variable);
        }
        else if (3 == variableId) {
            setActivity((StartMeetingActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInvitationModel(@Nullable MeetingScheduleViewModel InvitationModel) {
        // executeBindings reads neither variable, so storing the reference is all a setter does.
        this.mInvitationModel = InvitationModel;
    }
    @Override
    public void setActivity(@Nullable StartMeetingActivity Activity) {
        this.mActivity = Activity;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings, since invalidateAll
            // leaves bit 0x4 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // No expression reads a variable here, so a pass only clears the flags, under the same
        // lock as invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
