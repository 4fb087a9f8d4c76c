/*
 * Binding for a header layout with a LinearLayout root. It resolves twenty-two child views by id
 * and hands them to ContactFrameHeaderBinding as typed fields. There are no variables or
 * observables, so the rebind cycle only sets and clears one dirty bit.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public class InviteEnterpriseBinding extends ContactFrameHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 22 follow the ids in order; with the root at slot 0 they make the 23 entries
        // that mapBindings allocates, so a view added here needs a new slot and a larger count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rela_invite, 1);
        sViewsWithIds.put(R.id.iv_image, 2);
        sViewsWithIds.put(R.id.tv_add_tip, 3);
        sViewsWithIds.put(R.id.tv_invite_join, 4);
        sViewsWithIds.put(R.id.bt_jump_to_invite, 5);
        sViewsWithIds.put(R.id.invite_redtip, 6);
        sViewsWithIds.put(R.id.view_first_line, 7);
        sViewsWithIds.put(R.id.rela_self_nemo, 8);
        sViewsWithIds.put(R.id.head_img, 9);
        sViewsWithIds.put(R.id.name, 10);

        sViewsWithIds.put(R.id.self_group, 11);
        sViewsWithIds.put(R.id.head_group_img, 12);
        sViewsWithIds.put(R.id.group_name, 13);

        sViewsWithIds.put(R.id.available_cmr_layout, 14);
        sViewsWithIds.put(R.id.head_available_cmr_img, 15);
        sViewsWithIds.put(R.id.available_cmr_name, 16);

        sViewsWithIds.put(R.id.rela_video_monitor, 17);
        sViewsWithIds.put(R.id.image_monitor, 18);
        sViewsWithIds.put(R.id.tv_monitor, 19);
        sViewsWithIds.put(R.id.ent_name_view, 20);
        sViewsWithIds.put(R.id.ent_name_prefix, 21);
        sViewsWithIds.put(R.id.ent_name, 22);
    }
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public InviteEnterpriseBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 must equal the highest slot in sViewsWithIds plus one; a smaller count would put a
        // slot index outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private InviteEnterpriseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order:
        // available_cmr_layout at slot 14 comes first and view_first_line at slot 7 comes last, so
        // reordering either side assigns views to the wrong fields.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.TextView) bindings[16]
                , (android.widget.Button) bindings[5]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[21]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[10]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[19]
                , (android.view.View) bindings[7]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root needs its tag cleared here, since the children were found by id, not by
        // tag.
        this.mboundView0.setTag(null);
        setRootTag(root);

        // Bit 0x1 marks the binding as pending until executeBindings runs once.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flags completes the pass.
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no observable is registered, so this method never has work to
        // report.
        return false;
    }
}
