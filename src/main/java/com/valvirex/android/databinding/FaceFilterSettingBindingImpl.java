/*
 * Concrete binding for the face filter settings layout that only locates views. It has no
 * variables, no observed fields and no include layouts, so executeBindings merely clears the dirty
 * flag. mapBindings fills four slots from the id table, with slot 0 being the root.
 */
package com.valvirex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public class FaceFilterSettingBindingImpl extends FaceFilterSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 3; the root is not listed because mapBindings puts it at slot 0.
        sViewsWithIds.put(R.id.filter_preview, 1);
        sViewsWithIds.put(R.id.seekbar_view, 2);
        sViewsWithIds.put(R.id.layout_close, 3);
    }

    /**
     * Starts with all bits set, so the binding counts as pending until the first executeBindings;
     * 0x1 is the only bit used later.
     */
    private long mDirtyFlags = -1L;

    public FaceFilterSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FaceFilterSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; bindings[3] comes before bindings[2] because the superclass takes
        // the close area before the seek bar.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[3]
                , (com.dalralia.call.widget.seekbar.CustomSeekBarView) bindings[2]
        );
        this.faceFilterSetting.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Returns true for every id without storing anything.
        boolean variableSet = true;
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
