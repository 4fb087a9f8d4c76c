/*
 * Looks up the GalleryVideoGroup by id, hands it to the parent and keeps the root FrameLayout
 * here. With no variables or observed fields, the dirty flags only drive ViewDataBinding's
 * pending-binding checks, and executeBindings just clears them.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public class FragmentGalleryVideoBindingImpl extends FragmentGalleryVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The video group goes to slot 1 and slot 0 is the root FrameLayout, which gives the two
        // slots passed to mapBindings.
        sViewsWithIds.put(R.id.videoGroup, 1);
    }
    // views
    @NonNull
    private final FrameLayout frameLayout;

    public FragmentGalleryVideoBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentGalleryVideoBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Zero local fields, since nothing here is observable.
        super(bindingComponent, root, 0
                , (com.dalralia.call.widget.video.GalleryVideoGroup) bindings[1]
                );
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.frameLayout = frameLayout;
        this.frameLayout.setTag(null);
        // setRootTag records this binding on the root. invalidateAll then replaces the all-ones
        // initial flags with 0x1 and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports every id as set without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags to zero makes hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
