/*
 * Concrete binding for a layout rooted in a ScrollView with eighteen identified child views, most
 * of them TextViews plus a RoundedImageView, a RelativeLayout and a BlueButton. It only locates
 * views: mapBindings fills 19 slots from the id table, and the constructor hands slots 1 to 18 to
 * the superclass and keeps the root ScrollView privately. With no variables and no observed
 * fields, executeBindings just clears the dirty flag.
 */
package com.valvirex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public class InviteMeetingBindingImpl extends CallAddmoreCopylinkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id names the slot its view lands in; slot 0 is kept for the tagged root and is not
        // listed.
        sViewsWithIds.put(R.id.imgAvatar, 1);
        sViewsWithIds.put(R.id.txtUserName, 2);
        sViewsWithIds.put(R.id.copy_link_title, 3);
        sViewsWithIds.put(R.id.add_meeting_link, 4);
        sViewsWithIds.put(R.id.btn_copylink, 5);
        sViewsWithIds.put(R.id.tv_id, 6);
        sViewsWithIds.put(R.id.add_call_meetnumber, 7);
        sViewsWithIds.put(R.id.add_click_meetnumber_pwd, 8);
        sViewsWithIds.put(R.id.add_click_meetnumber_pwd_val, 9);
        sViewsWithIds.put(R.id.phoneCallTip, 10);
        sViewsWithIds.put(R.id.phoneCallContainer, 11);
        sViewsWithIds.put(R.id.add_record_addmeet_txt, 12);
        sViewsWithIds.put(R.id.add_click_meetnumber, 13);
        sViewsWithIds.put(R.id.add_orcall_txt, 14);
        sViewsWithIds.put(R.id.add_orcall_value, 15);
        sViewsWithIds.put(R.id.add_record_orcall_txt, 16);
        sViewsWithIds.put(R.id.add_record_orcall_value, 17);
        sViewsWithIds.put(R.id.btn_copymsg, 18);
    }

    /**
     * The root is held here because the superclass takes only the eighteen identified children;
     * its tag is cleared in the constructor.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    private long mDirtyFlags = -1L;

    public InviteMeetingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: one per identified view plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private InviteMeetingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: for example,
        // R.id.add_call_meetnumber is slot 7 and bindings[7] is passed first, while slot 1, the
        // RoundedImageView, comes fourteenth.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[5]
                , (com.jalrovik.common.widget.button.BlueButton) bindings[18]
                , (android.widget.TextView) bindings[3]
                , (com.valvirex.android.view.RoundedImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit, so setting it and requesting a rebind is all a full
            // invalidation needs here.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Reports true for any id and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
