/*
 * Concrete binding for the join-meeting preview views. mapBindings finds 23 views, and the
 * constructor casts each one to its widget type and passes it to the ActivityVideoPreviewBinding
 * constructor. The static sViewsWithIds table gives each view id its slot in the array that
 * mapBindings fills, with slot 0 being the root. There are no variables or observed fields, so
 * binding is just a dirty flag: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.view.NoticePermissionView;
import com.valvirex.android.view.RoundedImageView;
import com.jalrovik.common.widget.button.BlueButton;

public class JoinMeetingPreviewBinding extends ActivityVideoPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Positions of the views with ids in the bindings array
    static {
        // Slot numbers here must match the bindings[] indexes cast in the private constructor. For
        // example, R.id.bt_join_meeting is put at 13, so bindings[13] is cast to BlueButton.
        // Changing a slot on only one side would pass the wrong view or make the cast fail.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_video_preview, 1);
        sViewsWithIds.put(R.id.layout_no_video, 2);
        sViewsWithIds.put(R.id.user_avator, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_no_enter_meeting_video_mute, 5);
        sViewsWithIds.put(R.id.layout_mute, 6);
        sViewsWithIds.put(R.id.image_audio, 7);
        sViewsWithIds.put(R.id.image_video, 8);
        sViewsWithIds.put(R.id.image_special_effects, 9);
        sViewsWithIds.put(R.id.tv_effects_tip, 10);
        sViewsWithIds.put(R.id.iv_effects_tip, 11);
        sViewsWithIds.put(R.id.gv_effects_tip, 12);
        sViewsWithIds.put(R.id.bt_join_meeting, 13);
        sViewsWithIds.put(R.id.line_divide, 14);
        sViewsWithIds.put(R.id.check_allow_preview, 15);
        sViewsWithIds.put(R.id.tv_meeting_preview_tip, 16);
        sViewsWithIds.put(R.id.layout_close, 17);
        sViewsWithIds.put(R.id.tv_preview_title, 18);
        sViewsWithIds.put(R.id.title_bar, 19);
        sViewsWithIds.put(R.id.tv_leave_meeting, 20);
        sViewsWithIds.put(R.id.fl_effects_container, 21);
        sViewsWithIds.put(R.id.notice_permission, 22);
    }

    /**
     * All bits are set at the start, so a pending binding is reported until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public JoinMeetingPreviewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 23 covers slot 0 for the root plus slots 1 through 22 from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Locking on this means the read sees the latest write made by invalidateAll or
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observables are registered, so there is never a change
        // to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    private JoinMeetingPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so the indexes jump
        // around; slot 0, the root, is passed fifteenth as a RelativeLayout.
        super(bindingComponent, root, 0
                , (BlueButton) bindings[13]
                , (CheckBox) bindings[15]
                , (FrameLayout) bindings[21]
                , (Group) bindings[12]
                , (ImageView) bindings[7]
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (ImageView) bindings[11]
                , (LinearLayout) bindings[17]
                , (ConstraintLayout) bindings[6]
                , (RelativeLayout) bindings[2]
                , (FrameLayout) bindings[1]
                , (View) bindings[14]
                , (NoticePermissionView) bindings[22]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[19]
                , (TextView) bindings[10]
                , (TextView) bindings[20]
                , (TextView) bindings[16]
                , (TextView) bindings[5]
                , (TextView) bindings[18]
                , (TextView) bindings[4]
                , (RoundedImageView) bindings[3]
                );
        this.rootView.setTag(null);
        // setRootTag stores this binding on the root view, where DataBindingUtil.getBinding can
        // find it; invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so nothing is stored, and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }
}
