/*
 * Locates the root and ten child views of call_fragment_drive into an eleven-slot array and passes
 * them to the abstract binding's typed fields. Construction maps the views, clears the root's
 * binding tag, stores this binding on the root and marks everything invalid. The layout binds no
 * variables, so executeBindings has no view to update and each pass only resets the dirty flag to
 * zero.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public class CallFragmentDriveBindingImpl extends CallFragmentDriveBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each child id to its slot in the array filled by mapBindings; slot 0 is not listed
        // because it holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_state, 1);
        sViewsWithIds.put(R.id.tv_speaker, 2);
        sViewsWithIds.put(R.id.tv_who_speaking, 3);
        sViewsWithIds.put(R.id.image_line, 4);
        sViewsWithIds.put(R.id.tv_video_state, 5);
        sViewsWithIds.put(R.id.tv_audio_state, 6);
        sViewsWithIds.put(R.id.tv_fobid_listen, 7);
        sViewsWithIds.put(R.id.layout_audio, 8);
        sViewsWithIds.put(R.id.image_audio, 9);
        sViewsWithIds.put(R.id.tv_audio, 10);
    }

    public CallFragmentDriveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover the root plus the ten ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CallFragmentDriveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is registered, so onFieldChange has nothing to
        // track.
        super(bindingComponent, root, 0
            , (ImageView) bindings[9]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // Clears the tag used to find the root; setRootTag then stores this binding on the root so
        // a later bind of the same view can return it.
        this.rootView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer set every bit, overwriting the flags with 0x1 and
        // scheduling the first executeBindings.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
